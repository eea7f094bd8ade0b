// Stand-in for the page renderer's LynxViewClient: hears what happens to a LynxView's page.
package com.lynx.tasm;

public class LynxViewClient {
    public void onPageStart(String url) {
    }

    public void onReceivedError(String message) {
    }
}
