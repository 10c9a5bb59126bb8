// Stand-in for the GroMore ad SDK (not served): only the members this app calls.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;

public class GMNativeAdInfo {
    private final String title, description;
    private final TTNativeAdAppInfo appInfo;

    public GMNativeAdInfo(String title, String description, TTNativeAdAppInfo appInfo) {
        this.title = title;
        this.description = description;
        this.appInfo = appInfo;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    /** Null: not a download ad. */
    public TTNativeAdAppInfo getNativeAdAppInfo() { return appInfo; }
}
