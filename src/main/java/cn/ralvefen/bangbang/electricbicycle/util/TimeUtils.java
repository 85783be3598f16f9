/*
 * Compares two "yyyy-MM-dd HH:mm:ss" strings and returns whole days, the hour, minute or second
 * part of their difference, or whether the end is later; it also serializes objects to JSON
 * through a Gson built once without HTML escaping. Each time method parses both strings with a new
 * SimpleDateFormat and subtracts their epoch milliseconds. A parse failure prints its stack trace
 * and the method returns 0 or false.
 */
package cn.ralvefen.bangbang.electricbicycle.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {



    /*
     * 判断两个日期相差天数
     * */
    public static int getDayDistanceTimemin(String sum_Time_begin, String sum_Time_end) {//"yyyy-MM-dd HH:mm:ss"
        // A fresh formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = null;
        long days = 0l;
        long hours = 0l;
        long minute = 0l;
        long seconds = 0l;
        try {
            cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            Date start_date = format.parse(sum_Time_begin);
            cal.setTime(start_date);
            Date end_date = format.parse(sum_Time_end);
            long fr = start_date.getTime();
            long to = end_date.getTime();
            long time = to - fr;//时间差
            // Integer division truncates toward zero, so 1 day 23 h gives 1, and an end before the
            // start gives zero or a negative count; 86,400,000 fits in an int, so the divisor does
            // not overflow.
            days = time / (1000 * 60 * 60 * 24);  //天

            hours = time / (1000 * 60 * 60); //小时
            minute = time / (1000 * 60); //分钟
            seconds = time / 1000; //秒
        } catch (ParseException e)

        {
            e.printStackTrace();
        }
        return (int) days;
    }

    /**
     * 求两个日期之间相差时间中的分钟部分（结束时间-开始时间）
     *
     * @param sum_Time_begin 开始时间
     * @param sum_Time_end   结束时间
     * @return 分钟
     */

    public static int getminDistanceTimemin(String sum_Time_begin, String sum_Time_end) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar cal = null;
        long days = 0l;
        long hours = 0l;
        long minute = 0l;
        long seconds = 0l;
        try {
            cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            Date start_date = format.parse(sum_Time_begin);
            cal.setTime(start_date);
            Date end_date = format.parse(sum_Time_end);
            long fr = start_date.getTime();
            long to = end_date.getTime();
            long time = to - fr;//时间差
            days = time / (1000 * 60 * 60 * 24); //天
            // For a difference of 1 day 2 h 5 min 7 s (93,907,000 ms), days is 1 and hours is 26 -
            // 24 = 2.
            hours = time / (1000 * 60 * 60) - days * 24; //小时
            // Using the same example, 1565 total minutes minus 1440 minus 120 leaves 5, which is
            // returned.
            minute = time / (1000 * 60) - days * 24 * 60 - hours * 60; //分钟

            seconds = time / 1000; //秒
        } catch (ParseException e)

        {
            e.printStackTrace();
        }
        return (int) minute;
    }

    /**
     * 求两个日期之间相差时间中的小时部分（结束时间-开始时间）
     *
     * @param sum_Time_begin 开始时间
     * @param sum_Time_end   结束时间
     * @return 小时
     */

    public static int gethourDistanceTimemin(String sum_Time_begin, String sum_Time_end) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar cal = null;
        long days = 0l;
        long hours = 0l;
        long minute = 0l;
        long seconds = 0l;
        try {
            cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            Date start_date = format.parse(sum_Time_begin);
            cal.setTime(start_date);
            Date end_date = format.parse(sum_Time_end);
            long fr = start_date.getTime();
            long to = end_date.getTime();
            long time = to - fr;//时间差

            days = time / (1000 * 60 * 60 * 24); //天

            // This is the hour within the day, 0 to 23 for a non-negative difference; the example
            // above gives 2.
            hours = time / (1000 * 60 * 60) - days * 24; //小时
            minute = time / (1000 * 60); //分钟

            seconds = time / 1000; //秒
        } catch (ParseException e)

        {
            e.printStackTrace();
        }
        return (int) hours;
    }

    /**
     * 求两个日期之间相差时间中的秒部分（结束时间-开始时间）
     *
     * @param sum_Time_begin 开始时间
     * @param sum_Time_end   结束时间
     * @return 秒
     */

    public static int gethoursecondTimemin(String sum_Time_begin, String sum_Time_end) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar cal = null;
        long days = 0l;
        long hours = 0l;
        long minute = 0l;
        long seconds = 0l;
        try {
            cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            Date start_date = format.parse(sum_Time_begin);
            cal.setTime(start_date);
            Date end_date = format.parse(sum_Time_end);
            long fr = start_date.getTime();
            long to = end_date.getTime();
            long time = to - fr;//时间差

            days = time / (1000 * 60 * 60 * 24); //天

            hours = time / (1000 * 60 * 60) - days * 24; //小时
            minute = time / (1000 * 60) - days * 24 * 60 - hours * 60; //分钟

            // Using the same example, 93,907 - 86,400 - 7,200 - 300 leaves 7 seconds.
            seconds = time / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minute * 60; //秒
        } catch (ParseException e)

        {
            e.printStackTrace();
        }
        return (int) seconds;
    }

    /**
     * 判断结束时间是否晚于开始时间
     *
     * @param sum_Time_begin 开始时间
     * @param sum_Time_end   结束时间
     * @return 结束时间晚于开始时间时为true
     */

    public static boolean getifshowTimemin(String sum_Time_begin, String sum_Time_end) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        Calendar cal = null;
        boolean isshow = false;
        try {
            cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            Date start_date = format.parse(sum_Time_begin);
            cal.setTime(start_date);
            Date end_date = format.parse(sum_Time_end);
            long fr = start_date.getTime();
            long to = end_date.getTime();
            long time = to - fr;//时间差

            // The end must be strictly later: equal times give false, and so does a parse failure.
            if (time > 0)
                isshow = true;

        } catch (ParseException e)

        {
            e.printStackTrace();
        }
        return isshow;
    }

    /**
     * 将对象转换为Json
     *
     */

    static Gson mGSon;

    public static String parseObjToJsonStr(Object object) {

        String str = "";
        if (mGSon == null) {
            mGSon = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
        }

        try {
            // 转化为json字符串
            str = mGSon.toJson(object);
        } catch (Exception e) {
            // If serialization fails, the initial empty string is returned.
            Log.getStackTraceString(e);
        }
        return str;
    }
}
