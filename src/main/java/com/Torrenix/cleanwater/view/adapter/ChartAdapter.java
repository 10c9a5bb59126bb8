package com.Torrenix.cleanwater.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shows one chart category per row: its name, its amount after a ¥ sign, and an icon decoded from
 * stored bytes. Clicks on the row container are passed to the owning list's child-click listener,
 * letting the screen act on the chosen category.
 */
public class ChartAdapter extends BaseQuickAdapter<SelectNameBean, BaseViewHolder> {
    public ChartAdapter(int layoutResId, List<SelectNameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectNameBean item) {
        ImageView chart_item_img = helper.getView(R.id.chart_item_img);
        // Concatenating with "" turns any name value into text, so a null name is shown as "null".
        helper.setText(R.id.chart_item_name, "" + item.getName());
        helper.setText(R.id.chart_item_money, "¥" + item.getMoeny());
        Drawable xmlDrawable = ImageUtil.convertByteArrayToXmlImage(helper.getConvertView().getContext(), item.getImg());
        GlideUtils.getInstance().loadFileImage(helper.getConvertView().getContext(), xmlDrawable, chart_item_img);
        helper.addOnClickListener(R.id.chart_item_liner);
    }
}
