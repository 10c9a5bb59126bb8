package com.Torrenix.cleanwater.bean;

/**
 * One column of the period chart: the period's total (money), its height as a percentage of the
 * largest total (auto_money), the largest single bill (max_money) and the column's label (time).
 * isload is false for a period without bills.
 */
public class ChartRecycleBean {
    private boolean isload;
    private String money;
    private String auto_money;
    private String max_money;
    private String time;

    public boolean isIsload() {
        return isload;
    }

    public void setIsload(boolean isload) {
        this.isload = isload;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAuto_money() {
        return auto_money;
    }

    public void setAuto_money(String auto_money) {
        this.auto_money = auto_money;
    }

    public void setMax_money(String max_money) {
        this.max_money = max_money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
