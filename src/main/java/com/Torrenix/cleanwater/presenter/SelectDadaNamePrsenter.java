/*
 * Callback pair delivering a list of SelectNameBean entries or an error text.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.bean.SelectNameBean;

import java.util.List;

public interface SelectDadaNamePrsenter {

    void success_name(List<SelectNameBean> names);

    void error(String s);
}
