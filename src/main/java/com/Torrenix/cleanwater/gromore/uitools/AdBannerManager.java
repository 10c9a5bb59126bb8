/*
 * Wraps a single banner ad for one activity. loadAdWithCallback replaces any current banner with a
 * new one wired to the listeners given at construction, then starts the load; the load callback
 * reports the outcome. The owning screen forwards onResume and onPause and calls destroy when
 * done. The two print methods log the last requested unit id and, on success, whether the banner
 * is ready.
 */
package com.Torrenix.cleanwater.gromore.uitools;

import android.app.Activity;

import com.Torrenix.cleanwater.utlis.LogUtils;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Loads one banner through the ad SDK and holds it until the next load or destroy.
 */
public class AdBannerManager {
    /** Banner of a custom size (the SDK's GMAdSize.BANNER_CUSTOME). */
    private static final int BANNER_CUSTOM = 6;

    private final Activity mActivity;
    private final GMBannerAdLoadCallback mLoadCallback;
    private final GMBannerAdListener mBannerListener;
    private final GMNativeToBannerListener mNativeToBannerListener;
    /**
     * Null before the first load and after destroy; the lifecycle methods skip their calls while
     * it is null.
     */
    private GMBannerAd mBannerAd;
    /**
     * Used only in the log lines, and destroy does not clear it.
     */
    private String mAdUnitId;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback loadCallback,
                           GMBannerAdListener bannerListener, GMNativeToBannerListener nativeToBannerListener) {
        mActivity = activity;
        mLoadCallback = loadCallback;
        mBannerListener = bannerListener;
        mNativeToBannerListener = nativeToBannerListener;
    }

    public GMBannerAd getBannerAd() {
        return mBannerAd;
    }

    /**
     * Drops the banner held so far and loads a new one for adUnitId, width x height dp; the load
     * callback reports the result.
     */
    public void loadAdWithCallback(String adUnitId, int width, int height) {
        // Destroying first releases the previous banner, so only one banner is held at a time.
        destroy();
        mAdUnitId = adUnitId;
        mBannerAd = new GMBannerAd(mActivity, adUnitId);
        mBannerAd.setAdBannerListener(mBannerListener);
        mBannerAd.setNativeToBannerListener(mNativeToBannerListener);
        // Custom size with the given width and height as the image size, plus a close button.
        GMAdSlotBanner slot = new GMAdSlotBanner.Builder()
                .setBannerSize(BANNER_CUSTOM)
                .setImageAdSize(width, height)
                .setAllowShowCloseBtn(true)
                .build();
        mBannerAd.loadAd(slot, mLoadCallback);
    }

    public void onResume() {
        if (mBannerAd != null) {
            mBannerAd.onResume();
        }
    }

    public void onPause() {
        if (mBannerAd != null) {
            mBannerAd.onPause();
        }
    }

    public void destroy() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            // Clearing the field makes a second destroy a no-op and makes getBannerAd return null
            // afterwards.
            mBannerAd = null;
        }
    }

    public void printLoadAdInfo() {
        // The null check lets this run after destroy, in which case it logs ready as false.
        LogUtils.getInstance().i("banner loaded: " + mAdUnitId + ", ready " + (mBannerAd != null && mBannerAd.isReady()));
    }

    public void printLoadFailAdnInfo() {
        LogUtils.getInstance().i("banner failed to load: " + mAdUnitId);
    }
}
