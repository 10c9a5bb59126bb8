/*
 * View callbacks for bill screens: the saved transaction records, account entries with an int
 * type, or an error text.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.bean.AccountBean;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;

import java.util.List;

public interface AddBillPresenter {
    void billsuccess(List<TransactionRecord> list);
    void select_home_all(List<AccountBean> list, int  type);
    void error(String e);
}
