/*
 * Receives the computed bar chart entries, or an error text, from the chart queries.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.bean.BarChartBean;

import java.util.List;

public interface SelectBarChartDataPresenter {

    void success_BarCharlist(List<BarChartBean> mContentData);

    void error(String s);
}
