// Stand-in for the page renderer's LynxView: renders nothing, but keeps the template url and data
// it is asked to render, its view clients, the global events sent to its page and its foreground,
// background and destroyed state. A page's call to a native module goes through invokeModule,
// which makes the registered module (with this view's LynxContext and param) on its first call.
package com.lynx.tasm;

import android.content.Context;
import android.widget.FrameLayout;

import com.lynx.jsbridge.LynxContextModule;
import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.tasm.behavior.LynxContext;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LynxView extends FrameLayout {
    /** The page's own JS module that takes global events. */
    private static final String GLOBAL_EVENT_EMITTER = "GlobalEventEmitter";

    private final LynxContext lynxContext;
    private final Map<String, Class<? extends LynxContextModule>> moduleClasses;
    private final Map<String, Object> moduleParams;
    private final Map<String, LynxContextModule> modules = new HashMap<>();
    private final List<LynxViewClient> clients = new CopyOnWriteArrayList<>();
    private final List<Map.Entry<String, JavaOnlyArray>> globalEvents =
            Collections.synchronizedList(new ArrayList<Map.Entry<String, JavaOnlyArray>>());
    private volatile String templateUrl;
    private volatile String templateData;
    private volatile boolean background;
    private volatile boolean destroyed;

    LynxView(Context context, LynxViewBuilder builder) {
        super(context);
        lynxContext = new LynxContext(context, this);
        moduleClasses = new HashMap<>(builder.moduleClasses);
        moduleParams = new HashMap<>(builder.moduleParams);
    }

    public static LynxViewBuilder builder() {
        return new LynxViewBuilder();
    }

    public LynxContext getLynxContext() {
        return lynxContext;
    }

    public void addLynxViewClient(LynxViewClient client) {
        clients.add(client);
    }

    public List<LynxViewClient> getLynxViewClients() {
        return clients;
    }

    public void renderTemplateUrl(String url, String data) {
        templateUrl = url;
        templateData = data;
        for (LynxViewClient client : clients) {
            client.onPageStart(url);
        }
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getTemplateData() {
        return templateData;
    }

    /** A JS module of the page; there is none before a page is rendered or once the view is destroyed. */
    public Object getJSModule(String name) {
        if (templateUrl == null || destroyed || !GLOBAL_EVENT_EMITTER.equals(name)) {
            return null;
        }
        return name;
    }

    public void sendGlobalEvent(String name, JavaOnlyArray params) {
        globalEvents.add(new AbstractMap.SimpleImmutableEntry<>(name, params));
    }

    public List<Map.Entry<String, JavaOnlyArray>> getGlobalEvents() {
        synchronized (globalEvents) {
            return new ArrayList<>(globalEvents);
        }
    }

    /** A call from the page to the native module registered under {@code name}. */
    public Object invokeModule(String name, String methodName, Object... args) throws Exception {
        LynxContextModule module;
        synchronized (modules) {
            module = modules.get(name);
            if (module == null) {
                Class<? extends LynxContextModule> clazz = moduleClasses.get(name);
                if (clazz == null) {
                    throw new IllegalArgumentException("No module registered as " + name);
                }
                module = clazz.getConstructor(LynxContext.class, Object.class)
                        .newInstance(lynxContext, moduleParams.get(name));
                modules.put(name, module);
            }
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                return method.invoke(module, args);
            }
        }
        throw new NoSuchMethodException(name + "." + methodName);
    }

    public void onEnterForeground() {
        background = false;
    }

    public void onEnterBackground() {
        background = true;
    }

    public boolean isInBackground() {
        return background;
    }

    public void destroy() {
        destroyed = true;
        clients.clear();
        synchronized (modules) {
            modules.clear();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
