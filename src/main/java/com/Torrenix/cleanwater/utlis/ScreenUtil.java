package com.Torrenix.cleanwater.utlis;

import android.content.Context;

public class ScreenUtil {
    /**
     * dp to pixels on this screen, rounded: 10 dp at density 2.0 gives 20.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
