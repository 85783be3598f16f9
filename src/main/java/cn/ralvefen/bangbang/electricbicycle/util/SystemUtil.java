/*
 * Static helpers for BigDecimal arithmetic and number formatting, timestamp and seconds
 * formatting, device identifiers, screen metrics, completing image paths, and opening the Tencent,
 * Baidu or Gaode map app on a route to a point. Each map launcher first calls checkMapAppsIsExist
 * and shows a toast instead of starting an activity when the package is missing. The device
 * helpers take their Context from App.instance(). The string arithmetic methods truncate to two
 * decimals, while div and formatNumber round half up.
 */
package cn.ralvefen.bangbang.electricbicycle.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.ralvefen.bangbang.electricbicycle.App;
import cn.ralvefen.bangbang.electricbicycle.R;

import com.garnotia.myutils.LogPlus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class SystemUtil {


    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        // A negative scale is rejected before dividing; a divisor of 0 still makes
        // BigDecimal.divide throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the short decimal form, so 0.1 stays exactly 0.1;
        // div(10, 3, 2) gives 3.33.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取标准的数字，整数不带小数，否则保留两位小数
     */
    public static String getStandNumber(Object number) {
        if (number != null) {
            try {
                double value = Double.parseDouble(number.toString());

                // Fractional values get two decimals, rounded half up, so 2.345 gives "2.35";
                // whole values drop the fraction, so 5.0 gives "5"; null or unparseable input
                // gives "0".
                if (value % 1 != 0) {
                    return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toString();
                } else {
                    // The value is already whole here, so FLOOR at scale 0 changes no digits and
                    // only sets the scale.
                    return new BigDecimal(value).setScale(0, RoundingMode.FLOOR).toString();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "0";
            }
        } else {
            return "0";
        }
    }

    public static String formatNumber(Object value, int scale) {
        try {
            if (value == null) {
                value = "0";
            }
            // Null counts as "0", and unparseable input recurses with 0, so formatNumber("x", 2)
            // gives "0.00"; "1.005" with scale 2 gives "1.01".
            double num = Double.parseDouble(value.toString());
            return BigDecimal.valueOf(num).setScale(scale, RoundingMode.HALF_UP).toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return formatNumber(0, scale);
        }
    }

    /**
     * 两个数相加
     */
    public static String add(String m, String n) {
        // Both operands must be decimal strings or NumberFormatException escapes; the sum is cut
        // toward zero at two places, so "1.239" plus "0" gives "1.23".
        return new BigDecimal(m).add(new BigDecimal(n)).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    public static String timetodate(String time) {
        Calendar calendar = Calendar.getInstance();
        // Long.valueOf throws on non-numeric input; the date is formatted in the device's default
        // time zone.
        calendar.setTimeInMillis(Long.valueOf(time) * 1000);//时间戳以秒为单位
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 计算两个数的差
     */
    public static String subtract(String m, String n) {
        return new BigDecimal(m).subtract(new BigDecimal(n)).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 计算两个数的积
     */
    public static String multiply(String m, String n) {
        return new BigDecimal(m).multiply(new BigDecimal(n)).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 计算两个数的商
     */
    public static String divide(String m, String n) {
        // The quotient is cut to two decimals, so "10" / "3" gives "3.33"; a divisor of "0" throws
        // ArithmeticException.
        return new BigDecimal(m).divide(new BigDecimal(n), 2, BigDecimal.ROUND_DOWN).toString();
    }


    /**
     * 将以秒为单位的数据格式化为mm:ss格式
     */
    public static String formatMillisecond(Long millisecond) {
        if (millisecond != null) {
            // The input is seconds, and minutes are not capped at 59: 125 gives "02:05" and 3725
            // gives "62:05".
            long minute = millisecond / 60;
            long second = millisecond % 60;
            return String.format(Locale.CHINESE, "%02d:%02d", minute, second);
        } else {
            return "00:00";
        }
    }


    /**
     * 将以秒为单位的数据格式化为xx分xx秒格式
     */
    public static String formatSecondStandard(Long second) {
        if (second != null) {
            long minute = second / 60;
            long millisecond = second % 60;
            // There is no zero padding: 125 gives "2分5秒".
            return String.format(Locale.CHINESE, "%d分%d秒", minute, millisecond);
        } else {
            return "0分0秒";
        }
    }

    /**
     * 根据指定的格式化方式，将时间戳转换为String
     *
     * @param timeMillis 时间戳（毫秒，不足13位时按秒处理）
     * @param pattern    格式 例 yyyy-MM-dd HH:mm:ss
     * @return String 类型的日期和时间
     */
    public static String formatData(long timeMillis, String pattern) {
        if (timeMillis <= 0) {
            return "";
        }
        // Values with fewer than 13 digits count as seconds and are scaled to milliseconds; zero
        // or negative input returns "" before this point.
        if (String.valueOf(timeMillis).length() < 13) {
            timeMillis = timeMillis * 1000;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
        return sdf.format(instance.getTime());
    }

    public static String getIMEI() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) App.instance().getSystemService(Context.TELEPHONY_SERVICE);
            // Android O and later use getImei and older versions use getDeviceId; any exception,
            // for example a missing phone-state permission, falls through to "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else{
                imei = telephonyManager.getDeviceId();
            }
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceID() {

        // The ANDROID_ID secure setting is logged and then returned unchanged.
        String deviceId = Settings.Secure.getString(App.instance().getContentResolver(), Settings.Secure.ANDROID_ID);

        LogPlus.d(deviceId);
        return deviceId;
    }

    /**
     * 保留小数
     */
    public static boolean keepOneDouble(Object number) {
        // After trailing zeros are removed, the text must be digits optionally followed by one
        // character (the unescaped '.' accepts any) and at most one more digit: "2.50" passes as
        // "2.5", "2.55" fails and "-1" fails.
        String reg = "^[0-9]+(.[0-9]?)?$";
        String num = replaceZero(String.valueOf(number));
        return Pattern.matches(reg, num);
    }

    public static String replaceZero(String str) {
        if (str != null) {
            int level = str.indexOf(".");
            if (level > 0) {
                // This runs only when a '.' follows the first character; trailing zeros go first,
                // then a dangling dot, so "12.500" becomes "12.5" and "3.00" becomes "3".
                str = str.replaceAll("0+?$", "");
                str = str.replaceAll("[.]$", "");
            }
        }
        return str;
    }

    /**
     * 获取屏幕宽高
     */
    public static DisplayMetrics getOutMetrics(Activity activity) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // Fills the metrics from the default display of the activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics;
    }


    public static String getImgUrl(String path) {
        // Paths without "://" get the fixed base prepended; null, empty and absolute URLs are
        // returned unchanged.
        if (!TextUtils.isEmpty(path) && !path.contains("://")) {
            path = "http://api.example/" + path;
        }
        return path;
    }

    /**
     * 腾讯地图
     */
    public static void openTencent(Context context, double lat, double lon, String name) {
        //腾讯地图：
        if (checkMapAppsIsExist(context, "com.tencent.map")) {
            // The start is the label "我的位置" with coordinates "0,0"; only the destination name is
            // URI-encoded, and the coordinates are given as lat,lon.
            String sb = "qqmap://map/routeplan?type=bus" +
                    "&from=" + "我的位置" + "&fromcoord=" + "0,0" +
                    "&to=" + Uri.encode(name) + "&tocoord=" + lat + "," + lon +
                    "&policy=1" + "&referer=myapp";
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(sb));
            context.startActivity(intent); // 启动调用
        } else {
            Toast.makeText(context, "腾讯地图未安装", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 百度地图
     */
    public static void openBaiduMap(Context context, double lat, double lon, String name) {

        if (checkMapAppsIsExist(context, "com.baidu.BaiduMap")) {
            //调起百度地图
            String sb = "baidumap://map/direction?" +
                    "origin=" + "我的位置" +
                    "&destination=name:" + Uri.encode(name) + "|latlng:" + lat + "," + lon +
                    "&mode=transit&sy=3&index=0&target=1";
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(sb));
            context.startActivity(intent); // 启动调用
        } else {
            Toast.makeText(context, "百度地图未安装", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 高德地图
     */
    public static void openGaoDeMap(Context context, double lat, double lon, String name) {
        if (checkMapAppsIsExist(context, "com.autonavi.minimap")) {
            // The app name from resources goes into sourceApplication without URI encoding.
            String sb = "androidamap://route?" +
                    "sourceApplication=" + context.getString(R.string.app_name) +
                    "&sname=" + "我的位置" +
                    "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(name) +
                    "&dev=0&m=0&t=1";
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(sb));
            // Only this launcher pins the intent to its package and adds the DEFAULT category, so
            // no other app can resolve the route.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");

            context.startActivity(intent);
        } else {
            Toast.makeText(context, "高德地图未安装", Toast.LENGTH_SHORT).show();
        }

    }

    public static boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo =null;
        try {
            // getPackageInfo throws for a package that is not installed; the catch treats any
            // exception as absent, so the result is true only when info came back.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
