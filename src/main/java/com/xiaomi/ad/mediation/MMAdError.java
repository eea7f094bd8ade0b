package com.xiaomi.ad.mediation;

/**
 * Error handed to a caller's listener: the mediation code, and where the network gave one, the
 * network's own code and message.
 */
public class MMAdError {
    public final int errorCode;
    public final String dspErrorCode;
    public final String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, null, null);
    }

    public MMAdError(int errorCode, String dspErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.dspErrorCode = dspErrorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError[" + errorCode + ", " + dspErrorCode + ", " + errorMessage + "]";
    }
}
