/*
 * View callbacks that receive AppAccountImpl's account list or an error's text.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;

import java.util.List;

public interface AppAccount {

    void app_account_success(List<Account> account);

    void error(String e);
}
