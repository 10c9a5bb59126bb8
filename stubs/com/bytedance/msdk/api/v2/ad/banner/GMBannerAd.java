// Stand-in for the GroMore ad SDK (not served): only the members this app calls. loadAd makes a
// plain banner (a TextView "广告" on a coloured background) and answers on the main thread.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private GMNativeToBannerListener nativeToBanner;
    private View view;
    private boolean destroyed, shown;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener l) { listener = l; }

    public void setNativeToBannerListener(GMNativeToBannerListener l) { nativeToBanner = l; }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        MAIN.post(() -> {
            if (destroyed || activity.isFinishing()) {
                if (callback != null) callback.onAdFailedToLoad(new AdError(AdError.ERROR_CODE_DESTROYED, "banner destroyed"));
            } else if (adUnitId == null || adUnitId.isEmpty()) {
                if (callback != null) callback.onAdFailedToLoad(new AdError(AdError.ERROR_CODE_AD_UNIT_EMPTY, "ad unit id is empty"));
            } else {
                view = build(slot);
                if (callback != null) callback.onAdLoaded();
            }
        });
    }

    private View build(GMAdSlotBanner slot) {
        float d = activity.getResources().getDisplayMetrics().density;
        int w = slot.getWidth() > 0 ? (int) (slot.getWidth() * d) : ViewGroup.LayoutParams.MATCH_PARENT;
        View own = nativeToBanner == null ? null
                : nativeToBanner.getGMBannerViewFromNativeAd(new GMNativeAdInfo("广告", "广告", null));
        FrameLayout root = new FrameLayout(activity);
        root.setLayoutParams(new FrameLayout.LayoutParams(w, (int) (slot.getHeight() * d)));
        if (own == null) {
            TextView t = new TextView(activity);
            t.setText("广告");
            t.setTextColor(Color.WHITE);
            t.setGravity(Gravity.CENTER);
            t.setBackgroundColor(0xFF4A90D9);
            own = t;
        }
        root.addView(own, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        if (slot.isAllowShowCloseBtn()) {
            TextView close = new TextView(activity);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setPadding((int) (8 * d), 0, (int) (8 * d), 0);
            close.setOnClickListener(v -> {
                if (root.getParent() instanceof ViewGroup) ((ViewGroup) root.getParent()).removeView(root);
                if (listener != null) listener.onAdClosed();
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) listener.onAdShow();
                shown = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) { }
        });
        return root;
    }

    public boolean isReady() { return view != null && !destroyed; }

    public View getBannerView() { return destroyed ? null : view; }

    public void onResume() { }

    public void onPause() { }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        listener = null;
    }
}
