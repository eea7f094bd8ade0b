// Stand-in for the page renderer's LynxViewBuilder: keeps the native modules to register and
// builds a LynxView that makes them when its page first calls them.
package com.lynx.tasm;

import android.content.Context;

import com.lynx.jsbridge.LynxContextModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class LynxViewBuilder {
    final Map<String, Class<? extends LynxContextModule>> moduleClasses = new LinkedHashMap<>();
    final Map<String, Object> moduleParams = new LinkedHashMap<>();

    public LynxViewBuilder registerModule(String name, Class<? extends LynxContextModule> clazz, Object param) {
        moduleClasses.put(name, clazz);
        moduleParams.put(name, param);
        return this;
    }

    public LynxView build(Context context) {
        return new LynxView(context, this);
    }
}
