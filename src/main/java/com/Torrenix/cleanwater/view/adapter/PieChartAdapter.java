package com.Torrenix.cleanwater.view.adapter;

import android.view.ViewGroup;
import android.widget.SeekBar;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.ChartRecycleBean;
import com.Torrenix.cleanwater.utlis.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Draws one bar per chart entry. A loaded entry shows its amount in short form above a SeekBar,
 * and the bar's height is scaled from a percentage. An entry that is not loaded shows no text and
 * a zero-height bar. Every row shows its time label.
 */
public class PieChartAdapter extends BaseQuickAdapter<ChartRecycleBean, BaseViewHolder> {
    public PieChartAdapter(int layoutResId, List<ChartRecycleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartRecycleBean item) {
        SeekBar seekBar = helper.getView(R.id.piechart_seekbar);
        // Both branches set the text and the height, so a recycled row never keeps the previous
        // entry's bar.
        if (item.isIsload()) {
            // getMoney must be numeric text, or parseDouble throws.
            helper.setText(R.id.piechart_text, "" + abbreviateNumber(Double.parseDouble(item.getMoney()), 2));

            //设置柱状图长度
            int i = Integer.parseInt(item.getAuto_money()) * 140 / 100;
            // getAuto_money is read as an integer percentage and scaled to at most 140 dp: 50
            // gives 50*140/100 = 70, and 120 gives 168, cut to 140. Text that is not an integer
            // throws.
            if (i >= 140) {
                i = 140;
            }
            // Layout heights are in pixels, so the dp value is converted for this screen.
            int p = ScreenUtil.dpToPx(helper.itemView.getContext(), i);
            ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
            layoutParams.height = p;
            seekBar.setLayoutParams(layoutParams);
        } else {
            helper.setText(R.id.piechart_text, "");
            //设置柱状图长度
            ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
            layoutParams.height = 0;
            seekBar.setLayoutParams(layoutParams);
        }


        // Set outside the branch so unloaded entries still show their time.
        helper.setText(R.id.piechart_time, "" + item.getTime());
    }

    /**
     * Checks thresholds from largest to smallest and divides by the first one reached, with one
     * decimal and a unit letter. 4231202 gives "4.2M", 1500 gives "1.5K", and 999.5 with 2 places
     * gives "999.50". decimalPlaces only applies below 1000, and negative numbers are never
     * abbreviated. String.format uses the default locale, which sets the decimal mark.
     */
    public static String abbreviateNumber(double number, int decimalPlaces) {
        // 千进制单位：千、百万、十亿、万亿
        if (number >= Math.pow(10, 12)) {  // 大于万亿
            return String.format("%.1fT", number / Math.pow(10, 12));
        } else if (number >= Math.pow(10, 9)) {  // 大于十亿
            return String.format("%.1fB", number / Math.pow(10, 9));
        } else if (number >= Math.pow(10, 6)) {  // 大于百万
            return String.format("%.1fM", number / Math.pow(10, 6));  // 例如 4231202.00 -> 4.2M
        } else if (number >= Math.pow(10, 3)) {  // 大于千
            return String.format("%.1fK", number / Math.pow(10, 3));
        } else {  // 小于千的数直接返回原数值
            return String.format("%." + decimalPlaces + "f", number);
        }
    }

}
