/*
 * Lists the bills behind one chart entry. Binevent reads the label, type and period from the
 * intent and asks the presenter for the matching bills. The presenter answers through
 * success_name, which sets a new adapter on the list, or through error, which shows a toast.
 */
package com.Torrenix.cleanwater.view.activity.chart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.presenter.SelectDadaNamePrsenter;
import com.Torrenix.cleanwater.presenter.SelectDadaNamePrsenterImpl;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.view.adapter.InDetailAdapter;
import com.Torrenix.cleanwater.view.base.BaseActivity;

import java.util.List;

/**
 * The bills of one label for the chart's period. Extras: name (label), type (0 expense, 1 income),
 * time (1 week, 2 month, 3 year).
 */
public class InDetail extends BaseActivity implements SelectDadaNamePrsenter {
    private TextView toolbar_text;
    private RecyclerView recyclerView;

    @Override
    public int bindLayout() {
        return R.layout.activity_in_detail;
    }

    @Override
    public void initView(View v) {
        v.findViewById(R.id.toobar_back).setOnClickListener(view -> finish());
        toolbar_text = v.findViewById(R.id.toolbar_text);
        recyclerView = v.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("name");
        toolbar_text.setText(name);
        // Missing extras fall back to type 0 and time 1, so a bare intent asks for a week of
        // expense bills, and the label is null.
        new SelectDadaNamePrsenterImpl(this, this).sel_name(getIntent().getIntExtra("type", 0),
                getIntent().getIntExtra("time", 1), name);
    }

    @Override
    public void success_name(List<SelectNameBean> names) {
        // Each result replaces the adapter rather than updating the old one.
        recyclerView.setAdapter(new InDetailAdapter(R.layout.indetail_adapter, names));
    }

    @Override
    public void error(String s) {
        ToastUtil.errorToast(s);
    }

    @Override
    protected void loadAD() {
    }
}
