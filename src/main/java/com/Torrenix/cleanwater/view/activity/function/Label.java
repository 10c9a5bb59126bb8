/*
 * Shows the stored labels in a list, lets the user add a label through a dialog and delete one by
 * swiping it. LabelPresenterImpl does the data work: selectlabel, addlabel and del_lable are
 * called on it, and results come back through success or error on this activity, which is passed
 * in as the callback. success replaces the cached list and rebuilds the adapter. add_label checks
 * that cached list for an empty or existing name before asking the presenter to add it.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.presenter.LabelPresenter;
import com.Torrenix.cleanwater.presenter.LabelPresenterImpl;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.view.adapter.LabelAdapter;
import com.Torrenix.cleanwater.view.base.BaseActivity;
import com.Torrenix.cleanwater.view.diaolog.LabelDiao;
import com.acmenxd.recyclerview.listener.ItemSwipeCallback;
import com.acmenxd.recyclerview.listener.RecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

public class Label extends BaseActivity implements View.OnClickListener, LabelPresenter {

    private ImageView toobar_back;
    private TextView toolbar_text,toobar_right_txt;

    private RecyclerView recyclerView;
    // Empty until the labels have loaded, so that adding one before then finds no duplicate.
    private List<com.Torrenix.cleanwater.entity.sql.sqlbean.Label> list_label=new ArrayList<>();

    private LabelAdapter adapterl;

    private LabelPresenterImpl impl;

    @Override
    public void initView(View v) {
        toobar_back=v.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);
        toolbar_text=v.findViewById(R.id.toolbar_text);
        recyclerView=v.findViewById(R.id.recyclerview);
        toobar_right_txt=v.findViewById(R.id.toobar_right_txt);
        toobar_right_txt.setOnClickListener(this);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        init();
        loading();
    }
    private void init()
    {
        toolbar_text.setText("标签管理");
        toolbar_text.setVisibility(View.VISIBLE);

        toobar_right_txt.setText("添加");
        toobar_right_txt.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.toobar_back:
                finish();
                break;
            case R.id.toobar_right_txt:
                add_label();
                break;
        }
    }
    private void loading()
    {
        // Passes this activity both as the context and as the LabelPresenter callback, so the
        // query result arrives in success.
        impl=new LabelPresenterImpl(this,this);
        impl.selectlabel();
    }

    @Override
    public void success(List<com.Torrenix.cleanwater.entity.sql.sqlbean.Label> list) {
        list_label=null;
        // The list used for duplicate checks and swipe lookups is the same object the adapter
        // shows.
        list_label=list;
        set_adapter(list);
    }

    @Override
    public void error(String error) {
       ToastUtil.errorToast(error);
    }

    public void set_adapter(List<com.Torrenix.cleanwater.entity.sql.sqlbean.Label> label_list)
    {
        // Each call makes a new adapter, layout manager and swipe listener instead of updating the
        // existing ones.
        adapterl=new LabelAdapter(R.layout.label_item,label_list);
        //设置显示方式
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterl);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerItemListener recyclerItemListener=new RecyclerItemListener(recyclerView);
        recyclerItemListener.setItemSwipeCallback(new ItemSwipeCallback() {
            @Override
            public boolean onDeleteData(RecyclerView.ViewHolder vh, int currentPosition, int targetPosition) {
                // The swipe position indexes list_label, so it must stay in step with what the
                // adapter shows; the presenter receives the label's id.
                impl.del_lable(list_label.get(currentPosition).getId());
                return false;
            }
        });
    }
    private void add_label()
    {
        View view = LabelDiao.getInstance().open(Label.this, R.style.CustomDialog, R.layout.label_add);
        TextView account_diao_ok=view.findViewById(R.id.label_ok);
        TextView label_edtext=view.findViewById(R.id.label_edtext);
        account_diao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String label=label_edtext.getText().toString();
                // Empty text is rejected, but text made only of spaces is not, since equals
                // compares exactly.
                if (label.equals(""))
                    ToastUtil.errorToast("不能输入空标签");
                else if(select_un(label,list_label))
                    ToastUtil.errorToast("该标签已经存在");
                else
                {
                    // The dialog closes only after an add request is sent; on the two error paths
                    // it stays open so the text can be corrected.
                    impl.addlabel(""+label);
                    LabelDiao.getInstance().dialog.dismiss();
                }
            }
        });
    }
    private boolean select_un(String label,List<com.Torrenix.cleanwater.entity.sql.sqlbean.Label> list_label)
    {
        // Linear scan with an exact, case-sensitive comparison. For example, with a stored name
        // "Work", the text "work" is not a duplicate.
        boolean in=false;
        for(com.Torrenix.cleanwater.entity.sql.sqlbean.Label label1:list_label)
            if(label1.getLabelName().equals(label))
                in=true;
        return in;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_label;
    }


    @Override
    protected void loadAD() {

    }
}
