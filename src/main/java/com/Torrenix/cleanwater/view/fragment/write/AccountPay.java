/*
 * Collects one bill record from a keypad-driven amount display, a category grid and optional
 * account, date, tags, note and photo, then saves it through AddBillPresenterImpl. initData
 * registers with EventBus and asks CategoryPresenterImpl for categories, which arrive in success()
 * and fill a six-column grid. Tapping a category, or an AccMessage arriving later, sets lable_text
 * and lable_byte. Keypad keys append to counter_money; the confirm key evaluates the typed
 * expression with mXparser or, once it reads 完成, runs insert_pay, which checks the values held in
 * fields and packs them into a string map.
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
import com.Torrenix.cleanwater.bean.ViewPagerState;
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
 * Implements the presenter callbacks success, error, billsuccess and select_home_all; only success
 * does any work, the rest are empty.
 */
public class AccountPay extends BaseFragment implements View.OnClickListener, CategoryPresenter, AddBillPresenter {
    private ImageView ic_account_expense,ic_account_img;
    private TextView account_pay_money;
    private LinearLayout account_pay_timeimg;
    private TextView account_pay_time;
    private ImageView account_pay_label;
    private RecyclerView account_pay_reycle;
    private RelativeLayout ic_account_block;
    /**
     * Resource ids of the thirteen keypad keys in the order counterlist(View) adds them; a key's
     * index into this list is how its listener recognises pay_jf and pay_j.
     */
    private List<Integer> counterlist=new ArrayList<>();
    /**
     * Raw keypad text, kept equal to what account_pay_money shows; starts empty and after an
     * evaluation holds the result, such as 15.0.
     */
    private String counter_money="";
    /**
     * Becomes true when pay_jf or pay_j is pressed; counter() evaluates the display only while it
     * is true.
     */
    private boolean operation_b=false;
    /**
     * Toggled by ic_account_expense; insert_pay writes it as is_reimbursed 1 or 0.
     */
    private boolean an_expense=false;
    private TextView pay_ok;
    private RelativeLayout pay_x;
    private AccountPayAdapter adapter;
    private EditText account_pay_note;
    /**
     * 999999 means no category cell is highlighted yet; otherwise it holds the adapter position of
     * the highlighted cell.
     */
    private int select_postion=999999;
    /**
     * Category list from success(); grid positions index straight into it.
     */
    private List<WriteImgBean> img;
    private String selct_name;
    private Vibrator mVibrator;
    private CategoryPresenterImpl impl;
    /**
     * Tags from the label dialog, null until its ok button is pressed; insert_pay appends them to
     * the note.
     */
    private List<String> strings = null;
    /**
     * Null means no account was picked, and insert_pay then leaves account_id and account_name out
     * of the map.
     */
    private Long AccountId = null;
    /**
     * Icon bytes of the chosen category; insert_pay refuses to save while this or lable_text is
     * null.
     */
    private byte[]  lable_byte=null ;
    private String  lable_text=null ;
    /**
     * Null until a day is picked in the calendar; insert_pay falls back to the current time.
     */
    private Date insert_date = null;
    /**
     * Bytes of the cropped photo; may stay null and is still handed to AddBill.
     */
    private byte[]  notes_img=null ;
    private String Account_Name;
    /**
     * Supplies account_book_id and account_book_name; insert_pay refuses to save without the id.
     */
    private ACache aCache;

    @Override
    protected int setLayoutId() {
        return R.layout.accountpay;
    }

