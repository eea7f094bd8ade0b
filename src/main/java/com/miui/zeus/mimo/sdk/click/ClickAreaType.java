package com.miui.zeus.mimo.sdk.click;

/**
 * The part of an ad a click landed on.
 */
public enum ClickAreaType {
    TYPE_PICTURE,
    TYPE_ICON,
    TYPE_BRAND,
    TYPE_SUMMARY,
    TYPE_BUTTON,
    TYPE_ADMARK,
    TYPE_OTHER
}
