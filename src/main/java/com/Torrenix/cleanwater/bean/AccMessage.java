package com.Torrenix.cleanwater.bean;

/**
 * EventBus message for a picked sub-category: id is the grid position of its parent category,
 * type 0 expense and 1 income.
 */
public class AccMessage {
    public int id;
    private byte[] ico;
    private String name;
    private int type;

    public AccMessage(int id, byte[] ico, String name, int type) {
        this.id = id;
        this.ico = ico;
        this.name = name;
        this.type = type;
    }

    public byte[] getIco() {
        return ico;
    }

    public String getName() {
        return name;
    }
}
