package com.Torrenix.cleanwater.helper;

import android.content.Context;

import com.Torrenix.cleanwater.utlis.LogUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * Umeng set-up, called only after the user has agreed to the privacy terms: preInit on the main
 * thread, then init (which also registers for push) on a worker thread.
 */
public class PushHelper {
    public static final String APP_KEY = "YOUR_UMENG_APPKEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String CHANNEL = "Umeng";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    public static void init(Context context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.getInstance().i("push register success, deviceToken: " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtils.getInstance().i("push register failure: " + errCode + " " + errDesc);
            }
        });
    }
}
