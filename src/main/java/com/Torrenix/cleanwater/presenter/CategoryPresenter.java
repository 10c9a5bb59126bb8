/*
 * View callbacks that receive CategoryPresenterImpl's category list or an error's text.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.bean.WriteImgBean;

import java.util.List;

public interface CategoryPresenter {
    void error(String e);
    void success(List<WriteImgBean> result);
}
