/*
 * View callbacks that receive ConditionalQueryPrsenterImpl's search matches or an error's text.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.bean.SelectNameBean;

import java.util.List;

public interface ConditionalQueryPrsenter {
    void error(String e);

    void success(List<SelectNameBean> result);

}
