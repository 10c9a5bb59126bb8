// Stand-in for BGASwipeBackLayout (not served): only the members this app calls. No swipe gesture;
// the settings are accepted, and backward/swipeBackward close the screen.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;

public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    private boolean enable = true;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) { this.enable = enable; return this; }
    public boolean isSwipeBackEnable() { return enable && delegate.isSupportSwipeBack(); }
    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean b) { return this; }
    public BGASwipeBackHelper setIsWeChatStyle(boolean b) { return this; }
    public BGASwipeBackHelper setShadowResId(int resId) { return this; }
    public BGASwipeBackHelper setIsNeedShowShadow(boolean b) { return this; }
    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean b) { return this; }
    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) { return this; }
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean b) { return this; }

    public void executeForwardAnim() { }
    public void executeBackwardAnim() { }

    public boolean isSliding() { return false; }

    public void backward() { activity.finish(); }

    public void swipeBackward() { activity.finish(); }
}
