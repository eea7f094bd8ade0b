// Stand-in for the page renderer's ReadableMap: a map handed over from the page.
package com.lynx.react.bridge;

public interface ReadableMap {
    int size();

    Object get(Object key);

    String getString(String name);

    Boolean getBoolean(String name);

    ReadableMap getMap(String name);

    ReadableMapKeySetIterator keySetIterator();
}
