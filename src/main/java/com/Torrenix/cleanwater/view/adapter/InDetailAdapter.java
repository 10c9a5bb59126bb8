package com.Torrenix.cleanwater.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.utlis.DateUitls;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shows one detail record per row: the name with any notes appended, the amount after a ¥ sign
 * with no sign or colour change, the date formatted by DateUitls, and an icon decoded from stored
 * bytes.
 */
public class InDetailAdapter extends BaseQuickAdapter<SelectNameBean, BaseViewHolder> {
    public InDetailAdapter(int layoutResId, List<SelectNameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectNameBean item) {
        ImageView indetal_item_img = helper.getView(R.id.indetal_item_img);

        String s = item.getNotes();
        // Empty notes leave the name alone; otherwise "Food" and "lunch" give "Food.lunch".
        // getNotes must not be null.
        if (!s.equals("")) {
            s = "." + item.getNotes();
        }
        helper.setText(R.id.indetal_item_name, item.getName() + s);
        helper.setText(R.id.indetal_item_money, "¥" + item.getMoeny());

        helper.setText(R.id.indetal_item_time, DateUitls.getDate(item.getDate()));
        Drawable xmlDrawable = ImageUtil.convertByteArrayToXmlImage(helper.getConvertView().getContext(), item.getImg());
        GlideUtils.getInstance().loadFileImage(helper.getConvertView().getContext(), xmlDrawable, indetal_item_img);
    }
}
