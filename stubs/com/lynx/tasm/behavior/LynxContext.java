// Stand-in for the page renderer's LynxContext: the context of one LynxView, with the data the
// host shares with the view's modules; an exception handled here reaches the view's clients.
package com.lynx.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;

import com.lynx.tasm.LynxView;
import com.lynx.tasm.LynxViewClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LynxContext extends ContextWrapper {
    private final LynxView lynxView;
    private final Map<String, Object> sharedData = Collections.synchronizedMap(new HashMap<String, Object>());

    public LynxContext(Context base, LynxView lynxView) {
        super(base);
        this.lynxView = lynxView;
    }

    public void putSharedData(String key, Object value) {
        sharedData.put(key, value);
    }

    public Object getSharedData(String key) {
        return sharedData.get(key);
    }

    public void handleException(Exception e) {
        for (LynxViewClient client : lynxView.getLynxViewClients()) {
            client.onReceivedError(e.getMessage());
        }
    }
}
