/*
 * Receives the full account-book list after each operation, or an error text.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;

import java.util.List;

public interface AccoBookPresenter {
    void success(List<AccountBook> book);
    void error(String e);
}
