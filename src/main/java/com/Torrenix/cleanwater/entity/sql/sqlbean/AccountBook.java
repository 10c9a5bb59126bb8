/*
 * Mutable holder for one account book's id, name, current-book flag and cover image bytes; the
 * no-arg constructor leaves id and image null and type 0.
 */
package com.Torrenix.cleanwater.entity.sql.sqlbean;

/**
 * Plain bean for one account book row. type 1 marks the book currently chosen, 0 the others.
 */
public class AccountBook {
    private Long id;                      //账本标识符
    private String accountName;           //账本名称
    private int type;                     //是否为当前账本
    /**
     * The getter returns, and the setter keeps, the same array without copying it.
     */
    private byte[] book_img;              //账本封面
    public AccountBook(Long id, String accountName, int type, byte[] book_img) {
        this.id = id;
        this.accountName = accountName;
        this.type = type;
        this.book_img = book_img;
    }
    public AccountBook() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getAccountName() {
        return this.accountName;
    }
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public byte[] getBook_img() {
        return this.book_img;
    }
    public void setBook_img(byte[] book_img) {
        this.book_img = book_img;
    }
}
