/*
 * Binds a single record inside a day group, the nested rows built by AccountAdapter. It shows the
 * remarks or, if there are none, the category type. The amount is signed and coloured by its kind,
 * and the icon is decoded from the record's bytes. Tapping the row opens QueryToID with the record
 * id.
 */
package com.Torrenix.cleanwater.view.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.AccountBean;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.Torrenix.cleanwater.view.activity.QueryToID;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccountItemAdapter extends BaseQuickAdapter<AccountBean.Account_item, BaseViewHolder> {
    public AccountItemAdapter(int layoutResId, List<AccountBean.Account_item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBean.Account_item item) {
        TextView item_money = helper.getView(R.id.account_item_item_money);
        RelativeLayout account_item_liner = helper.getView(R.id.account_item_liner);
        ImageView account_item_item_img = helper.getView(R.id.account_item_item_img);
        // Empty remarks fall back to the category type; getRemarks must not be null here.
        if (item.getRemarks().length() != 0) {
            helper.setText(R.id.account_item_item_name, item.getRemarks());
        } else {
            helper.setText(R.id.account_item_item_name, item.getType());
        }

        // Type 0 is a payout, shown red with a minus; every other value is treated as income and
        // shown green with a plus.
        if (item.getMonry_type() == 0) {
            item_money.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.red_text_color));
            item_money.setText("-¥" + item.getMoney());
        } else {
            item_money.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.Gene_green));
            item_money.setText("+¥" + item.getMoney());
        }
        // The icon is stored as bytes; ImageUtil turns them into a Drawable, which GlideUtils then
        // puts into the view.
        Drawable xmlDrawable = ImageUtil.convertByteArrayToXmlImage(helper.getConvertView().getContext(), item.getType_img());
        GlideUtils.getInstance().loadFileImage(helper.getConvertView().getContext(), xmlDrawable, account_item_item_img);
        // Setting the listener again on each bind replaces the old one, so a recycled view opens
        // the record it now shows.
        helper.setOnClickListener(R.id.account_item_liner_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(helper.getConvertView().getContext(), QueryToID.class);
                // The record id is turned into a String by concatenation, so the receiving
                // activity must read "query_id" as a String extra.
                intent.putExtra("query_id", "" + item.getRecordId());
                helper.getConvertView().getContext().startActivity(intent);
            }
        });
    }
}
