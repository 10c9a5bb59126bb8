/*
 * Fetches category entries from CategorySql on a ThreadUtils worker thread and passes them to the
 * view. select_all and select_income both deliver through the same success callback, so the view
 * cannot tell from the callback which query produced a list. It has to track that itself. Failures
 * arrive as the exception's text through error.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.bean.WriteImgBean;
import com.Torrenix.cleanwater.entity.sql.CategorySql;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.ThreadUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class CategoryPresenterImpl extends BasePresneter<CategoryPresenter> {

    public CategoryPresenterImpl(Context context, CategoryPresenter iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    public void select_all() {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<WriteImgBean>>() {
            @Override
            public List<WriteImgBean> call() throws Exception {
                return CategorySql.getInstance().selectAll();
            }
        }, new ThreadUtils.Callback<List<WriteImgBean>>() {
            @Override
            public void onSuccess(List<WriteImgBean> result) {
                iview.success(result);
            }

            @Override
            public void onFail(Exception ex) {
                iview.error(""+ex);
            }
        });
    }
    /**
     * Same flow as select_all, but runs CategorySql's income query.
     */
    public void select_income() {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<WriteImgBean>>() {
            @Override
            public List<WriteImgBean> call() throws Exception {
                return CategorySql.getInstance().select_income();

            }
        }, new ThreadUtils.Callback<List<WriteImgBean>>() {
            @Override
            public void onSuccess(List<WriteImgBean> result) {
                iview.success(result);
            }

            @Override
            public void onFail(Exception ex) {
                iview.error(""+ex);
            }
        });
    }
}
