/*
 * Stand-in for the JD ad SDK's JadError: a failure code and message.
 */
package com.jd.ad.sdk.model.error;

public class JadError {
    private final int mCode;
    private final String mMessage;

    JadError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
