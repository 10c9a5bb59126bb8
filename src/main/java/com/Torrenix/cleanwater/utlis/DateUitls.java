package com.Torrenix.cleanwater.utlis;

import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUitls {

    private static DateUitls dateUitls;

    private DateUitls() {

    }

    public static DateUitls getInstance() {
        if (dateUitls == null) {
            dateUitls = new DateUitls();
        }
        return dateUitls;
    }


    /**
     * 按东八区格式化为年月日
     *
     * @param d 日期字符串
     * @return yyyy-MM-dd
     */
    public String Data_Y(String d) {
        // Parsed by strTodate, which reads a zone name such as CST as the device's own zone
        // first (Date(String) took CST for the US zone, fourteen hours off China time).
        Date date = strTodate(d);
        // Output is pinned to Asia/Shanghai whatever the device zone, so one instant gives the
        // same calendar day on every device.
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    /**
     * 按东八区格式化为月日
     *
     * @param d 日期字符串
     * @return MM-dd
     */
    public String Data_M(String d) {
        // Same parsing and zone as Data_Y; only the output pattern differs.
        Date date = strTodate(d);
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }


    /**
     * 年月
     */
    public static String getYear(Date date) {
        // Unlike Data_Y and Data_M, this and the formatters below use the device default time
        // zone, so near midnight the day can differ from theirs.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    /**
     * 月
     */
    public static String Year(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM月");
        return format.format(date);
    }


    /**
     * 日
     */
    public static String getMonthDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd日");
        return format.format(date);
    }

    /**
     * 解析 "EEE MMM dd HH:mm:ss zzz yyyy" 格式的字符串，失败时返回 null
     */
    public static Date strTodate(String d) {
        // Locale.ENGLISH keeps the day and month abbreviations of the Date.toString layout
        // parseable whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);

        try {
            return sdf.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            // On failure the error is shown as a toast and null is returned, so callers must check
            // for null.
            ToastUtil.errorToast(e+"");
        }
        return null;
    }

    /**
     * 解析 "EEE MMM dd HH:mm:ss zzz yyyy" 格式的字符串，时间取当天最后一刻
     */
    public static Date strTodateT(String d) {
        // Keeps the parsed date and zone but sets the time to LocalTime.MAX; Date holds only
        // milliseconds, so the result is 23:59:59.999 that day. A zone name such as CST is read
        // as the device's own zone first. A parse failure throws DateTimeParseException to the
        // caller.
        return Date.from(ZonedDateTime.parse(d, new DateTimeFormatterBuilder().appendPattern("EEE MMM dd HH:mm:ss ")
                .appendZoneText(TextStyle.SHORT, Collections.singleton(ZoneId.systemDefault()))
                .appendPattern(" yyyy").toFormatter(Locale.ENGLISH)).with(LocalTime.MAX).toInstant());
    }


    /**
     * 获取星期几
     *
     * @param strDate yyyy年MM月dd日
     */
    public static String strToWeek(String strDate) {
        // Throws DateTimeParseException unless the text matches the pattern exactly, with
        // two-digit month and day.
        LocalDate date = LocalDate.parse(strDate, DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        DayOfWeek dayOfWeek = date.getDayOfWeek();
        switch (dayOfWeek) {
            case MONDAY:
                strDate = "周一";
                break;
            case TUESDAY:
                strDate = "周二";
                break;
            case WEDNESDAY:
                strDate = "周三";
                break;
            case THURSDAY:
                strDate = "周四";
                break;
            case FRIDAY:
                strDate = "周五";
                break;
            case SATURDAY:
                strDate = "周六";
                break;
            // Only SUNDAY reaches this branch.
            default:
                strDate = "周日";
                break;
        }
        return strDate;
    }

    /**
     * 几日
     *
     * @param strDate yyyy年MM月dd日
     */
    public static String strToday(String strDate) {
        LocalDate date = LocalDate.parse(strDate, DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        // getDayOfMonth has no leading zero: day 5 gives "5日", whereas getMonthDay gives "05日".
        return date.getDayOfMonth() + "日";
    }

    /**
     * 获取日期为星期几
     */
    public static String getWeekday(Date date) {
        // Uses the device default zone; DAY_OF_WEEK is always 1 to 7, so every day has a case and
        // the empty default is not reached.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return "周日";
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            default:
                return "";
        }
    }

    /**
     * 年月日
     *
     * @return yyyy年MM月dd日
     */
    public static String getDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }


}
