/*
 * Shows a full-width bottom dialog sized to its content, kept behind one shared instance. open
 * inflates the layout, shows the dialog and makes the inflated view its content. It wires
 * accpay_diao_diss to dismiss the dialog and returns the view so the caller can attach the
 * remaining behaviour. Calling open again replaces the dialog and view fields.
 */
package com.Torrenix.cleanwater.view.diaolog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;

//解锁弹框
public class DeblockingFindDiao {
    private static DeblockingFindDiao instance;

    public AlertDialog dialog;
    public View view;

    private DeblockingFindDiao() {

    }

    public static DeblockingFindDiao getInstance() {
        if (instance == null) {
            instance = new DeblockingFindDiao();
        }
        return instance;
    }

    /**
     * The layout needs a view with id accpay_diao_diss; a missing one makes setOnClickListener
     * throw on null.
     */
    public View open(Context mcontext, int style, int layout) {

        dialog = new AlertDialog.Builder(mcontext, style).create();
        view = View.inflate(mcontext, layout, null);
        Window window = dialog.getWindow(); //获取窗口
        window.setGravity(Gravity.BOTTOM); //底部显示
        dialog.setCanceledOnTouchOutside(true); //点外边取消
        dialog.show();
        // Content follows show so the dialog's own layout, applied on first show, does not
        // overwrite it.
        window.setContentView(view);
        WindowManager.LayoutParams areawindow = window.getAttributes();
        areawindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        areawindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        areawindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;//弹出软件自动顶上去
        areawindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//背景变暗
        areawindow.dimAmount = 0.5f;
        window.setAttributes(areawindow);
        TextView colse = view.findViewById(R.id.accpay_diao_diss);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return view;
    }


}
