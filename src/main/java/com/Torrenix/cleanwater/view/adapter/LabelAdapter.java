package com.Torrenix.cleanwater.view.adapter;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Label;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shows each label's name after a "# " prefix, so "travel" reads "# travel"; this adapter
 * registers no click handling.
 */
public class LabelAdapter extends BaseQuickAdapter<Label, BaseViewHolder> {
    public LabelAdapter(int layoutResId, List<Label> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Label item) {
        helper.setText(R.id.label_item_txt, "# " + item.getLabelName());
    }
}
