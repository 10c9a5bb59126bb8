/*
 * Creates a default ledger when the app finds no AccountBook rows and makes it the selected
 * ledger. CreateDefled stores the context's ACache in a static field. Then, on a ThreadUtils
 * worker thread, it inserts one book with type 1, the default name and an image from a mipmap
 * resource, but only when the book table is empty. On success, the new book's id and name are
 * written to the cache keys account_book_id and account_book_name.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.AccountSql.db.AccountBookDao;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.util.concurrent.Callable;

public class CreateDefaultledger {
    private static DaoSession daoSession = APP.mSession;
    private static ACache aCache; //缓存对象

    /**
     * TODO 创建默认账本
     */
    public static void CreateDefled(Context context) {
        aCache = ACache.get(context);
        ThreadUtils.getInstance().runOnSubThread(new Callable<AccountBook>() {
            @Override
            public AccountBook call() throws Exception {
                // Any existing book, default or not, makes this return null, and onSuccess then
                // leaves the cache untouched.
                if (daoSession.getAccountBookDao().queryBuilder().list().size() > 0)
                    return null;//存在默认账本失败
                /*创建默认账本*/
                AccountBookDao accountBookDao = daoSession.getAccountBookDao();
                AccountBook accountBook = new AccountBook();
                accountBook.setType(1);
                accountBook.setAccountName("默认账本");
                accountBook.setBook_img(ImageUtil.convertXmlImageToByteArray(context, R.mipmap.accbook_item_def));
                accountBookDao.insert(accountBook);
                // The table was empty before the insert, so the first listed row is the book just
                // created.
                return daoSession.getAccountBookDao().queryBuilder().list().get(0);
            }
        }, new ThreadUtils.Callback<AccountBook>() {
            @Override
            public void onSuccess(AccountBook result) {
                if (result != null) {
                    //选中账本变为默认
                    aCache.put("account_book_id", "" + result.getId());
                    aCache.put("account_book_name", "" + result.getAccountName());
                }
            }

            @Override
            public void onFail(Exception ex) {
                ToastUtil.errorToast("创建默认账本失败:" + ex);
            }
        });
    }
}
