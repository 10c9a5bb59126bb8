/*
 * Builds one row per day group of account records: a readable day label, the group's day text, its
 * payout and income totals, and a nested list of that day's items. convert draws on total, which
 * adds up one kind of amount with mxparser, and on convertToReadableTime for the day label. Each
 * bind creates a new AccountItemAdapter for the nested RecyclerView, so inner rows always match
 * the group being shown. A divider under the row is shown only when the row's position is the last
 * index of the list kept in datas.
 */
package com.Torrenix.cleanwater.view.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.AccountBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.mariuszgromada.math.mxparser.Expression;

public class AccountAdapter extends BaseQuickAdapter<AccountBean, BaseViewHolder> {
    /**
     * Replaced on every convert call, so it only holds the inner adapter of the row bound most
     * recently.
     */
    public AccountItemAdapter adapter;
    /**
     * The constructor replaces this empty list with the very list object it was given, and the
     * divider check in convert counts rows against that object.
     */
    public List<AccountBean> datas = new ArrayList<>();

    public AccountAdapter(int layoutResId, List<AccountBean> data) {
        super(layoutResId, data);
        datas = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, AccountBean accountBean) {
        holder.setText(R.id.account_item_time, convertToReadableTime(accountBean.getData()));
        holder.setText(R.id.account_item_day, accountBean.getRecently_data());
        // Type 0 is summed as payout and type 1 as income, the same split AccountItemAdapter uses
        // for its minus and plus signs.
        String s = total(accountBean, 0);
        String u = total(accountBean, 1);
        holder.setText(R.id.account_item_pay, "支:" + s);
        holder.setText(R.id.account_item_out, "收:" + u);

        RecyclerView account_recycle = holder.getView(R.id.account_recycle);
        // A new adapter and layout manager on each bind keep a recycled row from showing the
        // previous group's items.
        this.adapter = new AccountItemAdapter(R.layout.account_item_item, accountBean.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
        account_recycle.setLayoutManager(layoutManager);
        account_recycle.setAdapter(adapter);
        View view = holder.getView(R.id.account_item_view);
        // Compares against the list given to the constructor; the divider is made visible when
        // this is its last row, and hidden on the others.
        if (datas.size() == holder.getPosition() + 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from "0" and, for each item of the wanted type, appends "+money", evaluates it and
     * keeps the result text. With 12.5 and 3 this goes "0+12.5" to "12.5", then "12.5+3" to
     * "15.5". No matching items leaves "0", while any sum comes back as double text such as
     * "15.0".
     */
    private String total(AccountBean accountBean, int monry_type) {
        String s = "0";
        for (AccountBean.Account_item item : accountBean.getList()) {
            if (item.getMonry_type() == monry_type) {
                s = s + "+" + item.getMoney();
                Expression e = new Expression(s);
                s = String.valueOf(e.calculate());
            }
        }
        return s;
    }

    /**
     * 日期格式转换成通用
     */
    private String convertToReadableTime(Date date) {
        // 获取当前日期时间，并重置时间部分
        Calendar now = Calendar.getInstance();
        // Both calendars are cut to midnight so days are compared by date alone; 23:00 yesterday
        // and 01:00 today come out exactly one day apart.
        now.setTime(new Date());
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        // 解析传入日期，并重置时间部分
        Calendar inputCal = Calendar.getInstance();
        inputCal.setTime(date);
        inputCal.set(Calendar.HOUR_OF_DAY, 0);
        inputCal.set(Calendar.MINUTE, 0);
        inputCal.set(Calendar.SECOND, 0);
        inputCal.set(Calendar.MILLISECOND, 0);

        // 比较日期差异
        boolean isToday = (now.get(Calendar.YEAR) == inputCal.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == inputCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) == inputCal.get(Calendar.DAY_OF_MONTH));

        if (isToday) {
            return "今天";
        } else {
            // 计算日期差
            long diffInDays = (now.getTimeInMillis() - inputCal.getTimeInMillis()) / (1000L * 60 * 60 * 24);

            if (diffInDays == 1) {
                return "昨天";
            } else if (diffInDays == 2) {
                return "前天";
            } else {
                // 返回标准化日期格式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                return sdf.format(date);
            }
        }
    }
}
