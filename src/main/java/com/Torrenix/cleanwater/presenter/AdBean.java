/*
 * Holds the fields of one app ad as strings, reachable both as public fields and through getters
 * and setters. AD_loadImpl fills all five from the fetched JSON and keeps isload as text, not a
 * boolean.
 */
package com.Torrenix.cleanwater.presenter;

public class AdBean {
    public String pack_name;
    public String pack_img;

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public String getPack_img() {
        return pack_img;
    }

    public void setPack_img(String pack_img) {
        this.pack_img = pack_img;
    }

    public String getPack_text() {
        return pack_text;
    }

    public void setPack_text(String pack_text) {
        this.pack_text = pack_text;
    }

    public String getLoad_url() {
        return load_url;
    }

    public void setLoad_url(String load_url) {
        this.load_url = load_url;
    }

    public String getIsload() {
        return isload;
    }

    public void setIsload(String isload) {
        this.isload = isload;
    }

    public String pack_text;
    public String load_url;
    /**
     * AD_loadImpl builds a bean only when this key exists in the JSON.
     */
    public String isload;
}
