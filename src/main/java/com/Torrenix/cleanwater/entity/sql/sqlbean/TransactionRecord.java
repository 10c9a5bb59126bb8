/*
 * Data holder for one transaction record: the sixteen-argument constructor assigns each argument
 * to the field of the same name, the empty constructor leaves all fields at defaults, and each
 * field has a plain getter and setter with no validation. Identifiers and budgets are kept as text
 * and amounts as float, so any parsing or arithmetic has to be done by the caller.
 */
package com.Torrenix.cleanwater.entity.sql.sqlbean;

import java.util.Date;

public class TransactionRecord {
    /**
     * Boxed Long, so a record can exist with no id yet; every other id in this class is a String.
     */
    private Long recordId;                              //流水记录标识符
    private String account_book_id;                     //账本标识符
    private String account_book_name;                   //账本
    private String label_id;                            //交易类型标签标识符(交易类型)
    /**
     * The label image is stored as raw bytes, separately from the record's own image below.
     */
    private byte[] lable_img;                           //标签图片
    private String asset_id;                            //账户标识符
    private String account_id;                          //账户id
    private String account_name;                        //账户
    /**
     * Float amount: 0.1f is really 0.100000001490116..., so adding many amounts can drift by small
     * fractions.
     */
    private float amount;                                 //金额
    /**
     * Both budgets are Strings, so no number format is checked when they are set.
     */
    private String moonbudget;                          //月预算
    private String yearbudget;                          //年预算
    /**
     * Date is mutable and only its reference is stored, so changing the passed Date later also
     * changes this record's time.
     */
    private Date transaction_time;                      //交易时间
    /**
     * Reimbursed state as an int; any value is accepted, not only 0 or 1.
     */
    private int is_reimbursed;                          //是否已报销
    private byte[] image;                               //图像
    private String note;                                //备注
    /**
     * Transaction type as an int with no range check, so callers decide what each value means.
     */
    private int type;                                   //交易类型

    public TransactionRecord(Long recordId, String account_book_id,
                             String account_book_name, String label_id, byte[] lable_img, String asset_id,
                             String account_id, String account_name, float amount, String moonbudget,
                             String yearbudget, Date transaction_time, int is_reimbursed, byte[] image,
                             String note, int type) {
        this.recordId = recordId;
        this.account_book_id = account_book_id;
        this.account_book_name = account_book_name;
        this.label_id = label_id;
        this.lable_img = lable_img;
        this.asset_id = asset_id;
        this.account_id = account_id;
        this.account_name = account_name;
        this.amount = amount;
        this.moonbudget = moonbudget;
        this.yearbudget = yearbudget;
        this.transaction_time = transaction_time;
        this.is_reimbursed = is_reimbursed;
        this.image = image;
        this.note = note;
        this.type = type;
    }

    /**
     * References start null and numbers start at 0.
     */
    public TransactionRecord() {
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getAccount_book_id() {
        return this.account_book_id;
    }

    public void setAccount_book_id(String account_book_id) {
        this.account_book_id = account_book_id;
    }

    public String getAccount_book_name() {
        return this.account_book_name;
    }

    public void setAccount_book_name(String account_book_name) {
        this.account_book_name = account_book_name;
    }

    public String getLabel_id() {
        return this.label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public byte[] getLable_img() {
        return this.lable_img;
    }

    public void setLable_img(byte[] lable_img) {
        this.lable_img = lable_img;
    }

    public String getAsset_id() {
        return this.asset_id;
    }

    public void setAsset_id(String asset_id) {
        this.asset_id = asset_id;
    }

    public String getAccount_id() {
        return this.account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_name() {
        return this.account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public float getAmount() {
        return this.amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getMoonbudget() {
        return this.moonbudget;
    }

    public void setMoonbudget(String moonbudget) {
        this.moonbudget = moonbudget;
    }

    public String getYearbudget() {
        return this.yearbudget;
    }

    public void setYearbudget(String yearbudget) {
        this.yearbudget = yearbudget;
    }

    /**
     * Returns the stored Date itself, so a caller that modifies it also changes this record.
     */
    public Date getTransaction_time() {
        return this.transaction_time;
    }

    public void setTransaction_time(Date transaction_time) {
        this.transaction_time = transaction_time;
    }

    public int getIs_reimbursed() {
        return this.is_reimbursed;
    }

    public void setIs_reimbursed(int is_reimbursed) {
        this.is_reimbursed = is_reimbursed;
    }

    public byte[] getImage() {
        return this.image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
