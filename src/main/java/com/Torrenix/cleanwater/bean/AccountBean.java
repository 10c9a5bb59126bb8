/*
 * Groups the bills of one day for the home list: a Date plus the Account_item rows under it. The
 * weekday label is worked out from that Date on every call instead of being stored. Account_item
 * holds the display fields of one bill, with the amount kept as text and the category icon kept as
 * raw image bytes.
 */
package com.Torrenix.cleanwater.bean;

import com.Torrenix.cleanwater.utlis.DateUitls;

import java.util.Date;
import java.util.List;

/**
 * One day of bills on the home page: the day and its bills.
 */
public class AccountBean {
    /**
     * Stays null until setData is called, and while it is null getRecently_data returns "".
     */
    private Date data;
    private List<Account_item> list;

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    /** The weekday of the day, e.g. "周三"; empty without a day. */
    public String getRecently_data() {
        // The label is worked out on each call, so a later setData changes it and there is no
        // second field to keep in step.
        return data == null ? "" : DateUitls.getWeekday(data);
    }

    public List<Account_item> getList() {
        return list;
    }

    public void setList(List<Account_item> list) {
        this.list = list;
    }

    /**
     * One bill: type is its category name, monry_type 0 expense and 1 income.
     */
    public static class Account_item {
        /**
         * This is a boxed Long, so a bill that has no stored key can hold null here.
         */
        private Long recordId;
        private String money;
        private String remarks;
        private String type;
        private int monry_type;
        /**
         * Holds image bytes for the category icon, not a resource id.
         */
        private byte[] type_img;

        public Long getRecordId() {
            return recordId;
        }

        public void setRecordId(Long recordId) {
            this.recordId = recordId;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getMonry_type() {
            return monry_type;
        }

        public void setMonry_type(int monry_type) {
            this.monry_type = monry_type;
        }

        public byte[] getType_img() {
            return type_img;
        }

        public void setType_img(byte[] type_img) {
            this.type_img = type_img;
        }
    }
}
