/*
 * A single shared logger that sends debug and info messages to android.util.Log under one fixed
 * tag.
 */
package com.Torrenix.cleanwater.utlis;

import android.util.Log;

/**
 * Logs under one tag through android.util.Log.
 */
public class LogUtils {
    private static final String TAG = "cleanwater";
    private static final LogUtils instance = new LogUtils();

    public static LogUtils getInstance() {
        return instance;
    }

    public void d(String msg) {
        // Concatenating with an empty string turns a null message into the text "null".
        Log.d(TAG, "" + msg);
    }

    public void i(String msg) {
        Log.i(TAG, "" + msg);
    }
}
