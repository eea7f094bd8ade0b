/*
 * Stand-in for the JD ad SDK's JadNativeSlot: a native ad request (placement id, image size in dp).
 */
package com.jd.ad.sdk.model;

/**
 * Build returns the builder's one slot, so later setter calls change slots already built.
 */
public class JadNativeSlot {
    private String mPlacementId;
    private float mImageWidth;
    private float mImageHeight;

    public String getPlacementId() {
        return mPlacementId;
    }

    public float getImageWidth() {
        return mImageWidth;
    }

    public float getImageHeight() {
        return mImageHeight;
    }

    public static class Builder {
        private final JadNativeSlot mSlot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            mSlot.mPlacementId = placementId;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            mSlot.mImageWidth = width;
            mSlot.mImageHeight = height;
            return this;
        }

        public JadNativeSlot build() {
            return mSlot;
        }
    }
}
