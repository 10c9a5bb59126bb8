package com.Torrenix.cleanwater.view.adapter;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;

import java.util.List;

/**
 * Shows each account book's name and an image decoded from its stored bytes. A marker view is
 * visible only for books of type 1. The same row view is registered for both click and long-click,
 * so the owner can tell a tap from a long press.
 */
public class AccouontBookAdapter extends BaseQuickAdapter<AccountBook, BaseViewHolder> {

    public AccouontBookAdapter(int layoutResId, List<AccountBook> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBook item) {
        RoundImageView accbook_item_img = helper.getView(R.id.accbook_item_img);
        helper.setText(R.id.accbook_item_name, item.getAccountName());
        // setVisible switches between visible and invisible, so the marker keeps its space in the
        // layout even when hidden.
        if (item.getType() == 1) {
            helper.setVisible(R.id.account_book_view, true);
        } else {
            helper.setVisible(R.id.account_book_view, false);
        }
        GlideUtils.getInstance().loadFileImage(helper.getConvertView().getContext(),
                ImageUtil.convertByteArrayToXmlImage(helper.getConvertView().getContext(), item.getBook_img()), accbook_item_img);

        // Both listeners go on one view; the owner receives them through separate child-click and
        // child-long-click callbacks.
        helper.addOnClickListener(R.id.accountbook_item);
        helper.addOnLongClickListener(R.id.accountbook_item);
    }
}
