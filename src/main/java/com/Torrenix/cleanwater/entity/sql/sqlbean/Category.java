/*
 * Mutable holder for one first-level category's id, name, icon bytes and type; the no-arg
 * constructor leaves id and icon null and type 0, which is expense.
 */
package com.Torrenix.cleanwater.entity.sql.sqlbean;

/**
 * Plain bean for one first-level category row. type 0 is an expense category, 1 an income one.
 */
public class Category {
    private Long id;                      //一级分类标识符
    private String categoryName;          //分类名称
    /**
     * Stored by reference, so changing the array after set changes this bean's icon.
     */
    private byte[] categoryimg;           //分类图标
    private int type;                     //0支出 1收入
    public Category(Long id, String categoryName, byte[] categoryimg, int type) {
        this.id = id;
        this.categoryName = categoryName;
        this.categoryimg = categoryimg;
        this.type = type;
    }
    public Category() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getCategoryName() {
        return this.categoryName;
    }
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    public byte[] getCategoryimg() {
        return this.categoryimg;
    }
    public void setCategoryimg(byte[] categoryimg) {
        this.categoryimg = categoryimg;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
