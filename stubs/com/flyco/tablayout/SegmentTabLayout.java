// Stand-in for FlycoTabLayout (not served on the support library): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabLayout extends BaseTabLayout {
    public SegmentTabLayout(Context context) { this(context, null); }

    public SegmentTabLayout(Context context, AttributeSet attrs) { super(context, attrs, true); }

    public void setTabData(String[] titles) { setTitles(titles); }
}
