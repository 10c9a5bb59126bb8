/*
 * Loads, adds and deletes Account rows in the greenDAO store for the account screen. Each public
 * method does its database work on a ThreadUtils worker thread. It then hands a freshly queried
 * list of all accounts to the view through app_account_success, so the view always redraws from
 * the stored table. Any exception reaches the view as its text through error. account_add decides
 * which fields to fill from a form code passed by the caller.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.ThreadUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

public class AppAccountImpl extends BasePresneter<AppAccount> {
    /*----------------------数据初始------------------------*/
    /*greendao数据库对象*/
    private DaoSession daoSession = APP.mSession;

    public AppAccountImpl(Context context, AppAccount iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    /**
     * Plain read of every account, in the DAO's default order.
     */
    public void account_select() {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                return daoSession.getAccountDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<Account>>() {
            @Override
            public void onSuccess(List<Account> result) {
                iview.app_account_success(result);
            }

            @Override
            public void onFail(Exception ex) {
                iview.error("" + ex);
            }
        });
    }

    /**
     * show_input_window picks the account kind. Value 1 fills a balance-style account (AccountType
     * 1), value 2 fills asset and arrears totals (AccountType 2), and any other value inserts an
     * Account with none of these fields set.
     */
    public void account_add(final int show_input_window, Map<String, String> s, byte[] bytes) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                Account account = new Account();
                if (show_input_window == 1) {
                    // cardnumber feeds both the account name and the numeric card number;
                    // accountName goes into the bank name.
                    account.setAccountName(s.get("cardnumber"));
                    account.setBankName(s.get("accountName"));
                    account.setAccount_img(bytes);
                    // balance and card_jr are required. A missing key makes requireNonNull throw
                    // and non-numeric text makes the parse throw, so nothing is inserted.
                    account.setBalance(Float.parseFloat(Objects.requireNonNull(s.get("balance"))));
                    // Because cardnumber is also parsed as a long, text with non-digits or a value
                    // beyond Long's range throws here and the account is not inserted.
                    if (s.get("cardnumber") != null) {
                        // Parsed as a long, which holds a whole card number.
                        account.setCardnumber(Long.parseLong(Objects.requireNonNull(s.get("cardnumber"))));
                    }
                    if (s.get("notes") != null) {
                        account.setNotes(s.get("notes"));
                    }
                    account.setAccountType(1);
                    account.setIncluded(Integer.parseInt(Objects.requireNonNull(s.get("card_jr"))));
                } else if (show_input_window == 2) {
                    account.setAccountName(s.get("cardnumber"));
                    account.setBankName(s.get("accountName"));
                    account.setAccount_img(bytes);
                    if (s.get("cardnumber") != null) {
                        account.setCardnumber(Long.parseLong(Objects.requireNonNull(s.get("cardnumber"))));
                    }
                    if (s.get("notes") != null) {
                        account.setNotes(s.get("notes"));
                    }
                    // Total and arrears are parsed as whole numbers and widened to float, so 1500
                    // is accepted but 1500.5 throws NumberFormatException.
                    float Total = Integer.parseInt(Objects.requireNonNull(s.get("Total")));
                    float arrears = Integer.parseInt(Objects.requireNonNull(s.get("arrears")));
                    account.setCard_asse(Total);
                    account.setCard_arre(arrears);
                    account.setAccountType(2);
                    account.setIncluded(Integer.parseInt(Objects.requireNonNull(s.get("card_jr"))));

                }
                // The list queried after the insert already includes the new account.
                daoSession.getAccountDao().insert(account);
                return daoSession.getAccountDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<Account>>() {
            @Override
            public void onSuccess(List<Account> result) {
                iview.app_account_success(result);
            }

            @Override
            public void onFail(Exception ex) {
                iview.error("" + ex);
            }
        });
    }

    /**
     * key is the Account primary key. A key with no row deletes nothing and still returns the
     * current list.
     */
    public void account_del(long key) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                daoSession.getAccountDao().deleteByKey(key);
                return daoSession.getAccountDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<Account>>() {
            @Override
            public void onSuccess(List<Account> result) {
                iview.app_account_success(result);
            }

            @Override
            public void onFail(Exception ex) {
                iview.error("" + ex);
            }
        });
    }
}
