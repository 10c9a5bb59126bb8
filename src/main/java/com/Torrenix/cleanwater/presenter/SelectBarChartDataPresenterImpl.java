/*
 * Builds bar chart data for one transaction type over the current week, month or year, and reports
 * it to the SelectBarChartDataPresenter view. Each public method works out a start and end time in
 * Asia/Shanghai. Inside ThreadUtils.runOnSubThread it then queries the TransactionRecord rows in
 * that range, groups them by label_id and sums each group's amounts with DoubleJ. Each sum becomes
 * a fraction of the grand total, and each bar gets a color from getRandomColor that is at least 60
 * away, by getColorDistance, from the colors already picked. The three methods differ only in how
 * the range is computed; the list, or the exception text, goes to iview.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;
import android.graphics.Color;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.bean.BarChartBean;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.AccountSql.db.TransactionRecordDao;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.Torrenix.cleanwater.utlis.ThreadUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.mariuszgromada.math.mxparser.Expression;

public class SelectBarChartDataPresenterImpl extends BasePresneter<SelectBarChartDataPresenter> {
    private final DaoSession daoSession;

    public SelectBarChartDataPresenterImpl(Context context, SelectBarChartDataPresenter iview) {
        super(context, iview);
        daoSession = APP.mSession;
    }

    @Override
    public void release() {

    }

    /**
     * type is matched against the Type column. The range runs from this week's Monday 00:00 to
     * Sunday 23:59:59.999 in Asia/Shanghai. Weeks start on Monday whatever the default locale, so
     * on a Sunday set(DAY_OF_WEEK) picks the Monday before it.
     */
    public void select_week_bar(int type) {
        // The range, query, grouping and coloring all run inside the Callable, so an exception
        // from any step reaches iview.error as text.
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<BarChartBean>>() {
            @Override
            public List<BarChartBean> call() throws Exception {
                // 获取当前时间对应的Calendar实例
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
                // This must come before the DAY_OF_WEEK set below, because it makes that set move
                // to the Monday of the current Monday-to-Sunday week.
                calendar.setFirstDayOfWeek(Calendar.MONDAY);

                // 获取当前是星期几
                int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

                // 设置日历为本周一
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

                // 将日期调整到当天的0点0分0秒0毫秒
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // 获取时间戳
                long monday = calendar.getTimeInMillis();

                // 获取本周日的时间
                calendar.add(Calendar.DATE, 6);
                // Six days after Monday is Sunday, and add carries over the end of a month or
                // year, so Monday 29 December lands on Sunday 4 January. The time is set to
                // 23:59:59.999 so the whole of Sunday falls inside the between range.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                long sunday = calendar.getTimeInMillis();
                Date startDate = new Date(monday);
                Date endDate = new Date(sunday);
                // Only rows of the requested type inside the range are returned, newest first.
                // That order decides the order of label_ids and therefore the order of the bars.
                List<TransactionRecord> data = daoSession.getTransactionRecordDao().queryBuilder()
                        .where(TransactionRecordDao.Properties.Transaction_time.between(startDate, endDate),
                                TransactionRecordDao.Properties.Type.eq(type))
                        .orderDesc(TransactionRecordDao.Properties.Transaction_time).list();

                // Distinct label ids in first-seen order: records labelled A, B, A (newest first)
                // give [A, B].
                List<String> label_ids = new ArrayList<>();
                for (TransactionRecord record : data) {
                    boolean contains = label_ids.stream().anyMatch(record.getLabel_id()::equals);
                    if (!contains) {
                        label_ids.add(record.getLabel_id());
                    }
                }

                // One SelectNameBean per label, holding the label's summed amount, an image and a
                // running total.
                List<SelectNameBean> bilist = new ArrayList<>();
                String max;

                //生成label_id所有账单
                String maxmoeny = "0.0";
                for (String label_id : label_ids) {
                    SelectNameBean selectNameBean = new SelectNameBean();
                    byte[] lable_img_byte = null;
                    String monetsum = "0.0";
                    // Every record is scanned again for each label. The image ends up as that of
                    // the last matching record in data, which under newest-first order is the
                    // label's oldest record in the range.
                    for (TransactionRecord record : data) {
                        if (label_id.equals(record.getLabel_id())) {
                            lable_img_byte = record.getLable_img();
                            // Amounts are added as text through DoubleJ: "0.0" plus 12.5 gives
                            // "12.5", and then 7.5 more gives "20.0".
                            monetsum = DoubleJ(monetsum, "" + record.getAmount());
                        }
                    }
                    // maxmoeny is not reset for each label, so it accumulates: with label sums of
                    // 10.0 and then 30.0, the max values stored are 10.0 and 40.0.
                    maxmoeny = DoubleJ(maxmoeny, monetsum);
                    max = maxmoeny;

                    selectNameBean.setName(label_id);//标签
                    selectNameBean.setImg(lable_img_byte);//图片
                    selectNameBean.setMoeny(monetsum);//金额
                    selectNameBean.setMax(max);
                    bilist.add(selectNameBean);
                }

                List<BarChartBean> barcahrelist = new ArrayList<>();

                // The grand total of all label sums, used as the denominator of each share; when
                // every sum is 0.0, each division is 0/0 and gives NaN.
                double sum = bilist.stream().mapToDouble(item -> Double.parseDouble(item.moeny)).sum();

                bilist.forEach(item -> {
                    // The percentage is divided by 100 again, so the share is a fraction: sums of
                    // 10 and 30 give 25.0 → 0.25 and 75.0 → 0.75.
                    float v = (float) (Double.parseDouble(item.moeny) / sum * 100.0);
                    float divide = v / 100;
                    BarChartBean bean = new BarChartBean();
                    bean.setName(item.name);
                    bean.setShare(divide);
                    // Color.RED is overwritten by the distinct colors assigned after this loop.
                    bean.setColor(Color.RED);
                    barcahrelist.add(bean);
                });

                List<Integer> colors = new ArrayList<>();
                // Any candidate within distance 60 of a color already kept is rejected, so the
                // number of attempts is random. With no bars, the loop does not run and the list
                // stays empty.
                while (colors.size() < barcahrelist.size()) {
                    int color = getRandomColor();
                    if (colors.stream().noneMatch(c -> getColorDistance(color, c) < 60)) {
                        colors.add(color);
                    }
                }
                // Colors are assigned in list order, one to each bar.
                for (int j = 0; j < barcahrelist.size(); j++) {
                    barcahrelist.get(j).setColor(colors.get(j));
                }

                return barcahrelist;
            }
        }, new ThreadUtils.Callback<List<BarChartBean>>() {
            @Override
            public void onSuccess(List<BarChartBean> result) {
                iview.success_BarCharlist(result);
            }

            @Override
            public void onFail(Exception e) {
                iview.error("" + e);
            }
        });
    }

    /**
     * Runs the same grouping, sums, shares and colors as select_week_bar, over the current
     * calendar month in Asia/Shanghai.
     */
    public void select_mouth_bar(int type) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<BarChartBean>>() {
            @Override
            public List<BarChartBean> call() throws Exception {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
                // Day 1 at 00:00:00.000 of the current month is the start of the range.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long monthStart = calendar.getTimeInMillis();

                // Get the max day for this month
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // getActualMaximum reads the month already set, for example 29 for February 2024
                // and 30 for April, so the end is that day at 23:59:59.999.
                calendar.set(Calendar.DAY_OF_MONTH, maxDay);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                long monthEnd = calendar.getTimeInMillis();
                Date startDate = new Date(monthStart);
                Date endDate = new Date(monthEnd);
                List<TransactionRecord> data = daoSession.getTransactionRecordDao().queryBuilder()
                        .where(TransactionRecordDao.Properties.Transaction_time.between(startDate, endDate),
                                TransactionRecordDao.Properties.Type.eq(type))
                        .orderDesc(TransactionRecordDao.Properties.Transaction_time).list();

                List<String> label_ids = new ArrayList<>();
                for (TransactionRecord record : data) {
                    boolean contains = label_ids.stream().anyMatch(record.getLabel_id()::equals);
                    if (!contains) {
                        label_ids.add(record.getLabel_id());
                    }
                }

                List<SelectNameBean> bilist = new ArrayList<>();
                String max;

                //生成label_id所有账单
                String maxmoeny = "0.0";
                for (String label_id : label_ids) {
                    SelectNameBean selectNameBean = new SelectNameBean();
                    byte[] lable_img_byte = null;
                    String monetsum = "0.0";
                    for (TransactionRecord record : data) {
                        if (label_id.equals(record.getLabel_id())) {
                            lable_img_byte = record.getLable_img();
                            monetsum = DoubleJ(monetsum, "" + record.getAmount());
                        }
                    }
                    maxmoeny = DoubleJ(maxmoeny, monetsum);
                    max = maxmoeny;
                    selectNameBean.setName(label_id);//标签
                    selectNameBean.setImg(lable_img_byte);//图片
                    selectNameBean.setMoeny(monetsum);//金额
                    selectNameBean.setMax(max);
                    bilist.add(selectNameBean);
                }

                List<BarChartBean> barcahrelist = new ArrayList<>();

                double sum = bilist.stream().mapToDouble(item -> Double.parseDouble(item.moeny)).sum();

                bilist.forEach(item -> {
                    float v = (float) (Double.parseDouble(item.moeny) / sum * 100.0);
                    float divide = v / 100;
                    BarChartBean bean = new BarChartBean();
                    bean.setName(item.name);
                    bean.setShare(divide);
                    bean.setColor(Color.RED);
                    barcahrelist.add(bean);
                });

                List<Integer> colors = new ArrayList<>();
                while (colors.size() < barcahrelist.size()) {
                    int color = getRandomColor();
                    if (colors.stream().noneMatch(c -> getColorDistance(color, c) < 60)) {
                        colors.add(color);
                    }
                }
                for (int j = 0; j < barcahrelist.size(); j++) {
                    barcahrelist.get(j).setColor(colors.get(j));
                }

                return barcahrelist;
            }
        }, new ThreadUtils.Callback<List<BarChartBean>>() {
            @Override
            public void onSuccess(List<BarChartBean> result) {
                iview.success_BarCharlist(result);
            }

            @Override
            public void onFail(Exception e) {
                iview.error("" + e);
            }
        });
    }

    /**
     * Runs the same steps as select_week_bar, over the current year from 1 January 00:00 to 31
     * December 23:59:59.999 in Asia/Shanghai.
     */
    public void select_year_bar(int type) {
        ThreadUtils.getInstance().runOnSubThread(new Callable<List<BarChartBean>>() {
            @Override
            public List<BarChartBean> call() throws Exception {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
                // The year number comes from Calendar.getInstance(), which uses the device's
                // default time zone rather than Asia/Shanghai.
                calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                // DAY_OF_YEAR 1 is 1 January, whatever month the calendar held before.
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long yearStart = calendar.getTimeInMillis();

                // Get the last day of current year
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                // MONTH is set to DECEMBER first, so DAY_OF_MONTH 31 is a valid day for it.
                calendar.set(Calendar.DAY_OF_MONTH, 31);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                long yearEnd = calendar.getTimeInMillis();
                Date startDate = new Date(yearStart);
                Date endDate = new Date(yearEnd);

                List<TransactionRecord> data = daoSession.getTransactionRecordDao().queryBuilder()
                        .where(TransactionRecordDao.Properties.Transaction_time.between(startDate, endDate),
                                TransactionRecordDao.Properties.Type.eq(type))
                        .orderDesc(TransactionRecordDao.Properties.Transaction_time).list();

                List<String> label_ids = new ArrayList<>();
                for (TransactionRecord record : data) {
                    boolean contains = label_ids.stream().anyMatch(record.getLabel_id()::equals);
                    if (!contains) {
                        label_ids.add(record.getLabel_id());
                    }
                }

                List<SelectNameBean> bilist = new ArrayList<>();
                String max;

                //生成label_id所有账单
                String maxmoeny = "0.0";
                for (String label_id : label_ids) {
                    SelectNameBean selectNameBean = new SelectNameBean();
                    byte[] lable_img_byte = null;
                    String monetsum = "0.0";
                    for (TransactionRecord record : data) {
                        if (label_id.equals(record.getLabel_id())) {
                            lable_img_byte = record.getLable_img();
                            monetsum = DoubleJ(monetsum, "" + record.getAmount());
                        }
                    }
                    maxmoeny = DoubleJ(maxmoeny, monetsum);
                    max = maxmoeny;
                    selectNameBean.setName(label_id);//标签
                    selectNameBean.setImg(lable_img_byte);//图片
                    selectNameBean.setMoeny(monetsum);//金额
                    selectNameBean.setMax(max);
                    bilist.add(selectNameBean);
                }

                List<BarChartBean> barcahrelist = new ArrayList<>();

                double sum = bilist.stream().mapToDouble(item -> Double.parseDouble(item.moeny)).sum();

                bilist.forEach(item -> {
                    float v = (float) (Double.parseDouble(item.moeny) / sum * 100.0);
                    float divide = v / 100;
                    BarChartBean bean = new BarChartBean();
                    bean.setName(item.name);
                    bean.setShare(divide);
                    bean.setColor(Color.RED);
                    barcahrelist.add(bean);
                });

                List<Integer> colors = new ArrayList<>();
                while (colors.size() < barcahrelist.size()) {
                    int color = getRandomColor();
                    if (colors.stream().noneMatch(c -> getColorDistance(color, c) < 60)) {
                        colors.add(color);
                    }
                }
                for (int j = 0; j < barcahrelist.size(); j++) {
                    barcahrelist.get(j).setColor(colors.get(j));
                }

                return barcahrelist;
            }
        }, new ThreadUtils.Callback<List<BarChartBean>>() {
            @Override
            public void onSuccess(List<BarChartBean> result) {
                iview.success_BarCharlist(result);
            }

            @Override
            public void onFail(Exception e) {
                iview.error("" + e);
            }
        });
    }

    /**
     * Euclidean distance between two colors in RGB, ignoring alpha. (255,0,0) and (215,0,0) are 40
     * apart, below the threshold of 60 used above, while (255,0,0) and (0,0,0) are 255 apart.
     */
    private double getColorDistance(int color1, int color2) {
        int red1 = Color.red(color1);
        int green1 = Color.green(color1);
        int blue1 = Color.blue(color1);
        int red2 = Color.red(color2);
        int green2 = Color.green(color2);
        int blue2 = Color.blue(color2);
        return Math.sqrt(Math.pow(red1 - red2, 2) + Math.pow(green1 - green2, 2) + Math.pow(blue1 - blue2, 2));
    }

    /**
     * Returns a random opaque color, drawing again by recursion whenever its luminance lies
     * strictly between 150 and 190.
     */
    public int getRandomColor() {
        Random random = new Random();
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);

        // 跳过亮度在150到190之间的颜色
        double luminance = (red * 0.2126) + (green * 0.7152) + (blue * 0.0722);
        // The weights 0.2126, 0.7152 and 0.0722 are the Rec. 709 luma coefficients. (200,150,100)
        // gives 42.52 + 107.28 + 7.22 = 157.02, which falls in the range and is drawn again.
        if (luminance > 150 && luminance < 190) {
            return getRandomColor(); // 递归生成新颜色
        }

        // Color.rgb sets alpha to 255.
        return Color.rgb(red, green, blue);
    }

    /**
     * 用表达式计算两个数之和
     */
    public String DoubleJ(String a, String b) {
        // Joins the two operands into an expression string such as "0.0+12.5". mXparser evaluates
        // it to a double, which String.valueOf turns into "12.5".
        String mo = a + "+" + b;
        return String.valueOf(new Expression(mo).calculate());
    }

}
