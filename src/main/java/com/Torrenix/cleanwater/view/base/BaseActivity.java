/*
 * Provides a template activity for subclasses. onCreate builds the swipe-back helper, inflates the
 * layout from bindLayout, then calls initView, Binevent, the immersion-bar setup and loadAD in
 * that order, so each hook can rely on the view and state made before it. The helper in
 * mSwipeBackHelper is shared by the delegate callbacks and by onBackPressed, which sends back
 * presses through the helper. The remaining fields and int codes are declared for subclasses, and
 * this class never reads them.
 */
package com.Torrenix.cleanwater.view.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.Torrenix.cleanwater.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends FragmentActivity implements BGASwipeBackHelper.Delegate {
    protected static final int FAST_CLICK_DELAY_TIME = 1000;

    protected Bundle savedInstanceState;
    protected BGASwipeBackHelper mSwipeBackHelper;
    protected SharedPreferences sp;
    protected SharedPreferences.Editor editor;
    protected Context context;

    /**
     * Returns the activity itself once onCreate has run, and null before that.
     */
    protected Context getContext() {
        return context;
    }

    private View mContextView = null;

    /**
     * These codes run from 0 to 5. This class never reads or changes them.
     */
    protected int TOTAL_COUNTER = 1;
    protected int TOTAL_GETMORE = 2;
    protected int TOTAL_ACQFAID = 3;
    protected int TOTAL_IiME = 4;
    protected int TOTAL_BEFORE = 5;
    protected int TOTA = 0;
    protected long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is created before super.onCreate and before any hook runs, so
        // mSwipeBackHelper is never null when a subclass or onBackPressed uses it.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        context = this;
        // The view is inflated with a null parent and then handed to setContentView. The same root
        // view is passed to initView, so subclasses look up their controls in it.
        mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(mContextView);
        //1 初始化视图
        initView(mContextView);
        //2 创建绑定事件
        Binevent(savedInstanceState);
        //A 沉浸式状态栏
        ImmersionBarInit();
        //G 实现 插屏 开屏 摸你 等其他形式的广告
        loadAD();
    }

    /**
     * 初始化侧滑退出
     */
    protected void initSwipeBackFinish() {
        // The activity is both the host and the Delegate, so the helper calls the swipe callbacks
        // defined further down in this class.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        // 设置滑动返回是否可用
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper.setIsNavigationBarOverlap(true);

        mSwipeBackHelper.executeForwardAnim();
        mSwipeBackHelper.executeBackwardAnim();
    }

    /**
     * 沉浸式状态栏的设置
     */
    protected void ImmersionBarInit() {
        // Both bars are made fully transparent with dark status-bar text, full-screen mode is on
        // and the navigation bar is hidden. This runs after setContentView, so the window already
        // has its content.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)// 状态栏字体深色
                .flymeOSStatusBarFontColor(R.color.black)
                .navigationBarAlpha(0f)
                .statusBarAlpha(0f)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    /**
     * 绑定Layout获取ContextView
     */
    public abstract int bindLayout();

    /**
     * 初始化视图
     */
    public abstract void initView(View view);

    /**
     * 给事件绑定监听
     **/
    public abstract void Binevent(Bundle savedInstanceState);

    /**
     * 加载广告 或者各种监听等
     */
    protected abstract void loadAD();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onSwipeBackLayoutExecuted() {
        // When a swipe completes, the helper's swipeBackward is called.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is on for every subclass unless a subclass overrides this to return false.
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            // Without this return, a back press in the middle of a swipe would start a second
            // backward action.
            return;
        }
        // The helper handles the back press, and super.onBackPressed is never called here.
        mSwipeBackHelper.backward();
    }


}
