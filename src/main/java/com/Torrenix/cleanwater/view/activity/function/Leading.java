/*
 * Runs a query screen. Tapping the query layout opens a dialog with type, notes, amount and date
 * fields. Its OK button builds a map of conditions and hands it to a new
 * ConditionalQueryPrsenterImpl. The dialog's date labels and OK button share this activity's
 * onClick, so one switch serves both the toolbar and the dialog. The chosen dates are kept in
 * first_tim and last_time across dialog openings, while the dialog widget fields are rebound each
 * time the dialog opens. success takes a result list and fills the RecyclerView with it.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.presenter.ConditionalQueryPrsenter;
import com.Torrenix.cleanwater.presenter.ConditionalQueryPrsenterImpl;
import com.Torrenix.cleanwater.utlis.DateUitls;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.datepickerdialog.CalendarView;
import com.Torrenix.cleanwater.utlis.viewuitls.datepickerdialog.CalendarViewDialog;
import com.Torrenix.cleanwater.view.adapter.ConditionalQueryAdapter;
import com.Torrenix.cleanwater.view.base.BaseActivity;
import com.Torrenix.cleanwater.view.diaolog.ConditionalQueryDiao;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//数据导出页面
public class Leading extends BaseActivity implements View.OnClickListener, ConditionalQueryPrsenter {
    private ImageView toobar_back;//返回按钮
    private TextView toobar_text,//标题文本
    toobar_right_txt;//右边按钮文本
    private RelativeLayout conditionl_query;//查询布局
    private RecyclerView recyclerView;
    private ConditionalQueryAdapter adapter;

    //自定义弹窗布局控件
    private EditText condt_diao_type, condt_diao_notes, condt_diao_mintime, condt_diao_maxtime;//类别，备注，最小金额，最大金额
    private TextView condt_diao_starttime, condt_diao_overtime, condt_diao_ok;//开始时间，结束时间，完成按钮
    /**
     * Set only from the calendar's onDayNotMarkClick and never cleared, so a later opening of the
     * dialog still carries the dates chosen before.
     */
    private Date first_tim = null;//开始时间
    private Date last_time = null;//结束时间
    private ConditionalQueryPrsenterImpl impl;

    @Override
    public void initView(View view) {
        toobar_back = view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);

        toobar_text = view.findViewById(R.id.toolbar_text);
        toobar_text.setText("传输数据");
        conditionl_query = view.findViewById(R.id.conditionl_query);
        conditionl_query.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerview);
        toobar_right_txt =view.findViewById(R.id.toobar_right_txt);
        toobar_right_txt.setOnClickListener(this);

    }




    @Override
    public void success(List<SelectNameBean> list) {
        // A new adapter is built for every result list, so each query replaces the shown rows
        // rather than adding to them; the layout manager is set again each time too.
        adapter = new ConditionalQueryAdapter(R.layout.indetail_adapter, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void error(String s) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_leading;
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {

    }

    @Override
    protected void loadAD() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toobar_back:
                finish();
                break;
            case R.id.toobar_right_txt:
                // Tapping the right toolbar text only makes it visible and changes its label;
                // nothing else runs here.
                toobar_right_txt.setVisibility(View.VISIBLE);
                toobar_right_txt.setText("备份数据");
                break;
            case R.id.conditionl_query:
                open_query_dialog();
                break;


            // These ids belong to the query dialog; they reach this switch because data_scr_view
            // registers the activity as their click listener.
            case R.id.condt_diao_starttime://日历弹窗
                CalendarViewDialog.getInstance().init(Leading.this).setLimitMonth(false).show(new CalendarView.OnCalendarClickListener() {
                    @Override
                    public void onDayClick(Calendar day) {
                        // A marked day just closes the calendar and leaves first_tim as it was.
                        CalendarViewDialog.getInstance().close();
                    }

                    @Override
                    public void onDayNotMarkClick(Calendar day) {
                        CalendarViewDialog.getInstance().close();
                        // The date is kept as a Date for the query and shown through
                        // DateUitls.getDate in the label.
                        first_tim = day.getTime();
                        condt_diao_starttime.setText(DateUitls.getDate(first_tim));
                    }
                });
                break;
            case R.id.condt_diao_overtime:
                CalendarViewDialog.getInstance().init(Leading.this).setLimitMonth(false).show(new CalendarView.OnCalendarClickListener() {
                    @Override
                    public void onDayClick(Calendar day) {
                        CalendarViewDialog.getInstance().close();
                    }

                    @Override
                    public void onDayNotMarkClick(Calendar day) {
                        CalendarViewDialog.getInstance().close();
                        // Same flow as the start date, but it fills last_time and the end label.
                        last_time = day.getTime();
                        condt_diao_overtime.setText(DateUitls.getDate(last_time));
                    }
                });
                break;
            // The dialog stays open, with what was typed, while a date is missing.
            case R.id.condt_diao_ok:
                // load_data does its own null checks and toasts; the check below repeats them only
                // to decide whether to dismiss.
                load_data();
                if (first_tim != null && last_time != null)
                    ConditionalQueryDiao.getInstance().dialog.dismiss();
                break;
        }
    }

    private void open_query_dialog() {
        data_scr_view();
    }

    private void load_data() {
        // The keys that can reach the presenter are type, notes, min_money, max_money, first_tim
        // and last_time.
        Map<String, String> maps = new HashMap<>();
        if (!condt_diao_type.getText().equals("")) {
            maps.put("type", condt_diao_type.getText().toString());
        }
        if (!condt_diao_notes.getText().equals("")) {
            maps.put("notes", condt_diao_notes.getText().toString());
        }
        if (!condt_diao_type.getText().equals("")) {
            maps.put("type", condt_diao_type.getText().toString());
        }
        if (condt_diao_mintime.getText().equals("最小金额")) {
            maps.put("min_money", "0");
        }
        if (!condt_diao_mintime.getText().equals("")) {
            maps.put("min_money", condt_diao_mintime.getText().toString());
        }
        if (!condt_diao_maxtime.getText().equals("")) {
            maps.put("max_money", condt_diao_maxtime.getText().toString());
        }
        // The date checks come after the text fields are read, so a missing date toasts and
        // returns before any query is sent; the start date is checked first, so with both missing
        // only its toast shows.
        if (first_tim == null) {
            ToastUtil.errorToast("未选择开始时间");
            return;
        }
        if (last_time == null) {
            ToastUtil.errorToast("未选择结束时间");
            return;
        }

        // Dates are sent as Date.toString() text, not in the DateUitls format shown in the dialog
        // labels.
        maps.put("first_tim", first_tim + "");
        maps.put("last_time", last_time + "");
        // The activity is passed for both constructor arguments, and a fresh presenter is made for
        // each query.
        impl = new ConditionalQueryPrsenterImpl(Leading.this, this);
        impl.Query_condition(maps);

    }

    private void data_scr_view() {
        // Each opening inflates condtion_qunery_diao through ConditionalQueryDiao and rebinds the
        // widget fields to that view, so onClick and load_data act on the dialog opened last.
        View v = ConditionalQueryDiao.getInstance().open(this, R.style.CustomDialog, R.layout.condtion_qunery_diao);
        condt_diao_type = v.findViewById(R.id.condt_diao_type);
        condt_diao_notes = v.findViewById(R.id.condt_diao_notes);
        condt_diao_mintime = v.findViewById(R.id.condt_diao_mintime);
        condt_diao_maxtime = v.findViewById(R.id.condt_diao_maxtime);
        condt_diao_ok = v.findViewById(R.id.condt_diao_ok);
        condt_diao_starttime = v.findViewById(R.id.condt_diao_starttime);
        condt_diao_starttime.setOnClickListener(this);
        condt_diao_overtime = v.findViewById(R.id.condt_diao_overtime);
        condt_diao_overtime.setOnClickListener(this);
        condt_diao_ok.setOnClickListener(this);
    }
}
