/*
 * Shows one bookkeeping record, selected by the "query_id" intent extra, and lets the user change
 * its category, account book, date, amount, payment account, note, image and reimbursement state,
 * then save or delete it. Binevent calls load_to_id, which asks QueryToIDPresenterImpl for the
 * record; the record comes back through success(TransactionRecord), which copies its values into
 * fields and widgets. The picker dialogs overwrite those same fields, and data_update packs them
 * into a map for TranRecordPresenterImpl. update_success and bills close the screen and post
 * FinshBus(1). The category grid, its adapter and the EventBus handler share the recyclerView and
 * adapter fields, so the handler needs the category dialog to have been opened first.
 */
package com.Torrenix.cleanwater.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.AccMessage;
import com.Torrenix.cleanwater.bean.FinshBus;
import com.Torrenix.cleanwater.bean.WriteImgBean;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.CategoryPresenter;
import com.Torrenix.cleanwater.presenter.CategoryPresenterImpl;
import com.Torrenix.cleanwater.presenter.QueryToIDPresenter;
import com.Torrenix.cleanwater.presenter.QueryToIDPresenterImpl;
import com.Torrenix.cleanwater.presenter.TranRecordPresenter;
import com.Torrenix.cleanwater.presenter.TranRecordPresenterImpl;
import com.Torrenix.cleanwater.utlis.DateUitls;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.LogUtils;
import com.Torrenix.cleanwater.utlis.PinchImageView;
import com.Torrenix.cleanwater.utlis.ThreadUtils;
import com.Torrenix.cleanwater.utlis.XXPermissionsTool;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.RedBookPresenter;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.datepickerdialog.CalendarView;
import com.Torrenix.cleanwater.utlis.viewuitls.datepickerdialog.CalendarViewDialog;
import com.Torrenix.cleanwater.view.adapter.AccountPayAdapter;
import com.Torrenix.cleanwater.view.adapter.AppAccountAllAdapter;
import com.Torrenix.cleanwater.view.adapter.Query_AccountBookAdapter;
import com.Torrenix.cleanwater.view.base.BaseActivity;
import com.Torrenix.cleanwater.view.diaolog.AccAdaItemDiao;
import com.Torrenix.cleanwater.view.diaolog.AccBookQueryDiao;
import com.Torrenix.cleanwater.view.diaolog.LoadImgDiao;
import com.Torrenix.cleanwater.view.diaolog.QueryToIDAccTypeDiao;
import com.Torrenix.cleanwater.view.diaolog.QueryToIDSelectAccountDiao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback for the record, category and transaction presenters; their results come
 * back through the overridden error, success, update_success and bills methods.
 */
public class QueryToID extends BaseActivity implements View.OnClickListener, QueryToIDPresenter, CategoryPresenter, TranRecordPresenter {

    private TextView toobar_text;
    private ImageView toobar_back;
    private TextView query_type;
    private TextView query_book;
    private TextView query_time;
    private EditText query_money;
    private TextView query_account;
    private EditText query_notes;
    private ImageView query_imgs;
    private Switch query_swithch;
    private RelativeLayout query_save;
    private RelativeLayout query_del;

    // 0 支出 1 收入
    private int type;
    /**
     * Replaced by a new instance in setQuery_del, so loading and deleting each use their own
     * presenter.
     */
    private QueryToIDPresenterImpl impl;
    private AccountPayAdapter adapter;
    /**
     * 999999 marks that no tile in the category grid has been tapped yet; any other value is the
     * index of the highlighted tile.
     */
    private int select_postion = 999999;
    /**
     * The category grid from the category dialog; success(List) and onMessageEvent both read it,
     * so select_acc_type must have run before them.
     */
    private RecyclerView recyclerView;
    private String selct_name;
    /**
     * Icon bytes and name of the chosen category; a null lable_text makes data_update refuse to
     * save.
     */
    private byte[] lable_byte = null;
    private String lable_text = null;
    /**
     * Set to 1 when the user confirms the category dialog with a label chosen.
     */
    private int account_type_def = 0;
    /**
     * Set to 1 when the account book dialog is confirmed.
     */
    private int account_book_def = 0;
    /**
     * Null until the record loads or a day is picked; data_update rejects a null date.
     */
    private Date time_date = null;
    private int time_date_def = 0;
    /**
     * Set to 1 when an account row is tapped in the payment account dialog.
     */
    private int account_pay_type_def = 0;
    /**
     * Amount as loaded; data_update reparses the amount field only when its text differs from this
     * value's string form.
     */
    private float query_money_f = 0.0f;
    private String query_note;
    /**
     * Reimbursement state as success maps it: 0 means the record was never marked (the switch is
     * hidden), 1 needs reimbursement, 2 is reimbursed. The switch can only write 1 or 2, and the
     * value is always sent on save.
     */
    private int Switchs = 0;
    /**
     * Bytes of the attached note image, taken from the record or from the picker; tapping the
     * thumbnail opens a preview only when it is non-null.
     */
    private byte[] notes_img = null;
    /**
     * Stays 0 until success(TransactionRecord) has run.
     */
    private long tranrecord_id;
    private TranRecordPresenterImpl tranrecord_impl;
    /**
     * Book and account ids are kept as strings; the pickers build them with +"" so a null id
     * becomes the text "null".
     */
    private String account_book_id;
    private String account_book_name;
    private String account_id;
    private String account_name;


