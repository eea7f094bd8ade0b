/*
 * Asks the patch whether it handles the method number and, if so, runs it and marks the result
 * supported; static methods pass null as the instance, and with no patch the result stays
 * unsupported.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * @Description 方法入口：有补丁支持该方法时由补丁执行，否则执行原方法
 */
public class PatchProxy {

    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramsTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(methodNumber, isStatic ? null : current, params)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodNumber, isStatic ? null : current, params);
        }
        return result;
    }
}
