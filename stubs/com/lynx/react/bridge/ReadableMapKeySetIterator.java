// Stand-in for the page renderer's ReadableMapKeySetIterator: walks the keys of a ReadableMap.
package com.lynx.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
