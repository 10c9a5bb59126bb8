// Stand-in for the GroMore ad SDK (not served): only the members this app calls.
package com.bytedance.msdk.api.v2.ad.nativeAd;

/** The layout a native ad is drawn into. */
public class GMViewBinder {
    public final int layoutId;

    private GMViewBinder(int layoutId) { this.layoutId = layoutId; }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) { this.layoutId = layoutId; }
        public GMViewBinder build() { return new GMViewBinder(layoutId); }
    }
}
