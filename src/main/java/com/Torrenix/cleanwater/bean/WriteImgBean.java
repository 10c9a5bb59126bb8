/*
 * Describes one category tile in the write grid: its name, its icon bytes and its type, plus three
 * lists for its sub-categories. The three lists are read by index together, so entry i of
 * ico_list, listname and typelist must describe the same sub-category, and the lists must stay the
 * same length.
 */
package com.Torrenix.cleanwater.bean;

import java.util.List;

/**
 * A category tile: name, icon (image bytes), type (0 expense, 1 income) and, when it has
 * sub-categories, their parallel lists of icons, names and types.
 */
public class WriteImgBean {
    private int id;
    private String name;
    /**
     * Holds image bytes despite the _id suffix, not a resource id.
     */
    private byte[] ico_id;
    private int type;
    private List<byte[]> ico_list;
    private List<String> listname;
    private List<Integer> typelist;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getIco_id() {
        return ico_id;
    }

    public void setIco_id(byte[] ico_id) {
        this.ico_id = ico_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<byte[]> getIco_list() {
        return ico_list;
    }

    public void setIco_list(List<byte[]> ico_list) {
        this.ico_list = ico_list;
    }

    public List<String> getListname() {
        return listname;
    }

    public void setListname(List<String> listname) {
        this.listname = listname;
    }

    public List<Integer> getTypelist() {
        return typelist;
    }

    public void setTypelist(List<Integer> typelist) {
        this.typelist = typelist;
    }
}
