/*
 * Loads a banner ad into a caller-supplied FrameLayout and shows it once loading succeeds. load
 * stores the container, builds the lifecycle listener, then builds the AdBannerManager with that
 * listener, clears the container, requests the ad and logs an analytics event. When the load
 * callback reports success, showBannerAd adds the banner view if the ad is ready; a load failure
 * or a close empties the container again. The resume, pause and destroy methods forward to the
 * manager only when one exists. The nested holder classes are used only by setDownLoadAppInfo, to
 * fill in app details for download ads.
 */
package com.Torrenix.cleanwater.gromore.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Torrenix.cleanwater.gromore.GromAPI;
import com.Torrenix.cleanwater.gromore.uitools.AdBannerManager;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 横幅广告
 */
public class GromBanner {

    private static final String TAG = "TAG";
    private AdBannerManager mAdBannerManager;
    private FrameLayout mBannerContainer;//横幅广告容器
    private GMBannerAdListener mAdBannerListener;//广告生命周期回调
    private GMNativeToBannerListener mNativeToBannerListener;
    private boolean mIsLoaded; //是否加载广告成功，防止加载广告失败后再显示广告的情况
    private boolean mIsLoadedAndShow; //是否加载广告成功后就立即显示

    public void load(FrameLayout container, Activity activity, Context context, final String charge, int width, int heigth) {
        //context 在那个页面就传那个页面来



        //初始化容器
        mBannerContainer = container;
        // Must come before initAdLoader, because the manager receives mAdBannerListener when it is
        // constructed and would otherwise get null or a listener from an earlier call.
        initListener(context);
        initAdLoader(activity, context);
        // Set before the request starts, so onAdLoaded goes straight on to display the banner.
        mIsLoadedAndShow = true;
        // Resets mIsLoaded and removes any earlier banner, so a new load never shows alongside an
        // old view.
        clearStatus();//清除父视图中所有的视图
        // initListener has just assigned the listener, so this check passes on every call through
        // load.
        if (mAdBannerListener != null) {
            mAdBannerManager.loadAdWithCallback(charge, width, heigth);
        }

        //统计事件
        Map<String, Object> params = new HashMap<>();
        // charge must be non-null, or equals throws. When it differs from GromAPI.banner_CSJ, the
        // event is sent with an empty parameter map.
        if (charge.equals(GromAPI.banner_CSJ)) {
            params.put("Home", "插屏广告");

        }
        MobclickAgent.onEventObject(context, "Banner", params);
    }

    public void Banner_onResume() {
        if (mAdBannerManager != null) {
            mAdBannerManager.onResume();
        }
    }

    public void Banner_onPause() {
        if (mAdBannerManager != null) {
            mAdBannerManager.onPause();
        }
    }

    /**
     * Unlike the resume and pause forwarders, this one is protected.
     */
    protected void Banner_onDestroy() {
        if (mAdBannerManager != null) {
            mAdBannerManager.destroy();
        }
    }

    public void initAdLoader(Activity activity, final Context context) {
        mAdBannerManager = new AdBannerManager(activity, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // Clears the flag and empties the container, so a failed load leaves no stale
                // banner on screen.
                mIsLoaded = false;
                Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message);

                mBannerContainer.removeAllViews();
                //加载失败的adn信息
                mAdBannerManager.printLoadFailAdnInfo();
            }

            @Override
            public void onAdLoaded() {
                mIsLoaded = true;
                if (mIsLoadedAndShow) {//加载成功并展示广告
                    showBannerAd(context);
                }
                mAdBannerManager.printLoadAdInfo();
            }

        }, mAdBannerListener, mNativeToBannerListener);
    }

    /**
     * Depends on mBannerContainer already being set; load assigns it before calling this.
     */
    private void clearStatus() {
        mIsLoaded = false;
        mBannerContainer.removeAllViews();
    }

    public void initListener(Context context) {
        mAdBannerListener = new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed");
                // Both null checks are needed because the close callback can arrive before the
                // container or manager has been set.
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews();
                }
                if (mAdBannerManager != null && mAdBannerManager.getBannerAd() != null) {
                    mAdBannerManager.getBannerAd().destroy();
                }

            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                // After a show, the flag is cleared, so a later showBannerAd does nothing until
                // another load succeeds.
                mIsLoaded = false;

            }

            @Override
            public void onAdShowFail(AdError p0) {
                Log.d(TAG, "onAdShowFail");
                mIsLoaded = false;

            }
        };
    }

    /**
     * 广告加载成功且已准备好时，将横幅广告视图加入容器
     */
    private void showBannerAd(Context context) {
        // The container is emptied before the readiness check, so an ad that is loaded but not yet
        // ready leaves the container blank.
        if (mIsLoaded && mAdBannerManager != null) {
            mBannerContainer.removeAllViews();
            if (mAdBannerManager.getBannerAd() != null) {

                if (!mAdBannerManager.getBannerAd().isReady()) {
                    return;
                }
                View adView = mAdBannerManager.getBannerAd().getBannerView();
                if (adView != null) {
                    mBannerContainer.addView(adView);
                }
            }


        }
    }

    /**
     * 显示下载类广告的应用信息
     */
    private void setDownLoadAppInfo(GMNativeAdInfo info, AdViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (info != null && info.getNativeAdAppInfo() != null) {
            holder.app_info.setVisibility(View.VISIBLE);
            TTNativeAdAppInfo appInfo = info.getNativeAdAppInfo();
            holder.app_name.setText("应用名称：" + appInfo.getAppName());
            holder.author_name.setText("开发者：" + appInfo.getAuthorName());
            // Size is printed as the raw byte count, with no unit conversion.
            holder.package_size.setText("包大小：" + appInfo.getPackageSizeBytes());
            holder.permissions_url.setText("权限url:" + appInfo.getPermissionsUrl());
            holder.privacy_agreement.setText("隐私url：" + appInfo.getPrivacyAgreement());
            holder.version_name.setText("版本号：" + appInfo.getVersionName());
            holder.permissions_content.setText("权限内容:" + getPermissionsContent(appInfo.getPermissionsMap()));
        } else {
            holder.app_info.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "" for a null map. For {"CAMERA":"take photos"} it gives "CAMERA : take photos \n",
     * with one line per key in the map's iteration order.
     */
    private String getPermissionsContent(Map<String, String> permissionsMap) {
        if (permissionsMap == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String key : permissionsMap.keySet()) {
            stringBuffer.append(key + " : " + permissionsMap.get(key) + " \n");
        }
        return stringBuffer.toString();
    }

    /**
     * ViewHolder
     */
    private static class AdViewHolder {
        Button mCreativeButton;
        RelativeLayout mLogo;
        ImageView mIcon, mDislike;
        TextView mTitle, mDescription, mSource;

        LinearLayout app_info;
        TextView app_name, author_name;
        TextView package_size, permissions_url, privacy_agreement, version_name, permissions_content;

        GMViewBinder viewBinder;
    }

    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }

    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
    }

    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;
    }
}
