/*
 * Hosts the three main pages in a ViewPager tied to a sliding tab bar. initView only finds the
 * pager and the tabs, and Binevent uses them, so it must run first. Binevent makes sure an account
 * book exists, then hands the tab bar the pager, the titles and the fragments, whose order must
 * match mTitles.
 */
package com.Torrenix.cleanwater.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.presenter.CreateDefaultledger;
import com.Torrenix.cleanwater.view.base.BaseActivity;
import com.Torrenix.cleanwater.view.fragment.Account;
import com.Torrenix.cleanwater.view.fragment.Apply;
import com.Torrenix.cleanwater.view.fragment.Chart;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * Main screen: home, chart and functions pages in a ViewPager, switched by the tabs.
 */
public class MainActivity extends BaseActivity {
    private static final String[] mTitles = {"明细", "图表", "功能"};
    private ViewPager main_viewpager;
    private SlidingTabLayout main_tab;

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
        main_viewpager = view.findViewById(R.id.main_viewpager);
        main_tab = view.findViewById(R.id.main_tab);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        // A bill can only be saved once an account book exists.
        CreateDefaultledger.CreateDefled(this);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new Account());
        fragments.add(new Chart());
        fragments.add(new Apply());
        // With three pages, a limit of 2 keeps all of them created whichever page is shown, so
        // switching tabs does not rebuild a page.
        main_viewpager.setOffscreenPageLimit(2);
        main_tab.setViewPager(main_viewpager, mTitles, this, fragments);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void loadAD() {
    }
}
