/*
 * Shows a dialog anchored to the bottom of the screen, held by a singleton created on first use,
 * and returns its view so the caller can find and wire the other controls. The only control wired
 * here dismisses the dialog. Each call to open builds a new dialog and view and stores them in the
 * public fields.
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

public class AccBookQueryDiao {
    private static AccBookQueryDiao instance = null;
    public AlertDialog dialog;
    public View view;

    private AccBookQueryDiao() {
    }

    public static AccBookQueryDiao getInstance(){
        if (instance == null) {
            instance = new AccBookQueryDiao();
        }
        return instance;
    }

    /**
     * style is the dialog theme and layoutid the content layout. The layout needs a view with id
     * accpay_diao_diss, or setting the listener throws.
     */
    public View open(Context context, int style, int layoutid) {
        dialog = new AlertDialog.Builder(context, style).create();
        view = View.inflate(context, layoutid, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        // show runs before the window content is set, so the AlertDialog's own content setup does
        // not replace the custom view.
        dialog.show();
        window.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //TODO 输入法模式
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        //背景变暗
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The dim flag replaces earlier window flags, and the background is darkened to half.
        params.dimAmount = 0.5f;
        window.setAttributes(params);

        TextView accpayitem_diao_item_diss = view.findViewById(R.id.accpay_diao_diss);
        accpayitem_diao_item_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return view;
    }



}
