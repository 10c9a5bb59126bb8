/*
 * Shows each bank entry's name beside a rounded icon loaded through Glide. Clicks on the row
 * container are passed to the owning list's child-click listener.
 */
package com.Torrenix.cleanwater.view.adapter;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.BankBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;

import java.util.List;

public class AccountBankAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {

    public AccountBankAdapter(int layoutResId, List<BankBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        helper.setText(R.id.app_bank_account_text, item.getName());
        RoundImageView app_bank_account_img = helper.getView(R.id.app_bank_account_img);
        // getIco is boxed into an Integer so Glide treats it as a drawable resource id and not as
        // a path or URL.
        Glide.with(helper.getConvertView().getContext())
                .load(Integer.valueOf(item.getIco()))
                .into(app_bank_account_img);
        helper.addOnClickListener(R.id.app_bank_account_linear);

    }
}
