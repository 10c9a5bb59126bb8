package com.Torrenix.cleanwater.bean;

/**
 * A bank or account kind: icon resource id and name.
 */
public class BankBean {
    private int ico;
    private String name;

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
