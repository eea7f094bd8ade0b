package com.xiaomi.gamecenter.sdk.robust;

/**
 * @Description 热修复补丁：按方法编号替换方法的实现
 */
public interface ChangeQuickRedirect {

    /**
     * @return whether this patch replaces the method with the given number
     */
    boolean isSupported(int methodNumber, Object current, Object[] params);

    /**
     * Runs the replacement; its result stands for the method's.
     */
    Object accessDispatch(int methodNumber, Object current, Object[] params);
}
