// Stand-in for the page renderer's Callback: how a module answers a call from the page.
package com.lynx.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
