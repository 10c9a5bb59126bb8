// Stand-in for the GroMore ad SDK (not served): only the members this app calls.
package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

/** Builds the banner view from a native ad; null keeps the SDK's own view. */
public interface GMNativeToBannerListener {
    View getGMBannerViewFromNativeAd(GMNativeAdInfo info);
}