    @Override
    protected void loadAD() {

    }
    @Override
    protected void onInvisible() {

    }
    @Override
    protected void findViewByid(View view) {
        aCache=ACache.get(getContext());
        ic_account_expense=view.findViewById(R.id.ic_account_expense);
        ic_account_expense.setOnClickListener(this);
        account_pay_money=view.findViewById(R.id.account_pay_money);
        ic_account_img=view.findViewById(R.id.ic_account_img);
        account_pay_timeimg=view.findViewById(R.id.account_pay_timeimg);
        account_pay_timeimg.setOnClickListener(this);
        account_pay_time=view.findViewById(R.id.account_pay_time);
        account_pay_label=view.findViewById(R.id.account_pay_label);
        account_pay_reycle=view.findViewById(R.id.account_pay_reycle);
        account_pay_label.setOnClickListener(this);
        ic_account_img.setOnClickListener(this);
        pay_ok=view.findViewById(R.id.pay_ok);
        pay_ok.setOnClickListener(this);
        pay_x=view.findViewById(R.id.pay_x);
        pay_x.setOnClickListener(this);
        account_pay_note=view.findViewById(R.id.account_pay_note);
        ic_account_block=view.findViewById(R.id.ic_account_block);
        ic_account_block.setOnClickListener(this);
        // Used for a 50 ms vibration on every keypad key and on the confirm key.
        mVibrator = (Vibrator) Objects.requireNonNull(getContext()).getSystemService(Context.VIBRATOR_SERVICE);
            counterlist(view);
    }
    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so onMessageEvent only receives
        // events while the view exists.
        EventBus.getDefault().register(this);
        initTypeface();
        // The result comes back through success(), which creates the adapter that onMessageEvent
        // depends on.
        load_cate();

    }
    private void load_cate(){
        impl=new CategoryPresenterImpl(getContext() ,this);
        impl.select_all();
    }
    private void initTypeface() {
        Typeface typeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "fonts/bold.ttf");
        account_pay_money.setTypeface(typeface);

    }
    /**
     * Gives every keypad key one listener that appends the key's own label text to counter_money,
     * so the display becomes an expression string for counter() to parse later.
     */
    private void counterlist(View view){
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
        for (int i=0;i<counterlist.size();i++){
            TextView key = view.findViewById(counterlist.get(i));
            // Copied into a final local so the anonymous listener can read the loop index.
            final int finalI = i;
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   counter_money=counter_money+key.getText().toString();
                    account_pay_money.setText(counter_money);
                    // Either operator key turns the confirm key into = so its next press evaluates
                    // instead of saving.
                    if (counterlist.get(finalI)==R.id.pay_jf){
                        pay_ok.setText("=");
                            operation_b=true;
                    }
                    if (counterlist.get(finalI)==R.id.pay_j){
                        pay_ok.setText("=");
                        operation_b=true;
                    }
                    mVibrator.vibrate(50);

                }
            });
        }
    }
    /**
     * Runs on the confirm key. If it reads 完成 the bill is saved first; then, while operation_b is
     * set, the display is evaluated.
     */
    private void counter(){
        if (pay_ok.getText().equals("完成")){
            insert_pay();
        }
        if (operation_b){
            // Expression.calculate yields NaN for text it cannot parse, which is caught through
            // its string form. Example: 12+3 gives 15.0, which replaces both counter_money and the
            // display, and the key returns to 完成.
            Expression e = new Expression(account_pay_money.getText().toString());
            double v = e.calculate();
            if (!(String.valueOf(v).equals("NaN"))) {
             counter_money=String.valueOf(v);
                account_pay_money.setText(""+v);
                pay_ok.setText("完成");

            }else {
                ToastUtil.errorToast("输入不合法");
                return;
            }
        }
        mVibrator.vibrate(50);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ic_account_block:{
                select_card();
                break;
            }
            case R.id.account_pay_timeimg:{
                select_data();
                break;
            }
            case R.id.pay_x:{
                // Backspace: drops the last character. It is skipped while the display is empty,
                // so substring never gets an end of -1. Example: 12+3 becomes 12+.
                if (!(account_pay_money.getText()).equals("0.00") && account_pay_money.getText().length()>0){
                    counter_money =(account_pay_money.getText().toString()).substring(0,(account_pay_money.getText().toString()).length()-1);
                    account_pay_money.setText(counter_money);
                }
                break;
            }
            case R.id.pay_ok:{
                counter();
                break;
            }
            case R.id.ic_account_img:{
               // Only a return value of 0 opens the picker; any other value ends the click with no
               // further effect.
               int permission =  XXPermissionsTool.getInstance(getContext()).requestPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE, "");
                if (permission==0){
                    img_select();
                }
                break;
            }
            case R.id.ic_account_expense:{
                // Each press flips the reimbursed flag and swaps the button background to match.
                if (an_expense){
                    ic_account_expense.setBackgroundResource(R.drawable.ic_account_pay_expense);
                    an_expense=false;
                    ToastUtil.warnToast("取消报销账单");
                }else {
                    ic_account_expense.setBackgroundResource(R.drawable.ic_account_pay_expense_red);
                    an_expense=true;
                    ToastUtil.successToast("添加为报销账单");
                }
                break;
            }
            case R.id.account_pay_label:{
               // AccPayDiao is a shared instance whose open returns the dialog's view; its buttons
               // are wired below on each click.
               View dialogView = AccPayDiao.getInstance().open(getContext(),R.style.CustomDialog,R.layout.accpay_diao);
                TextView accpay_diao_ok=dialogView.findViewById(R.id.accpay_diao_ok);
                TextView accpay_diao_page=dialogView.findViewById(R.id.accpay_diao_page);
                EditText account_pay_serch=dialogView.findViewById(R.id.account_pay_serch);
                account_pay_serch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                accpay_diao_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the Label screen from the dialog without closing the dialog.
                        startActivity(new Intent(getContext(), Label.class));
                    }
                });
                accpay_diao_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ClickData's result replaces any earlier tag list rather than adding to
                        // it.
                        strings=AccPayDiao.getInstance().ClickData();
                        AccPayDiao.getInstance().dialog.dismiss();
                    }
                });
                break;
            }
        }
    }
    /**
     * Only onDayNotMarkClick records a date; onDayClick just closes the dialog and keeps the
     * previous choice.
     */
    private void select_data(){
        CalendarViewDialog.getInstance().init(getContext()).setLimitMonth(false).show(new CalendarView.OnCalendarClickListener() {
            @Override
            public void onDayClick(Calendar calendar) {
                CalendarViewDialog.getInstance().close();
            }
            @Override
            public void onDayNotMarkClick(Calendar calendar) {
                CalendarViewDialog.getInstance().close();
                // Data_M receives the Date's toString text; the formatted result is shown both in
                // account_pay_time and in a toast.
                String s = DateUitls.getInstance().Data_M("" + calendar.getTime());

                insert_date=calendar.getTime();
                account_pay_time.setText(""+s);
                ToastUtil.showToast(""+s);

            }
        });
    }
    /**
     * Opens a cropping picker for one image, with a camera tile and GIFs filtered out, in four
     * columns.
     */
    private void img_select(){
         ImagePicker.withCrop(new RedBookPresenter())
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
                 // Reads the first item's cropped file into bytes; a null result leaves any
                 // earlier notes_img in place.
                 if (ImageUtil.imageToByte(items.get(0).getCropUrl())!=null){
                     notes_img=ImageUtil.imageToByte(items.get(0).getCropUrl());
                 }
             }
         });
    }
    /**
     * Builds a new AccPaySelCard on each click. Its ok button stores the account and dismisses
     * only when chind_select returns one; otherwise the dialog stays open.
     */
    private void select_card(){
        AccPaySelCard accPaySelCard = new AccPaySelCard();
        accPaySelCard.open(getContext(), R.style.CustomDialog, R.layout.accpay_sel_card);
        View accpay_diao_ok = accPaySelCard.view.findViewById(R.id.accpay_diao_ok);
        accpay_diao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accPaySelCard.chind_select()!=null){
                    Account select = accPaySelCard.chind_select();
                    AccountId=select.getAccountId();
                    Account_Name=select.getBankName();
                    accPaySelCard.dialog.dismiss();
                }
            }
        });
    }
    /**
     * Runs on the main thread. event.id is used as an adapter position: that cell gets the
     * message's icon and name, and they become the bill's category. The adapter must already
     * exist, and the cell at that position must be laid out, since requireNonNull throws on a
     * missing text view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccMessage event) {
        ImageView accountpay_item_img = (ImageView) adapter.getViewByPosition(account_pay_reycle, event.id, R.id.accountpay_item_img);
        TextView accountpay_item_txt = (TextView) adapter.getViewByPosition(account_pay_reycle, event.id, R.id.accountpay_item_txt);
        GlideUtils.getInstance().loadFileImage(getContext(),ImageUtil.convertByteArrayToXmlImage(getContext(),event.getIco()),accountpay_item_img);
        Objects.requireNonNull(accountpay_item_txt).setText(""+event.getName());
        lable_byte=event.getIco();
        lable_text=event.getName();
    }
    @Override
    public void onDestroyView() {
        // Pairs with the register call in initData.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Builds the string map for AddBill. Each failed check shows a toast and returns before
     * AddBill, so nothing is saved; checks run in the order amount, category, account book.
     */
    private void insert_pay(){
        AddBillPresenterImpl impl = new AddBillPresenterImpl(getContext(),this);
        Map<String,String> map=new HashMap<>();
        if (AccountId!=null){
            map.put("account_id",""+AccountId);
            map.put("account_name",""+Account_Name);
        }
        // The note text comes first, then each tag after a comma: note lunch with tags a and b
        // gives lunch,a,b, and an empty note with the same tags gives ,a,b.
        if (!account_pay_note.getText().equals("")){
          StringBuilder builder=new StringBuilder();
              if (!(account_pay_note.getText().toString()).equals("")){
                  builder.append(account_pay_note.getText().toString());
              }
              if (strings!=null){
                  for (String s:strings){
                      builder.append(",");
                      builder.append(s);
                  }

              }

            map.put("note",builder.toString());
        }

        // The amount checks run after the account and note have already been put in the map; an
        // early return simply discards the map.
        if (account_pay_money.getText().equals("0.00")){
            ToastUtil.errorToast("您必须输入金额");
            return;
        }
        // Text that is not a plain number, such as an empty display or two decimal points, is
        // refused like an expression that cannot be evaluated.
        try {
            if (Double.parseDouble(account_pay_money.getText().toString())<0){
                ToastUtil.errorToast("金额不能小于0");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtil.errorToast("输入不合法");
            return;
        }
        // Stored as the string 1 or 0 because the map holds only strings.
        if (an_expense){
            map.put("is_reimbursed","1");
        }else {
            map.put("is_reimbursed","0");
        }
        if (lable_text==null){
            ToastUtil.errorToast("类型未选择");
            return;
        }
        map.put("lable_text",lable_text);
        if (lable_byte==null){
            ToastUtil.errorToast("类型未选择1");
            return;
        }
        // Every bill saved from here gets type 0.
        map.put("type","0");
        if (insert_date==null){
            insert_date=new Date();
        }
        LogUtils.getInstance().i(""+insert_date);
        LogUtils.getInstance().i(""+ aCache.getAsString("account_book_id"));
        // The book id is read from the cache on each save, so it reflects the latest stored value.
        if ( aCache.getAsString("account_book_id")==null){
            ToastUtil.errorToast("账本为空！");
            return;
        }
        map.put("account_book_id", aCache.getAsString("account_book_id"));
        map.put("account_book_name", aCache.getAsString("account_book_name"));
        // The amount is the displayed text as is, so an evaluated result is saved in its double
        // form, such as 15.0.
        map.put("amount",account_pay_money.getText().toString());
        // The date, category icon bytes and photo bytes travel outside the map; notes_img may be
        // null.
        impl.AddBill(map,insert_date,lable_byte,notes_img);
    }

    /**
     * Receives the category list, builds a six-column grid and binds the adapter so
     * getViewByPosition can find cells later, then posts ViewPagerState(true) once the grid is
     * ready.
     */
    @Override
    public void success(List<WriteImgBean> img) {
        this.img=img;
        adapter = new AccountPayAdapter(R.layout.accountpay_item,img);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,6);
        account_pay_reycle.setLayoutManager(gridLayoutManager);
         account_pay_reycle.setAdapter(adapter);
        adapter.bindToRecyclerView(account_pay_reycle);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Un-highlights the old cell with a black tint and plain background, highlights
                // the tapped one with white and the coloured background, and makes its name and
                // icon the bill's category.
                ImageView accountpay_item_img = view.findViewById(R.id.accountpay_item_img);
                RelativeLayout account_item_liner = view.findViewById(R.id.account_item_liner);
                // getViewByPosition returns null for a previously selected item that has scrolled
                // off the screen; it has no view to reset.
                if (select_postion!=999999){
                    ImageView accountpay_img = (ImageView) adapter.getViewByPosition(account_pay_reycle, select_postion, R.id.accountpay_item_img);
                    RelativeLayout accountpay_liner = (RelativeLayout) adapter.getViewByPosition(account_pay_reycle, select_postion, R.id.account_item_liner);
                    if (accountpay_img!=null) accountpay_img.setColorFilter(Color.BLACK);
                    if (accountpay_liner!=null) accountpay_liner.setBackgroundResource(R.drawable.acc_item_90dp);
                }
                accountpay_item_img.setColorFilter(Color.WHITE);
                account_item_liner.setBackgroundResource(R.drawable.acc_item_color_90dp);
                selct_name=AccountPay.this.img.get(position).getName();
                select_postion=position;
                lable_text=(AccountPay.this.img.get(position).getName());
                lable_byte=(AccountPay.this.img.get(position).getIco_id());
                // A category with its own icon list opens AccAdaItemDiao with one WriteImgBean per
                // entry, pairing getListname().get(i) with getIco_list().get(i); the name list
                // must be at least as long as the icon list.
                if ((AccountPay.this.img.get(position).getIco_list()!=null)){
                    // A new list is built on each tap, so the dialog never sees entries from an
                    // earlier category.
                    beanList=null;
                    beanList=new ArrayList<>();
                    for (int i=0; i<AccountPay.this.img.get(position).getIco_list().size(); i++){
                        WriteImgBean writeImgBean=new WriteImgBean();
                        writeImgBean.setName(AccountPay.this.img.get(position).getListname().get(i));
                        writeImgBean.setIco_id(AccountPay.this.img.get(position).getIco_list().get(i));
                        beanList.add(writeImgBean);
                    }
                    View open = AccAdaItemDiao.getInstance().open(getContext(),R.style.CustomDialog,R.layout.account_item_diao);
                    AccAdaItemDiao.getInstance().setAdapter(getContext(),open,beanList,position,0);
                }
            }
        });
        EventBus.getDefault().post(new ViewPagerState(true));
    }
    /**
     * Sub-category beans for the most recently tapped category, passed to AccAdaItemDiao.
     */
    private List<WriteImgBean> beanList;
    @Override
    public void error(String s) {

    }

    @Override
    public void billsuccess(List<TransactionRecord> list) {

    }

    @Override
    public void select_home_all(List<AccountBean> list, int type) {

    }
}
