/*
 * Builds per-label expense or income summaries for the current week, month or year from the
 * greenDAO TransactionRecord table, and lists the single records of one label. week, month and
 * year share one pipeline on a range from TimeUtils: they query records of the given type inside
 * the range newest first, collect the distinct label ids, sum each label's amounts with DoubleJ
 * and carry a running total. Each method hands its work to ThreadUtils.runOnSubThread. Its
 * callback routes the result to the view's success_name, shows a toast when the result is null, or
 * passes the exception text to error. All queries share the daoSession taken from APP at
 * construction.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.AccountSql.db.TransactionRecordDao;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.LogUtils;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.TimeUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.mariuszgromada.math.mxparser.Expression;

public class SelectDadaNamePrsenterImpl extends BasePresneter<SelectDadaNamePrsenter> {
    /**
     * Copied from APP.mSession in the constructor, so APP's session must already be set when this
     * presenter is built; every query here goes through it.
     */
    private DaoSession daoSession ;
    public SelectDadaNamePrsenterImpl(Context context, SelectDadaNamePrsenter iview) {
        super(context, iview);
        daoSession = APP.mSession;
    }

    @Override
    public void release() {

    }

    /**
     * type is matched against the record Type column; 0 makes the toast and the total prefix say
     * expense (支出), any other value says income (收入).
     */
    public void week(int type) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<SelectNameBean>>() {
            @Override
            public List<SelectNameBean> call() throws Exception {
                // firstDay and lastDay are read by those exact keys from the map TimeUtils
                // returns.
                Map<String, Date> week = TimeUtils.get_week();
                Date firstDay = week.get("firstDay");
                Date lastDay = week.get("lastDay");
                LogUtils.getInstance().i(""+firstDay);
                LogUtils.getInstance().i(""+lastDay);
                // between includes both ends of the range; the newest-first order decides both the
                // order of the label list and which record's icon each label keeps.
                List<TransactionRecord> list = daoSession.getTransactionRecordDao().queryBuilder().where(TransactionRecordDao.Properties.Transaction_time
                        .between(firstDay, lastDay), TransactionRecordDao.Properties.Type.eq(type)).orderDesc(TransactionRecordDao.Properties.Transaction_time).list();
                //该时间段无记录
                if (list.size() == 0) {
                    // Null, not an empty list, is the signal onSuccess turns into the "nothing
                    // found" toast.
                    return null;
                }
                //获取该时间段名字category
                List<String> name = new ArrayList();
                // The linear search keeps first-seen order, so labels appear in the order of their
                // newest record; n records and k labels cost about n times k comparisons.
                for (TransactionRecord record : list) {
                        if (!name.stream().anyMatch(record.getLabel_id()::equals)) {
                            name.add(record.getLabel_id());
                        }
                }
                // The running total is kept as a decimal string because DoubleJ adds strings.
                String max = "0.0";//累计总额
                List<SelectNameBean> data_list = new ArrayList();
                Iterator<String> iterator = name.iterator();
                while (iterator.hasNext()){
                    SelectNameBean beans = new SelectNameBean();
                    String category_name =iterator.next();
                    String money ="0.0";
                    byte[] category_icon =null;
                    // Rescans the whole record list for each label; the icon kept is the last
                    // match, which with newest-first order is the label's oldest record in the
                    // range.
                    for (TransactionRecord record : list) {
                        if(category_name.equals(record.getLabel_id())){
                            category_icon=record.getLable_img();
                            // Example: amounts 5.0 then 2.0 give "0.0+5.0" = "5.0", then "5.0+2.0"
                            // = "7.0".
                            money = DoubleJ(money,""+record.getAmount());
                        }
                    }
                    // Each bean's max is the cumulative total of its label and every label before
                    // it; with labels A 7.0 and B 3.0, A gets "7.0" and B gets "10.0".
                    max = DoubleJ(max,money);
                    beans.setName(category_name);
                    beans.setImg(category_icon);
                    beans.setMoeny(money);
                    beans.setMax(max);
                    data_list.add(beans);
                }


                // Only the first bean's max is replaced, with the type prefix and the grand total:
                // in the example above it becomes 支出10.0 for type 0, while B keeps its running
                // "10.0". get(0) runs only after the empty check, and a non-empty record list
                // yields at least one label.
                if(data_list.get(0).getMoeny()!=null){
                    if(type==0){
                        data_list.get(0).max="支出"+max;
                    }else {
                        data_list.get(0).max="收入"+max;
                    }
                }
                return data_list;
            }
        }, new ThreadUtils.Callback<List<SelectNameBean>>() {
            @Override
            public void onSuccess(List<SelectNameBean> result) {
                // Null comes only from the empty-range branch of call; the toast takes the place
                // of the view callback, so success_name is not called then.
                if (result == null) {
                    ToastUtil.errorToast("暂时并未查询到"+ ((type==0)?"支出":"收入")+"账单信息");
                    return;
                }
                // The first bean of this list carries the prefixed grand total; the others hold
                // running totals.
                iview.success_name(result);
            }
            @Override
            public void onFail(Exception error) {
                // The view gets the exception's string form, not the exception itself.
                iview.error(""+error);
            }
        });



    }

    /**
     * Same pipeline as week, with the range taken from TimeUtils.get_month instead of get_week.
     */
    public void month(int type) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<SelectNameBean>>() {
            @Override
            public List<SelectNameBean> call() throws Exception {
                Map<String, Date> range = TimeUtils.get_month();
                Date firstDay = range.get("firstDay");
                Date lastDay = range.get("lastDay");
                List<TransactionRecord> list = daoSession.getTransactionRecordDao().queryBuilder().where(TransactionRecordDao.Properties.Transaction_time
                        .between(firstDay, lastDay), TransactionRecordDao.Properties.Type.eq(type)).orderDesc(TransactionRecordDao.Properties.Transaction_time).list();
                //该时间段无记录
                if (list.size() == 0) {
                    return null;
                }
                //获取该时间段名字category
                List<String> name = new ArrayList();
                for (TransactionRecord record : list) {
                    if (!name.stream().anyMatch(record.getLabel_id()::equals)) {
                        name.add(record.getLabel_id());
                    }
                }
                String max = "0.0";//累计总额
                List<SelectNameBean> data_list = new ArrayList();
                Iterator<String> iterator = name.iterator();
                while (iterator.hasNext()){
                    SelectNameBean beans = new SelectNameBean();
                    String category_name =iterator.next();
                    String money ="0.0";
                    byte[] category_icon =null;
                    for (TransactionRecord record : list) {
                        if(category_name.equals(record.getLabel_id())){
                            category_icon=record.getLable_img();
                            money = DoubleJ(money,""+record.getAmount());
                        }
                    }
                    max = DoubleJ(max,money);
                    beans.setName(category_name);
                    beans.setImg(category_icon);
                    beans.setMoeny(money);
                    beans.setMax(max);
                    data_list.add(beans);
                }
                if(data_list.get(0).getMoeny()!=null){
                    if(type==0){
                        data_list.get(0).max="支出"+max;
                    }else {
                        data_list.get(0).max="收入"+max;
                    }
                }
                return data_list;
            }
        }, new ThreadUtils.Callback<List<SelectNameBean>>() {
            @Override
            public void onSuccess(List<SelectNameBean> result) {
                if (result == null) {
                    ToastUtil.errorToast("暂时并未查询到"+ ((type==0)?"支出":"收入")+"账单信息");
                    return;
                }
                iview.success_name(result);
            }
            @Override
            public void onFail(Exception error) {
                iview.error(""+error);
            }
        });
    }

    /**
     * Same pipeline as week, with the range taken from TimeUtils.get_year.
     */
    public void year(int type) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<SelectNameBean>>() {
            @Override
            public List<SelectNameBean> call() throws Exception {
                Map<String, Date> range = TimeUtils.get_year();
                Date firstDay = range.get("firstDay");
                Date lastDay = range.get("lastDay");
                List<TransactionRecord> list = daoSession.getTransactionRecordDao().queryBuilder().where(TransactionRecordDao.Properties.Transaction_time
                        .between(firstDay, lastDay), TransactionRecordDao.Properties.Type.eq(type)).orderDesc(TransactionRecordDao.Properties.Transaction_time).list();
                //该时间段无记录
                if (list.size() == 0) {
                    return null;
                }
                //获取该时间段名字category
                List<String> name = new ArrayList();
                for (TransactionRecord record : list) {
                    if (!name.stream().anyMatch(record.getLabel_id()::equals)) {
                        name.add(record.getLabel_id());
                    }
                }

                String max = "0.0";//累计总额
                List<SelectNameBean> data_list = new ArrayList();
                Iterator<String> iterator = name.iterator();
                while (iterator.hasNext()){
                    SelectNameBean beans = new SelectNameBean();
                    String category_name =iterator.next();
                    String money ="0.0";
                    byte[] category_icon =null;
                    for (TransactionRecord record : list) {
                        if(category_name.equals(record.getLabel_id())){
                            category_icon=record.getLable_img();
                            money = DoubleJ(money,""+record.getAmount());
                        }
                    }
                    max = DoubleJ(max,money);
                    beans.setName(category_name);
                    beans.setImg(category_icon);
                    beans.setMoeny(money);
                    beans.setMax(max);
                    data_list.add(beans);
                }

                if(data_list.get(0).getMoeny()!=null){
                    if(type==0){
                        data_list.get(0).max="支出"+max;
                    }else {
                        data_list.get(0).max="收入"+max;
                    }
                }
                return data_list;
            }
        }, new ThreadUtils.Callback<List<SelectNameBean>>() {
            @Override
            public void onSuccess(List<SelectNameBean> result) {
                if (result == null) {
                    ToastUtil.errorToast("暂时并未查询到"+ ((type==0)?"支出":"收入")+"账单信息");
                    return;
                }
                iview.success_name(result);
            }
            @Override
            public void onFail(Exception error) {
                iview.error(""+error);
            }
        });
    }

    /**
     * Lists each matching record of a single label, newest first. time must be 1 (week), 2 (month)
     * or 3 (year); any other value leaves the range map null and the call throws at range.get.
     */
    public void sel_name(int type, int time,String name) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<SelectNameBean>>() {
            @Override
            public List<SelectNameBean> call() throws Exception {
                Map<String, Date> range=null;
                switch (time){
                    case 1:
                        range = TimeUtils.get_week();
                        break;
                    case 2:
                        range = TimeUtils.get_month();
                        break;
                    case 3:
                        range = TimeUtils.get_year();
                        break;
                }
                Date firstDay = range.get("firstDay");
            Date lastDay = range.get("lastDay");
            // Adds a Label_id equality filter to the summary query, so name must match the stored
            // label id exactly.
            List<TransactionRecord> list = daoSession.getTransactionRecordDao().queryBuilder().where(TransactionRecordDao.Properties.Transaction_time
                    .between(firstDay, lastDay), TransactionRecordDao.Properties.Type.eq(type),TransactionRecordDao.Properties.Label_id.eq(name)).orderDesc(TransactionRecordDao.Properties.Transaction_time).list();
            // This list is returned even when empty, so a range without matches reaches
            // success_name with no items instead of the null toast below.
            List<SelectNameBean> data_list = new ArrayList();
            for (TransactionRecord record : list) {
                SelectNameBean beans = new SelectNameBean();
                beans.setName(record.getLabel_id());
                // Unlike the summary beans, each bean here stands for one record, carrying its
                // note and time and no max.
                beans.setMoeny(""+ record.getAmount());
                beans.setImg(record.getLable_img());
                beans.setNotes(record.getNote());
                beans.setDate(record.getTransaction_time());
                data_list.add(beans);
            }
            return data_list;
            }
        }, new ThreadUtils.Callback<List<SelectNameBean>>() {
            @Override
            public void onSuccess(List<SelectNameBean> result) {
                if (result == null) {
                    ToastUtil.errorToast("暂时并未查询到"+ ((type==0)?"支出":"收入")+"账单信息");
                    return;
                }
                iview.success_name(result);
            }
            @Override
            public void onFail(Exception error) {
                iview.error(""+error);
            }
        });





    }


    //两个小数相加
    public String DoubleJ(String big,String samll){
        // Builds an expression such as "12.5+3.25", which mxparser evaluates to 15.75 and
        // String.valueOf renders as "15.75".
        String calculator = big+"+"+samll;
        Expression expression = new Expression(calculator);
        // String.valueOf on a double always keeps a decimal point, so whole sums read as "7.0",
        // matching the "0.0" starting values.
        double result = expression.calculate();
        return String.valueOf(result);
    }



}
