package com.Torrenix.cleanwater.bean;

/**
 * EventBus message: the chart period chosen, msg_id 1 week, 2 month, 3 year.
 */
public class SelectMesg {
    public int msg_id;
    public String msg;

    public SelectMesg(int msg_id, String msg) {
        this.msg_id = msg_id;
        this.msg = msg;
    }
}
