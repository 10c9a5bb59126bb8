/*
 * Shows the current month's bookkeeping summary: a list of entries, a minus-prefixed total, a
 * plus-prefixed total and, when a budget is cached, the budget left after spending. initData and
 * every FinshBus event create a new AddBillPresenterImpl and call select_month. The
 * select_home_all callback fills the list and the three amounts. It also keeps their unmasked text
 * in fields, so the eye button can hide and later restore them. The EventBus registration made in
 * initData is undone in onDestroy.
 */
package com.Torrenix.cleanwater.view.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.AccountBean;
import com.Torrenix.cleanwater.bean.FinshBus;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.AddBillPresenter;
import com.Torrenix.cleanwater.presenter.AddBillPresenterImpl;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.utlis.LogUtils;
import com.Torrenix.cleanwater.view.activity.accountview.WriteNote;
import com.Torrenix.cleanwater.view.adapter.AccountAdapter;
import com.Torrenix.cleanwater.view.base.BaseFragment;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.mariuszgromada.math.mxparser.Expression;

public class Account extends BaseFragment implements View.OnClickListener,AddBillPresenter {
    private LinearLayout account_note;
    private TextView account_home_time;
    private TextView account_home_money;
    private TextView account_home_put;
    private TextView account_home_pay;
    private ImageView account_home_isgone;
    private SegmentTabLayout account_tab;
    /**
     * Segment labels passed to the tab control in initData; no select listener is attached in this
     * fragment, so picking a segment does not change the list.
     */
    private String[] mTitles = {"全部", "收入", "支出"};
    private RecyclerView recyclerView;
    private AccountAdapter adapter;
    private AddBillPresenterImpl impl;
    /**
     * Unmasked display strings saved by select_home_all so onClick can restore them after masking;
     * money_bud stays empty until a budget is found in the cache.
     */
    private String money_pay="";
    private String money_put="";
    private String money_bud="";
    private ACache aCache;


    @Override
    protected void findViewByid(View view) {
        // The cache must be ready before select_home_all runs, because that callback reads the
        // budget from it.
        aCache=ACache.get(getContext());
        account_tab = view.findViewById(R.id.account_tab);
        recyclerView = view.findViewById(R.id.recyclerview);
        account_note =  view.findViewById(R.id.account_note);
        account_home_time = view.findViewById(R.id.account_home_time);
        account_home_isgone = view.findViewById(R.id.account_home_isgone);
        account_home_money = view.findViewById(R.id.account_home_money);
        account_home_put = view.findViewById(R.id.account_home_put);
        account_home_pay = view.findViewById(R.id.account_home_pay);
        account_home_isgone.setOnClickListener(this);
        account_note.setOnClickListener(this);
        // Calendar.MONTH is zero-based, hence the +1: January gives 0 and is shown as 1.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        account_home_time.setText(year + "年" + month + "月");
    }

    @Override
    protected void initData() {
        // Registered before the first query so FinshBus posts reach onMessageEvent; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        account_tab.setTabData(mTitles);

        AddBillPresenterImpl impl = new AddBillPresenterImpl(getContext(), this);
        impl.select_month();

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void loadAD() {
    }


    /**
     * Runs on the main thread because the refresh ends in view updates; each event builds a fresh
     * presenter and reloads the month.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinshBus event) {
        AddBillPresenterImpl impl = new AddBillPresenterImpl(getContext(), this);
        impl.select_month();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_home_isgone:
                // A star in the total means the amounts are masked, so the saved strings are put
                // back; otherwise each view is replaced by stars of equal length. If no budget was
                // cached, restoring writes the empty money_bud into the third view.
                if (account_home_money.getText().toString().contains("*")) {
                    account_home_money.setText(money_pay);
                    account_home_put.setText(money_put);
                    account_home_pay.setText(money_bud);
                } else {
                    account_home_money.setText(change_x(account_home_money.getText().toString()));
                    account_home_put.setText(change_x(account_home_put.getText().toString()));
                    account_home_pay.setText(change_x(account_home_pay.getText().toString()));
                }

                break;
            case R.id.account_note:
                startActivity(new Intent(getContext(), WriteNote.class));
                break;
        }
    }

    @Override
    public void select_home_all(List<AccountBean> list, int classification) {
        // A new adapter and layout manager are set on every refresh, replacing the previous list.
        adapter = new AccountAdapter(R.layout.account_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The 0 and 1 selectors give the two totals shown with the minus and plus prefixes; the
        // minus total is also the amount subtracted from the budget.
        String pay = AddBillPresenterImpl.MonthlyReturns(list, 0);
        String put = AddBillPresenterImpl.MonthlyReturns(list, 1);
         money_pay = "-¥ " + pay;
         money_put ="+¥ " + put;
        account_home_money.setText(""+money_pay);
        account_home_put.setText(""+money_put);
        // The budget line is only touched when a "budget" entry exists in the cache; parseFloat
        // throws NumberFormatException if that entry is not numeric.
        if(aCache.getAsString("budget")!=null) {
            float budget = Float.parseFloat(aCache.getAsString("budget"));
            float avbu = Float.parseFloat(put);
            // Builds a text expression for mxparser. For example, budget 3000.0 and pay "1200"
            // give "3000.0-1200", which calculate() turns into 1800.0, shown as "¥ 1800.0".
            String bu = budget + "-" + pay;
            // remaining budget = budget minus this month's spending
            Expression e = new Expression(bu);
            LogUtils.getInstance().i("budget"+budget);
            LogUtils.getInstance().i("budget"+pay);
            LogUtils.getInstance().i("budget"+e);
            money_bud="¥ "+e.calculate();
            account_home_pay.setText(money_bud);
        }

    }

    @Override
    public void billsuccess(List<TransactionRecord> bills) {

    }

    @Override
    public void error(String message) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
    /**
     * Masks by length only: "+¥ 50" (5 characters) becomes "*****". The original text is lost,
     * which is why onClick restores from the saved fields rather than reading it back from the
     * views.
     */
    private String change_x(String text){
        StringBuilder masked = new StringBuilder();
        for (int m =0;m<text.length();m++){
            masked.append("*");
        }
        return masked.toString();
    }
}
