/*
 * Shows a period's expense or income breakdown as a pie with a colour legend, above a clickable
 * list of named entries. Each load creates two presenters: the bar-data one answers in
 * success_BarCharlist and the name one answers in success_name. Either one can instead call error,
 * and every one of these paths ends the pull-to-refresh. The tab writes expense (0) or income (1)
 * into type_select, while SelectMesg events on EventBus set query_type_select to 1, 2 or 3 for
 * week, month or year. EventBus registration happens when the views are bound and is undone in
 * onDestroyView.
 */
package com.Torrenix.cleanwater.view.fragment.chart;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.BarChartBean;
import com.Torrenix.cleanwater.bean.ChartBean;
import com.Torrenix.cleanwater.bean.SelectMesg;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.bean.TabEntity;
import com.Torrenix.cleanwater.presenter.SelectBarChartDataPresenter;
import com.Torrenix.cleanwater.presenter.SelectBarChartDataPresenterImpl;
import com.Torrenix.cleanwater.presenter.SelectDadaNamePrsenter;
import com.Torrenix.cleanwater.presenter.SelectDadaNamePrsenterImpl;
import com.Torrenix.cleanwater.utlis.viewuitls.ColorListView;
import com.Torrenix.cleanwater.utlis.viewuitls.PieChartView;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.view.activity.chart.InDetail;
import com.Torrenix.cleanwater.view.adapter.ChartAdapter;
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
 * 柱状图页面
 */
public class BarChart extends BaseFragment implements SelectBarChartDataPresenter, SelectDadaNamePrsenter {
    /**
     * Tab titles in display order. A tab's index becomes the value stored in type_select, so
     * reordering them swaps which data each tab loads.
     */
    private String[] conTitute = {"支出构成", "收入构成"};
    private List<ChartBean> chbeans;
    private CommonTabLayout bar_tab;
    private RecyclerView pie_recycle_data;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private SelectBarChartDataPresenterImpl impl;
    private SelectDadaNamePrsenterImpl nameImpl;
    /**
     * Period code: 1 week, 2 month, 3 year. Any other value makes select_data issue no query at
     * all.
     */
    private int query_type_select = 1;

    private PieChartView pieChartView;
    private ColorListView colorListView;
    private TextView piechart_money;
    private RefreshLayout refreshLayout;
    private TextView piechart_time;

    /**
     * 0 for the expense tab, 1 for the income tab; set only by the tab listener.
     */
    private int type_select = 0;

    private ChartAdapter chartAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_barchart;
    }

    @Override
    protected void findViewByid(View view) {
        // EventBus rejects a second registration of the same subscriber, so this call must stay
        // paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        bar_tab = view.findViewById(R.id.bar_tab);
        pie_recycle_data = view.findViewById(R.id.pie_recycle_data);
        pieChartView = view.findViewById(R.id.PieChartView);
        colorListView = view.findViewById(R.id.colorListView);
        piechart_money = view.findViewById(R.id.piechart_money);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        piechart_time = view.findViewById(R.id.piechart_time);


    }

    @Override
    protected void loadAD() {

    }

    @Override
    protected void initData() {
        TabData();
        // The first load uses the fields: expense tab and weekly period, or the period chosen
        // before this page was first shown.
        select_data(type_select, query_type_select);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                select_data(type_select, query_type_select);
            }
        });
        bar_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions map straight onto type_select; any other position is ignored.
                if (position == 0) {
                    type_select = 0;
                    select_data(type_select, query_type_select);
                }
                if (position == 1) {
                    type_select = 1;
                    select_data(type_select, query_type_select);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Builds one tab per title, in order, so tab position i matches conTitute[i].
     */
    private void TabData() {
        for (int i = 0; i < conTitute.length; i++) {
            mTabEntities.add(new TabEntity(conTitute[i], i, i));
        }
        bar_tab.setTabData(mTabEntities);
    }

    @Override
    protected void onInvisible() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectMesg selectMesg) {
        // The new period is passed in directly, so the query does not depend on the field. The
        // field is stored afterwards so that later refreshes, tab switches, the period label and
        // detail clicks use it.
        select_data(type_select, selectMesg.msg_id);
        query_type_select = selectMesg.msg_id;
    }

    private void select_data(int type_select, int query_type_select) {
        // Fresh presenters are built on every call. Both queries get the same period and type, so
        // the pie and the list describe the same data.
        switch (query_type_select) {
            case 1:
                impl = new SelectBarChartDataPresenterImpl(getContext(), this);
                impl.select_week_bar(type_select);
                nameImpl = new SelectDadaNamePrsenterImpl(getContext(), this);
                nameImpl.week(type_select);
                break;
            case 2:
                impl = new SelectBarChartDataPresenterImpl(getContext(), this);
                impl.select_mouth_bar(type_select);
                nameImpl = new SelectDadaNamePrsenterImpl(getContext(), this);
                nameImpl.month(type_select);
                break;
            case 3:
                impl = new SelectBarChartDataPresenterImpl(getContext(), this);
                impl.select_year_bar(type_select);
                nameImpl = new SelectDadaNamePrsenterImpl(getContext(), this);
                nameImpl.year(type_select);
                break;

        }

    }

    @Override
    public void error(String error) {
        // As on the pie page: the refresh ends and the message is shown.
        refreshLayout.finishRefresh();
        ToastUtil.errorToast(error);
    }

    @Override
    public void success_BarCharlist(List<BarChartBean> barChartBeans) {
        refreshLayout.finishRefresh();
        // An empty result returns early, leaving the previous pie and legend on screen.
        if (barChartBeans.size() > 0) {
            // The slices of an earlier load are replaced, not added to.
            pieChartView.clearSlices();
            List<ColorListView.ColorListItem> items = new ArrayList<ColorListView.ColorListItem>();
            for (BarChartBean barChartBean : barChartBeans) {

                // share is a fraction of the whole, cast down rather than rounded: 0.256 gives 25,
                // so the legend reads name plus "25%"; 0.999 gives 99.
                int progress = (int) (barChartBean.share * 100);
                ColorListView.ColorListItem item = new ColorListView.ColorListItem(barChartBean.color, barChartBean.name + "" + progress + "%");
                items.add(item);
                pieChartView.addSlice(barChartBean.share, barChartBean.color,
                        String.valueOf(barChartBean.color));


            }
            colorListView.setItems(items);
            // Fixed legend and pie styling, reapplied on every non-empty load.
            colorListView.setTextSize(30);
            colorListView.setRadius(20);
            pieChartView.setShowSecondCircle(true);

        }
    }


    //饼图页面，详情数据
    @Override
    public void success_name(List<SelectNameBean> lists) {
        refreshLayout.finishRefresh();
        chartAdapter = new ChartAdapter(R.layout.chart_item, lists);
        pie_recycle_data.setLayoutManager(new LinearLayoutManager(getContext()));
        pie_recycle_data.setAdapter(chartAdapter);
        // Expects at least one element, since index 0 is read. The top amount is shown only when
        // it is non-empty; otherwise the earlier amount stays.
        if (!lists.get(0).getMax().equals("")) {
            piechart_money.setText("" + lists.get(0).getMax());

        }
        // The listener reads type_select and query_type_select when clicked, so the detail screen
        // gets the current tab and period, not those of this load.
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
        // The label follows the stored period field; a value outside 1 to 3 leaves the old text.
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
