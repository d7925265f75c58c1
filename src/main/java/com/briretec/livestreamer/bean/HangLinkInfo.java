/*
 * Describes a linked entry with display fields and an optional start and end time window, and
 * checks the current time against that window.
 */
package com.briretec.livestreamer.bean;

import android.text.TextUtils;

import com.taobao.selvodor.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class HangLinkInfo {
    public String styleType;
    public String text;
    public String title;
    public String startTime;
    public String endTime;
    public String id;
    public String icon;
    public String label;
    public String link;
    public String openMode;
    public String page;
    public String picUrl;
    public boolean enabled;
    public String enableStyle;

    /**
     * Returns true when now is before the start or after the end; an empty time string leaves that
     * side unbounded, so with both empty the entry is never invalid.
     */
    public boolean
    invalid() {
        Date now = Calendar.getInstance().getTime();
        Date tempStartTime = TextUtils.isEmpty(startTime) ? null : TimeUtils
                .parseDateStrict(startTime, "yyyy-MM-dd HH:mm:ss");
        Date tempEndTime = TextUtils.isEmpty(endTime) ? null : TimeUtils
                .parseDateStrict(endTime, "yyyy-MM-dd HH:mm:ss");
        return ((null != tempStartTime) && now.before(tempStartTime)) ||
                ((null != tempEndTime) && now.after(tempEndTime));
    }

    /**
     * Checks only the start bound: true when startTime parses to a moment still ahead of now,
     * false when parsing yields null.
     */
    public boolean beforeTime(){
        Date now = Calendar.getInstance().getTime();
        Date tempStartTime = TimeUtils.parseDateStrict(startTime, "yyyy-MM-dd HH:mm:ss");
        return (null != tempStartTime) && now.before(tempStartTime);
    }

    @Override public String
    toString() {
        return "HangLinkInfo{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", enableStyle='" + enableStyle + '\'' +
                '}';
    }
}
