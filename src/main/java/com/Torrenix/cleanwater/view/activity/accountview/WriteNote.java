/*
 * Hosts the expense and income entry screens as two tabs in a ViewPager under a sliding tab bar,
 * with the titles in the same order as the fragments. It listens on the default EventBus for two
 * events: FinshBus closes the screen, and a ViewPagerState with a true state unlocks the income
 * tab. Until that unlock arrives, selecting the second page snaps back to the first with a warning
 * toast. Registration happens in Binevent and is undone in onDestroy.
 */
package com.Torrenix.cleanwater.view.activity.accountview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.FinshBus;
import com.Torrenix.cleanwater.bean.ViewPagerState;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.view.base.BaseActivity;
import com.Torrenix.cleanwater.view.fragment.write.AccountIncome;
import com.Torrenix.cleanwater.view.fragment.write.AccountPay;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 记一笔（支出/收入）
 */
public class WriteNote extends BaseActivity {

    private SlidingTabLayout write_tablayout;
    private ViewPager write_viewpager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles match mFragments by index: 0 is the AccountPay page and 1 is the AccountIncome page.
     */
    private static final String[] mTitles = {"支出", "收入"};

    /**
     * Set only by onViewPagerState and never cleared, so once true the income tab stays reachable
     * for the life of this activity.
     */
    private boolean isTab1Loaded = false;


    @Override
    public int bindLayout() {
        return R.layout.activity_write_note;
    }

    @Override
    public void initView(View view) {
        write_tablayout = view.findViewById(R.id.write_tablayout);
        write_viewpager = view.findViewById(R.id.write_viewpager);


    }

    @Override
    public void Binevent(Bundle bundle) {


        mFragments.add(new AccountPay());
        mFragments.add(new AccountIncome());

        write_tablayout.setViewPager(write_viewpager, mTitles, this, mFragments);

        write_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching index 1 before the unlock calls setCurrentItem(0). That fires this
                // callback again with position 0, which does nothing.
                if (position == 1 && !isTab1Loaded) {
                    write_viewpager.setCurrentItem(0);
                    ToastUtil.warnToast("请先等待本页加载完成");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });




        /**
         * EventBus
         */

        EventBus.getDefault().register(this);

    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so finish runs there whatever thread
     * posted the FinshBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinshBus finshBus) {

        /**
         * 关闭自身
         */
        finish();
    }

    /**
     * A false state is ignored, so it cannot lock the tab again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewPagerState(ViewPagerState viewPagerState) {

        /**
         * ViewPager是否加载完成
         */
        if (viewPagerState.getState()){
            isTab1Loaded =true;
        }
    }


    @Override
    protected void loadAD() {

    }

    @Override
    protected void ImmersionBarInit() {
        // Non-dark status bar text, transparent status and navigation bars, a full-screen layout
        // and a hidden navigation bar.
        ImmersionBar.with(this).statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.black)
                .navigationBarAlpha(0F)
                .statusBarAlpha(0F)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the destroyed activity from receiving further FinshBus or
        // ViewPagerState events.
        EventBus.getDefault().unregister(this);
    }
}
