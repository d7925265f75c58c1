/*
 * Describes a live-room attachment's style and jump link, with an optional display window. The
 * window is given as start and end strings in yyyy-MM-dd HH:mm:ss and checked against the device
 * clock.
 */
package com.briretec.client.livebase.bean;

import android.text.TextUtils;

import com.taobao.selvodor.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 直播挂接样式&跳转链接
 *
 */
public class HangLinkInfo {
    public String picUrl;
    public String icon;
    public String text;
    public String label;
    public String title;
    public String startTime;
    public String endTime;
    public boolean enabled;
    public String link;
    public String page;
    public String styleType;
    public String openMode;
    public String id;
    public String enableStyle;

    /**
     * Returns true when now is before a parsed start or after a parsed end. A bound that is empty
     * or parses to null leaves that side open, so with both bounds empty the result is false.
     */
    public boolean invalid() {
        Calendar cal = Calendar.getInstance();
        Date now = cal.getTime();
        Date st = TextUtils.isEmpty(startTime)?null: TimeUtils.parseDateStrict(startTime, "yyyy-MM-dd HH:mm:ss");
        Date et = TextUtils.isEmpty(endTime)?null: TimeUtils.parseDateStrict(endTime, "yyyy-MM-dd HH:mm:ss");
        return (st != null && now.before(st) || (et != null && now.after(et)));
    }

    /**
     * Returns true only when startTime parses to a non-null date later than now. The end bound is
     * not checked.
     */
    public boolean beforeTime() {
        Calendar cal = Calendar.getInstance();
        Date now = cal.getTime();
        Date st = TimeUtils.parseDateStrict(startTime, "yyyy-MM-dd HH:mm:ss");
        return (st != null && now.before(st));
    }

    @Override
    public String toString() {
        return "HangLinkInfo{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", enableStyle='" + enableStyle + '\'' +
                '}';
    }
}
