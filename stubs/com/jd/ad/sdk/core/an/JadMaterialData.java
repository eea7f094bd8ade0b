/*
 * Stand-in for the JD ad SDK's JadMaterialData: one native ad's material.
 */
package com.jd.ad.sdk.core.an;

import java.util.List;

public class JadMaterialData {
    private final String mTitle;
    private final String mDescription;
    private final List<String> mImages;

    JadMaterialData(String title, String description, List<String> images) {
        mTitle = title;
        mDescription = description;
        mImages = images;
    }

    public String getAdTitle() {
        return mTitle;
    }

    public String getAdDescription() {
        return mDescription;
    }

    public List<String> getAdImages() {
        return mImages;
    }

    public String getAdResource() {
        return "JD";
    }

    /** Image ads have no video. */
    public String getAdVideo() {
        return null;
    }
}
