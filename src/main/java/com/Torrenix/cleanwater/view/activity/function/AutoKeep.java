/*
 * Activity that only supplies the activity_auto_keep layout; initView, loadAD and Binevent are
 * left empty, so nothing is bound or loaded.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.os.Bundle;
import android.view.View;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.view.base.BaseActivity;

public class AutoKeep extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_auto_keep;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void loadAD() {

    }

    @Override
    public void Binevent(Bundle savedInstanceState) {

    }
}
