/*
 * Shows an empty screen that only inflates activity_remarks; its setup hooks and loadAD do
 * nothing, and it sets no listeners.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.os.Bundle;
import android.view.View;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.view.base.BaseActivity;

//备注功能,暂未开通此功能
public class Remarks extends BaseActivity {

    @Override
    public void initView(View view) {

    }

    @Override
    public void Binevent(Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_remarks;
    }

    @Override
    protected void loadAD() {

    }
}
