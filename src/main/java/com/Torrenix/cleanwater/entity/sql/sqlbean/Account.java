/*
 * Plain data holder for one account: the full constructor copies each argument into its field, the
 * empty constructor leaves every field at its default, and each field has a getter and setter that
 * do no checking or conversion.
 */
package com.Torrenix.cleanwater.entity.sql.sqlbean;

public class Account {
    /**
     * Boxed Long, so the id can be null, unlike the primitive fields below, which default to 0.
     */
    private Long accountId;               //账户标识符
    private String accountName;           //账户名称
    private String BankName;              //银行名称
    private int accountType;              //账户类型
    /**
     * The amounts are float, which keeps about seven significant digits, so a value like
     * 12345678.9 is stored as 12345679.0.
     */
    private float balance;                  //账户余额
    private float card_asse;                //资产额
    private float card_arre;                //债务额
    private byte[] account_img;           //银行图像
    /**
     * long, so that a whole bank card number of 16 to 19 digits fits.
     */
    private long cardnumber;                 //银行卡号
    /**
     * Flag held as an int; nothing here limits it to 0 or 1, so any int is stored.
     */
    private int Included;                   //是否计入总资产
    private String notes;                 //笔记
    public Account(Long accountId, String accountName, String BankName,
                   int accountType, float balance, float card_asse, float card_arre,
                   byte[] account_img, long cardnumber, int Included, String notes) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.BankName = BankName;
        this.accountType = accountType;
        this.balance = balance;
        this.card_asse = card_asse;
        this.card_arre = card_arre;
        // The array reference is stored as given, so later changes to the caller's array show
        // through this object.
        this.account_img = account_img;
        this.cardnumber = cardnumber;
        this.Included = Included;
        this.notes = notes;
    }
    /**
     * Leaves the Long, String and array fields null and the numeric fields 0.
     */
    public Account() {
    }
    public Long getAccountId() {
        return this.accountId;
    }
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
    public String getAccountName() {
        return this.accountName;
    }
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
    public String getBankName() {
        return this.BankName;
    }
    public void setBankName(String BankName) {
        this.BankName = BankName;
    }
    public int getAccountType() {
        return this.accountType;
    }
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
    public float getBalance() {
        return this.balance;
    }
    public void setBalance(float balance) {
        this.balance = balance;
    }
    public float getCard_asse() {
        return this.card_asse;
    }
    public void setCard_asse(float card_asse) {
        this.card_asse = card_asse;
    }
    public float getCard_arre() {
        return this.card_arre;
    }
    public void setCard_arre(float card_arre) {
        this.card_arre = card_arre;
    }
    /**
     * Returns the same array object that is held, not a copy.
     */
    public byte[] getAccount_img() {
        return this.account_img;
    }
    public void setAccount_img(byte[] account_img) {
        this.account_img = account_img;
    }
    public long getCardnumber() {
        return this.cardnumber;
    }
    public void setCardnumber(long cardnumber) {
        this.cardnumber = cardnumber;
    }
    public int getIncluded() {
        return this.Included;
    }
    public void setIncluded(int Included) {
        this.Included = Included;
    }
    public String getNotes() {
        return this.notes;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }


}
