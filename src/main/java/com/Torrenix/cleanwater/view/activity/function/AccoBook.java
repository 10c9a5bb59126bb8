/*
 * Manages account books through a presenter that loads them and calls success with the full list.
 * success keeps that list, writes the current book's id and name to the cache, and builds an
 * adapter whose tap and long-press handlers index into the kept list. edit fills a shared add or
 * modify dialog, and on confirm passes the trimmed name and an image to the presenter.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;
import com.Torrenix.cleanwater.presenter.AccoBookPresenter;
import com.Torrenix.cleanwater.presenter.AccoBookPresenterImpl;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.view.adapter.AccouontBookAdapter;
import com.Torrenix.cleanwater.view.base.BaseActivity;
import com.Torrenix.cleanwater.view.diaolog.AccBookAdd;
import com.Torrenix.cleanwater.view.diaolog.AccBookmodify;

import java.util.List;

/**
 * Account books: tap a book to make it the current one, long press to change or delete it,
 * "添加" to create one.
 */
public class AccoBook extends BaseActivity implements AccoBookPresenter {
    private TextView toolbar_text, toobar_right_txt;
    private RecyclerView recyclerView;
    private AccoBookPresenterImpl impl;
    /**
     * Last list passed to success; the adapter handlers and edit read books by position from it,
     * so it must match what the adapter shows.
     */
    private List<AccountBook> books;
    private ACache aCache;

    @Override
    public int bindLayout() {
        return R.layout.activity_acco_book;
    }

    @Override
    public void initView(View v) {
        v.findViewById(R.id.toobar_back).setOnClickListener(view -> finish());
        toolbar_text = v.findViewById(R.id.toolbar_text);
        toobar_right_txt = v.findViewById(R.id.toobar_right_txt);
        recyclerView = v.findViewById(R.id.recyclerview);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        toolbar_text.setText("账本管理");
        toobar_right_txt.setText("添加");
        toobar_right_txt.setVisibility(View.VISIBLE);
        toobar_right_txt.setOnClickListener(v -> edit(-1));
        aCache = ACache.get(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        impl = new AccoBookPresenterImpl(this, this);
        impl.select();
    }

    @Override
    public void success(List<AccountBook> book) {
        books = book;
        // The cache follows the book of type 1, which saving a bill reads; none means no book.
        aCache.remove("account_book_id");
        aCache.remove("account_book_name");
        // Each book of type 1 overwrites the pair, so with several of them the last one wins:
        // types 0, 1, 1 leave the third book in the cache.
        for (AccountBook b : book) {
            if (b.getType() == 1) {
                aCache.put("account_book_id", "" + b.getId());
                aCache.put("account_book_name", "" + b.getAccountName());
            }
        }
        AccouontBookAdapter adapter = new AccouontBookAdapter(R.layout.accbook_item, book);
        // The presenter gets the whole list plus the position, not just the tapped book.
        adapter.setOnItemChildClickListener((a, v, position) -> impl.change_book_type(books, position));
        adapter.setOnItemChildLongClickListener((a, v, position) -> {
            new AlertDialog.Builder(this).setTitle(books.get(position).getAccountName())
                    .setItems(new String[]{"修改", "删除"}, (d, which) -> {
                        // which is the index into the item array: 0 modifies, 1 deletes.
                        if (which == 0) edit(position);
                        else impl.delbook(books.get(position).getId());
                    }).show();
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the add dialog (position -1) or the modify dialog for the book at position.
     */
    private void edit(int position) {
        boolean add = position < 0;
        // Both dialogs inflate the same layout, so the same view ids work for adding and for
        // modifying.
        View v = add ? AccBookAdd.getInstance().open(this, this, R.style.CustomDialog, R.layout.accbook_diao)
                : AccBookmodify.getInstance().open(this, this, R.style.CustomDialog, R.layout.accbook_diao);
        ((TextView) v.findViewById(R.id.accbook_diao_title)).setText(add ? "添加账本" : "修改账本");
        EditText name = v.findViewById(R.id.accbook_diao_name);
        if (!add) {
            name.setText(books.get(position).getAccountName());
            GlideUtils.getInstance().loadFileImage(this, ImageUtil.convertByteArrayToXmlImage(this,
                    books.get(position).getBook_img()), v.findViewById(R.id.accbook_item_img));
        }
        v.findViewById(R.id.accbook_diao_ok).setOnClickListener(view -> {
            String n = name.getText().toString().trim();
            // An empty or blank name only shows a toast and leaves the dialog open.
            if (n.isEmpty()) {
                ToastUtil.errorToast("请输入账本名称");
            } else if (add) {
                byte[] img = AccBookAdd.getInstance().img;
                // When no picture was chosen in the dialog, a new book gets the default icon.
                impl.Createbook(n, img != null ? img : ImageUtil.convertXmlImageToByteArray(this, R.mipmap.accbook_item_def));
                AccBookAdd.getInstance().dialog.dismiss();
            } else {
                AccountBook b = books.get(position);
                byte[] img = AccBookmodify.getInstance().img;
                // Without a new picture the book keeps its stored image, and its type is passed
                // through unchanged, so editing does not change which book the cache holds.
                impl.changeBook(b.getId(), n, img != null ? img : b.getBook_img(), b.getType());
                AccBookmodify.getInstance().dialog.dismiss();
            }
        });
    }

    @Override
    public void error(String e) {
        ToastUtil.errorToast(e);
    }

    @Override
    protected void loadAD() {
    }
}
