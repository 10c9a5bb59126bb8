/*
 * Shows a bottom dialog whose tag view lists every label name stored in the database, and exposes
 * the tags the user tapped. open builds and shows the dialog and finds the tag view. It then calls
 * fl_layout, which queries all Label rows on a worker thread and sets their names on the tag view
 * in the success callback. ClickData reads taps from the tag view found by the latest open.
 */
package com.Torrenix.cleanwater.view.diaolog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Label;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.HotTagView;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

//支出或收入弹框

public class AccPayDiao {
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static AccPayDiao instance;

    public AlertDialog dialog;
    public View view;
    public String req = "";
    private DaoSession daoSession;
    private HotTagView accpay_diao_fl;
    List<String> strings = new ArrayList<>();

    private AccPayDiao() {
        daoSession = APP.mSession;

    }

    public static AccPayDiao getInstance() {
        if (instance == null) {
            instance = new AccPayDiao();
        }
        return instance;
    }

    /**
     * The layout must hold accpay_diao_diss and accpay_diao_fl; without the close view,
     * setOnClickListener throws on null.
     */
    public View open(Context mcontext, int style, int layout) {

        dialog = new AlertDialog.Builder(mcontext, style).create();
        view = View.inflate(mcontext, layout, null);
        Window window = dialog.getWindow(); //获取窗口
        window.setGravity(Gravity.BOTTOM); //底部显示
        dialog.setCanceledOnTouchOutside(true); //点外边取消
        dialog.show();
        // Set after show, since the dialog installs its own layout when first shown and would
        // replace a view set earlier.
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
        // Runs after the tag view lookup because the success callback writes into accpay_diao_fl.
        fl_layout();
        return view;
    }

    /**
     * Returns req as it stands at call time; the query result arrives later through the callback,
     * not through this value.
     */
    public String fl_layout() {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<Label>>() {
            @Override
            public List<Label> call() throws Exception {
                return daoSession.getLabelDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<Label>>() {
            @Override
            public void onSuccess(List<Label> result) {
                // A fresh list is built per result, so an empty Label table clears the tags
                // instead of leaving old names.
                strings = new ArrayList<>();
                for (Label label : result) {
                    strings.add(label.getLabelName());
                }

                accpay_diao_fl.setTags(strings);
            }

            @Override
            public void onFail(Exception t) {
                ToastUtil.errorToast("" + t);//抛出错误
            }
        });

        return req;
    }

    //获取被点击的内容
    public List<String> ClickData() {
        // Throws NullPointerException if open was never called, since accpay_diao_fl is still
        // null.
        return accpay_diao_fl.getClickData();
    }
}
