/*
 * Mutable holder for one label's id and name, the two fields LabelDao reads and binds; id stays
 * null until it is set.
 */
package com.Torrenix.cleanwater.entity.sql.sqlbean;

/**
 * Plain bean for one label row.
 */
public class Label {
    private Long id;                      //标签标识符
    private String labelName;             //标签名称
    /**
     * LabelDao.readEntity builds labels through this constructor, passing null for NULL columns.
     */
    public Label(Long id, String labelName) {
        this.id = id;
        this.labelName = labelName;
    }
    public Label() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getLabelName() {
        return this.labelName;
    }
    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
