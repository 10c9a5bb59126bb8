package com.Torrenix.cleanwater.view.activity.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.view.base.BaseActivity;

/**
 * A plain page: toolbar with back and a title, and a short text. Help, Idea and Agree reuse it
 * with their own page().
 */
public class About extends BaseActivity {

    /** Title and text of the page. */
    protected String[] page() {
        return new String[]{"关于我们", "一款简洁的本地记账应用：记录收支、查看图表、管理账本与预算。数据只保存在本机。"};
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_app_page;
    }

    @Override
    public void initView(View v) {
        v.findViewById(R.id.toobar_back).setOnClickListener(view -> finish());
        ((TextView) v.findViewById(R.id.toolbar_text)).setText(page()[0]);
        ((TextView) v.findViewById(R.id.app_page_text)).setText(page()[1]);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
    }

    @Override
    protected void loadAD() {
    }
}
