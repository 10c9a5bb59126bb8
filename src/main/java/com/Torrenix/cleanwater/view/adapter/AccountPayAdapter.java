/*
 * Lists entry choices, each with a name and an icon decoded from bytes. A "more" marker appears on
 * entries that carry a sub-icon list. Clicks on the row container go to the owning list's
 * child-click listener.
 */
package com.Torrenix.cleanwater.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.WriteImgBean;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccountPayAdapter extends BaseQuickAdapter<WriteImgBean, BaseViewHolder> {
    public AccountPayAdapter(int layoutResId, List<WriteImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteImgBean item) {
        ImageView accountpay_item_img = helper.getView(R.id.accountpay_item_img);
        ImageView accountpay_item_more = helper.getView(R.id.accountpay_item_more);

        helper.setText(R.id.accountpay_item_txt, item.getName());
        helper.addOnClickListener(R.id.account_item_liner);

        // Only a null list hides the marker; an empty list still shows it.
        if (item.getIco_list() == null) accountpay_item_more.setVisibility(View.GONE);
        else accountpay_item_more.setVisibility(View.VISIBLE);
        // The icon bytes are decoded by ImageUtil and the result is handed to GlideUtils for
        // display.
        Drawable xmlDrawable = ImageUtil.convertByteArrayToXmlImage(helper.getConvertView().getContext(), item.getIco_id());
        GlideUtils.getInstance().loadFileImage(helper.getConvertView().getContext(), xmlDrawable, accountpay_item_img);

    }
}
