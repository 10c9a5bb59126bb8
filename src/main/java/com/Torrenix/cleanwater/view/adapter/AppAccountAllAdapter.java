package com.Torrenix.cleanwater.view.adapter;

import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

/**
 * Binds one account row. The title is the account name, or the bank name and notes when no card
 * number is set, and the second line is always the bank name. Type 1 accounts show a single
 * balance. Other types hide it and show total limit and arrears instead. formatAmount gives every
 * amount grouping commas and two decimals.
 */
public class AppAccountAllAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

    public AppAccountAllAdapter(int layoutResId, List<Account> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Account account) {
        // Any account of type 2 gets this suffix on both the title and the second line.
        String cardType = "";
        if (account.getAccountType() == 2) {
            cardType = "/信用卡";
        }
        helper.setText(R.id.app_account_all_card, account.getAccountName());
        // A card number of 0 replaces the account name. Bank "B" with notes "pay" on a type 2
        // account reads "B-pay/信用卡"; with empty notes it reads "B/信用卡". getNotes must not be null.
        if (account.getCardnumber() == 0) {
            if (account.getNotes().length() > 0) {
                helper.setText(R.id.app_account_all_card, account.getBankName() + "-" + account.getNotes() + cardType);
            } else {
                helper.setText(R.id.app_account_all_card, account.getBankName() + cardType);
            }
            TextView card = helper.getView(R.id.app_account_all_card);
            card.setTextSize(14);
        } else {
            // A recycled row gets back the layout's size.
            ((TextView) helper.getView(R.id.app_account_all_card)).setTextSize(16);
        }

        helper.setText(R.id.app_account_all_cardtype, account.getBankName() + cardType);
        // The value goes through its String form into BigDecimal, so formatting works from the
        // decimal text; 1234.5 is shown as "1,234.50".
        String balance = formatAmount(new BigDecimal(account.getBalance() + ""));//余额
        if (account.getAccountType() == 1) {//储蓄卡
            helper.setText(R.id.app_account_all_card_money, "¥ " + balance);
            // A row recycled from a credit account shows the balance again.
            helper.setVisible(R.id.app_account_all_card_money, true);
            helper.setGone(R.id.app_account_all_liner, false);
        } else {//信用卡
            // Any type other than 1 lands here, not only 2, and the balance view is made invisible
            // but keeps its space.
            helper.setVisible(R.id.app_account_all_card_money, false);
            helper.setVisible(R.id.app_account_all_liner, true);
            BigDecimal asme = new BigDecimal(account.getCard_asse() + "");
            BigDecimal arre = new BigDecimal(account.getCard_arre() + "");
            helper.setText(R.id.app_account_all_total, "总额度: ¥ " + formatAmount(asme));
            helper.setText(R.id.app_account_all_arrear, "欠款: ¥ " + formatAmount(arre));
        }
        RoundImageView roundImageView = helper.getView(R.id.app_account_all_img);
        GlideUtils.getInstance().loadFileImage(helper.itemView.getContext(),
                ImageUtil.convertByteArrayToXmlImage(helper.itemView.getContext(), account.getAccount_img()),
                roundImageView);
        helper.addOnClickListener(R.id.app_account_all_liner_noe);
    }

    /**
     * The separators are fixed so that grouping always uses ',' and decimals '.', whatever the
     * device locale. The pattern always gives two decimals: 1234567.891 becomes "1,234,567.89",
     * and 0 becomes "0.00".
     */
    public String formatAmount(BigDecimal amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(',');  // 千位分隔符
        symbols.setDecimalSeparator('.');   // 小数点分隔符

        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", symbols);  // 格式为 #,##0.00 保证总是有两位小数
        return decimalFormat.format(amount);
    }
}
