/*
 * Shows each bank entry's name and its icon as the row background. Clicks on the row container are
 * registered so the owning list's child-click listener receives them.
 */
package com.Torrenix.cleanwater.view.adapter;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.BankBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccountAddAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {

    public AccountAddAdapter(int layoutResId, List<BankBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        helper.setText(R.id.app_account_text, item.getName());
        helper.setBackgroundRes(R.id.app_account_img, item.getIco());
        helper.addOnClickListener(R.id.app_account_linear);
    }
}
