/*
 * Shows a bottom dialog listing accounts in a RecyclerView and remembers the account whose row
 * child was tapped. Each instance is its own AppAccount callback. open builds and shows the
 * dialog, then select_item asks AppAccountImpl to load accounts, which answers through
 * app_account_success or error. The success handler installs the adapter and a child-click
 * listener that stores the tapped Account and highlights its row. chind_select returns that
 * Account, or null before any tap.
 */
package com.Torrenix.cleanwater.view.diaolog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.presenter.AppAccount;
import com.Torrenix.cleanwater.presenter.AppAccountImpl;
import com.Torrenix.cleanwater.view.adapter.AppAccountAllAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class AccPaySelCard implements AppAccount {
    public AlertDialog dialog;
    public View view;
    private Context mcontext;
    private AppAccountAllAdapter madapter;
    private RecyclerView recyclerView;
    /**
     * Not reset by open, so a later open on the same instance still returns the previous choice
     * until a new tap.
     */
    private Account account = null;

    public View open(Context mcontext, int style, int layout) {

        dialog = new AlertDialog.Builder(mcontext, style).create();
        view = View.inflate(mcontext, layout, null);

        // Stored before select_item, which hands it to the presenter; the layout manager built on
        // success needs it too.
        this.mcontext = mcontext;

        Window window = dialog.getWindow(); //获取窗口
        window.setGravity(Gravity.BOTTOM); //底部显示
        dialog.setCanceledOnTouchOutside(true); //点外边取消
        dialog.show();
        window.setContentView(view);
        WindowManager.LayoutParams areawindow = window.getAttributes();
        areawindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        areawindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        areawindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;//弹出软件自动顶上去
        areawindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//背景变暗
        areawindow.dimAmount = 0.5f;
        window.setAttributes(areawindow);

        // app_account_success uses this field, so results must arrive after open has set it.
        recyclerView = view.findViewById(R.id.recyclerview);
        TextView colse = view.findViewById(R.id.accpay_diao_diss);

        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        select_item();
        return view;
    }

    //请求卡片
    public void select_item() {
        // A new presenter is made per call with this object as its callback, so results come back
        // through app_account_success or error.
        new AppAccountImpl(mcontext, this).account_select();
    }

    //被点击的卡片item获取
    public Account chind_select() {
        return account;
    }

    @Override
    public void app_account_success(final List<Account> list) {
        madapter = new AppAccountAllAdapter(R.layout.app_account_all, list);
        LinearLayoutManager manager = new LinearLayoutManager(mcontext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(madapter);

        madapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter was built from; tapping the third row
                // gives position 2 and list.get(2).
                account = list.get(position);
                recyAda(position, recyclerView, madapter, list);
            }
        });
    }

    //该适配器背景点击效果
    private void recyAda(int position, RecyclerView recyclerView, AppAccountAllAdapter adapter, List<Account> list) {

        for (int i = 0; i < list.size(); i++) {
            // Rows off the screen have no view.
            if (position == i) {
                View viewByPosition = adapter.getViewByPosition(recyclerView, position, R.id.app_account_all_liner_noe);
                if (viewByPosition != null) viewByPosition.setBackgroundResource(R.drawable.grey_color_20dp);
            } else {
                View viewByPosition = adapter.getViewByPosition(recyclerView, i, R.id.app_account_all_liner_noe);
                if (viewByPosition != null) viewByPosition.setBackgroundResource(0);
            }
        }
    }

    @Override
    public void error(String msg) {

    }
}
