/*
 * Helpers that format and parse dates as "yyyy-MM-dd HH:mm:ss" text, compute the gap between two
 * such strings in hours, minutes or both, and build today's date with fixed start or end times.
 * Parsing methods catch ParseException, print it and return a default of "", 0 or 0f. The "now"
 * methods pad each field to two digits through thanTen.
 */
package com.fennetor.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * One formatter shared by every caller of format(Date), using the default locale.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String format(Date date) {
        // A null date gives an empty string instead of an exception.
        if (date == null) {
            return "";
        }
        return sdf.format(date);
    }

    public static String format(long timestamp) {
        // A timestamp of exactly 0 is treated as no value and yields "", not the epoch date.
        if (timestamp == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(new Date(timestamp));
    }

    public static String getYesterdayByCalendar() {
        int nowDay = 5;
        Calendar calendar = Calendar.getInstance();
        System.out.println(nowDay);
        // Subtracts one day from now; Calendar carries across month and year boundaries, and the
        // result is formatted as date only.
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 按格式返回时间差
     *
     * @param endDate   格式为yyyy-MM-dd HH:mm:ss
     * @param beginDate 格式为yyyy-MM-dd HH:mm:ss
     */
    public String getTimeDifference(String endDate, String beginDate) {
        String mydate = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = format.parse(endDate);
            Date date2 = format.parse(beginDate);
            // Subtracts the first argument's time from the second's. With endDate 08:00:00 and
            // beginDate 10:30:00 on the same day, diff is 9,000,000 ms, giving hours 2 and minutes
            // 150, so "2小时30分".
            long diff = date2.getTime() - date1.getTime();
            long hours = diff / (1000 * 60 * 60);
            long minutes = diff / (1000 * 60);
            // Integer division truncates toward zero, so a negative gap of 90 minutes gives
            // "-1小时-30分".
            mydate = hours + "小时" + (minutes - 60 * hours) + "分";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mydate;
    }

    // 差几小时
    public static Float getTimeDifferenceHour(String endDate, String beginDate) {
        Float hours = 0f;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = format.parse(endDate);
            Date date2 = format.parse(beginDate);
            // The millisecond gap goes through a string to a float, then is divided by 3,600,000;
            // 5,400,000 ms becomes 1.5.
            String diffMillis = Long.toString(date2.getTime() - date1.getTime());
            hours = Float.parseFloat(diffMillis) / (1000 * 60 * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hours;
    }

    // 差几分
    public static Float getTimeDifferenceMintus(String endDate, String beginDate) {
        Float minutes = 0f;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = format.parse(endDate);
            Date date2 = format.parse(beginDate);
            String diffMillis = Long.toString(date2.getTime() - date1.getTime());
            // Divides by 60,000, so 90,000 ms becomes 1.5 minutes; sign follows second argument
            // minus first.
            minutes = Float.parseFloat(diffMillis) / (1000 * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minutes;
    }

    public static long getTimeDifferenFromString(String timeString) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            // Returns epoch milliseconds, read in the device's default time zone, or 0 if the text
            // does not match the pattern.
            Date date1 = format.parse(timeString);
            timestamp = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }


    private static String thanTen(int num) {
        // Pads one-digit values with a leading zero: 7 becomes "07", 12 stays "12".
        return num < 10 ? "0" + num : "" + num;
    }

    public static String getNowTime() {
        Time t = new Time();
        t.setToNow();
        // Time.month is zero-based, hence the + 1.
        return thanTen(t.year) + "-" + thanTen((t.month + 1)) + "-" + thanTen(t.monthDay) + " "
                + thanTen(t.hour) + ":" + thanTen(t.minute) + ":" + thanTen(t.second);
    }

    /**
     * 获取当天0点时间
     */
    public static String getNowStartTime() {
        Time t = new Time();
        t.setToNow();
        // Uses today's date with the time fixed at midnight, as a start bound for the day.
        return thanTen(t.year) + "-" + thanTen((t.month + 1)) + "-" + thanTen(t.monthDay) + " "
                + "00:00:00";
    }

    /**
     * 获取当天结束时间
     */
    public static String getNowEndTime() {
        Time t = new Time();
        t.setToNow();
        // Same date as getNowStartTime with the last second of the day, as an end bound.
        return thanTen(t.year) + "-" + thanTen((t.month + 1)) + "-" + thanTen(t.monthDay) + " "
                + "23:59:59";
    }
}
