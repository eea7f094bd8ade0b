/*
 * Stand-in for the Tencent ad SDK's AdError: a failure code and message.
 */
package com.qq.e.comm.util;

public class AdError {
    /** Code for a request without a placement id. */
    public static final int POS_ID_EMPTY = 4001;

    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
