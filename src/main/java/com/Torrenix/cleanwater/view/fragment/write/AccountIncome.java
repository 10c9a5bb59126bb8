/*
 * Collects a single income bill from the user and hands it to the add-bill presenter. The income
 * category grid is filled when CategoryPresenterImpl calls success. A tap on a grid tile, or an
 * AccMessage event that carries an id used as the grid position, sets the category name and icon
 * bytes. Keypad keys build a raw expression string in counter_money. Operator keys switch the
 * confirm button to "=", so the next press evaluates the expression with mXparser. Once the button
 * reads "完成", insert_pay validates the state and passes a string map with the date, category icon
 * and note image to AddBill. initData depends on views found in findViewByid, and its EventBus
 * registration is paired with the unregister in onDestroyView.
 */
package com.Torrenix.cleanwater.view.fragment.write;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.AccMessage;
import com.Torrenix.cleanwater.bean.AccountBean;
import com.Torrenix.cleanwater.bean.WriteImgBean;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.AddBillPresenter;
import com.Torrenix.cleanwater.presenter.AddBillPresenterImpl;
import com.Torrenix.cleanwater.presenter.CategoryPresenter;
import com.Torrenix.cleanwater.presenter.CategoryPresenterImpl;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.utlis.DateUitls;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.LogUtils;
import com.Torrenix.cleanwater.utlis.XXPermissionsTool;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.RedBookPresenter;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.datepickerdialog.CalendarView;
import com.Torrenix.cleanwater.utlis.viewuitls.datepickerdialog.CalendarViewDialog;
import com.Torrenix.cleanwater.view.activity.function.Label;
import com.Torrenix.cleanwater.view.adapter.AccountPayAdapter;
import com.Torrenix.cleanwater.view.base.BaseFragment;
import com.Torrenix.cleanwater.view.diaolog.AccAdaItemDiao;
import com.Torrenix.cleanwater.view.diaolog.AccPayDiao;
import com.Torrenix.cleanwater.view.diaolog.AccPaySelCard;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.mariuszgromada.math.mxparser.Expression;

/**
 * The fragment serves as the click listener for its own views and as the callback for both
 * presenters; select_home_all, error and billsuccess have empty bodies.
 */
public class AccountIncome extends BaseFragment implements View.OnClickListener, CategoryPresenter, AddBillPresenter {
    /*
     *文本余额，金额输入
     * */
    private ImageView ic_account_expense, ic_account_img, account_pay_label;
    private TextView account_pay_money, account_pay_time, pay_ok;
    private EditText account_pay_note;
    private LinearLayout account_pay_timeimg;
    private RecyclerView account_pay_reycle;
    /**
     * Keypad key ids in order; the index captured in each listener is used to look its id back up,
     * so order and ids must stay in step.
     */
    private List<Integer> counterlist = new ArrayList<>();
    /**
     * Raw text typed so far, mirrored into the amount display; replaced by the evaluated result
     * after "=".
     */
    private String counter_money = "";
    /**
     * operation_b is set to true by either operator key and is read by counter to decide whether
     * to evaluate; an_expense becomes the is_reimbursed flag.
     */
    private boolean operation_b = false,//false=不算 true=要算
            an_expense = false;//是否为报销账单
    /**
     * 999999 is the sentinel for "no tile highlighted yet", checked before un-highlighting the
     * previous tile.
     */
    private int select_postion = 999999;
    private ACache aCache;
    /**
     * Names chosen in the label dialog, appended to the note at save time; null until the dialog's
     * OK is pressed.
     */
    private List<String> strings = null;
    /**
     * Stays null until a card is picked, and the account keys go into the bill only when it is
     * set.
     */
    private Long AccountId = null;
    private String Account_Name;
    /**
     * Category icon bytes and name; the save refuses to go on unless both are set, by a tile tap
     * or an AccMessage.
     */
    private byte[] lable_byte = null;
    private String lable_text = null;
    /**
     * Null until a day is picked; insert_pay then falls back to the current time.
     */
    private Date insert_date = null;
    /**
     * Bytes of the picked note image, passed to AddBill as is, and null when no image was picked.
     */
    private byte[] notes_img = null;
    private CategoryPresenterImpl impl;
    private List<WriteImgBean> img;
    private Vibrator mVibrator;
    private AccountPayAdapter adapter;
    private RelativeLayout ic_account_block, pay_x;
    private String selct_name;
    private List<WriteImgBean> beanList;
    @Override
    protected void findViewByid(View view) {
        // The cache holds account_book_id and account_book_name, which are read at save time.
        aCache = ACache.get(getContext());

        ic_account_expense = view.findViewById(R.id.ic_account_expense);//是否为报销账单
        ic_account_expense.setOnClickListener(this);

        account_pay_money = view.findViewById(R.id.account_pay_money);//输入框余额

        ic_account_img = view.findViewById(R.id.ic_account_img);//添加更改图片

        account_pay_timeimg = view.findViewById(R.id.account_pay_timeimg);//时间选择
        account_pay_timeimg.setOnClickListener(this);

        account_pay_time = view.findViewById(R.id.account_pay_time);//显示时间
        account_pay_label = view.findViewById(R.id.account_pay_label);//选择标签

        account_pay_reycle = view.findViewById(R.id.account_pay_reycle);
        account_pay_label.setOnClickListener(this);
        ic_account_img.setOnClickListener(this);

        pay_ok = view.findViewById(R.id.pay_ok);
        pay_ok.setOnClickListener(this);
        pay_x = view.findViewById(R.id.pay_x);
        pay_x.setOnClickListener(this);
        account_pay_note = view.findViewById(R.id.account_pay_note);

        ic_account_block = view.findViewById(R.id.ic_account_block);
        ic_account_block.setOnClickListener(this);
        /*
         *震动效果
         * */
        mVibrator = (Vibrator) Objects.requireNonNull(getContext()).getSystemService(Context.VIBRATOR_SERVICE);
        /**
         * 数字键盘
         * */
        counterlist(view);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Must match the unregister in onDestroyView; onMessageEvent relies on the adapter that
        // success creates.
        EventBus.getDefault().register(this);
        initTypeface();
        // The grid is built only when the presenter calls back success.
        load_cate();
    }

