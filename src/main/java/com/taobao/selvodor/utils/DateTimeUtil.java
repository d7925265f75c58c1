/*
 * Static helpers that turn epoch values into display strings in fixed Chinese-locale patterns,
 * parse date strings back into Date, Calendar or epoch values, and build relative labels such as
 * 刚刚 (just now), N分钟前 (N minutes ago), 昨天 (yesterday) and 上午/下午 (morning/afternoon). Some methods
 * take epoch seconds and others take milliseconds, so callers must match the unit to each method.
 * Several methods choose a parse pattern from the input's length, and most parse failures come
 * back as null, 0 or false instead of an exception. Every method first checks the shared static
 * $ipChange and, when it is set, forwards its call there.
 */
package com.taobao.selvodor.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.DataFormatException;

public class DateTimeUtil {
    /**
     * When non-null, each method in this class skips its own body and returns the result of
     * ipc$dispatch, called with the method's signature string and its boxed arguments. It is
     * public and static, so any caller can set it for all methods at once.
     */
    public static transient IpChange $ipChange;
    public static final String FORMAT_HOUR_MINUTE = "HH:mm";
    public static final String FORMAT_HOUR_MINUTE_SECOND = "HH:mm:ss";
    /**
     * SimpleDateFormat reads only ASCII letters as pattern letters, so 月 and 日 print as literal
     * text, giving month, day and 24-hour time.
     */
    public static final String FORMAT_MONTH_DAY_HOUR = "MM月dd日 HH:mm";
    public static final String FORMAT_YEAR_MONTH_DAY = "yyyy年MM月dd日";
    public static final String FORMAT_YEAR_MONTH_DAYS = "yyyyMMdd";
    public static final String FORMAT_YEAR_MONTH_DAY_CH = "yyyy-MM-dd";
    /**
     * A single M parses one- or two-digit months and prints the month without a leading zero.
     */
    public static final String FORMAT_YEAR_MONTH_DAY_CH_ONE = "yyyy-M-dd";
    public static final String FORMAT_YEAR_MONTH_DAY_HOUR = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YEAR_MONTH_DAY_HOUR2 = "yyyyMMdd_HHmm";
    public static final String FORMAT_YEAR_MONTH_DAY_HOUR_PO = "yyyy.MM.dd HH:mm";
    /**
     * The " + " is printed literally and SSS adds milliseconds after the seconds.
     */
    public static final String LOG_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss + SSS";

    /**
     * Compares the yyyy-MM-dd strings for the given value and for the current clock. Both go
     * through date2String's seconds-or-milliseconds test, so a seconds value also works; the
     * current millisecond clock is far above that threshold.
     */
    public static boolean isToday(Long time) {
        IpChange change = $ipChange;
        return change != null ? ((Boolean) change.ipc$dispatch("isToday.(Ljava/lang/Long;)Z", new Object[]{time})).booleanValue() : date2String(time).contentEquals(date2String(Long.valueOf(System.currentTimeMillis())));
    }

