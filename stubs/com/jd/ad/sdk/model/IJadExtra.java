/*
 * Stand-in for the JD ad SDK's IJadExtra: extra facts of a loaded ad, its price.
 */
package com.jd.ad.sdk.model;

public interface IJadExtra {
    int getPrice();
}
