package com.Torrenix.cleanwater.bean;

import java.util.Date;

/**
 * A bill, or a label's total over a period: name is the label, moeny the amount, max the running
 * total shown at the top of the chart list.
 */
public class SelectNameBean {
    public String name;
    public String moeny;
    public String max;
    private Long id;
    private byte[] img;
    private String notes;
    private Date date;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoeny() {
        return moeny;
    }

    public void setMoeny(String moeny) {
        this.moeny = moeny;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public byte[] getImg() {
        return img;
    }

    public void setImg(byte[] img) {
        this.img = img;
    }

    /** Never null: a bill without a note gives "". */
    public String getNotes() {
        return notes == null ? "" : notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
