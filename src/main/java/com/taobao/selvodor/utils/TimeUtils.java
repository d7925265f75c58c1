/*
 * Static date and time helpers. They turn timestamps into day strings, chat-style relative labels
 * and "time ago" text, and they parse date strings either by length or by an explicit pattern.
 * Each call builds its own SimpleDateFormat or Calendar, so nothing is shared between calls.
 * Unparseable text comes back as null, 0 or the current time, depending on the method, rather than
 * as an exception.
 */
package com.taobao.selvodor.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 时间处理工具
 */
public class TimeUtils {

    public static boolean isSameDay(Long timestamp) {
        boolean rlt = false;

        // Compares the yyyy-MM-dd strings of the timestamp and of now, so "same day" means the
        // same calendar date in the default time zone.
        String appointDay = formatDay(timestamp);
        String curDay = formatDay(System.currentTimeMillis());

        if (appointDay.contentEquals(curDay)) {
            rlt = true;
        }

        return rlt;
    }

    public static String formatDay(Long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        // Values above 1.4e12 are taken as milliseconds; smaller ones are treated as seconds and
        // scaled by 1000. For example, 1700000000 becomes 1700000000000 ms.
        long w = 1000;
        if (timestamp > 1400000000000L) {
            w = 1;
        }

        java.sql.Timestamp stamp = new java.sql.Timestamp(timestamp * w);

        return sdf.format(stamp);
    }

    /**
     * 变态的时间显示效果
     *
     * @param timestamp  聊天记录的时间
     * @param serverTime 当前时间
     * @return
     */
    public static String formatRelativeTime(long timestamp, long serverTime) {
        String rlt = "";

        Calendar calTmp = Calendar.getInstance();
        SimpleDateFormat sFormatFull = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat sFormatMd = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat sFormatHm = new SimpleDateFormat("HH:mm", Locale.CHINA);

        // 聊天记录
        calTmp.setTimeInMillis(timestamp);
        int year1 = calTmp.get(Calendar.YEAR);
        int month1 = calTmp.get(Calendar.MONTH);
        int day1 = calTmp.get(Calendar.DATE);
        int hour1 = calTmp.get(Calendar.HOUR_OF_DAY);
        int minutes1 = calTmp.get(Calendar.MINUTE);
        int second1 = calTmp.get(Calendar.SECOND);

        // 当前时间
        calTmp.setTimeInMillis(serverTime);
        int year2 = calTmp.get(Calendar.YEAR);
        int month2 = calTmp.get(Calendar.MONTH);
        int day2 = calTmp.get(Calendar.DATE);
        int hour2 = calTmp.get(Calendar.HOUR_OF_DAY);
        int minutes2 = calTmp.get(Calendar.MINUTE);
        int second2 = calTmp.get(Calendar.SECOND);

        // Branches in order: same year and same date gives minute-based text, a day difference of
        // one within the same month gives 昨天, any other same-year value gives MM-dd HH:mm, and a
        // different year gives the full date.
        if (year2 - year1 == 0) {// 同年
            // 同月同日
            if (month2 - month1 == 0 && day2 - day1 == 0) {
                // 分钟1 - 分钟2
                int diffMinutes = (hour2 - hour1) * 60 + (minutes2 - minutes1);
                // A zero or negative minute difference, meaning the timestamp is at or after
                // serverTime within the same day, shows 刚刚.
                if (diffMinutes <= 0) {
                    rlt = "刚刚";
                } else {
                    // 分钟差为1但未满一分钟时，仍显示刚刚
                    if (diffMinutes == 1 && second2 < second1) {
                        rlt = "刚刚";
                    } else {
                        // For example, 09:20 against 10:05 gives (10-9)*60 + (5-20) = 45, shown as
                        // 45分钟前. A difference of 60 or more switches to 今天 HH:mm.
                        if (diffMinutes < 60) {
                            rlt = diffMinutes + "分钟前";
                        } else {// 超过一小时，显示具体时间
                            rlt = "今天" + sFormatHm.format(timestamp);
                        }
                    }
                }
            } else {
                // Requires the same month and a day difference of exactly 1. Every other same-year
                // date, including the last day of the previous month, uses MM-dd HH:mm.
                if (month2 - month1 == 0 && day2 - day1 == 1) {// 昨天
                    rlt = "昨天" + sFormatHm.format(timestamp);
                } else {// 同年更早
                    rlt = sFormatMd.format(timestamp);
                }
            }
        } else {
            // Any year difference, past or future, uses the full yyyy-MM-dd HH:mm form.
            rlt = sFormatFull.format(timestamp);
        }

        return rlt;
    }

