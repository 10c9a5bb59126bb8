/*
 * Requests one Android runtime permission through XXPermissions from a shared instance and records
 * the outcome in a static state code: 0 all granted, 1 partly granted, 2 permanently denied, 4
 * denied or not yet answered. Only a full grant posts a MessageEvent on the default EventBus, so
 * code that waits for the permission should subscribe to that event rather than rely on the
 * returned code.
 */
package com.Torrenix.cleanwater.utlis;

import android.app.Activity;
import android.content.Context;

import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XXPermissionsTool {

    private static final String TAG = "XXPermissionsTool";
    private static XXPermissionsTool instance;
    private static Context mContext;
    private static int state = 0; // 0表示全部权限已获取，1表示获取部分权限但部分权限未正常授予，2表示被永久拒绝，4表示被拒绝

    private XXPermissionsTool(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; the context matters
     * only on the first call, where its application context is kept.
     */
    public static synchronized XXPermissionsTool getInstance(Context context) {
        if (instance == null) {
            instance = new XXPermissionsTool(context);
        }
        return instance;
    }


    /**
     * Returns the static state as read when request returns; a callback that runs later changes
     * the field but not the value already returned.
     */
    public int requestPermission(Activity activity,String permission,String name) {
        XXPermissions.setCheckMode(false);//非严格模式下，不对Manifest权限进行静态注册检查
        // Not granted until a callback says so: when the user must be asked, the answer comes
        // after this method has returned, and the previous request's state must not stand for it.
        state = 4;
        XXPermissions.with(activity).permission(permission).unchecked()
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            ToastUtil.warnToast("获取部分权限成功，但部分权限未正常授予");
                            state = 1;
                            return;
                        }
                        state = 0;
                        EventBus.getDefault().post(new MessageEvent(1,"权限获取"));

                    }



                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予录音和日历权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(activity, permissions);
                            state = 2;

                        } else {
                            ToastUtil.errorToast("获取存储权限失败");
                            state = 4;
                        }
                    }
                });
        return state;
    }
   
}
