/*
 * Shows a period's expense or income totals as a horizontal strip of entries, above a clickable
 * list of named entries. Each load creates two presenters: the data one answers through week,
 * month or year, which all rebuild the strip the same way, and the name one answers through
 * success_name. Failures come back through error, which ends the refresh and shows a toast. The
 * tab sets type_select to 0 or 1, and SelectMesg events on EventBus set query_type_select to 1, 2
 * or 3. Unlike BarChart, select_Query takes the period first and the type second.
 */
package com.Torrenix.cleanwater.view.fragment.chart;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.AccountBean;
import com.Torrenix.cleanwater.bean.ChartRecycleBean;
import com.Torrenix.cleanwater.bean.SelectMesg;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.bean.TabEntity;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.AddBillPresenter;
import com.Torrenix.cleanwater.presenter.SelectDadaNamePrsenter;
import com.Torrenix.cleanwater.presenter.SelectDadaNamePrsenterImpl;
import com.Torrenix.cleanwater.presenter.SelectDataPresenter;
import com.Torrenix.cleanwater.presenter.SelectDataPresenterImpl;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.view.activity.chart.InDetail;
import com.Torrenix.cleanwater.view.adapter.ChartAdapter;
import com.Torrenix.cleanwater.view.adapter.PieChartAdapter;
import com.Torrenix.cleanwater.view.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 饼图页面
 */
public class PieChart extends BaseFragment implements AddBillPresenter, SelectDataPresenter, SelectDadaNamePrsenter {
    private String[] conTitute = {"支出构成", "收入构成"};
    private CommonTabLayout pie_tab;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private SelectDataPresenterImpl impl;
    /**
     * Period code: 1 week, 2 month, 3 year; it starts on week.
     */
    private int query_type_select = 1;
    private RecyclerView pie_recycle_tab;
    private PieChartAdapter adapter;
    private RecyclerView pie_recycle_data;
    private ChartAdapter chartAdapter;
    /**
     * 0 for the expense tab, 1 for the income tab.
     */
    private int type_select = 0;
    private SelectDadaNamePrsenterImpl nameImpl;
    private TextView piechart_money;
    private RefreshLayout refreshLayout;
    private TextView piechart_time;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_piechart;
    }

    @Override
    protected void findViewByid(View view) {
        // Must stay paired with the unregister in onDestroyView, since EventBus rejects a second
        // registration.
        EventBus.getDefault().register(this);
        pie_tab = view.findViewById(R.id.pie_tab);
        pie_recycle_tab = view.findViewById(R.id.pie_recycle_tab);
        pie_recycle_data = view.findViewById(R.id.pie_recycle_data);
        piechart_money = view.findViewById(R.id.piechart_money);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        piechart_time = view.findViewById(R.id.piechart_time);

    }

    @Override
    protected void loadAD() {

    }

    @Override
    protected void initData() {
        mTab();
        // Arguments are (period, type), so this first load is always week and expense, whatever
        // the fields hold.
        select_Query(1, 0);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull repeats the query for the tab and period currently selected.
                select_Query(query_type_select, type_select);
            }
        });
        pie_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions map straight onto type_select; other positions are ignored.
                if (position == 0) {
                    type_select = 0;
                    select_Query(query_type_select, type_select);
                }
                if (position == 1) {
                    type_select = 1;
                    select_Query(query_type_select, type_select);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    private void mTab() {

        for (int i = 0; i < conTitute.length; i++) {
            mTabEntities.add(new TabEntity(conTitute[i], i, i));
        }
        pie_tab.setTabData(mTabEntities);
    }

    @Override
    protected void onInvisible() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectMesg selectMesg) {
        // The message's period is used for this query, then stored so later refreshes, tab
        // switches and labels follow it.
        select_Query(selectMesg.msg_id, type_select);
        query_type_select = selectMesg.msg_id;
    }

    private void select_Query(int query_type_select, int type_select) {

        // New presenters are made on every call, and any period outside 1 to 3 issues no query.
        switch (query_type_select) {
            case 1:
                impl = new SelectDataPresenterImpl(getContext(), this);
                impl.select_week(type_select);
                nameImpl = new SelectDadaNamePrsenterImpl(getContext(), this);
                nameImpl.week(type_select);
                break;
            case 2:
                impl = new SelectDataPresenterImpl(getContext(), this);
                impl.select_month(type_select);
                nameImpl = new SelectDadaNamePrsenterImpl(getContext(), this);
                nameImpl.month(type_select);
                break;
            case 3:
                impl = new SelectDataPresenterImpl(getContext(), this);
                impl.select_year(type_select);
                nameImpl = new SelectDadaNamePrsenterImpl(getContext(), this);
                nameImpl.year(type_select);
                break;
        }

    }

    /**
     * Empty bodies that satisfy the implemented interfaces; this page does nothing with these
     * results.
     */
    @Override
    public void billsuccess(List<TransactionRecord> transactionRecords) {
    }

    @Override
    public void select_home_all(List<AccountBean> list, int type) {

    }

    /**
     * week, month and year share one path: end the refresh, then replace the strip with the new
     * list.
     */
    @Override
    public void week(List<ChartRecycleBean> chartRecycleBeans) {
        refreshLayout.finishRefresh();

        setAdapterView(chartRecycleBeans);
    }

    @Override
    public void month(List<ChartRecycleBean> chartRecycleBeans) {
        refreshLayout.finishRefresh();

        setAdapterView(chartRecycleBeans);
    }

    @Override
    public void year(List<ChartRecycleBean> chartRecycleBeans) {
        refreshLayout.finishRefresh();

        setAdapterView(chartRecycleBeans);
    }

    @Override
    public void success_name(List<SelectNameBean> lists) {
        // Delays closing the refresh header by 2000 ms.
        refreshLayout.finishRefresh(2000);
        chartAdapter = new ChartAdapter(R.layout.chart_item, lists);
        pie_recycle_data.setLayoutManager(new LinearLayoutManager(getContext()));
        pie_recycle_data.setAdapter(chartAdapter);
        // Expects a non-empty list, since index 0 is read. Unlike the bar page, the amount is set
        // even when it is an empty string.
        String max = lists.get(0).getMax();
        piechart_money.setText(max);
        // The extras are read at click time, so the detail screen gets the current tab and period.
        chartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), InDetail.class);
                intent.putExtra("name", lists.get(position).getName());
                intent.putExtra("type", type_select);
                intent.putExtra("time", query_type_select);
                startActivity(intent);

            }
        });

    }

    @Override
    public void error(String error) {
        refreshLayout.finishRefresh();
        ToastUtil.errorToast(error);

    }

    //适配器线设置
    private void setAdapterView(List<ChartRecycleBean> chartRecycleBeans) {
        // Replaces the adapter and layout manager on every load, laid out horizontally.
        adapter = new PieChartAdapter(R.layout.piechart_item, chartRecycleBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pie_recycle_tab.setLayoutManager(layoutManager);
        pie_recycle_tab.setAdapter(adapter);
        // The label follows the stored period field, which onMessageEvent updates only after it
        // calls select_Query.
        switch (query_type_select) {
            case 1:
                piechart_time.setText("本周");

                break;
            case 2:
                piechart_time.setText("本月");

                break;
            case 3:
                piechart_time.setText("本年");

                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in findViewByid.
        EventBus.getDefault().unregister(this);
    }

}
