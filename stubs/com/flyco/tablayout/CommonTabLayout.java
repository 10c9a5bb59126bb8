// Stand-in for FlycoTabLayout (not served on the support library): only the members this app calls.
// Tabs show the entities' titles; their icons are not drawn.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends BaseTabLayout {
    public CommonTabLayout(Context context) { this(context, null); }

    public CommonTabLayout(Context context, AttributeSet attrs) { super(context, attrs, false); }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        String[] titles = new String[entities.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = entities.get(i).getTabTitle();
        setTitles(titles);
    }
}
