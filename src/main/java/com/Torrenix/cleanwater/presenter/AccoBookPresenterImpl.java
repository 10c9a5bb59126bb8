/*
 * Runs account-book database operations through the GreenDAO session held by APP, each on a worker
 * thread via ThreadUtils. After its insert, update or delete, every method re-reads all
 * AccountBook rows and hands the whole list to the view's success callback, or the exception's
 * text to error. The view therefore redraws from the full table instead of applying a single
 * change. changeBook and delbook also show a success toast.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.entity.AccountSql.db.AccountBookDao;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.util.List;
import java.util.concurrent.Callable;

public class AccoBookPresenterImpl extends BasePresneter<AccoBookPresenter>
{

    /**
     * Taken from APP.mSession when the presenter is built, so that session must already exist by
     * then.
     */
    private DaoSession daoSession;

    public AccoBookPresenterImpl(Context context, AccoBookPresenter presenter)
    {
        super(context, presenter);
        daoSession = APP.mSession;
    }

    /**
     * Creates a new book with type 0 from the caller's name and image.
     */
    public void Createbook(String name, byte[] img)
    {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<AccountBook>>()
        {
            @Override
            public List<AccountBook> call() throws Exception
            {
                AccountBookDao accountBookDao = daoSession.getAccountBookDao();
                AccountBook accountBook = new AccountBook();
                accountBook.setType(0);
                // Concatenating with an empty string stores a null name as the text "null".
                accountBook.setAccountName(name + "");
                // Without an image, book_img is simply left unset on the new entity.
                if (img != null)
                {
                    accountBook.setBook_img(img);
                }
                accountBookDao.insert(accountBook);
                // Returns every book, not just the new one, so the view's list includes it.
                return daoSession.getAccountBookDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<AccountBook>>()
        {
            @Override
            public void onSuccess(List<AccountBook> data)
            {
                iview.success(data);
            }

            @Override
            public void onFail(Exception e)
            {
                iview.error(e + "");
            }
        });
    }


    public void changeBook(final long id, final String name, final byte[] img, final int type)
    {

        ThreadUtils.getInstance().runOnSubThread(new Callable<List<AccountBook>>()
        {
            @Override
            public List<AccountBook> call() throws Exception
            {
                // GreenDAO's load returns null for an unknown id, so the setters below throw when
                // no book has this id.
                AccountBook book = daoSession.getAccountBookDao().load(id);
                book.setAccountName(name);
                // img is passed on even when null, unlike Createbook, which skips a null image.
                book.setBook_img(img);
                book.setType(type);
                // DaoSession.update picks the DAO from the entity's class and writes the modified
                // row back.
                daoSession.update(book);


                return daoSession.getAccountBookDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<AccountBook>>()
        {
            @Override
            public void onSuccess(List<AccountBook> data)
            {
                iview.success(data);
                ToastUtil.successToast("\u4fee\u6539\u6210\u529f");
            }

            @Override
            public void onFail(Exception e)
            {
                iview.error(e + "");
            }
        });
    }


    public void delbook(final long id)
    {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<AccountBook>>()
        {
            @Override
            public List<AccountBook> call() throws Exception
            {
                // Deletes by primary key; the list returned below no longer contains that id.
                daoSession.getAccountBookDao().deleteByKey(id);
                return daoSession.getAccountBookDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<AccountBook>>()
        {
            @Override
            public void onSuccess(List<AccountBook> data)
            {
                iview.success(data);
                ToastUtil.successToast("\u5220\u9664\u6210\u529f");
            }

            @Override
            public void onFail(Exception e)
            {
                iview.error(e + "");
            }
        });
    }


    /**
     * Loads all books without changing anything.
     */
    public void select()
    {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<AccountBook>>()
        {
            @Override
            public List<AccountBook> call() throws Exception
            {
                return daoSession.getAccountBookDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<AccountBook>>()
        {
            @Override
            public void onSuccess(List<AccountBook> data)
            {
                iview.success(data);
            }

            @Override
            public void onFail(Exception e)
            {
                iview.error(e + "");
            }
        });
    }

    /**
     * Makes the book at index postion the only type-1 entry among the books in list, and also
     * copies each entry's name and image into its stored row. Books not in list keep their type.
     */
    public void change_book_type(final List<AccountBook> list, final int postion)
    {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<AccountBook>>()
        {
            @Override
            public List<AccountBook> call() throws Exception
            {

                // The first pass resets every listed book to type 0, so a book that had type 1 is
                // cleared before the new one is set.
                for (int i = 0; i < list.size(); i++)
                {
                    AccountBook book = daoSession.getAccountBookDao().load(list.get(i).getId());
                    book.setAccountName(list.get(i).getAccountName());
                    book.setBook_img(list.get(i).getBook_img());
                    book.setType(0);
                    daoSession.update(book);
                }
                // postion must be a valid index into list. The chosen book was already reset above
                // and is written again here with type 1; for example, three books with postion 1
                // end as types 0, 1, 0.
                AccountBook book = daoSession.getAccountBookDao().load(list.get(postion).getId());
                book.setAccountName(list.get(postion).getAccountName());
                book.setBook_img(list.get(postion).getBook_img());
                book.setType(1);
                daoSession.update(book);

                return daoSession.getAccountBookDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<AccountBook>>()
        {
            @Override
            public void onSuccess(List<AccountBook> data)
            {
                iview.success(data);
            }

            @Override
            public void onFail(Exception e)
            {
                iview.error(e + "");
            }
        });
    }

    @Override
    public void release()
    {

    }
}
