/*
 * Displays a full-width bottom dialog, sized to its content, from one shared instance. open
 * inflates the layout passed in, shows the dialog and installs the view as its content. It hooks
 * accpay_diao_diss to dismiss the dialog, looks up accpay_diao_fl, and returns the view for the
 * caller to fill. Each call to open builds a new dialog and overwrites the dialog and view fields.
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
import com.Torrenix.cleanwater.utlis.viewuitls.HotTagView;

public class AppAccountCreateDiao {
    private static AppAccountCreateDiao instance;

    public AlertDialog dialog;
    public View view;
    public String req = "";
    private HotTagView accpay_diao_fl;

    private AppAccountCreateDiao() {
    }

    public static AppAccountCreateDiao getInstance() {
        if (instance == null) {
            instance = new AppAccountCreateDiao();
        }
        return instance;
    }

    /**
     * style is the dialog theme and layout the content resource; the layout needs an
     * accpay_diao_diss view or setOnClickListener throws on null.
     */
    public View open(Context mcontext, int style, int layout) {

        dialog = new AlertDialog.Builder(mcontext, style).create();
        view = View.inflate(mcontext, layout, null);
        Window window = dialog.getWindow(); //获取窗口
        window.setGravity(Gravity.BOTTOM); //底部显示
        dialog.setCanceledOnTouchOutside(true); //点外边取消
        dialog.show();
        // Runs after show, because the dialog sets its own layout on first show and would replace
        // a view set before it.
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
        accpay_diao_fl = view.findViewById(R.id.accpay_diao_fl);
        return view;
    }

}
