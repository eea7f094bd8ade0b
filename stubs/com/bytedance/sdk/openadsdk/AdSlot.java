/*
 * Stand-in for the Toutiao (Pangle) ad SDK's AdSlot: the ad request (code id, ad count, sizes).
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String mCodeId;
    private int mAdCount = 1;
    private float mExpressWidth;
    private float mExpressHeight;
    private int mImageWidth;
    private int mImageHeight;
    private boolean mSupportDeepLink;

    public String getCodeId() {
        return mCodeId;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public float getExpressViewAcceptedWidth() {
        return mExpressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return mExpressHeight;
    }

    public int getImgAcceptedWidth() {
        return mImageWidth;
    }

    public int getImgAcceptedHeight() {
        return mImageHeight;
    }

    public boolean isSupportDeepLink() {
        return mSupportDeepLink;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        /** Size in dp of the view the SDK renders. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressWidth = width;
            mSlot.mExpressHeight = height;
            return this;
        }

        /** Size in px of the image material. */
        public Builder setImageAcceptedSize(int width, int height) {
            mSlot.mImageWidth = width;
            mSlot.mImageHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            mSlot.mSupportDeepLink = support;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
