package com.xiaomi.gamecenter.sdk.robust;

/**
 * @Description PatchProxy 的结果：isSupported 时 result 代替原方法的返回值
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
