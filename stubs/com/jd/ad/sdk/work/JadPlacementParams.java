/*
 * Stand-in for the JD ad SDK's JadPlacementParams: an interstitial request (placement id, size in
 * dp, whether the close button is hidden).
 */
package com.jd.ad.sdk.work;

/**
 * Holds the placement id, size in dp and close flag; build returns the builder's one object, so
 * later setter calls still change it.
 */
public class JadPlacementParams {
    private String mPlacementId;
    private float mWidth;
    private float mHeight;
    private boolean mCloseHide;

    public String getPlacementId() {
        return mPlacementId;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public boolean isCloseHide() {
        return mCloseHide;
    }

    public static class Builder {
        private final JadPlacementParams mParams = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            mParams.mPlacementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            mParams.mWidth = width;
            mParams.mHeight = height;
            return this;
        }

        public Builder setCloseHide(boolean closeHide) {
            mParams.mCloseHide = closeHide;
            return this;
        }

        public JadPlacementParams build() {
            return mParams;
        }
    }
}
