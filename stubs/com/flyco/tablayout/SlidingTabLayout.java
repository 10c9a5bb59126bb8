// Stand-in for FlycoTabLayout (not served on the support library): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

public class SlidingTabLayout extends BaseTabLayout {
    public SlidingTabLayout(Context context) { this(context, null); }

    public SlidingTabLayout(Context context, AttributeSet attrs) { super(context, attrs, false); }

    /** Tabs titled by the pager adapter's page titles. */
    public void setViewPager(ViewPager vp) { setViewPager(vp, null); }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (pager != null) pager.removeOnPageChangeListener(follower);
        PagerAdapter a = vp.getAdapter();
        // Null titles are read from the adapter here, where the real library throws on null or
        // empty titles.
        if (titles == null) {
            int n = a == null ? 0 : a.getCount();
            titles = new String[n];
            for (int i = 0; i < n; i++) titles[i] = String.valueOf(a.getPageTitle(i));
        }
        pager = null;
        setTitles(titles);
        pager = vp;
        vp.addOnPageChangeListener(follower);
        setCurrentTab(vp.getCurrentItem());
    }

    /** Gives the pager a FragmentPagerAdapter over the fragments (nested in a fragment: its child manager). */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        // The real library uses the activity's own fragment manager; here a pager inside a
        // fragment's view gets that fragment's child manager.
        vp.setAdapter(new FragmentPagerAdapter(managerFor(vp, fa.getSupportFragmentManager())) {
            @Override
            public Fragment getItem(int position) { return fragments.get(position); }

            @Override
            public int getCount() { return fragments.size(); }

            @Override
            public CharSequence getPageTitle(int position) { return titles[position]; }
        });
        setViewPager(vp, titles);
    }

    private static FragmentManager managerFor(View v, FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            View root = f == null ? null : f.getView();
            if (root == null) continue;
            for (ViewParent p = v.getParent(); p != null; p = p.getParent())
                if (p == root) return managerFor(v, f.getChildFragmentManager());
        }
        return fm;
    }
}