    public static String date2String(Long time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("date2String.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{time});
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // smaller values are treated as seconds rather than milliseconds
        long sizeFix = time.longValue() > 1400000000000L ? 1 : 1000;
        return df.format(new Timestamp(time.longValue() * sizeFix));
    }

    /**
     * Both arguments are epoch milliseconds, and systemTime stands in for "now", so callers can
     * pass a server clock.
     */
    public static String sendDateFormat(long sendTime, long systemTime) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("sendDateFormat.(JJ)Ljava/lang/String;", new Object[]{new Long(sendTime), new Long(systemTime)});
        }
        Calendar sendTimeCalendar = Calendar.getInstance();
        SimpleDateFormat formatBeforeYear = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat formatBeforeDay = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat formatBeforeHour = new SimpleDateFormat("HH:mm", Locale.CHINA);
        sendTimeCalendar.setTimeInMillis(sendTime);
        // Calendar field constants: 1 is YEAR, 2 is MONTH, 5 is DAY_OF_MONTH, 11 is HOUR_OF_DAY
        // and 12 is MINUTE.
        int sendYear = sendTimeCalendar.get(1);
        int sendMonth = sendTimeCalendar.get(2);
        int sendDay = sendTimeCalendar.get(5);
        int sendHour = sendTimeCalendar.get(11);
        int sendMinute = sendTimeCalendar.get(12);
        Calendar currTimeCalendar = Calendar.getInstance();
        currTimeCalendar.setTimeInMillis(systemTime);
        int currYear = currTimeCalendar.get(1);
        int currMonth = currTimeCalendar.get(2);
        int currDate = currTimeCalendar.get(5);
        int currHour = currTimeCalendar.get(11);
        int currMinute = currTimeCalendar.get(12);
        // Only a year difference leads to the full yyyy-MM-dd HH:mm form; every other branch
        // assumes the same calendar year.
        if (currYear - sendYear == 0) {
            if (currMonth - sendMonth != 0 || currDate - sendDay != 0) {
                // 昨天 is chosen only when both times share a month and the day numbers differ by
                // exactly one; other earlier days of the year fall through to MM-dd HH:mm.
                if (currMonth - sendMonth == 0 && currDate - sendDay == 1) {
                    return "昨天" + formatBeforeHour.format(Long.valueOf(sendTime));
                }
                return formatBeforeDay.format(Long.valueOf(sendTime));
            }
            // Worked example: sent at 9:58 and now 10:03 gives (10-9)*60 + (3-58) = 5, so the
            // result is 5分钟前. A send time later than systemTime gives a negative difference, which
            // also returns 刚刚.
            int minuteDifference = ((currHour - sendHour) * 60) + (currMinute - sendMinute);
            if (minuteDifference <= 1) {
                return "刚刚";
            }
            if (minuteDifference < 60) {
                return minuteDifference + "分钟前";
            }
            return "今天" + formatBeforeHour.format(Long.valueOf(sendTime));
        }
        return formatBeforeYear.format(Long.valueOf(sendTime));
    }

    /**
     * Returns the day of the month from the deprecated Date.getDate. string2Date returns null on a
     * parse failure, so the time must match aFormat or this call throws NullPointerException.
     */
    public static int getDateByTime(String time, String aFormat) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getDateByTime.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{time, aFormat})).intValue();
        }
        return string2Date(time, aFormat).getDate();
    }

    public static String getWeekByTime(String time, String aFormat) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getWeekByTime.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{time, aFormat});
        }
        // Date.getDay counts from 0 for Sunday, which lines up with the case labels in
        // getWeekFormat.
        return getWeekFormat(string2Date(time, aFormat).getDay());
    }

    /**
     * Maps a weekday number to its single Chinese character, with 0 as 日 (Sunday) and 1 to 6 as
     * Monday to Saturday.
     */
    public static String getWeekFormat(int num) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getWeekFormat.(I)Ljava/lang/String;", new Object[]{new Integer(num)});
        }
        // The modulo lets 7 and above wrap, so 8 gives 一. A negative num leaves a negative
        // remainder, such as -1 % 7 = -1, which reaches the default and returns "".
        switch (num % 7) {
            case 0:
                return "日";
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            default:
                return "";
        }
    }

    public static String time2String(int time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("time2String.(I)Ljava/lang/String;", new Object[]{new Integer(time)});
        }
        // The input is in seconds, and it is widened to long before the multiply so values such as
        // 1700000000 do not overflow int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Timestamp(((long) time) * 1000));
    }

    public static String getNowString(String dateFormat) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getNowString.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{dateFormat});
        }
        // Formats the current moment with any caller-supplied pattern; an invalid pattern makes
        // the SimpleDateFormat constructor throw IllegalArgumentException.
        return new SimpleDateFormat(dateFormat, Locale.CHINA).format(new Timestamp(System.currentTimeMillis()));
    }

    public static String time2YearString(Long time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("time2YearString.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{time});
        }
        // Takes epoch seconds and prints year, month, day, hour and minute.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Timestamp(time.longValue() * 1000));
    }

    public static String time2Year(Long time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("time2Year.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{time});
        }
        // Takes epoch seconds; the output is eight digits, year then month then day, with no
        // separators.
        return new SimpleDateFormat(FORMAT_YEAR_MONTH_DAYS, Locale.CHINA).format(new Timestamp(time.longValue() * 1000));
    }

    public static String time2YearChina(Long time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("time2YearChina.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{time});
        }
        // Takes epoch seconds and prints the date with 年, 月 and 日 as literal separators.
        return new SimpleDateFormat(FORMAT_YEAR_MONTH_DAY, Locale.CHINA).format(new Timestamp(time.longValue() * 1000));
    }

    /**
     * Takes epoch seconds, unlike the Long overload below, which takes milliseconds.
     */
    public static String time2StringShort(int time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("time2StringShort.(I)Ljava/lang/String;", new Object[]{new Integer(time)});
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Timestamp(((long) time) * 1000));
    }

    /**
     * Takes epoch milliseconds, so string2Time results can be passed straight in.
     */
    public static String time2StringShort(Long time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("time2StringShort.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{time});
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Timestamp(time.longValue()));
    }

    /**
     * Takes epoch milliseconds.
     */
    public static String time2StringChina(Long time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("time2StringChina.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{time});
        }
        return new SimpleDateFormat(FORMAT_MONTH_DAY_HOUR, Locale.CHINA).format(new Timestamp(time.longValue()));
    }

    /**
     * Takes epoch milliseconds and prints only month and day with literal 月 and 日.
     */
    public static String time2StringChinaDate(Long time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("time2StringChinaDate.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{time});
        }
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Timestamp(time.longValue()));
    }

    /**
     * Takes epoch seconds and prints only month and day.
     */
    public static String day2StringShort(int time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("day2StringShort.(I)Ljava/lang/String;", new Object[]{new Integer(time)});
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Timestamp(((long) time) * 1000));
    }

    /**
     * Parses through string2Time into milliseconds and reformats as MM-dd HH:mm. A string that
     * fails to parse becomes 0 and prints the epoch instant in the local time zone.
     */
    public static String time4List(String strtime) {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("time4List.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{strtime}) : time2StringShort(Long.valueOf(string2Time(strtime)));
    }

    /**
     * Same flow as time4List, but prints through the 月/日 pattern.
     */
    public static String time4Detail(String strTime) {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("time4Detail.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{strTime}) : time2StringChina(Long.valueOf(string2Time(strTime)));
    }

    /**
     * Returns epoch milliseconds, or 0 when parsing fails; stringTime must be non-null because its
     * length is read first.
     */
    public static long string2Time(String stringTime) {
        Date time2Long;
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("string2Time.(Ljava/lang/String;)J", new Object[]{stringTime})).longValue();
        }
        // The pattern is picked by length: 10 characters is a date, 16 adds hours and minutes, and
        // any other length is tried with seconds.
        switch (stringTime.length()) {
            case 10:
                time2Long = string2Date(stringTime, "yyyy-MM-dd");
                break;
            case 16:
                time2Long = string2Date(stringTime, "yyyy-MM-dd HH:mm");
                break;
            default:
                time2Long = string2Date(stringTime, "yyyy-MM-dd HH:mm:ss");
                break;
        }
        if (time2Long == null) {
            return 0;
        }
        return time2Long.getTime();
    }

    /**
     * Parses with a ParsePosition, so a failure returns null instead of throwing. Parsing may stop
     * before the end of the string, and any trailing text is ignored. The formatter uses the
     * default locale, not Locale.CHINA.
     */
    public static Date string2Date(String aDate, String aFormat) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Date) change.ipc$dispatch("string2Date.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/Date;", new Object[]{aDate, aFormat});
        } else if (aDate == null) {
            return null;
        } else {
            ParsePosition pos = new ParsePosition(0);
            return new SimpleDateFormat(aFormat).parse(aDate, pos);
        }
    }

    /**
     * Returns the current time when the length is not 5, 10 or 16 or when parsing fails, so
     * callers cannot tell a failure from "now".
     */
    public static Calendar string2Calendar(String stringTime) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Calendar) change.ipc$dispatch("string2Calendar.(Ljava/lang/String;)Ljava/util/Calendar;", new Object[]{stringTime});
        }
        Date date = null;
        switch (stringTime.length()) {
            // A five-character time parses with no date fields, so the Calendar lands on the epoch
            // day at that hour and minute.
            case 5:
                date = string2Date(stringTime, "HH:mm");
                break;
            case 10:
                // The appended " 00:00" makes a 16-character string, but the pattern covers only
                // the date; the position-based parse stops after the date and ignores the suffix.
                date = string2Date(stringTime + " 00:00", "yyyy-MM-dd");
                break;
            case 16:
                date = string2Date(stringTime, "yyyy-MM-dd HH:mm");
                break;
        }
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        return cal;
    }

    /**
     * Whatever the input shape, the result is the eight-digit yyyyMMdd form built by time2Year.
     */
    public static String string2String(String stringTime, String aFormat) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("string2String.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{stringTime, aFormat});
        }
        Date date = null;
        // Any length other than 5, 10 or 16 returns null at once. A parse failure in a matched
        // case leaves date null, and the getTime call below then throws NullPointerException.
        switch (stringTime.length()) {
            case 5:
                date = string2Date(stringTime, "HH:mm");
                break;
            case 10:
                date = string2Date(stringTime, "yyyy-MM-dd");
                break;
            case 16:
                date = string2Date(stringTime, "yyyy-MM-dd HH:mm");
                break;
            default:
                return null;
        }
        // time2Year expects seconds
        return time2Year(Long.valueOf(date.getTime() / 1000));
    }

    /**
     * Month is zero-based as in Calendar.set, so 0 is January. The result is in epoch seconds.
     */
    public static long formatToTimestamp(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("formatToTimestamp.(IIIIII)J", new Object[]{new Integer(year), new Integer(month), new Integer(dayOfMonth), new Integer(hourOfDay), new Integer(minute), new Integer(second)})).longValue();
        }
        Calendar calDate = Calendar.getInstance(Locale.CHINA);
        // set leaves the millisecond field from the current time untouched; the division by 1000
        // below drops it, so the result does not depend on it.
        calDate.set(year, month, dayOfMonth, hourOfDay, minute, second);
        return calDate.getTimeInMillis() / 1000;
    }

    /**
     * Zero-pads each part to two digits, so (9, 5) gives "09:05" and (14, 30) gives "14:30".
     * Values of 100 or more are printed in full.
     */
    public static String formatToTimeString(long hour, long minute) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("formatToTimeString.(JJ)Ljava/lang/String;", new Object[]{new Long(hour), new Long(minute)});
        }
        StringBuffer sBuffer = new StringBuffer(5);
        if (hour < 10) {
            sBuffer.append('0');
        }
        sBuffer.append(hour);
        sBuffer.append(':');
        if (minute < 10) {
            sBuffer.append('0');
        }
        sBuffer.append(minute);
        return sBuffer.toString();
    }

    /**
     * Removing the hyphens from a yyyy-MM-dd string leaves an eight-digit number in yyyyMMdd
     * order. Any other non-digit left over makes parseLong throw NumberFormatException.
     */
    public static long changeStringDateToLong(String date) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("changeStringDateToLong.(Ljava/lang/String;)J", new Object[]{date})).longValue();
        }
        return Long.parseLong(date.replace("-", ""));
    }

    public static String changeDateToLong(String date) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("changeDateToLong.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{date});
        }
        // 年 and 月 become hyphens, 日 is dropped, and then all hyphens are removed, so a
        // FORMAT_YEAR_MONTH_DAY string ends up as its eight digits. The input's own hyphens are
        // removed as well.
        return date.replace("年", "-").replace("月", "-").replace("日", "").replace("-", "");
    }

    public static long changeStringToLong(String date) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("changeStringToLong.(Ljava/lang/String;)J", new Object[]{date})).longValue();
        }
        // Uses the same replacement chain as changeDateToLong and then parses the digits as a
        // number, throwing NumberFormatException if anything else remains.
        return Long.parseLong(date.replace("年", "-").replace("月", "-").replace("日", "").replace("-", ""));
    }

    /**
     * A null Date returns null. Otherwise the date is formatted in the default locale as
     * yyyy-MM-dd HH:mm.
     */
    public static String formatDateString(Date oriDate) throws DataFormatException {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("formatDateString.(Ljava/util/Date;)Ljava/lang/String;", new Object[]{oriDate});
        }
        if (oriDate == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(oriDate);
    }

    /**
     * Parses specifiedDay with dateFormat, moves it back interval days and formats it with the
     * same pattern. A negative interval moves forward, and a ParseException returns null.
     */
    public static String getSpecifiedDayBefore(String specifiedDay, int interval, String dateFormat) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSpecifiedDayBefore.(Ljava/lang/String;ILjava/lang/String;)Ljava/lang/String;", new Object[]{specifiedDay, new Integer(interval), dateFormat});
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(dateFormat).parse(specifiedDay));
            // Field 5 is DAY_OF_MONTH. The lenient Calendar normalises out-of-range days, so day 3
            // minus 5 gives day -2, which rolls back into the end of the previous month.
            c.set(5, c.get(5) - interval);
            return new SimpleDateFormat(dateFormat).format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDateTime(String dateFormat) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getDateTime.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{dateFormat});
        }
        // Unlike most methods here, this one uses the device's default locale.
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date());
    }

    /**
     * The formatter uses the default locale, and a null data makes format throw.
     */
    public static String dateToString(Date data, String formatType) {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("dateToString.(Ljava/util/Date;Ljava/lang/String;)Ljava/lang/String;", new Object[]{data, formatType}) : new SimpleDateFormat(formatType).format(data);
    }

    public static String longToString(long currentTime, String formatType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("longToString.(JLjava/lang/String;)Ljava/lang/String;", new Object[]{new Long(currentTime), formatType});
        }
        // The value is first cut down by longToDate to only the fields in formatType, then printed
        // with that same pattern. The text matches formatting the original instant directly.
        return dateToString(longToDate(currentTime, formatType), formatType);
    }

    /**
     * Sums the UTF-16 code units, so "ab" gives 97 + 98 = 195. Strings that hold the same
     * characters in any order give the same total.
     */
    public static long StringToASCII(String str) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("StringToASCII.(Ljava/lang/String;)J", new Object[]{str})).longValue();
        }
        char[] c = str.toCharArray();
        long count = 0;
        for (int i = 0; i < c.length; i++) {
            count += (long) c[i];
        }
        return count;
    }

    /**
     * Labels the time 上午 (morning) or 下午 (afternoon) and prints the part of the formatted text
     * after its first space. formatType must contain a space, or indexOf returns -1 and substring
     * throws.
     */
    public static String PmOrAm(long currentTime, String formatType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("PmOrAm.(JLjava/lang/String;)Ljava/lang/String;", new Object[]{new Long(currentTime), formatType});
        }
        StringBuilder sb = new StringBuilder();
        Date date = longToDate(currentTime, formatType);
        // Hours 0 through 12 count as 上午. Worked example: with "yyyy-MM-dd HH:mm" at 15:30, the
        // hour is 15, so 下午 is chosen and the hour is set to 3. The formatted text then ends in "
        // 03:30", and the result is "下午  03:30" with the kept leading space.
        if (date.getHours() <= 12) {
            sb.append("上午 ");
        } else {
            sb.append("下午 ");
            date.setHours(date.getHours() - 12);
        }
        String dateT = dateToString(date, formatType);
        sb.append(dateT.substring(dateT.indexOf(" ")));
        return sb.toString();
    }

    /**
     * Chooses the same 上午/下午 label as PmOrAm but keeps the 24-hour value, so 15:30 gives "下午
     * 15:30". formatType must contain a space here too.
     */
    public static String PmOrAm24(long currentTime, String formatType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("PmOrAm24.(JLjava/lang/String;)Ljava/lang/String;", new Object[]{new Long(currentTime), formatType});
        }
        StringBuilder sb = new StringBuilder();
        Date date = longToDate(currentTime, formatType);
        if (date.getHours() <= 12) {
            sb.append("上午 ");
        } else {
            sb.append("下午 ");
        }
        String dateT = dateToString(date, formatType);
        sb.append(dateT.substring(dateT.indexOf(" ")));
        return sb.toString();
    }

    /**
     * Formats the instant with formatType and parses it back, which drops every field the pattern
     * lacks. With "HH:mm" the result falls on the epoch day at that hour and minute. It returns
     * null if the round trip fails to parse.
     */
    public static Date longToDate(long currentTime, String formatType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Date) change.ipc$dispatch("longToDate.(JLjava/lang/String;)Ljava/util/Date;", new Object[]{new Long(currentTime), formatType});
        }
        return stringToDate(dateToString(new Date(currentTime), formatType), formatType);
    }

    /**
     * Unlike string2Date, this form of parse throws on failure; the ParseException is caught and
     * turned into null.
     */
    public static Date stringToDate(String strTime, String formatType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Date) change.ipc$dispatch("stringToDate.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/Date;", new Object[]{strTime, formatType});
        }
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        try {
            return formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns epoch milliseconds, or 0 when strTime does not match formatType.
     */
    public static long stringToLong(String strTime, String formatType) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("stringToLong.(Ljava/lang/String;Ljava/lang/String;)J", new Object[]{strTime, formatType})).longValue();
        }
        Date date = stringToDate(strTime, formatType);
        if (date == null) {
            return 0;
        }
        return dateToLong(date);
    }

    public static long dateToLong(Date date) {
        IpChange change = $ipChange;
        return change != null ? ((Number) change.ipc$dispatch("dateToLong.(Ljava/util/Date;)J", new Object[]{date})).longValue() : date.getTime();
    }

    public static String Time24To12(String t) {
        IpChange change = $ipChange;
        // Fixes the locale to English, so the AM/PM marker comes out as "AM" or "PM".
        return change != null ? (String) change.ipc$dispatch("Time24To12.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{t}) : time24To12(t, Locale.ENGLISH);
    }

    /**
     * Converts "HH:mm" to "hh:mm a", for example "13:05" to "01:05 PM" in English. Any exception
     * inside, such as input without ":" or with non-numeric parts, returns null.
     */
    public static String time24To12(String t, Locale l) {
        String result;
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("time24To12.(Ljava/lang/String;Ljava/util/Locale;)Ljava/lang/String;", new Object[]{t, l});
        }
        SimpleDateFormat _24time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12time = new SimpleDateFormat("hh:mm a", l);
        try {
            String[] array = t.split(":");
            // The explicit range check comes before the parse because the default lenient
            // SimpleDateFormat would accept "24:00" or "10:75" and roll them over instead of
            // failing.
            if (Integer.parseInt(array[0]) < 0 || Integer.parseInt(array[0]) > 23 || Integer.parseInt(array[1]) < 0 || Integer.parseInt(array[1]) > 59) {
                result = null;
            } else {
                result = _12time.format(_24time.parse(t));
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts a 12-hour time with the marker after the minutes, such as "3:30PM", to 24-hour
     * form, giving "15:30". 上午/下午 are first turned into AM/PM. For input with "--", only the text
     * after the last "--" is converted. Any exception returns null.
     */
    public static String Time12To24(String t) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("Time12To24.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{t});
        }
        try {
            String[] strs = replaceHanzi(t).split("--");
            String text = strs[strs.length - 1];
            String startHour = text.substring(0, text.indexOf(":"));
            // The letter just before the first M (found case-insensitively) selects morning or
            // afternoon. Worked example: "12:10AM" has hour "12" and the letter A, so the hour
            // becomes "00" and the result is "00:10".
            if ((text.charAt(text.toUpperCase().indexOf("M") - 1) + "").equalsIgnoreCase("a") && startHour.equals("12")) {
                startHour = "00";
            }
            // For PM, hours other than 12 add 12, so "01" becomes 13; a 12 PM hour stays 12.
            if ((text.charAt(text.toUpperCase().indexOf("M") - 1) + "").equalsIgnoreCase("p") && !startHour.equals("12")) {
                startHour = (Integer.valueOf(startHour).intValue() + 12) + "";
            }
            if ((text.charAt(text.toUpperCase().indexOf("M") - 1) + "").equalsIgnoreCase("p") && startHour.equals("12")) {
                startHour = Integer.valueOf(startHour) + "";
            }
            // Keeps everything from the first ":" up to the marker letter. A space before the
            // marker stays in the result, so "3:30 PM" gives "15:30 ".
            return startHour + text.substring(text.toUpperCase().indexOf(":"), text.toUpperCase().indexOf("M") - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when the parsed time is strictly earlier than now. A string that fails to
     * parse gives false, the same as a time that is not earlier.
     */
    public static boolean compareBeforeCurrentDate(String time, String formatType) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("compareBeforeCurrentDate.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{time, formatType})).booleanValue();
        }
        boolean isBefore = false;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        try {
            isBefore = sdf.parse(time).before(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBefore;
    }

    /**
     * Returns true only when src is strictly earlier than old. Equal times and any parse failure
     * both give false.
     */
    public static boolean compare(String src, String old, String formatType) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("compare.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{src, old, formatType})).booleanValue();
        }
        boolean isBefore = false;
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        try {
            isBefore = sdf.parse(src).before(sdf.parse(old));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBefore;
    }

    /**
     * The input must be in yyyy-MM-dd form; it is then re-printed with formatDate. Null, empty or
     * unparseable input returns null.
     */
    public static String strToDate(String strDate, String formatDate) {
        Date strtodate;
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("strToDate.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{strDate, formatDate});
        }
        String s2 = null;
        if (!TextUtils.isEmpty(strDate)) {
            try {
                strtodate = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
                strtodate = null;
            }
            if (strtodate != null) {
                s2 = new SimpleDateFormat(formatDate).format(strtodate);
            }
        }
        return s2;
    }

    /**
     * Replaces 上午 with AM and 下午 with PM so Time12To24 can read the marker. Null or empty input is
     * returned as it is.
     */
    public static String replaceHanzi(String time) {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("replaceHanzi.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{time}) : !TextUtils.isEmpty(time) ? time.replace("上午", "AM").replace("下午", "PM") : time;
    }
}
