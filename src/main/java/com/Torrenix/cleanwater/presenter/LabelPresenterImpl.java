/*
 * Reads, adds and deletes Label rows through the DaoSession held in APP.mSession, and reports the
 * outcome to the LabelPresenter view. Each public method hands its database work to
 * ThreadUtils.runOnSubThread with a callback that passes a result to iview.success and an
 * exception to iview.error as its string form. Every operation, adding and deleting included, ends
 * by reading the whole label table again, so the view always receives the full current list rather
 * than the single row that changed.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Label;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.util.List;
import java.util.concurrent.Callable;

public class LabelPresenterImpl extends BasePresneter<LabelPresenter> {
     /**
      * Taken once from APP.mSession in the constructor, so this is the session that existed when
      * the presenter was built.
      */
     private final DaoSession daoSession;
    public LabelPresenterImpl(Context context, LabelPresenter iview) {
        super(context,iview);
        daoSession = APP.mSession;
    }

    @Override
    public void release() {

    }

    /**
     * 查询标签
     */
    public void selectlabel(){
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<Label>>() {
            @Override
            public List<Label> call() throws Exception {
                // The query builder has no conditions, so this returns every label row.
                return daoSession.getLabelDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<Label>>() {
            @Override
            public void onSuccess(List<Label> result) {
                iview.success(result);
            }
            @Override
            public void onFail(Exception e) {
                iview.error(""+e);
            }
        });
    }

    /**
     * 添加标签
     * @param name
     */
    public void addlabel(String name){
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<Label>>() {
                @Override
                public List<Label> call() throws Exception {
                    // Only the name is set here; every other field keeps whatever a new Label
                    // starts with.
                    Label label = new Label();
                    label.setLabelName(name);
                    daoSession.getLabelDao().insert(label);
                    // The table is read again after the insert so the new label is in the list
                    // sent to the view.
                    return daoSession.getLabelDao().queryBuilder().list();
                }
            }, new ThreadUtils.Callback<List<Label>>() {
                @Override
                public void onSuccess(List<Label> result) {
                    iview.success(result);
                }
                @Override
                public void onFail(Exception e) {
                    iview.error(""+e);
                }
            });
    }

    /**
     * 删除标签
     * @param id_key
     */
    public void del_lable(long id_key){
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<Label>>() {
            @Override
            public List<Label> call() throws Exception {
                // Deletes by primary key, then reads the table again so the view gets the list
                // without that row.
                daoSession.getLabelDao().deleteByKey(id_key);
                return daoSession.getLabelDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<Label>>() {
            @Override
            public void onSuccess(List<Label> result) {
                iview.success(result);
                // The toast appears only after the view has received the updated list.
                ToastUtil.successToast("删除成功");
            }
            @Override
            public void onFail(Exception e) {
                iview.error(""+e);
            }
        });
    }
}
