/*
 * Searches stored transactions using a filter map from the search form and hands the matches to
 * the view. Query_condition builds a greenDAO query on a ThreadUtils worker thread. The time range
 * is always applied. The label, amount-range and note filters are added only when their keys hold
 * non-empty text, and each one narrows the result further. Matches come newest first and are
 * copied into SelectNameBean rows. An empty result is passed on as null, and the callback then
 * shows a toast instead of calling the view.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.AccountSql.db.TransactionRecordDao;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.DateUitls;
import com.Torrenix.cleanwater.utlis.LogUtils;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

public class ConditionalQueryPrsenterImpl extends BasePresneter<ConditionalQueryPrsenter> {
    /*----------------------数据初始------------------------*/
    /*greendao数据库对象*/
    private DaoSession daoSession = APP.mSession;

    public ConditionalQueryPrsenterImpl(Context context, ConditionalQueryPrsenter iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    public void Query_condition(Map<String, String> map) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<SelectNameBean>>() {
            @Override
            public List<SelectNameBean> call() throws Exception {
                /*结束时间*/
                String last_time = map.get("last_time");
                /*开始时间*/
                String first_tim = map.get("first_tim");
                // Logs the converted end time.
                LogUtils.getInstance().d("" + DateUitls.strTodateT(last_time));
                QueryBuilder<TransactionRecord> queryBuilder = daoSession.getTransactionRecordDao().queryBuilder();
                // Both time bounds apply to every search. The start goes through
                // DateUitls.strTodate and the end through strTodateT, and between includes both
                // ends.
                queryBuilder.where(TransactionRecordDao.Properties.Transaction_time.between(DateUitls.strTodate(first_tim), DateUitls.strTodateT(last_time)));
                if (map.get("type") != null && !map.get("type").equals("")) {
                    // type must equal the stored label id exactly.
                    queryBuilder.where(TransactionRecordDao.Properties.Label_id.eq(map.get("type")));
                }
                // The amount filter needs max_money, and min_money must then be present as a key.
                // An empty min means 0, but a missing key makes equals throw. For example, max 50
                // with an empty min searches 0 to 50.
                if (map.get("max_money") != null && !map.get("max_money").equals("")) {
                    String min = "0";
                    if (!map.get("min_money").equals("")) {
                        min = map.get("min_money");
                    }
                    // Both amount bounds are included in the match.
                    queryBuilder.where(TransactionRecordDao.Properties.Amount.between(min, map.get("max_money")));
                }
                if (map.get("notes") != null && !map.get("notes").equals("")) {
                    // The note filter is an exact, whole-text match, not a substring search.
                    queryBuilder.where(TransactionRecordDao.Properties.Note.eq(map.get("notes")));
                }
                List<TransactionRecord> list = queryBuilder.orderDesc(TransactionRecordDao.Properties.Transaction_time).list();
                // Null rather than an empty list tells onSuccess that nothing matched.
                if (list.size() == 0) return null;
                List<SelectNameBean> select_name_beans = new ArrayList<>();
                for (TransactionRecord trainrecord : list) {
                    SelectNameBean selectNameBean = new SelectNameBean();
                    selectNameBean.setId(trainrecord.getRecordId());
                    // The stored label id is shown as the bill's name.
                    selectNameBean.setName(trainrecord.getLabel_id());
                    selectNameBean.setMoeny("" + trainrecord.getAmount());
                    selectNameBean.setImg(trainrecord.getLable_img());
                    selectNameBean.setNotes(trainrecord.getNote());
                    selectNameBean.setDate(trainrecord.getTransaction_time());
                    selectNameBean.setType(trainrecord.getType());
                    select_name_beans.add(selectNameBean);
                }
                return select_name_beans;
            }
        }, new ThreadUtils.Callback<List<SelectNameBean>>() {
            @Override
            public void onSuccess(List<SelectNameBean> result) {
                if (result == null) {
                    ToastUtil.errorToast("暂时并未查询到账单信息");
                    return;
                }
                iview.success(result);

            }

            @Override
            public void onFail(Exception ex) {
                iview.error("" + ex);
            }
        });
    }
}
