package com.Torrenix.cleanwater.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.utlis.DateUitls;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shows one queried record per row. The name has any notes appended, and the amount is signed and
 * coloured by the record's type. A date is formatted by DateUitls, and the icon is decoded from
 * stored bytes. No click listeners are registered.
 */
public class ConditionalQueryAdapter extends BaseQuickAdapter<SelectNameBean, BaseViewHolder> {
    public ConditionalQueryAdapter(int layoutResId, List<SelectNameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectNameBean item) {
        ImageView indetal_item_img = helper.getView(R.id.indetal_item_img);

        // Notes are added after a '.' only when not empty: name "Food" with notes "lunch" reads
        // "Food.lunch", and empty notes leave just "Food". getNotes must not be null.
        String s = item.getNotes();
        if (!s.equals("")) {
            s = "." + item.getNotes();
        }
        helper.setText(R.id.indetal_item_name, item.getName() + s);

        TextView indetal_item_money = helper.getView(R.id.indetal_item_money);
        // Type 0 is payout, red with a minus; any other type is income, green with a plus.
        if (item.getType() == 0) {
            indetal_item_money.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.red_text_color));
            indetal_item_money.setText("-¥"+item.getMoeny());
        } else {
            indetal_item_money.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.Gene_green));
            indetal_item_money.setText("+¥"+item.getMoeny());
        }

        // DateUitls.getDate decides how the stored date is shown.
        helper.setText(R.id.indetal_item_time, DateUitls.getDate(item.getDate()));
        Drawable xmlDrawable = ImageUtil.convertByteArrayToXmlImage(helper.getConvertView().getContext(), item.getImg());
        GlideUtils.getInstance().loadFileImage(helper.getConvertView().getContext(), xmlDrawable, indetal_item_img);
    }
}
