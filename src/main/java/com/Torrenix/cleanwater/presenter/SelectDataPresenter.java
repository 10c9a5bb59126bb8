/*
 * Callback contract in which week, month and year receive chart row lists and error receives a
 * message.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.bean.ChartRecycleBean;

import java.util.List;

public interface SelectDataPresenter {
    void week(List<ChartRecycleBean> list);
    void month(List<ChartRecycleBean> list);
    void year(List<ChartRecycleBean> list);

    void error(String error);
}
