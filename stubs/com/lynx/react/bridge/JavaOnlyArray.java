// Stand-in for the page renderer's JavaOnlyArray: an array handed to the page.
package com.lynx.react.bridge;

import java.util.ArrayList;

public class JavaOnlyArray extends ArrayList<Object> {
    public void pushMap(ReadableMap map) {
        add(map);
    }
}
