/*
 * Looks up and deletes TransactionRecord rows for the QueryToIDPresenter view, using the
 * DaoSession from APP.mSession. Both methods run their database work through
 * ThreadUtils.runOnSubThread, and an exception reaches the view as iview.error with the
 * exception's text. The lookup matches the RecordId column, while deletion parses the string id as
 * a long and loads the row by primary key.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.AccountSql.db.TransactionRecordDao;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.util.concurrent.Callable;

public class QueryToIDPresenterImpl extends BasePresneter<QueryToIDPresenter> {
    private final DaoSession daoSession;

    public QueryToIDPresenterImpl(Context context, QueryToIDPresenter iview) {
        super(context, iview);
        daoSession = APP.mSession;
    }

    @Override
    public void release() {

    }

    public void selectToId(String id) {

        ThreadUtils.getInstance().runOnSubThread(new Callable<TransactionRecord>() {
            @Override
            public TransactionRecord call() throws Exception {
                // unique() expects at most one row with this RecordId; when none matches, the
                // result is null and that null is passed to iview.success.
                return daoSession.getTransactionRecordDao().queryBuilder().where(TransactionRecordDao.Properties.RecordId.eq(id)).unique();
            }
        }, new ThreadUtils.Callback<TransactionRecord>() {
            @Override
            public void onSuccess(TransactionRecord result) {
                iview.success(result);
            }

            @Override
            public void onFail(Exception e) {
                iview.error("" + e);
            }
        });


    }


    public void del_bill(String id) {

        ThreadUtils.getInstance().runOnSubThread(new Callable<String>() {
            @Override
            public String call() throws Exception {
                TransactionRecordDao recordDao = daoSession.getTransactionRecordDao();
                // Long.valueOf throws NumberFormatException for text such as "abc", so call()
                // throws instead of returning "fail".
                TransactionRecord record = recordDao.load(Long.valueOf(id));
                if (record != null) {
                    recordDao.delete(record);
                    return "ok";
                }
                // A missing row is not an exception here: it returns "fail", which lets onSuccess
                // show the error toast.
                return "fail";
            }
        }, new ThreadUtils.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.equals("ok")) {
                    // The view is told to refresh, with code 1, only after a row was actually
                    // deleted.
                    iview.bills(1);
                } else {
                    ToastUtil.errorToast("失败");
                }

            }

            @Override
            public void onFail(Exception e) {
                iview.error("" + e);
            }
        });
    }


    public void modify() {

    }
}
