/*
 * Callbacks for a looked-up record, an error text or a bills refresh code.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;

public interface QueryToIDPresenter {
    void success(TransactionRecord t);
    void error(String s);

    void bills(int type);
}