    /*
     *加载类型
     * */
    private void load_cate() {
        // Passes this fragment as the callback that receives the income category list.
        impl = new CategoryPresenterImpl(getContext(), this);
        /*
         *查询收入类型
         * */
        impl.select_income();
    }

    /**
     * 字体
     */
    private void initTypeface() {
        // Loads the bold font from assets; requireNonNull throws if the fragment has no activity.
        Typeface face = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "fonts/bold.ttf");
        account_pay_money.setTypeface(face);
    }


    private void counterlist(View view) {
        counterlist.add(R.id.pay_0);
        counterlist.add(R.id.pay_1);
        counterlist.add(R.id.pay_2);
        counterlist.add(R.id.pay_3);
        counterlist.add(R.id.pay_4);
        counterlist.add(R.id.pay_5);
        counterlist.add(R.id.pay_6);
        counterlist.add(R.id.pay_7);
        counterlist.add(R.id.pay_8);
        counterlist.add(R.id.pay_9);
        counterlist.add(R.id.pay_d);
        counterlist.add(R.id.pay_jf);
        counterlist.add(R.id.pay_j);


        // Each key appends its own displayed text, so the display holds the exact expression the
        // user typed.
        for (int i = 0; i < counterlist.size(); i++) {

            TextView key = view.findViewById(counterlist.get(i));
            int finalI = i;
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    counter_money += key.getText().toString();
                    account_pay_money.setText(counter_money);
                    // The two operator keys change the confirm button to "=", so the next press
                    // evaluates instead of saving.
                    if (counterlist.get(finalI) == R.id.pay_jf) {//更改操作时的完成
                        pay_ok.setText("=");
                        operation_b = true;
                    }
                    if (counterlist.get(finalI) == R.id.pay_j) {//更改操作时的完成
                        pay_ok.setText("=");
                        operation_b = true;
                    }
                    mVibrator.vibrate(50);
                }
            });
        }
    }


    /**
     * 金额小键盘点击事件
     */
    private void counter() {
        // The confirm button's label picks the action: "完成" saves the bill.
        if (pay_ok.getText().equals("完成")) {
            insert_pay();
        }
        if (operation_b) {

            // mXparser evaluates the display text; for example "12+3" gives 15.0, which
            // String.valueOf turns into "15.0" for both the display and counter_money, and the
            // label returns to "完成" so the next press saves.
            Expression exp = new Expression(account_pay_money.getText().toString());
            double result = exp.calculate();

            // mXparser yields NaN for an expression it cannot evaluate; the label stays "=", so
            // the user can edit and retry.
            if (String.valueOf(result).equals("NaN")) {
                ToastUtil.errorToast("输入不合法");
                return;
            }
            counter_money = String.valueOf(result);

            account_pay_money.setText("" + result);
            pay_ok.setText("完成");
        }
        mVibrator.vibrate(50);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_pay_label://打开标签选择页
                // Opens the label dialog; its search box has a watcher whose methods do nothing.
                View view2 = AccPayDiao.getInstance().open(getContext(), R.style.CustomDialog, R.layout.accpay_diao);
                TextView accpay_diao_ok = view2.findViewById(R.id.accpay_diao_ok);
                TextView accpay_diao_page = view2.findViewById(R.id.accpay_diao_page);
                EditText account_pay_serch = view2.findViewById(R.id.account_pay_serch);
                account_pay_serch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                accpay_diao_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leads to the Label screen from inside the dialog.
                        startActivity(new Intent(getContext(), Label.class));
                    }
                });
                accpay_diao_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves the dialog's chosen names as the note suffixes and closes it.
                        strings = AccPayDiao.getInstance().ClickData();
                        AccPayDiao.getInstance().dialog.dismiss();
                    }
                });

                break;
            case R.id.account_pay_timeimg:
                select_data();//选择时间
                break;
            case R.id.ic_account_expense:
                // Toggles the reimbursement flag and swaps the icon to match.
                if (an_expense) {//去除报销费用标签
                    ic_account_expense.setBackgroundResource(R.drawable.ic_account_pay_expense);
                    an_expense = false;
                    ToastUtil.warnToast("取消报销账单");

                } else {//添加报销费用标签
                    ic_account_expense.setBackgroundResource(R.drawable.ic_account_pay_expense_red);
                    an_expense = true;
                    ToastUtil.successToast("添加为报销账单");

                }
                break;
            case R.id.ic_account_img://插入图片
                // The picker opens only when the permission call returns 0; otherwise the tap does
                // nothing.
                if (XXPermissionsTool.getInstance(getContext()).requestPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, "") == 0) {
                    img_select();//打开图片选择器
                }
                break;
            case R.id.pay_ok:
                counter();
                break;
            case R.id.pay_x:
                // Backspace drops the last character, so "12.5" becomes "12."; it is skipped when
                // the display reads "0.00" or is empty.
                if (!account_pay_money.getText().equals("0.00") && account_pay_money.getText().length() > 0) {
                    counter_money = account_pay_money.getText().toString().substring(0, account_pay_money.getText().toString().length() - 1);
                    account_pay_money.setText(counter_money);
                }
                break;
            case R.id.ic_account_block:
                select_card();
                break;
        }
    }

    /**
     * 选择日期
     */
    private void select_data() {
        // Only onDayNotMarkClick records a date, while onDayClick just closes the dialog.
        CalendarViewDialog.getInstance().init(getContext())
                .setLimitMonth(false)
                .show(new CalendarView.OnCalendarClickListener() {
                    @Override
                    public void onDayClick(Calendar calendar) {
                        CalendarViewDialog.getInstance().close();
                    }

                    @Override
                    public void onDayNotMarkClick(Calendar calendar) {
                        CalendarViewDialog.getInstance().close();
                        // The formatted text is only for display and the toast; insert_date keeps
                        // the Date itself for the bill.
                        String datetime = DateUitls.getInstance().Data_M("" + calendar.getTime());
                        insert_date = calendar.getTime();
                        account_pay_time.setText("" + datetime);
                        ToastUtil.showToast("" + datetime);
                    }
                });
    }

    /**
     * 插入图片
     */
    private void img_select() {
        RedBookPresenter presenter = new RedBookPresenter();
        // Allows one cropped image, with a camera tile and GIFs filtered out.
        ImagePicker.withCrop(presenter)
                .setMaxCount(1)
                .showCamera(true)
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF)
                .assignGapState(false)
                .setFirstImageItem(null)
                .setFirstImageItemSize(1, 1)
                .setVideoSinglePick(true)
                .setMaxVideoDuration(20 * 60 * 1000)
                .setMinVideoDuration(60 * 1000)
                .pick(getActivity(), new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
/*
* 图片转数据流
* */
                        if (ImageUtil.imageToByte(items.get(0).getCropUrl()) != null) {
                            notes_img = ImageUtil.imageToByte(items.get(0).getCropUrl());
                        }
                    }
                });
    }

    private void select_card() {
        AccPaySelCard accPaySelCard = new AccPaySelCard();
        accPaySelCard.open(getContext(), R.style.CustomDialog, R.layout.accpay_sel_card);
        View accpay_diao_ok = accPaySelCard.view.findViewById(R.id.accpay_diao_ok);
        accpay_diao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no card selected, OK leaves the dialog open and changes nothing.
                if (accPaySelCard.chind_select() != null) {
                    Account account = accPaySelCard.chind_select();
                    AccountId = account.getAccountId();
                    Account_Name = account.getBankName();
                    accPaySelCard.dialog.dismiss();

                }
            }
        });
    }


    /**
     * Runs on the main thread; the event id is used as a grid position whose tile gets the event's
     * icon and name, and these become the bill's category.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccMessage messageEvent) {

        ImageView accountpay_item_img = (ImageView) adapter.getViewByPosition(account_pay_reycle, messageEvent.id, R.id.accountpay_item_img);
        TextView accountpay_item_txt = (TextView) adapter.getViewByPosition(account_pay_reycle, messageEvent.id, R.id.accountpay_item_txt);

        GlideUtils.getInstance().loadFileImage(getContext(), ImageUtil.convertByteArrayToXmlImage(getContext(), messageEvent.getIco()), accountpay_item_img);
        Objects.requireNonNull(accountpay_item_txt).setText("" + messageEvent.getName());
        lable_byte = messageEvent.getIco();
        lable_text = messageEvent.getName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /*
     *插入的内容为
     * note：笔记内容
     * account_book_id：账本id
     * account_book_name：账本名称
     * account_id：账户id
     * account_name：账户名称
     * amount：消费数额
     * is_reimbursed：是否报销 1是，0否
     * lable_text：类型名称
     * type：收入与支出
     * 必填项：
     * 账单数额，账本，类型
     * */
    private void insert_pay() {

        // A new presenter per save, with this fragment as its billsuccess callback.
        AddBillPresenterImpl impl = new AddBillPresenterImpl(getContext(), this);
        Map<String, String> parm = new HashMap<>();
        // Account id and name are sent only when a card was chosen.
        if (AccountId != null) {
            parm.put("account_id", "" + AccountId);//账户名称id
            parm.put("account_name", "" + Account_Name);//账户名称
        }
        if (!account_pay_note.getText().equals("")) {
            StringBuilder builder = new StringBuilder();
            if (!account_pay_note.getText().toString().equals("")) {
                builder.append(account_pay_note.getText().toString());
            }
            // The note text is followed by ",name" for each chosen label: note "lunch" with labels
            // a and b gives "lunch,a,b", and an empty note gives ",a,b".
            if (strings != null) {
                for (String s : strings) {
                    builder.append(",");
                    builder.append(s);
                }
            }
            parm.put("note", builder.toString());
        }


        // Checks run in order (amount, number format, sign, category, ledger), and any failure
        // returns before AddBill is called.
        if (account_pay_money.getText().equals("0.00")) {
            ToastUtil.errorToast("您必须输入金额");
            return;
        }
        // A display that holds anything but a plain number, such as an empty one or two decimal
        // points, is refused like an expression that cannot be evaluated.
        double account_f;
        try {
            account_f = Double.parseDouble(account_pay_money.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.errorToast("输入不合法");
            return;
        }
        // Only negative amounts are refused; zero typed as "0" passes this check.
        if (account_f < 0) {
            ToastUtil.errorToast("金额不能小于0");
            return;
        }
        if (an_expense) {//设置为报销账单
            parm.put("is_reimbursed", "1");
        } else {
            parm.put("is_reimbursed", "0");
        }
        // Both the name and the icon are required; a tile tap sets both at once.
        if (lable_text == null) {
            ToastUtil.errorToast("类型未选择");
            return;
        }

        parm.put("lable_text", lable_text);//类型名称
        if (lable_byte == null) {
            ToastUtil.errorToast("类型未选择1");
            return;
        }
        // Type "1" marks the bill as income.
        parm.put("type", "1");//收入
        if (insert_date == null) {
            insert_date = new Date();
        }

        LogUtils.getInstance().i("" + aCache.getAsString("account_book_id"));
        // The ledger id comes from the cache; without it the bill is refused.
        if (aCache.getAsString("account_book_id") == null) {
            ToastUtil.errorToast("账本为空！");
            return;
        } else {
            parm.put("account_book_id", aCache.getAsString("account_book_id"));
            parm.put("account_book_name", aCache.getAsString("account_book_name"));
        }
        // The amount is stored as the display text as it stands, for example "15.0" after
        // evaluation.
        parm.put("amount", account_pay_money.getText().toString());

        // The date, category icon and note image travel beside the string map rather than inside
        // it.
        impl.AddBill(parm, insert_date, lable_byte, notes_img);
    }

    /*
     *加载分类成功返回
     * */
    @Override
    public void success(List<WriteImgBean> img) {
        // Kept because the tap listener indexes this list by tile position.
        this.img = img;
        adapter = new AccountPayAdapter(R.layout.accountpay_item, img);
        // Six category tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        account_pay_reycle.setLayoutManager(gridLayoutManager);
        account_pay_reycle.setAdapter(adapter);
        // BaseQuickAdapter needs this binding for getViewByPosition, which the tap listener and
        // onMessageEvent both use.
        adapter.bindToRecyclerView(account_pay_reycle);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView accountpay_item_img = view.findViewById(R.id.accountpay_item_img);
                RelativeLayout account_item_liner = view.findViewById(R.id.account_item_liner);
                // Returns the previously highlighted tile to black on the plain background.
                if (select_postion != 999999) {
                    ImageView accountpay_img = (ImageView) adapter.getViewByPosition(account_pay_reycle, select_postion, R.id.accountpay_item_img);
                    RelativeLayout accountpay_liner = (RelativeLayout) adapter.getViewByPosition(account_pay_reycle, select_postion, R.id.account_item_liner);
                    // A tile scrolled off the screen has no view.
                    if (accountpay_img != null) accountpay_img.setColorFilter(Color.BLACK);
                    if (accountpay_liner != null) accountpay_liner.setBackgroundResource(R.drawable.acc_item_90dp);
                }
                // Highlights the tapped tile and records its name and icon as the chosen category.
                accountpay_item_img.setColorFilter(Color.WHITE);
                account_item_liner.setBackgroundResource(R.drawable.acc_item_greed_color_90dp);
                selct_name = img.get(position).getName();
                select_postion = position;
                lable_text = img.get(position).getName();
                lable_byte = img.get(position).getIco_id();
                // When a tile has sub-icons, a list pairing listname[i] with ico_list[i] is built
                // and shown in the sub-item dialog with this tile's position.
                if (img.get(position).getIco_list() != null) {
                    beanList = null;
                    beanList = new ArrayList<>();
                    for (int i = 0; i < img.get(position).getIco_list().size(); i++) {
                        WriteImgBean writeImgBean = new WriteImgBean();
                        writeImgBean.setName(img.get(position).getListname().get(i));
                        writeImgBean.setIco_id(img.get(position).getIco_list().get(i));
                        beanList.add(writeImgBean);
                    }
                    View view1 = AccAdaItemDiao.getInstance().open(getContext(), R.style.CustomDialog, R.layout.account_item_diao);
                    AccAdaItemDiao.getInstance().setAdapter(getContext(), view1, beanList, position, 1);
                }
            }
        });
    }


    /**
     * Called by CategoryPresenter, but this fragment has no use for it.
     */
    @Override
    public void select_home_all(List<AccountBean> accountBeans, int type) {

    }

    @Override
    protected int setLayoutId() {
        // Supplies the layout whose ids findViewByid and the keypad wiring look up.
        return R.layout.accountincome;
    }

    @Override
    protected void loadAD() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void billsuccess(List<TransactionRecord> transactionRecords) {

    }
}
