/*
 * Records bills in the greenDAO store and reads them back for the view. AddBill builds a
 * transaction from a string map on a ThreadUtils worker thread and inserts it. It then gives the
 * view every stored transaction through billsuccess and posts a FinshBus event. When the map names
 * an account, AddBill also starts AmountModification, a separate worker task that changes that
 * account's balance and is not ordered against the insert. select_month groups this month's
 * transactions into one AccountBean per day, and the static MonthlyReturns totals such rows by
 * income or expense.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.bean.AccountBean;
import com.Torrenix.cleanwater.bean.FinshBus;
import com.Torrenix.cleanwater.entity.AccountSql.db.AccountDao;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.AccountSql.db.TransactionRecordDao;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.mariuszgromada.math.mxparser.Expression;

public class AddBillPresenterImpl extends BasePresneter<AddBillPresenter> {
    /*----------------------数据初始------------------------*/
    /*greendao数据库对象*/
    private DaoSession daoSession = APP.mSession;


    public AddBillPresenterImpl(Context context, AddBillPresenter iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    /**
     * TODO 插入账单明细
     *
     * @param map
     * @param date
     * @param photo_first 标签图片
     * @param photo_last  账单图片
     */
    public void AddBill(Map<String, String> map, Date date, byte[] photo_first, byte[] photo_last) {
        /*时间戳*/
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The stored time is the chosen date plus 15 seconds, so 09:30:00 is saved as 09:30:15.
        // select_month and the date-range search both read this shifted value.
        calendar.add(Calendar.SECOND, 15);
        Date futureDate = calendar.getTime();
        /*启动子线程*/
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<TransactionRecord>>() {
            @Override
            public List<TransactionRecord> call() throws Exception {
                TransactionRecord transactionRecord = new TransactionRecord();
                // Optional keys are copied only when present; otherwise the record keeps its own
                // default for that field.
                if (map.get("label_id") != null) transactionRecord.setLabel_id(map.get("label_id"));
                if (map.get("asset_id") != null) transactionRecord.setAsset_id(map.get("asset_id"));
                if (map.get("account_id") != null) {
                    transactionRecord.setAccount_id(map.get("account_id"));
                    // account_name is copied only together with account_id, and may itself be
                    // null.
                    transactionRecord.setAccount_name(map.get("account_name"));
                }
                if (map.get("moonbudget") != null) transactionRecord.setMoonbudget(map.get("moonbudget"));
                if (map.get("yearbudget") != null) transactionRecord.setYearbudget(map.get("yearbudget"));
                if (photo_last != null) transactionRecord.setImage(photo_last);

                if (map.get("note") != null) transactionRecord.setNote(map.get("note"));
                if (map.get("account_book_id") != null)
                    transactionRecord.setAccount_book_id(map.get("account_book_id"));
                if (map.get("account_book_name") != null)
                    transactionRecord.setAccount_book_name(map.get("account_book_name"));
                // type, is_reimbursed and amount are required. A missing or non-numeric type makes
                // parseInt throw, and a missing is_reimbursed or amount makes requireNonNull
                // throw, so call() fails before the balance change or the insert.
                transactionRecord.setType(Integer.parseInt(map.get("type")));
                transactionRecord.setLable_img(photo_first);
                // setLabel_id is called again here with lable_text, so the stored label id is that
                // value (or null) whatever label_id set above. select_month and the conditional
                // search read it back as the label to show.
                transactionRecord.setLabel_id(map.get("lable_text"));
                transactionRecord.setTransaction_time(futureDate);
                transactionRecord.setIs_reimbursed(Integer.parseInt(Objects.requireNonNull(map.get("is_reimbursed"))));
                String query_money = Objects.requireNonNull(map.get("amount"));
                transactionRecord.setAmount(Float.parseFloat(query_money));
                // The balance task starts before the insert but runs on its own thread, so it can
                // finish before or after the record is stored. Its failure does not stop the
                // insert.
                if (map.get("account_id") != null) {
                    Map<String, Object> balanceChange = new HashMap<>();
                    balanceChange.put("long_account_id", map.get("account_id"));
                    balanceChange.put("query_money_f", Float.parseFloat(query_money));
                    AmountModification(balanceChange, Integer.parseInt(map.get("type")));
                }
                daoSession.getTransactionRecordDao().insert(transactionRecord);
                // Returns the whole transaction table, not just the new row.
                return daoSession.getTransactionRecordDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<TransactionRecord>>() {
            @Override
            public void onSuccess(List<TransactionRecord> result) {
                iview.billsuccess(result);
                // FinshBus(1) goes to EventBus subscribers after the view has received the list.
                EventBus.getDefault().post(new FinshBus(1));
            }

            @Override
            public void onFail(Exception ex) {
                iview.error("错误：" + ex);
            }
        });
    }

    /**
     * TODO 账户总金额修改
     * 0支出1出入
     *
     * @param value
     */
    private void AmountModification(Map<String, Object> value, int type) {
        // value must hold query_money_f as a Float and long_account_id as the account id. Type 0
        // subtracts the amount and any other type adds it; for example, a balance of 100 with 25.5
        // becomes 74.5 for type 0 and 125.5 for type 1.
        ThreadUtils.getInstance().runOnSubThread(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                float query_money = (Float) value.get("query_money_f");
                // unique() gives null when no account has this id, and the next line then throws.
                // greenDAO's unique() also throws if more than one account matches.
                Account account = daoSession.getAccountDao().queryBuilder().where(AccountDao.Properties.AccountId.eq(value.get("long_account_id"))).unique();

                if (type == 0) account.setBalance(account.getBalance() - query_money);
                else account.setBalance(account.getBalance() + query_money);
                // update writes the whole Account row back by its key.
                daoSession.getAccountDao().update(account);
                return 0;
            }
        }, new ThreadUtils.Callback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
            }

            @Override
            public void onFail(Exception ex) {
                // Failures here show only a toast; the view's error callback is not used, and the
                // bill inserted by AddBill stays stored.
                ToastUtil.errorToast("错误：" + ex);
            }
        });
    }

    /*
    查询1号到当前所有数据
    */
    public void select_month() {
        // Reads transactions from the first instant of the current month onward, newest first, and
        // turns them into one AccountBean per calendar day.
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<AccountBean>>() {
            @Override
            public List<AccountBean> call() throws Exception {
                List<AccountBean> accountBeans = new ArrayList<>();
                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                Calendar calendar = Calendar.getInstance(tz);
                // getFirstDayOfMonth moves this calendar in place. Any time on the 17th becomes
                // the 1st at 00:00:00.000 Shanghai time, and its epoch milliseconds are the lower
                // bound.
                long firstDayOfMonth = getFirstDayOfMonth(calendar);
                List<TransactionRecord> transactionRecords = daoSession
                        .getTransactionRecordDao()
                        .queryBuilder()
                        .where(TransactionRecordDao.Properties.Transaction_time.ge(firstDayOfMonth))
                        .orderDesc(TransactionRecordDao.Properties.Transaction_time)
                        .list();
                // LinkedHashMap keeps days in first-seen order. Because the records arrive newest
                // first, the newest day is listed first.
                Map<String, List<TransactionRecord>> recordsByDay = new LinkedHashMap<>();

                for (TransactionRecord record : transactionRecords) {
                    // Day keys are formatted in the device's default time zone, not the Shanghai
                    // zone used for the month start. A new formatter is built for each record.
                    String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(record.getTransaction_time());
                    List<TransactionRecord> dayRecords = recordsByDay.get(day);
                    if (dayRecords == null) {
                        dayRecords = new ArrayList<>();
                        recordsByDay.put(day, dayRecords);
                    }
                    dayRecords.add(record);
                }

                for (Map.Entry<String, List<TransactionRecord>> entry : recordsByDay.entrySet()) {
                    List<TransactionRecord> dayRecords = entry.getValue();
                    // 添加空行 对象
                    AccountBean accountBean = new AccountBean();
                    // The row's date is the time of the day's newest record, because each day list
                    // keeps the descending order.
                    accountBean.setData(dayRecords.get(0).getTransaction_time());
                    List<AccountBean.Account_item> account_items = new ArrayList<>();
                    for (TransactionRecord record : dayRecords) {
                        AccountBean.Account_item account_item = new AccountBean.Account_item();
                        account_item.setRecordId(record.getRecordId());
                        // The amount becomes text through Float's toString, e.g. 12.5f gives 12.5.
                        // MonthlyReturns later evaluates these strings.
                        account_item.setMoney("" + record.getAmount());
                        // A bill without a note has an empty remark.
                        account_item.setRemarks(record.getNote() == null ? "" : record.getNote());
                        // The item type shown is the stored label id; the income or expense flag
                        // goes into Monry_type.
                        account_item.setType(record.getLabel_id());
                        account_item.setMonry_type(record.getType());
                        account_item.setType_img(record.getLable_img());
                        account_items.add(account_item);
                    }
                    accountBean.setList(account_items);
                    accountBeans.add(accountBean);
                }
                return accountBeans;
            }

            private long getFirstDayOfMonth(Calendar calendar) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                return calendar.getTimeInMillis();
            }
        }, new ThreadUtils.Callback<List<AccountBean>>() {
            @Override
            public void onSuccess(List<AccountBean> result) {
                iview.select_home_all(result, 2);
            }

            @Override
            public void onFail(Exception ex) {
                iview.error("失败：" + ex);
            }
        });
    }

    /**
     * @param days
     * @param type ：0支出1收入
     * @return
     */
    public static String MonthlyReturns(List<AccountBean> days, int type) {
        // The running total starts as the text 0, so an empty list, or one with no matching item,
        // returns 0.
        String resurt = "0";
        for (int i = 0; i < days.size(); i++) {
            for (AccountBean.Account_item item : days.get(i).getList()) {
                if (item.getMonry_type() == type) {
                    // Each matching amount is appended as +money and evaluated at once with
                    // mXparser, so the expression never grows beyond two terms. For amounts 12.5
                    // and 3.0, 0+12.5 gives 12.5, then 12.5+3.0 gives 15.5.
                    resurt = resurt + "+" + item.getMoney();
                    Expression e = new Expression(resurt);
                    // calculate() returns a double, so the text is in double form; for example, a
                    // single amount of 12 comes back as 12.0.
                    resurt = String.valueOf(e.calculate());
                }
            }
        }
        return resurt;
    }

}
