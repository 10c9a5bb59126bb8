/*
 * Lets the user set a budget. A value saved in ACache under the key budget is shown as the input's
 * hint. Submitting stores the new text under that key, but only after checking that it parses to a
 * number above zero.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.view.base.BaseActivity;

//预算设置页面
public class Property extends BaseActivity implements View.OnClickListener {
    private TextView toolbar_text, pro_perth_sumbter;//标题，提交按钮
    private ImageView toobar_back;//返回按钮
    private EditText proper_budget;//预算输入框
    private ACache aCache;

    @Override
    public void initView(View view) {
        aCache = ACache.get(this);
        pro_perth_sumbter = view.findViewById(R.id.pro_perth_sumbter);
        pro_perth_sumbter.setOnClickListener(this);
        toolbar_text = view.findViewById(R.id.toolbar_text);
        toolbar_text.setText("预算设置");
        toobar_back = view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);
        proper_budget = view.findViewById(R.id.proper_budget);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        // Needs initView to have run first, since it reads the aCache set there; the saved value
        // goes in as a hint, so the field itself stays empty.
        if (aCache.getAsString("budget") != null) {
            proper_budget.setHint("" + aCache.getAsString("budget"));
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_property;
    }

    @Override
    protected void loadAD() {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.pro_perth_sumbter) {
            float budget;
            try {
                // For example "" or "abc" throws and becomes 0, and "-3" parses to -3, so both are
                // rejected below; "12.5" passes.
                budget = Float.parseFloat(proper_budget.getText().toString());
            } catch (NumberFormatException e) {
                budget = 0;//输入为空或非数字时按无效金额处理
            }
            if (budget <= 0) {
                ToastUtil.errorToast("预算金额必须大于0");
                return;
            }
            // The raw text is stored, not the parsed float.
            aCache.put("budget", proper_budget.getText().toString());
            ToastUtil.successToast("设置成功");

        } else if (i == R.id.toobar_back) {
            finish();
        }
    }
}
