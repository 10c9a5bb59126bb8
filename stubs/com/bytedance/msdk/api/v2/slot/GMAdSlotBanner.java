// Stand-in for the GroMore ad SDK (not served): only the members this app calls.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    private final int bannerSize, width, height;
    private final boolean allowShowCloseBtn;

    private GMAdSlotBanner(Builder b) {
        bannerSize = b.bannerSize;
        width = b.width;
        height = b.height;
        allowShowCloseBtn = b.allowShowCloseBtn;
    }

    public int getBannerSize() { return bannerSize; }
    /** Width in dp; 0 or less: match the container. */
    public int getWidth() { return width; }
    /** Height in dp. */
    public int getHeight() { return height; }
    public boolean isAllowShowCloseBtn() { return allowShowCloseBtn; }

    public static class Builder {
        private int bannerSize, width, height = 50;
        private boolean allowShowCloseBtn;

        public Builder setBannerSize(int size) { bannerSize = size; return this; }
        /** Size of the banner in dp. */
        public Builder setImageAdSize(int widthDp, int heightDp) { width = widthDp; height = heightDp; return this; }
        public Builder setAllowShowCloseBtn(boolean b) { allowShowCloseBtn = b; return this; }
        public GMAdSlotBanner build() { return new GMAdSlotBanner(this); }
    }
}
