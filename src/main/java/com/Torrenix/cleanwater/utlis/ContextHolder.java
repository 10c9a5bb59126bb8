package com.Torrenix.cleanwater.utlis;

import android.content.Context;

import com.Torrenix.cleanwater.APP;

/**
 * Application context for code that has none at hand.
 */
public class ContextHolder {
    public static Context getContext() {
        return APP.getContext();
    }
}
