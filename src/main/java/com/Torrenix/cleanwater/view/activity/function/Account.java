/*
 * Screen that lists the stored accounts and adds new ones through a chain of dialogs. Binevent
 * builds the AppAccountImpl presenter, fills the toolbar and asks the presenter for the account
 * list. app_account_success, the AppAccount callback, keeps that list in accountList and shows it
 * with swipe-to-delete. The toolbar's add text opens a category dialog, which leads either to a
 * searchable bank picker or straight to the creation form, always passing an icon resource, a name
 * and a type of 1 or 2. The form gathers its fields into a string map and hands it, with the
 * icon's bytes, to impl.account_add.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.BankBean;
import com.Torrenix.cleanwater.presenter.AppAccount;
import com.Torrenix.cleanwater.presenter.AppAccountImpl;
import com.Torrenix.cleanwater.utlis.BankUtils;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.view.adapter.AccountAddAdapter;
import com.Torrenix.cleanwater.view.adapter.AccountBankAdapter;
import com.Torrenix.cleanwater.view.adapter.AppAccountAllAdapter;
import com.Torrenix.cleanwater.view.base.BaseActivity;
import com.Torrenix.cleanwater.view.diaolog.AccountDiao;
import com.Torrenix.cleanwater.view.diaolog.AppAccountCreateDiao;
import com.Torrenix.cleanwater.view.diaolog.AppAccountDiao;
import com.acmenxd.recyclerview.listener.ItemSwipeCallback;
import com.acmenxd.recyclerview.listener.RecyclerItemListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kproduce.roundcorners.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Account extends BaseActivity implements View.OnClickListener, AppAccount {

    private TextView toobar_right_txt, toolbar_text;
    private ImageView toobar_back;
    /**
     * Replaced with a new adapter each time the category dialog opens.
     */
    private AccountAddAdapter adapter;
    /**
     * Replaced on every keystroke in the bank search, because BankCard builds a fresh adapter for
     * each filtered list.
     */
    private AccountBankAdapter bankAdapter;
    /**
     * Presenter shared by every step: the list request on start, account_add from both forms and
     * account_del from swipes.
     */
    private AppAccountImpl impl;
    private AppAccountAllAdapter allAdapter;
    private RecyclerView app_recyclerView;
    /**
     * Latest list given to app_account_success; the swipe callback reads account ids from it by
     * adapter position, so it has to match the list the adapter shows.
     */
    private List<com.Torrenix.cleanwater.entity.sql.sqlbean.Account> accountList;

    @Override
    public int bindLayout() {
        return R.layout.activity_account;
    }

    @Override
    public void initView(View view) {
        toobar_back = view.findViewById(R.id.toobar_back);
        toolbar_text = view.findViewById(R.id.toolbar_text);
        toobar_right_txt = view.findViewById(R.id.toobar_right_txt);
        toobar_back.setOnClickListener(this);
        app_recyclerView = view.findViewById(R.id.recyclerview);
    }

    @Override
    protected void loadAD() {

    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        // The presenter is created first because the list request below and every later click
        // handler go through it.
        impl = new AppAccountImpl(this, this);
        init_data();
        impl.account_select();
    }

    /**
     * The add text gets its click listener only here, not in initView, so the toobar_right_txt
     * case in onClick depends on Binevent having run.
     */
    private void init_data() {
        toolbar_text.setText("账户设置");
        toolbar_text.setVisibility(View.VISIBLE);
        toobar_right_txt.setText("添加");
        toobar_right_txt.setVisibility(View.VISIBLE);
        toobar_right_txt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the add text opens the category dialog.
        switch (v.getId()) {
            case R.id.toobar_back:
                finish();
                break;
            case R.id.toobar_right_txt:
                AccDiao();
                break;
        }
    }

    /**
     * Category dialog whose rows come from BankUtils.AccountData(); its ok button only closes it
     * without choosing anything.
     */
    private void AccDiao() {
        View view = AccountDiao.getInstance().open(Account.this, R.style.CustomDialog, R.layout.account_diao);
        TextView ok = view.findViewById(R.id.account_diao_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountDiao.getInstance().dialog.dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        AccBank(recyclerView);
    }

    private void AccBank(RecyclerView recyclerView) {
        List<BankBean> bankBeans = BankUtils.AccountData();
        adapter = new AccountAddAdapter(R.layout.app_account_item, bankBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(Account.this));
        recyclerView.setAdapter(adapter);


        // type 1 opens the savings account flow, type 2 the credit account flow
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 opens the bank picker with type 1 and row 4 with type 2. Rows 5 and 7 go
                // straight to the form as type 2, and every other row goes straight to the form as
                // type 1. For example, tapping row 3 opens the form with that row's icon, its name
                // and type 1. Each branch opens the next dialog first and then closes the category
                // dialog.
                if (position == 0) {
                    BankItem(1);

                    AccountDiao.getInstance().dialog.dismiss();
                } else {
                    if (position == 4) {
                        BankItem(2);
                        AccountDiao.getInstance().dialog.dismiss();

                    } else {
                        if (position == 5) {
                            app_account_create(bankBeans.get(position).getIco(), bankBeans.get(position).getName(), 2);

                            AccountDiao.getInstance().dialog.dismiss();


                        } else {
                            if (position == 7) {
                                app_account_create(bankBeans.get(position).getIco(), bankBeans.get(position).getName(), 2);

                                AccountDiao.getInstance().dialog.dismiss();

                            } else {
                                app_account_create(bankBeans.get(position).getIco(), bankBeans.get(position).getName(), 1);
                                AccountDiao.getInstance().dialog.dismiss();

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Bank picker that first shows the full BankUtils.bankBeans() list and rebuilds it from
     * serchBank's result after each text change; the type is passed through unchanged to the form.
     */
    private void BankItem(int type) {
        View view = AppAccountDiao.getInstance().open(Account.this, R.style.CustomDialog, R.layout.app_account_item_diao);
        EditText editText = view.findViewById(R.id.app_account_serch);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        BankCard(BankUtils.bankBeans(), recyclerView, type);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<BankBean> listm = serchBank(s.toString());
                BankCard(listm, recyclerView, type);
            }
        });
    }

    /**
     * Each call sets a new layout manager and adapter on the same RecyclerView. The click handler
     * indexes listm, the list this adapter shows, so after filtering a position still maps to the
     * bank that was tapped.
     */
    private void BankCard(List<BankBean> listm, RecyclerView recyclerView, int type) {
        bankAdapter = new AccountBankAdapter(R.layout.app_account_bank, listm);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(bankAdapter);
        bankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                app_account_create(listm.get(position).getIco(), listm.get(position).getName(), type);
                AppAccountDiao.getInstance().dialog.dismiss();
            }
        });
    }

    /**
     * Matches the query as a case-insensitive substring of each bank name, scanning the full list
     * each time, and returns copies carrying only name and icon. An empty query matches every
     * bank, since contains("") is true, so clearing the search box restores the full list. For
     * example, "ab" matches a name such as "Cab Bank".
     */
    private List<BankBean> serchBank(String char_name) {
        List<BankBean> listd = new ArrayList<>();
        List<BankBean> bankBeans = BankUtils.bankBeans();
        for (BankBean item : bankBeans) {
            if (item.getName().toLowerCase().contains(char_name.toLowerCase())) {
                BankBean bankBean = new BankBean();
                bankBean.setName(item.getName());
                bankBean.setIco(item.getIco());
                listd.add(bankBean);
            }
        }
        return listd;
    }

    /**
     * Opens the creation dialog and fills it by type: exactly 1 goes to save and any other value
     * to credit.
     */
    private void app_account_create(int img, String name, int type) {
        View view = AppAccountCreateDiao.getInstance().open(Account.this, R.style.CustomDialog, R.layout.app_account_create);
        if (type == 1) {
            save(view, img, name, type);
        } else {
            credit(view, img, name, type);
        }
    }

    /**
     * Form for type 1: shows the chosen icon and name and reads number, notes, balance and switch
     * when ok is tapped.
     */
    private void save(View view, int img, String name, int type) {
        RoundImageView imageView = view.findViewById(R.id.app_account_create_diao_img);
        TextView ok = view.findViewById(R.id.account_diao_ok);
        imageView.setBackgroundResource(img);
        TextView textView = view.findViewById(R.id.app_account_create_diao_name);
        textView.setText("" + name);
        EditText app_account_create_diao_card_number = view.findViewById(R.id.app_account_create_diao_card_number);
        EditText app_account_create_diao_card_bz = view.findViewById(R.id.app_account_create_diao_card_bz);
        EditText app_account_create_diao_card_ye = view.findViewById(R.id.app_account_create_diao_card_ye);
        Switch app_account_create_diao_card_ir = view.findViewById(R.id.app_account_create_diao_card_ir);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> data = new HashMap<>();
                // Balance is the only required field. Empty text shows an error toast and returns,
                // leaving the dialog open with nothing saved. Text of only spaces is not empty
                // here, so it passes.
                if (app_account_create_diao_card_ye.getText().toString().equals("")) {
                    ToastUtil.errorToast("您必须填写余额");
                    return;
                } else {
                    data.put("accountName", name);
                    data.put("balance", app_account_create_diao_card_ye.getText().toString());
                }
                // The card number is stored only when longer than one character, so empty or
                // one-character input leaves the cardnumber key out of the map.
                if (app_account_create_diao_card_number.getText().toString().length() > 1)
                    data.put("cardnumber", app_account_create_diao_card_number.getText().toString());
                data.put("notes", app_account_create_diao_card_bz.getText().toString());
                // card_jr is "0" when the switch is on and "1" when it is off.
                if (app_account_create_diao_card_ir.isChecked())
                    data.put("card_jr", "0");
                else
                    data.put("card_jr", "1");
                // The icon resource id is turned into bytes and sent with the map; the dialog
                // closes right after the call.
                impl.account_add(type, data, ImageUtil.convertXmlImageToByteArray(Account.this.getContext(), img));
                AppAccountCreateDiao.getInstance().dialog.dismiss();
            }
        });
    }

    /**
     * Form for types other than 1 reuses the same layout, hiding the balance row and showing the
     * limit and arrears block. Unlike save, it requires no field.
     */
    private void credit(View view, int img, String name, int type) {
        view.findViewById(R.id.app_account_create_diao_catd_ye_relat).setVisibility(View.GONE);
        view.findViewById(R.id.app_account_create_diao_card_liner).setVisibility(View.VISIBLE);
        RoundImageView imageView = view.findViewById(R.id.app_account_create_diao_img);
        TextView ok = view.findViewById(R.id.account_diao_ok);
        imageView.setBackgroundResource(img);
        TextView textView = view.findViewById(R.id.app_account_create_diao_name);
        textView.setText("" + name);
        EditText app_account_create_diao_card_number = view.findViewById(R.id.app_account_create_diao_card_number);
        EditText app_account_create_diao_card_bz = view.findViewById(R.id.app_account_create_diao_card_bz);
        EditText app_account_create_diao_card_limit = view.findViewById(R.id.app_account_create_diao_card_limit);
        EditText app_account_create_diao_card_arrears = view.findViewById(R.id.app_account_create_diao_card_arrears);
        Switch app_account_create_diao_card_ir = view.findViewById(R.id.app_account_create_diao_card_ir);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> data = new HashMap<>();
                    data.put("accountName", name);

                if (app_account_create_diao_card_number.getText().toString().length() > 1)
                    data.put("cardnumber", app_account_create_diao_card_number.getText().toString());
                data.put("notes", app_account_create_diao_card_bz.getText().toString());
                if (app_account_create_diao_card_ir.isChecked())
                    data.put("card_jr", "0");
                else
                    data.put("card_jr", "1");
                String credit = app_account_create_diao_card_limit.getText().toString();
                String arrears = app_account_create_diao_card_arrears.getText().toString();
                // An empty limit or arrears becomes "0", so the Total and arrears keys are always
                // present. Any other text is passed as typed, numeric or not.
                if (app_account_create_diao_card_limit.getText().toString().length() < 1)
                    credit = "0";
                if (app_account_create_diao_card_arrears.getText().toString().length() < 1)
                    arrears = "0";
                data.put("Total", credit);
                data.put("arrears", arrears);
                impl.account_add(type, data, ImageUtil.convertXmlImageToByteArray(Account.this.getContext(), img));
                AppAccountCreateDiao.getInstance().dialog.dismiss();
            }
        });
    }

    private void app_account_mode() {

    }

    /**
     * Attaches swipe-to-delete to the list. The callback takes the account id from the accountList
     * field at the swiped position, not from matcherlists; app_account_success sets both to the
     * same list. The success toast follows the account_del call directly, without waiting for any
     * result.
     */
    private void app_account_del(RecyclerView recyclerView, List<com.Torrenix.cleanwater.entity.sql.sqlbean.Account> matcherlists) {
        new RecyclerItemListener(recyclerView).setItemSwipeCallback(new ItemSwipeCallback() {
            @Override
            public boolean onDeleteData(RecyclerView.ViewHolder viewHolder, int position, int direction) {
                impl.account_del(accountList.get(position).getAccountId());
                ToastUtil.successToast("删除卡片成功");
                return false;
            }
        });
    }

    /**
     * Each call puts a new adapter on the account list and attaches another swipe listener.
     */
    private void app_account_select(List<com.Torrenix.cleanwater.entity.sql.sqlbean.Account> matcherlists) {
        allAdapter = new AppAccountAllAdapter(R.layout.app_account_all, matcherlists);
        app_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        app_recyclerView.setAdapter(allAdapter);
        app_account_del(app_recyclerView, matcherlists);
    }

    @Override
    public void app_account_success(List<com.Torrenix.cleanwater.entity.sql.sqlbean.Account> account) {
        if (accountList != null) {
            accountList = null;
        }
        accountList = account;
        app_account_select(account);
    }

    @Override
    public void error(String error) {

    }
}
