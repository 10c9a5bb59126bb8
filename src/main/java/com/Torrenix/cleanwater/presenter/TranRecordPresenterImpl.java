/*
 * Edits a stored transaction record from a map of optional fields and keeps the linked account
 * balances in step with that edit. Update_data runs on a worker thread: it loads the record by id,
 * keeps its old amount and account id, copies each non-null map entry onto it, and writes it back.
 * It then picks a balance change by record type and by whether the account changed. The
 * one-argument AmountModification adds or subtracts an amount right away, holding the instance
 * lock. The two-argument one starts a separate worker task, and its failures only reach a log and
 * a toast.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.entity.AccountSql.db.AccountDao;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.AccountSql.db.TransactionRecordDao;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.LogUtils;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TranRecordPresenterImpl extends BasePresneter<TranRecordPresenter> {

    private DaoSession daoSession = APP.mSession;
    /**
     * Held only by the synchronous AmountModification, so reads and writes of one account's
     * balance in that method do not interleave.
     */
    private final Lock lock = new ReentrantLock();

    public TranRecordPresenterImpl(Context context, TranRecordPresenter iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    /**
     * Each map key is optional and only non-null entries change the record. tranrecord_id must be
     * a Long, amounts Float, Switchs and type Integer, and byte fields byte[], or the casts throw.
     */
    public void Update_data(final Map<String, Object> map) {

        ThreadUtils.getInstance().runOnSubThread(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Long id = (Long) map.get("tranrecord_id");
                // greenDAO's unique returns null when no record has this id, and the getAmount
                // call that follows would then throw before any change is written.
                TransactionRecord transactionRecord = daoSession.getTransactionRecordDao().queryBuilder()
                        .where(TransactionRecordDao.Properties.RecordId.eq(id)).unique();

                float amount = transactionRecord.getAmount();
                // The old account id becomes a string here, and a missing id turns into the text
                // "null", which the branches below test for.
                String account_id = transactionRecord.getAccount_id() + "";

                if (map.get("lable_byte") != null) {
                    transactionRecord.setLable_img((byte[]) map.get("lable_byte"));
                }
                if (map.get("lable_text") != null) {
                    transactionRecord.setLabel_id((String) map.get("lable_text"));
                }
                if (map.get("account_book_id") != null) {
                    transactionRecord.setAccount_book_id((String) map.get("account_book_id"));
                }
                if (map.get("account_book_name") != null) {
                    transactionRecord.setAccount_book_name((String) map.get("account_book_name"));
                }
                if (map.get("time_date") != null) {
                    transactionRecord.setTransaction_time((Date) map.get("time_date"));
                }
                if (map.get("query_money_f") != null) {
                    transactionRecord.setAmount((Float) map.get("query_money_f"));
                }
                if (map.get("account_id") != null) {
                    transactionRecord.setAccount_id((String) map.get("account_id"));
                }
                if (map.get("account_name") != null) {
                    transactionRecord.setAccount_name((String) map.get("account_name"));
                }
                if (map.get("query_note") != null) {
                    transactionRecord.setNote((String) map.get("query_note"));
                }
                LogUtils.getInstance().i("query_note:" + map.get("query_note"));
                if (map.get("notes_img") != null) {
                    transactionRecord.setImage((byte[]) map.get("notes_img"));
                }
                if (map.get("Switchs") != null) {
                    transactionRecord.setIs_reimbursed((Integer) map.get("Switchs"));
                }
                if (map.get("type") != null) {
                    transactionRecord.setType((Integer) map.get("type"));
                }

                try {
                    LogUtils.getInstance().i("dddddd" + transactionRecord.getType());
                    // The record is saved before any balance change. If a later step throws, the
                    // catch reports failure although this update is already stored.
                    daoSession.getTransactionRecordDao().update(transactionRecord);

                    // Type 0 records reduce their account. With an unchanged account, only the
                    // difference between old and new amounts is applied.
                    if (transactionRecord.getType() == 0) {
                        if (!account_id.equals("null")) {

                            if (account_id.equals(transactionRecord.getAccount_id())) {

                                // Example: old amount 30, new amount 50 on the same account; the
                                // async variant with type 0 lowers that balance by 20.
                                if (amount != transactionRecord.getAmount()) {
                                    Map<String, Object> map_update = new HashMap<>();
                                    map_update.put("long_account_id", transactionRecord.getAccount_id());
                                    map_update.put("query_money_f", amount);
                                    map_update.put("atuo_money_f", transactionRecord.getAmount());

                                    AmountModification(map_update, 0);
                                }

                            } else {
                                // The account was changed. The old account gets the old amount
                                // back ("1" adds), and the new account is charged the new one
                                // ("0" subtracts).
                                if (map.get("account_id") != null) {

                                    Map<String, Object> map_update = new HashMap<>();
                                    map_update.put("long_account_id", account_id);
                                    map_update.put("type", "1");
                                    map_update.put("query_money_f", amount);
                                    AmountModification(map_update);

                                    Map<String, Object> map_update1 = new HashMap<>();
                                    map_update1.put("long_account_id", transactionRecord.getAccount_id());
                                    map_update1.put("type", "0");
                                    map_update1.put("query_money_f", transactionRecord.getAmount());
                                    AmountModification(map_update1);
                                }
                            }

                        } else {
                            // The record had no account before: the async variant with type 1
                            // deducts the full new amount from the newly assigned account.
                            if (map.get("account_id") != null) {
                                Map<String, Object> map_update = new HashMap<>();
                                map_update.put("long_account_id", transactionRecord.getAccount_id());
                                map_update.put("query_money_f", amount);
                                map_update.put("atuo_money_f", transactionRecord.getAmount());

                                AmountModification(map_update, 1);
                            }
                        }
                    } else {
                        // For other types the signs are reversed: the new account gains the
                        // new amount, and a former account loses the old one.
                        if (account_id.equals("null")) {
                            // A newly assigned account is credited with the full amount in one
                            // synchronous call.
                            if (map.get("account_id") != null) {
                                LogUtils.getInstance().i("" + account_id);
                                Map<String, Object> map_update = new HashMap<>();
                                map_update.put("long_account_id", transactionRecord.getAccount_id());
                                map_update.put("query_money_f", transactionRecord.getAmount());
                                map_update.put("type", "1");
                                AmountModification(map_update);
                            }
                        } else {
                            // The balance moves only when the map names an account, even if it
                            // names the same one: the old amount is taken back from the old
                            // account, then the new amount is credited to the current account.
                            if (map.get("account_id") != null) {
                                Map<String, Object> map_update = new HashMap<>();
                                map_update.put("long_account_id", account_id);
                                map_update.put("type", "0");
                                map_update.put("query_money_f", amount);
                                AmountModification(map_update);

                                Map<String, Object> map_update1 = new HashMap<>();
                                map_update1.put("long_account_id", transactionRecord.getAccount_id());
                                map_update1.put("type", "1");
                                map_update1.put("query_money_f", transactionRecord.getAmount());
                                AmountModification(map_update1);

                            }
                        }

                    }

                } catch (Exception e) {

                    // Any exception in the update or in the synchronous balance steps is reported
                    // as 1, which onSuccess turns into a view error.
                    return 1;
                }
                return 0;
            }
        }, new ThreadUtils.Callback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (result == 0) {
                    iview.update_success(0);
                } else {
                    iview.error("数据更新失败");
                }
            }

            @Override
            public void onFail(Exception e) {
                iview.error("" + e);
            }
        });
    }



    /**
     * Applies a whole amount to one account synchronously: type "0" subtracts query_money_f, any
     * other value adds it. query_money_f must be a Float and long_account_id must match an
     * existing account, or an exception reaches the caller.
     */
    private void AmountModification(Map<String, Object> map) {
        lock.lock();
        try {
            float amount = (float) map.get("query_money_f");
            Account account = daoSession.getAccountDao().queryBuilder()
                    .where(AccountDao.Properties.AccountId.eq(map.get("long_account_id"))).unique();
            float balance = account.getBalance();
            if (map.get("type").equals("0")) {
                account.setBalance(balance - amount);
            } else {
                account.setBalance(balance + amount);
            }
            daoSession.getAccountDao().update(account);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs in its own background task, so Update_data does not wait for it and its exceptions do
     * not reach Update_data's catch. Mode 0 applies the change from the old amount query_money_f
     * to the new amount atuo_money_f; any other mode deducts atuo_money_f alone.
     */
    private void AmountModification(final Map<String, Object> map, final int type) {

        ThreadUtils.getInstance().runOnSubThread(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (type == 0) {
                    float amount = (float) map.get("query_money_f");
                    float atuo_money_f = (float) map.get("atuo_money_f");

                    Account account = daoSession.getAccountDao().queryBuilder()
                            .where(AccountDao.Properties.AccountId.eq(map.get("long_account_id"))).unique();
                    float balance = account.getBalance();
                    // A larger new amount lowers the balance by the increase; otherwise the
                    // balance rises by the decrease, which is zero when the two are equal.
                    if (atuo_money_f > amount) {
                        float s = atuo_money_f - amount;
                        account.setBalance(balance - s);
                    } else {

                        float s = amount - atuo_money_f;
                        account.setBalance(balance + s);
                    }
                    daoSession.getAccountDao().update(account);

                } else {
                    float atuo_money_f = (float) map.get("atuo_money_f");

                    Account account = daoSession.getAccountDao().queryBuilder()
                            .where(AccountDao.Properties.AccountId.eq(map.get("long_account_id"))).unique();
                    float balance = account.getBalance();

                    // Used when an account is newly attached, so the whole new amount is taken
                    // from its balance.
                    account.setBalance(balance - atuo_money_f);

                    daoSession.getAccountDao().update(account);

                }

                return 0;
            }
        }, new ThreadUtils.Callback<Integer>() {
            @Override
            public void onSuccess(Integer result) {

            }

            @Override
            public void onFail(Exception e) {
                // Failures of this task show only as a log line and a toast; Update_data has
                // already returned by then.
                LogUtils.getInstance().i("" + e);
                ToastUtil.errorToast("错误：" + e);
            }
        });

    }


}
