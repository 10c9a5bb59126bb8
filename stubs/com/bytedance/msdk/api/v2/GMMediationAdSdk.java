// Stand-in for the GroMore ad SDK (not served): only the members this app calls.
// There is no remote config to wait for: it counts as loaded, and a registered callback is
// answered on the main thread.
package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;

public class GMMediationAdSdk {
    public static boolean configLoadSuccess() { return true; }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::configLoad);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) { }
}
