/*
 * View callbacks that receive a list of Label rows or an error's text.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.entity.sql.sqlbean.Label;

import java.util.List;

public interface LabelPresenter {
    void error(String e);
    void success(List<Label> result);
}
