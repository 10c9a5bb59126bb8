/*
 * Shows a bottom dialog spanning the screen width and sized to its content, from one shared
 * instance, with label_cance as its close control. open inflates the layout and shows the dialog,
 * then applies the window size, keyboard and dim settings. It makes label_cance dismiss the dialog
 * and returns the view for the caller to bind.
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

//标签弹框
public class LabelDiao {
    private static LabelDiao instance;
    public AlertDialog dialog;
    public View view;


    private LabelDiao() {
    }

    public static LabelDiao getInstance() {
        if (instance == null) {
            instance = new LabelDiao();
        }
        return instance;
    }

    public View open(Context mcontext, int style, int layout) {

        dialog = new AlertDialog.Builder(mcontext, style).create();
        view = View.inflate(mcontext, layout, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Set after show, because the dialog installs its own layout on first show and would
        // replace an earlier view.
        window.setContentView(view);
        WindowManager.LayoutParams areawindow = window.getAttributes();
        areawindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        areawindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Asks for the soft keyboard to be shown whenever this window gets focus.
        areawindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        // Replaces all existing window flags with the dim flag alone; dimAmount 0.5 sets how dark
        // the background gets.
        areawindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        areawindow.dimAmount = 0.5f;
        window.setAttributes(areawindow);

        // The close control here uses label_cance, not accpay_diao_diss; if the layout lacks it,
        // setOnClickListener throws on null.
        TextView colse = view.findViewById(R.id.label_cance);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return view;
    }


}
