/*
 * Mutable holder for one second-level category, with the same name, icon and type fields as
 * Category plus an int link to its parent.
 */
package com.Torrenix.cleanwater.entity.sql.sqlbean;

/**
 * Plain bean for one second-level category row. category_id is the parent's position in the
 * category list (see CategorySql), not its _id.
 */
public class CategoryItem {
    private Long id;                      //二级分类标识符
    /**
     * A primitive int, so a fresh bean links to 0 rather than to no parent.
     */
    private int category_id;              //所属一级分类
    private String categoryName;          //分类名称
    /**
     * Stored and returned by reference, not copied.
     */
    private byte[] categoryimg;           //分类图标
    private int type;                     //0支出 1收入
    /**
     * The arguments follow the field order.
     */
    public CategoryItem(Long id, int category_id, String categoryName, byte[] categoryimg, int type) {
        this.id = id;
        this.category_id = category_id;
        this.categoryName = categoryName;
        this.categoryimg = categoryimg;
        this.type = type;
    }
    public CategoryItem() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getCategory_id() {
        return this.category_id;
    }
    public void setCategory_id(int category_id) {
        this.category_id = category_id;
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
