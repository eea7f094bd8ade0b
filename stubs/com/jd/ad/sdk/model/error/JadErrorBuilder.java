/*
 * Stand-in for the JD ad SDK's JadErrorBuilder, which makes JadError objects.
 */
package com.jd.ad.sdk.model.error;

public class JadErrorBuilder {
    /** Code for a request without a placement id. */
    public static final int PLACEMENT_ID_EMPTY = 10001;

    public static JadError buildError(int code, String message) {
        return new JadError(code, message);
    }
}