    /**
     * 最近？前
     * @param seconds
     * @return
     */
    public static String formatTimeAgo(long seconds) {
        String rlt = "";
        // The argument is subtracted from System.currentTimeMillis(), so it is treated as epoch
        // milliseconds. For example, a gap of 90 s gives 1分钟前 and 7,200 s gives 2小时前. A zero or
        // future gap gives 刚刚, and a week or more falls back to the absolute date.
        long seconds2 = System.currentTimeMillis() - seconds;
        long diffSec = TimeUnit.MILLISECONDS.toSeconds(seconds2);
        if (diffSec > 0L) {
            if (diffSec < 60L) {
                rlt = String.format("%s秒钟前", diffSec);
            } else if (diffSec >= 60L && diffSec < 3600L) {
                rlt = String.format("%s分钟前", diffSec / 60L);
            } else if (diffSec >= 3600L && diffSec < 86400L) {
                rlt = String.format("%s小时前", diffSec / 3600L);
            } else if (diffSec >= 86400L && diffSec < 604800L) {
                rlt = String.format("%s天前", diffSec / 86400L);
            } else {
                // Converted to seconds because formatDateTime multiplies its input by 1000.
                rlt = formatDateTime(TimeUnit.MILLISECONDS.toSeconds(seconds));
            }
        } else {
            rlt = "刚刚";
        }
        return rlt;
    }

    public static String formatDateTime(Long dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        // The input is in epoch seconds and is scaled back to milliseconds here.
        Timestamp stamp = new Timestamp(dateTime * 1000);

        return sdf.format(stamp);
    }

    public static long parseTimestamp(String str) {
        Date date = null;
        String lowerCase = str;
        int length = lowerCase.length();
        // The pattern is chosen by string length: 10 characters means yyyy-MM-dd, 16 means
        // yyyy-MM-dd HH:mm, and anything else means yyyy-MM-dd HH:mm:ss. A string that fails to
        // parse returns 0.
        if (length != 10) {
            if (length != 16) {
                date = parseDate(lowerCase, "yyyy-MM-dd HH:mm:ss");
            } else {
                date = parseDate(lowerCase, "yyyy-MM-dd HH:mm");
            }
        } else {
            date = parseDate(lowerCase, "yyyy-MM-dd");
        }
        if (date == null)
            return 0;
        return date.getTime();
    }

    public static Date parseDate(String date, String style) {
        if (date == null)
            return null;
        // The ParsePosition overload returns null instead of throwing, and it stops at the first
        // unmatched character, so trailing text is ignored. The formatter uses the default locale.
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat formatter = new SimpleDateFormat(style);
        Date dateValue = formatter.parse(date, pos);
        return dateValue;
    }

    public static Calendar parseCalendar(String str) {
        String lowerCase = str;
        Date date = null;
        int length = lowerCase.length();
        // Length 5 parses a time of day on the epoch day. Lengths 10 and 16 parse dates; for 10,
        // the appended " 00:00" is left unparsed and ignored. Any other length, or a failed parse,
        // returns a Calendar at the current time.
        switch (length) {
            case 5:
                date = parseDate(lowerCase, "HH:mm");
                break;
            case 10:
                date = parseDate(lowerCase + " 00:00", "yyyy-MM-dd");
                break;
            case 16:
                date = parseDate(lowerCase, "yyyy-MM-dd HH:mm");
                break;
        }

        Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        return calendar;
    }

    public static String formatNow(String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(new Date());
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String dateStr = simpleDateFormat.format(date);
        return dateStr;
    }

    /**
     * @param millis
     * @param style "@Link #SimpleDateFormat"
     * @return
     */
    public static String formatMillis(long millis, String style) {
        // Formats the value after normalizeDate has round-tripped it through the same style.
        return formatDate(normalizeDate(millis, style), style);
    }

    public static Date parseDateStrict(String date, String style) {
        SimpleDateFormat formatter = new SimpleDateFormat(style);
        Date dateValue = null;
        try {
            dateValue = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateValue;
    }

    /**
     * 按格式格式化后再解析，得到只保留该格式所含字段的日期
     */
    public static Date normalizeDate(long time, String style) {
        // For example, the style yyyy-MM-dd turns any time into midnight of that day in the
        // default zone. The result is null if re-parsing fails.
        return parseDateStrict(formatDate(new Date(time), style), style);
    }



    public static long parseTimeMillis(String date, String style) {
        Date dateValue = parseDateStrict(date, style);
        // A parse failure gives 0, the same sentinel that parseTimestamp uses.
        if (dateValue == null) {
            return 0;
        }
        return toMillis(dateValue);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

}
