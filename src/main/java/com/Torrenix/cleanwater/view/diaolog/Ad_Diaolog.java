/*
 * Shows a dialog that fills the whole window with a dimmed background, from a single shared
 * instance, and offers a static check for whether a package is installed. Unlike the bottom
 * dialogs that share its pattern, open wires no close control. Closing is left to the caller
 * through the public dialog field or to the dialog's own cancel handling.
 */
package com.Torrenix.cleanwater.view.diaolog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

//广告弹框
public class Ad_Diaolog {
    private static Ad_Diaolog instance;

    public AlertDialog dialog;
    public View view;


    /**
     * Asks the PackageManager for the package; NameNotFoundException maps to false and any
     * returned info to true, so passing this app's own package name yields true.
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private Ad_Diaolog() {

    }

    public static Ad_Diaolog getInstance() {
        if (instance == null) {
            instance = new Ad_Diaolog();
        }
        return instance;
    }

    public View open(Context mcontext, int style, int layout) {

        dialog = new AlertDialog.Builder(mcontext, style).create();
        view = View.inflate(mcontext, layout, null);
        Window window = dialog.getWindow(); //获取窗口
        window.setGravity(Gravity.BOTTOM); //底部显示
        dialog.setCanceledOnTouchOutside(true); //点外边取消
        dialog.show();
        // Content is set after show so the dialog's own layout, installed on first show, does not
        // replace it.
        window.setContentView(view);
        WindowManager.LayoutParams areawindow = window.getAttributes();
        areawindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions are MATCH_PARENT here, so the bottom gravity has no free space to act
        // on.
        areawindow.height = WindowManager.LayoutParams.MATCH_PARENT;
        areawindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;//弹出软件自动顶上去
        areawindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//背景变暗
        areawindow.dimAmount = 0.5f;
        window.setAttributes(areawindow);
        return view;
    }

    public void load_ad(View view) {

    }


}