    @Override
    public int bindLayout() {
        return R.layout.activity_query_to_id;
    }

    @Override
    public void initView(View view) {
        // Registered here so onMessageEvent receives AccMessage events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        toobar_back = view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);
        toobar_text = view.findViewById(R.id.toolbar_text);
        toobar_text.setText("账单详情");
        query_type = view.findViewById(R.id.query_type);
        query_type.setOnClickListener(this);
        query_book = view.findViewById(R.id.query_book);
        query_book.setOnClickListener(this);
        query_time = view.findViewById(R.id.query_time);
        query_time.setOnClickListener(this);
        query_money = view.findViewById(R.id.query_money);
        query_account = view.findViewById(R.id.query_account);
        query_account.setOnClickListener(this);
        query_notes = view.findViewById(R.id.query_notes);
        query_imgs = view.findViewById(R.id.query_imgs);
        query_imgs.setOnClickListener(this);
        query_swithch = view.findViewById(R.id.query_swithch);
        query_save = view.findViewById(R.id.query_save);
        query_del = view.findViewById(R.id.query_del);
        query_save.setOnClickListener(this);
        query_del.setOnClickListener(this);
        query_imgs_update = view.findViewById(R.id.query_imgs_update);
        query_imgs_update.setOnClickListener(this);
        query_swithch_text = view.findViewById(R.id.query_swithch_text);
        // setChecked in success fires this listener when the state actually changes, so loading a
        // reimbursed record also sets Switchs to 2 and the matching label.
        query_swithch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Switchs = 2;
                    query_swithch_text.setText("是否报销(已完成报销)");
                } else {
                    Switchs = 1;
                    query_swithch_text.setText("是否报销(需要报销)");
                }
            }
        });
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        load_to_id();
    }

    /**
     * An absent or empty "query_id" ends the screen with an error toast; otherwise the presenter
     * looks the record up by that id.
     */
    private void load_to_id() {
        if (getIntent().getStringExtra("query_id") == null || getIntent().getStringExtra("query_id").equals("")) {
            ToastUtil.errorToast("账单ID获取失败");
            finish();
        } else {
            impl = new QueryToIDPresenterImpl(this, this);
            impl.selectToId(getIntent().getStringExtra("query_id"));
        }

    }

    @Override
    protected void loadAD() {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void success(TransactionRecord record) {
        tranrecord_id = record.getRecordId();
        if (record.getLabel_id() != null) {
            lable_text = record.getLabel_id();
        }
        if (record.getLable_img() != null) {
            lable_byte = record.getLable_img();
        }

        if (record.getAccount_book_id() != null) {
            account_book_id = record.getAccount_book_id();
        }
        if (record.getAccount_book_name() != null) {
            account_book_name = record.getAccount_book_name();
        }
        if (record.getTransaction_time() != null) {
            time_date = record.getTransaction_time();
        }
        if (record.getAccount_id() != null) {
            account_id = record.getAccount_id();
        }
        if (record.getAccount_name() != null) {
            account_name = record.getAccount_name();
        }
        if (record.getNote() != null) {
            query_note = record.getNote();
        }
        if (record.getImage() != null) {
            notes_img = record.getImage();
        }
        // Amount and reimbursement state are copied without a null check.
        query_money_f = record.getAmount();
        Switchs = record.getIs_reimbursed();

        query_type.setText(record.getLabel_id() + "");
        query_book.setText(record.getAccount_book_name() + "");
        query_time.setText(DateUitls.getDate(record.getTransaction_time()) + "");
        // The field shows the float's string form, so 12.5 shows "12.5" and 12 shows "12.0";
        // data_update compares against the same form to spot edits.
        query_money.setText(record.getAmount() + "");
        if (record.getAccount_name() != null) {
            query_account.setText(record.getAccount_name() + "");
        }


        // The stored bytes go through ImageUtil into a Drawable, which Glide puts into the
        // thumbnail.
        if (record.getImage() != null) {
            Drawable drawable = ImageUtil.convertByteArrayToXmlImage(QueryToID.this, record.getImage());
            GlideUtils.getInstance().loadFileImage(QueryToID.this, drawable, query_imgs);
            notes_img = record.getImage();
        }
        query_notes.setText(record.getNote() == null ? "" : record.getNote());


        query_book.setText(record.getAccount_book_name() + "");
        // type chooses the category list in select_acc_type and the expense or income prefix on
        // the label.
        type = record.getType();
        // A record with state 0 hides the switch, so the user cannot turn reimbursement on from
        // here.
        if (record.getIs_reimbursed() == 0) {
            query_swithch_text.setText("是否报销(该账单未选报销)");
            query_swithch.setVisibility(View.GONE);
        }
        if (record.getIs_reimbursed() == 1) {
            query_swithch_text.setText("是否报销(需要报销)");
            query_swithch.setChecked(false);
        }
        if (record.getIs_reimbursed() == 2) {
            query_swithch_text.setText("是否报销(已完成报销)");
            query_swithch.setChecked(true);
        }

    }

    @Override
    public void update_success(int result) {
        if (result == 0) {
            finish();
            EventBus.getDefault().post(new FinshBus(1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toobar_back:
                finish();
                break;
            case R.id.query_type:
                select_acc_type(type);
                break;
            case R.id.query_book:
                query_accbook_type();
                break;
            case R.id.query_time:
                // Only onDayNotMarkClick stores the picked day in time_date; a day reported
                // through onDayClick just closes the dialog and keeps the old date.
                CalendarViewDialog.getInstance().init(QueryToID.this).setLimitMonth(false).show(new CalendarView.OnCalendarClickListener() {
                    @Override
                    public void onDayClick(Calendar calendar) {
                        CalendarViewDialog.getInstance().close();
                    }

                    @Override
                    public void onDayNotMarkClick(Calendar calendar) {
                        CalendarViewDialog.getInstance().close();
                        time_date = calendar.getTime();
                        query_time.setText(DateUitls.getDate(time_date));
                    }
                });

                break;
            case R.id.query_account:
                select_Account_pay(type);
                break;
            case R.id.query_del:
                // Deletion runs only after the user confirms; the "query_id" extra is checked
                // again before the presenter is called.
                AlertDialog dialog = new AlertDialog.Builder(QueryToID.this).setTitle("删除账单").setMessage("您确定删除该账单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getIntent().getStringExtra("query_id") == null || getIntent().getStringExtra("query_id").equals("")) {
                            ToastUtil.errorToast("账单ID获取失败");
                            finish();
                        } else {
                            setQuery_del();
                        }
                    }
                }).setNegativeButton("取消", null).create();
                dialog.show();
                // getButton returns the buttons only after show(), so the colors have to be set
                // after the dialog is displayed.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                break;
            case R.id.query_save:
                data_update();
                break;
            case R.id.query_imgs_update:
                // The picker opens only when the permission helper returns 0; any other result
                // leaves the click without effect here.
                if (XXPermissionsTool.getInstance(QueryToID.this).requestPermission(QueryToID.this, Manifest.permission.READ_EXTERNAL_STORAGE, "") == 0) {
                    img_select();
                }
                break;
            case R.id.query_imgs:
                if (notes_img == null) {
                    ToastUtil.errorToast("暂无图片");
                } else {
                    // Shows the image in a zoomable PinchImageView inside a dialog that the OK
                    // text closes.
                    View view = LoadImgDiao.getInstance().open(QueryToID.this, R.style.CustomDialog, R.layout.loadimg);
                    PinchImageView imageView = view.findViewById(R.id.load_img_query_img);
                    TextView diao_ok = view.findViewById(R.id.account_diao_ok);
                    diao_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadImgDiao.getInstance().dialog.dismiss();
                        }
                    });
                    Drawable drawable = ImageUtil.convertByteArrayToXmlImage(QueryToID.this, notes_img);
                    GlideUtils.getInstance().loadFileImage(QueryToID.this, drawable, imageView);
                }
                break;
        }
    }

    /**
     * Checks category, account book, date and amount in that order; the first missing one shows a
     * toast and returns with nothing saved. Account, note and image are optional and go into the
     * map only when present, while the id, Switchs and type are always sent. For example, with the
     * field still "12.5" and query_money_f 12.5 the texts match and no parsing happens; after
     * typing "20" the value becomes 20.0.
     */
    private void data_update() {
        Map map = new HashMap();
        // The map is untyped; TranRecordPresenterImpl reads its values by these string keys.
        map.put("tranrecord_id", tranrecord_id);
        if (lable_text == null) {
            ToastUtil.errorToast("数据为空.更新失败");
            return;
        } else {
            map.put("lable_byte", lable_byte);
            map.put("lable_text", lable_text);
        }
        if (account_book_id == null || account_book_id.equals("")) {
            ToastUtil.errorToast("数据为空.更新失败");
            return;
        } else {
            map.put("account_book_id", account_book_id);
            map.put("account_book_name", account_book_name);
        }
        if (time_date == null) {
            ToastUtil.errorToast("数据为空.更新失败");
            return;
        } else {
            map.put("time_date", time_date);
        }
        // The amount field is read first, so a zero amount is rejected as typed; an empty or
        // non-numeric text counts as zero.
        if (!query_money.getText().toString().equals(query_money_f + "")) {
            try {
                query_money_f = Float.parseFloat(query_money.getText().toString());
            } catch (NumberFormatException e) {
                query_money_f = 0.0f;
            }
        }
        if (query_money_f == 0.0f) {
            ToastUtil.errorToast("金额不能为0");
            return;
        } else {
            map.put("query_money_f", query_money_f);
        }
        // Without an account id, no account keys are sent.
        if (account_id != null && !account_id.equals("")) {
            map.put("account_id", account_id);
            map.put("account_name", account_name);
        }
        if (!query_notes.getText().equals(query_note)) {
            // The note text is copied back into query_note so later checks compare against what
            // was sent.
            query_note = query_notes.getText().toString();
            map.put("query_note", query_note);
        }
        if (notes_img != null) {
            map.put("notes_img", notes_img);
        }
        map.put("Switchs", Switchs);
        map.put("type", type);
        // A new presenter is made for each save; its outcome comes back through update_success.
        tranrecord_impl = new TranRecordPresenterImpl(this, this);
        tranrecord_impl.Update_data(map);
    }

    private void img_select() {
        // Opens a crop-enabled picker limited to one image, with a camera button and GIFs filtered
        // out.
        ImagePicker.withCrop(new RedBookPresenter())
                .setMaxCount(1)
                .showCamera(true)  //显示拍照按钮
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())  //显示何种资源
                .filterMimeTypes(MimeType.GIF)  //过滤某种资源
                .assignGapState(false) //设置是否有间隙
                .setFirstImageItem(null)  //添加首个自定义item
                .setFirstImageItemSize(1, 1)   //设置首个自定义item占据的列数和行数
                .setVideoSinglePick(true)   //设置视频单独选择
                .setMaxVideoDuration(20 * 60 * 1000) //设置视频最大时长
                .setMinVideoDuration(60 * 1000)  //设置视频最小时长
                .pick(QueryToID.this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        LogUtils.getInstance().d("ddddd:" + ImageUtil.imageToByte(items.get(0).getCropUrl()));
                        // Only a non-null byte result replaces notes_img, so a conversion that
                        // fails keeps the earlier image.
                        if (ImageUtil.imageToByte(items.get(0).getCropUrl()) != null) {
                            notes_img = ImageUtil.imageToByte(items.get(0).getCropUrl());
                            // The thumbnail is set through runOnUiThread so the view is touched on
                            // the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (notes_img == null) {
                                        ToastUtil.errorToast("图片为空");
                                    } else {
                                        Drawable drawable = ImageUtil.convertByteArrayToXmlImage(QueryToID.this, notes_img);
                                        GlideUtils.getInstance().loadFileImage(QueryToID.this, drawable, query_imgs);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Subcategory entries for the last tapped category that has an icon list; filled in
     * success(List) and handed to AccAdaItemDiao.
     */
    private List<WriteImgBean> beanList;

    /**
     * Loads every Account row from the shared DaoSession off the main thread, then lists them in
     * the dialog. A tap saves the account at once; the OK button only closes the dialog.
     */
    private void select_Account_pay(int t) {
        DaoSession finalMSession = APP.mSession;
        View view = QueryToIDSelectAccountDiao.getInstance().open(QueryToID.this, R.style.CustomDialog, R.layout.query_to_select_account);
        TextView diao_ok = view.findViewById(R.id.account_diao_ok);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                return finalMSession.getAccountDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<Account>>() {
            @Override
            public void onSuccess(List<Account> result) {
                madapter = new AppAccountAllAdapter(R.layout.app_account_all, result);
                recyclerView.setLayoutManager(new LinearLayoutManager(QueryToID.this));
                recyclerView.setAdapter(madapter);
                madapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Walks every row so the tapped one gets the grey background and every
                        // other row that has a view is cleared.
                        for (int i = 0; i < result.size(); i++) {
                            if (position == i) {
                                // Rows off the screen have no view.
                                View liner_nos = adapter.getViewByPosition(recyclerView, position, R.id.app_account_all_liner_noe);
                                if (liner_nos != null) liner_nos.setBackgroundResource(R.drawable.grey_color_20dp);
                                // The id is stored as text via +"", matching the string form
                                // data_update sends.
                                account_id = result.get(position).getAccountId() + "";
                                account_name = result.get(position).getBankName() + "";
                                query_account.setText(account_name + "");
                                account_pay_type_def = 1;


                            } else {
                                View liner_nos = adapter.getViewByPosition(recyclerView, i, R.id.app_account_all_liner_noe);
                                if (liner_nos != null) liner_nos.setBackgroundResource(0);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFail(Exception e) {
                // Shows the exception's string form as the error toast.
                ToastUtil.errorToast(e + "");

            }
        });
        diao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryToIDSelectAccountDiao.getInstance().dialog.dismiss();
            }
        });
    }

    /**
     * Same pattern for account books, except that a tap only records id and name; the label on the
     * screen changes when OK is pressed.
     */
    private void query_accbook_type() {
        DaoSession finalMSession = APP.mSession;
        View view = AccBookQueryDiao.getInstance().open(QueryToID.this, R.style.CustomDialog, R.layout.accbookquery_diao);
        TextView diao_ok = view.findViewById(R.id.account_diao_ok);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<AccountBook>>() {
            @Override
            public List<AccountBook> call() throws Exception {
                return finalMSession.getAccountBookDao().queryBuilder().list();
            }
        }, new ThreadUtils.Callback<List<AccountBook>>() {
            @Override
            public void onSuccess(List<AccountBook> result) {
                Query_AccountBookAdapter adapter = new Query_AccountBookAdapter(R.layout.query_account_book_adapter, result);
                recyclerView.setLayoutManager(new LinearLayoutManager(QueryToID.this));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        for (int i = 0; i < result.size(); i++) {
                            if (position == i) {
                                // Updates the fields at once, so a tap followed by closing the
                                // dialog another way still changes what data_update sends.
                                account_book_id = result.get(position).getId() + "";
                                account_book_name = result.get(position).getAccountName() + "";
                                // Rows off the screen have no view.
                                View liner_nos = adapter.getViewByPosition(recyclerView, position, R.id.query_account_id);
                                if (liner_nos != null) liner_nos.setBackgroundResource(R.drawable.grey_color_20dp);
                            } else {
                                View liner_nos = adapter.getViewByPosition(recyclerView, i, R.id.query_account_id);
                                // Rows that are not tapped get the apply_fillet background back
                                // instead of none.
                                if (liner_nos != null) liner_nos.setBackgroundResource(R.drawable.apply_fillet);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                ToastUtil.errorToast(e + "");
            }
        });
        diao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing OK without tapping a row shows the book name that is already stored.
                account_book_def = 1;
                query_book.setText(account_book_name + "");
                AccBookQueryDiao.getInstance().dialog.dismiss();
            }
        });
    }

    private void setQuery_del() {
        // Deletes by the "query_id" extra, not by tranrecord_id; the outcome comes back through
        // bills.
        impl = new QueryToIDPresenterImpl(QueryToID.this, this);
        impl.del_bill(getIntent().getStringExtra("query_id"));
    }

    @Override
    public void bills(int result) {
        if (result == 1) {
            finish();
            EventBus.getDefault().post(new FinshBus(1));
        }
    }

    /**
     * Adapter of the payment account list, replaced each time that dialog loads its rows.
     */
    AppAccountAllAdapter madapter;

    /**
     * Opens the category dialog and stores its list in the shared recyclerView field before the
     * presenter answers, because success(List) fills that view.
     */
    private void select_acc_type(final int t) {
        View view = QueryToIDAccTypeDiao.getInstance().open(QueryToID.this, R.style.CustomDialog, R.layout.quert_to_acc_diao);
        recyclerView = view.findViewById(R.id.recyclerview);
        TextView diao_ok = view.findViewById(R.id.account_diao_ok);
        diao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no label chosen the OK button only closes the dialog; otherwise the label
                // gets the expense or income prefix taken from type.
                if (lable_text != null) {
                    account_type_def = 1;
                    if (type == 0) {
                        query_type.setText("(支出)" + lable_text);
                    } else {
                        query_type.setText("(收入)" + lable_text);
                    }
                }
                QueryToIDAccTypeDiao.getInstance().dialog.dismiss();
            }
        });
        CategoryPresenterImpl presenter = new CategoryPresenterImpl(this, QueryToID.this);
        //0 支出
        if (t == 1) {
            presenter.select_income();
        } else {
            presenter.select_all();
        }
    }

    @Override
    public void success(List<WriteImgBean> list) {
        adapter = new AccountPayAdapter(R.layout.accountpay_item, list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView icon_img = view.findViewById(R.id.accountpay_item_img);
                RelativeLayout liner_id = view.findViewById(R.id.account_item_liner);
                // reset the previously selected item to its unselected look
                if (select_postion != 999999) {
                    ImageView old_img = (ImageView) adapter.getViewByPosition(recyclerView, select_postion, R.id.accountpay_item_img);
                    RelativeLayout old_liner = (RelativeLayout) adapter.getViewByPosition(recyclerView, select_postion, R.id.account_item_liner);
                    // A tile scrolled off the screen has no view.
                    if (old_img != null) old_img.setColorFilter(Color.BLACK);
                    if (old_liner != null) old_liner.setBackgroundResource(R.drawable.acc_item_90dp);
                }
                // The tapped tile gets a white icon on the highlighted background, and its name
                // and icon become the chosen label.
                icon_img.setColorFilter(Color.WHITE);
                liner_id.setBackgroundResource(R.drawable.acc_item_color_90dp);
                selct_name = list.get(position).getName();
                select_postion = position;
                lable_text = list.get(position).getName();
                lable_byte = list.get(position).getIco_id();
                // Tiles with an icon list open a subcategory dialog; entry i pairs
                // getListname().get(i) with getIco_list().get(i), so the name list must be at
                // least as long as the icon list.
                if (list.get(position).getIco_list() != null) {
                    beanList = null;
                    beanList = new ArrayList<>();
                    for (int i = 0; i < list.get(position).getIco_list().size(); i++) {
                        WriteImgBean bean = new WriteImgBean();
                        bean.setName(list.get(position).getListname().get(i));
                        bean.setIco_id(list.get(position).getIco_list().get(i));
                        beanList.add(bean);
                    }
                    View views = AccAdaItemDiao.getInstance().open(QueryToID.this, R.style.CustomDialog, R.layout.account_item_diao);
                    // The tile's position is passed to the subcategory dialog; onMessageEvent
                    // treats event.id as a tile position in this grid.
                    AccAdaItemDiao.getInstance().setAdapter(getContext(), views, beanList, position, 0);
                }
            }
        });
    }

    private TextView query_imgs_update;
    private TextView query_swithch_text;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccMessage event) {
        ImageView child_img = (ImageView) adapter.getViewByPosition(recyclerView, event.id, R.id.accountpay_item_img);
        TextView child_txt = (TextView) adapter.getViewByPosition(recyclerView, event.id, R.id.accountpay_item_txt);
        Drawable drawables = ImageUtil.convertByteArrayToXmlImage(QueryToID.this, event.getIco());
        GlideUtils.getInstance().loadFileImage(QueryToID.this, drawables, child_img);
        child_txt.setText(event.getName() + "");
        lable_byte = event.getIco();
        lable_text = event.getName();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
