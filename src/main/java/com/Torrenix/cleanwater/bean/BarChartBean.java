package com.Torrenix.cleanwater.bean;

/**
 * One slice of the share chart: label name, share of the total (0.3 for 30%) and colour.
 */
public class BarChartBean {
    public String name;
    public float share;
    public int color;

    public void setName(String name) {
        this.name = name;
    }

    public void setShare(float share) {
        this.share = share;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
