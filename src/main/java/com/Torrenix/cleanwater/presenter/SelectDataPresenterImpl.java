/*
 * Builds bar-chart data of transaction totals for the current week, month or year, for one record
 * type, and hands it to a SelectDataPresenter view. Each select_ method runs on a ThreadUtils
 * worker thread, where it queries greenDAO for records in the range from TimeUtils, newest first.
 * It fills one ChartRecycleBean per slot and sums matching amounts as decimal strings through
 * DoubleJ. A second pass finds the largest slot total with isGreaterThan, and a third rewrites
 * each loaded slot's auto_money as its percentage of that total through calculatePercentage. The
 * Callback then sends the list to the view, or sends failures to its error method.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.bean.ChartRecycleBean;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.AccountSql.db.TransactionRecordDao;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.DateUitls;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.TimeUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.mariuszgromada.math.mxparser.Expression;

/**
 * Each query method starts its own background task, and results reach the view only through the
 * Callback, so callers must not expect data on return.
 */
public class SelectDataPresenterImpl extends BasePresneter<SelectDataPresenter> {
    /**
     * Shared greenDAO session taken from the application when this presenter is created; every
     * query in this class goes through it.
     */
    private DaoSession daoSession = APP.mSession;

    public SelectDataPresenterImpl(Context context, SelectDataPresenter iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    /**
     * Loads records of the given type for the current week and produces exactly seven beans,
     * Monday first, one per day.
     */
    public void select_week(final int type) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<ChartRecycleBean>>() {
            @Override
            public List<ChartRecycleBean> call() throws Exception {

                List<ChartRecycleBean> chartRecycleBeans = new ArrayList<>();
                // TimeUtils.get_week supplies the range under the keys firstDay and lastDay, and
                // greenDAO's between includes both ends.
                Map<String, Date> weeks_time_map = TimeUtils.get_week();
                Date firstDay = weeks_time_map.get("firstDay");
                Date lastDay = weeks_time_map.get("lastDay");
                List<TransactionRecord> weeks_records = daoSession.getTransactionRecordDao().
                        queryBuilder().where(TransactionRecordDao.Properties.Transaction_time.between(firstDay, lastDay),
                                TransactionRecordDao.Properties.Type.eq(type))
                        .orderDesc(TransactionRecordDao.Properties.Transaction_time)
                        .list();
                // Steps back to this week's Monday: on a Thursday getValue is 4, so value is 4 - 1
                // = 3 and today minus 3 days is Monday.
                LocalDate monday = LocalDate.now();
                int value = monday.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue();
                if (value < 0) {
                    value += 7;
                }
                monday = monday.minusDays(value);
                // Day keys use this pattern, so a record counts for a day only when
                // DateUitls.getDate returns exactly the same text.
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
                // weektime_date_max becomes the largest day total; weekaccount_date_max is the
                // largest single amount seen, carried across all days of the week.
                String weektime_date_max = "0.0";
                String weekaccount_date_max = "0.0";
                for (int i = 0; i < 7; i++) {
                    String targetDate = monday.plusDays(i).format(formatter);
                    String today_Count = "0.0";
                    // Days with no records keep isload false and empty strings, and the percentage
                    // pass skips them.
                    ChartRecycleBean today_money_bean = new ChartRecycleBean();
                    today_money_bean.setIsload(false);
                    today_money_bean.setMoney("");
                    today_money_bean.setAuto_money("");
                    today_money_bean.setMax_money("");
                    for (TransactionRecord weeks_record : weeks_records) {
                        String date = DateUitls.getDate(weeks_record.getTransaction_time());
                        if (targetDate.equals(date)) {
                            // Running day total as a string: "0.0" plus an amount of 12.5 gives
                            // "12.5", and a further 7.5 gives "20.0".
                            today_Count = DoubleJ(today_Count, weeks_record.getAmount() + "");
                            today_money_bean.setMoney(today_Count + "");
                            // Holds the latest single amount only until the percentage pass
                            // overwrites it for loaded days.
                            today_money_bean.setAuto_money(weeks_record.getAmount() + "");
                            // The maximum moves up when the stored value is not greater, so an
                            // equal amount also replaces it.
                            if (!isGreaterThan(weekaccount_date_max, weeks_record.getAmount() + "")) {
                                weekaccount_date_max = weeks_record.getAmount() + "";
                            }
                            today_money_bean.setMax_money(weekaccount_date_max);
                            today_money_bean.setTime("" + DateUitls.getWeekday(weeks_record.getTransaction_time()));
                            today_money_bean.setIsload(true);
                        }
                        LocalDate today = LocalDate.parse(targetDate, formatter);
                        Date target_date = Date.from(today.atStartOfDay(ZoneId.systemDefault()).toInstant());
                    }
                    // Replaces any label set inside the loop, so every bar, empty or not, is
                    // labelled from its own date.
                    today_money_bean.setTime(DateUitls.strToWeek(targetDate));
                    chartRecycleBeans.add(today_money_bean);
                }

                // Only days with records take part, so the maximum stays "0.0" when the week has
                // none.
                for (ChartRecycleBean chartRecycleBean : chartRecycleBeans) {
                    if (chartRecycleBean.isIsload()) {
                        if (!isGreaterThan(weektime_date_max, chartRecycleBean.getMoney())) {
                            weektime_date_max = chartRecycleBean.getMoney();
                        }
                    }
                }
                // Example: day totals 50 and 200 give a maximum of 200, so auto_money becomes "25"
                // and "100".
                for (ChartRecycleBean chartRecycleBean : chartRecycleBeans) {
                    if (chartRecycleBean.isIsload()) {
                        int percentage = calculatePercentage(chartRecycleBean.getMoney(), weektime_date_max);
                        chartRecycleBean.setAuto_money(percentage + "");
                    }
                }

                return chartRecycleBeans;
            }
        }, new ThreadUtils.Callback<List<ChartRecycleBean>>() {
            @Override
            public void onSuccess(List<ChartRecycleBean> result) {
                // Picks the toast wording by type: 0 names expenses, any other value names income.
                if (result == null) {

                    ToastUtil.errorToast("暂时并未查询到" + (type == 0 ? "支出" : "收入") + "账单信息");

                    return;
                }
                iview.week(result);
            }

            @Override
            public void onFail(Exception e) {
                iview.error("失败：" + e);
            }
        });

    }

    /**
     * Same pipeline as select_week, but with one bean per calendar day of the current month, so
     * the list holds 28 to 31 entries.
     */
    public void select_month(final int type) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<ChartRecycleBean>>() {
            @Override
            public List<ChartRecycleBean> call() throws Exception {

                List<ChartRecycleBean> chartRecycleBeans = new ArrayList<>();
                Map<String, Date> time_map = TimeUtils.get_month();
                Date firstDay = time_map.get("firstDay");
                Date lastDay = time_map.get("lastDay");
                List<TransactionRecord> records = daoSession.getTransactionRecordDao().
                        queryBuilder().where(TransactionRecordDao.Properties.Transaction_time.between(firstDay, lastDay),
                                TransactionRecordDao.Properties.Type.eq(type))
                        .orderDesc(TransactionRecordDao.Properties.Transaction_time)
                        .list();

                LocalDate today = LocalDate.now();
                LocalDate firstDayOfMonth = today.withDayOfMonth(1); // 当月第一天
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
                String time_date_max = "0.0";
                String account_date_max = "0.0";
                // lengthOfMonth follows the real calendar, for example 29 for February in a leap
                // year.
                for (int i = 0; i < firstDayOfMonth.lengthOfMonth(); i++) {
                    String targetDate = firstDayOfMonth.plusDays(i).format(formatter);
                    String today_Count = "0.0";
                    ChartRecycleBean today_money_bean = new ChartRecycleBean();
                    today_money_bean.setIsload(false);
                    today_money_bean.setMoney("");
                    today_money_bean.setAuto_money("");
                    today_money_bean.setMax_money("");
                    for (TransactionRecord record : records) {
                        String date = DateUitls.getDate(record.getTransaction_time());
                        if (targetDate.equals(date)) {
                            today_Count = DoubleJ(today_Count, record.getAmount() + "");
                            today_money_bean.setMoney(today_Count + "");
                            today_money_bean.setAuto_money(record.getAmount() + "");
                            if (!isGreaterThan(account_date_max, record.getAmount() + "")) {
                                account_date_max = record.getAmount() + "";
                            }
                            today_money_bean.setMax_money(account_date_max);
                            // This label is temporary: the assignment after the loop replaces it
                            // with the day label built from targetDate.
                            today_money_bean.setTime("" + DateUitls.getMonthDay(record.getTransaction_time()));
                            today_money_bean.setIsload(true);
                        }
                    }
                    today_money_bean.setTime(DateUitls.strToday(targetDate));
                    chartRecycleBeans.add(today_money_bean);
                }

                // The maximum daily total for the month, used as the 100 percent mark in the next
                // pass.
                for (ChartRecycleBean chartRecycleBean : chartRecycleBeans) {
                    if (chartRecycleBean.isIsload()) {
                        if (!isGreaterThan(time_date_max, chartRecycleBean.getMoney())) {
                            time_date_max = chartRecycleBean.getMoney();
                        }
                    }
                }

                for (ChartRecycleBean chartRecycleBean : chartRecycleBeans) {
                    if (chartRecycleBean.isIsload()) {
                        int percentage = calculatePercentage(chartRecycleBean.getMoney(), time_date_max);
                        chartRecycleBean.setAuto_money(percentage + "");
                    }
                }

                return chartRecycleBeans;
            }
        }, new ThreadUtils.Callback<List<ChartRecycleBean>>() {
            @Override
            public void onSuccess(List<ChartRecycleBean> result) {
                if (result == null) {
                    ToastUtil.errorToast("暂时并未查询到" + (type == 0 ? "支出" : "收入") + "账单信息");

                    return;
                }
                iview.month(result);
            }

            @Override
            public void onFail(Exception e) {
                iview.error("失败：" + e);
            }
        });
    }

    /**
     * Builds twelve beans, January to December of the current date's year, from the year range
     * given by TimeUtils.get_year.
     */
    public void select_year(final int type) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<ChartRecycleBean>>() {
            @Override
            public List<ChartRecycleBean> call() throws Exception {

                Map<String, Date> time_map = TimeUtils.get_year();
                Date firstDay = time_map.get("firstDay");
                Date lastDay = time_map.get("lastDay");

                List<TransactionRecord> records = daoSession.getTransactionRecordDao()
                        .queryBuilder().where(TransactionRecordDao.Properties.Transaction_time
                                .between(firstDay, lastDay), TransactionRecordDao.Properties.Type.eq(type))
                        .orderDesc(TransactionRecordDao.Properties.Transaction_time).list();
                List<ChartRecycleBean> chartRecycleBeans = new ArrayList<>();
                String time_date_max = "0.0";
                Date date = new Date();
                // The first of the month, so that setting a shorter month below does not roll over.
                date.setDate(1);
                String account_date_max = "0.0";
                for (int i = 1; i <= 12; i++) {
                    // setMonth takes a zero-based month, so i from 1 to 12 maps to January through
                    // December of the same year.
                    date.setMonth(i - 1);
                    String today_Count = "0.0";
                    ChartRecycleBean today_money_bean = new ChartRecycleBean();
                    today_money_bean.setIsload(false);
                    today_money_bean.setMoney("");
                    today_money_bean.setAuto_money("");
                    today_money_bean.setMax_money("");
                    for (TransactionRecord record : records) {
                        // A record is added to this bar when DateUitls.getYear of the month date
                        // matches, as text, the year of the record's time.
                        if ((DateUitls.getYear(date)).equals("" + DateUitls.getYear(record.getTransaction_time()))) {
                            today_Count = DoubleJ(today_Count, record.getAmount() + "");
                            today_money_bean.setMoney(today_Count + "");
                            today_money_bean.setAuto_money(record.getAmount() + "");
                            if (!isGreaterThan(account_date_max, record.getAmount() + "")) {
                                account_date_max = record.getAmount() + "";
                            }
                            today_money_bean.setMax_money(account_date_max);
                            today_money_bean.setTime("" + DateUitls.getMonthDay(record.getTransaction_time()));
                            today_money_bean.setIsload(true);
                        }
                    }
                    // DateUitls.Year(date) gives the bar its label, and this replaces the label
                    // set inside the loop.
                    today_money_bean.setTime(DateUitls.Year(date));
                    chartRecycleBeans.add(today_money_bean);
                }
                // Largest total among loaded months, then each loaded month gets its share of it
                // as a whole percentage.
                for (ChartRecycleBean chartRecycleBean : chartRecycleBeans) {
                    if (chartRecycleBean.isIsload()) {
                        if (!isGreaterThan(time_date_max, chartRecycleBean.getMoney())) {
                            time_date_max = chartRecycleBean.getMoney();
                        }
                    }
                }
                for (ChartRecycleBean chartRecycleBean : chartRecycleBeans) {
                    if (chartRecycleBean.isIsload()) {
                        int percentage = calculatePercentage(chartRecycleBean.getMoney(), time_date_max);
                        chartRecycleBean.setAuto_money(percentage + "");
                    }
                }

                return chartRecycleBeans;
            }
        }, new ThreadUtils.Callback<List<ChartRecycleBean>>() {
            @Override
            public void onSuccess(List<ChartRecycleBean> result) {
                if (result == null) {
                    ToastUtil.errorToast("暂时并未查询到" + (type == 0 ? "支出" : "收入") + "账单信息");

                    return;
                }
                // Year results go to the view's month callback, the same one select_month uses.
                iview.month(result);
            }

            @Override
            public void onFail(Exception e) {
                iview.error("失败：" + e);
            }
        });
    }

    /**
     * Rounds the share to the nearest whole percent: "30" over "120" is 25.0, so 25 is returned.
     * Both strings must parse as doubles or NumberFormatException is thrown. A 0/0 gives NaN,
     * which Math.round turns into 0.
     */
    public static int calculatePercentage(String dividend, String divisor) {
        return (int) Math.round(Double.parseDouble(dividend) / Double.parseDouble(divisor) * 100.0);
    }

    /**
     * Adds two numeric strings by building the text "x+y" and evaluating it with mXparser,
     * returning the double result as a string.
     */
    public String DoubleJ(String x, String y) {

        String addquation = x + "+" + y;

        // 创建一个 Expression 实例并解析表达式
        Expression expression = new Expression(addquation);
        // calculate returns NaN rather than throwing when the text does not parse, for example if
        // an operand is not a number.
        double calculate_q = expression.calculate();
        return calculate_q + "";
    }

    /**
     * Compares the two strings as doubles with Double.compareTo; it returns true only when the
     * first is strictly larger, so equal values give false.
     */
    public static boolean isGreaterThan(String num1Str, String num2Str) {
        Double num1 = Double.valueOf(num1Str);
        Double num2 = Double.valueOf(num2Str);
        return num1.compareTo(num2) > 0;
    }
}
