package com.Torrenix.cleanwater.view.adapter;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Lists account books by name. Only the name's text view is registered for child clicks, so
 * tapping that text, not the rest of the row, notifies the owner.
 */
public class Query_AccountBookAdapter extends BaseQuickAdapter<AccountBook, BaseViewHolder> {
    public Query_AccountBookAdapter(int layoutResId, List<AccountBook> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBook item) {
        helper.setText(R.id.query_account_id, item.getAccountName());
        helper.addOnClickListener(R.id.query_account_id);
    }
}
