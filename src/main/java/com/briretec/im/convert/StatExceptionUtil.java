/*
 * Remembers which user and conversation pairs were marked exceptional on the current day, as
 * "user|cid|date" strings in an in-memory set. The set is loaded once from shared preferences when
 * the class initializes and is rewritten there as JSON on every mark. Because the key carries the
 * current date, isExceptionConv only matches a mark made earlier the same calendar day.
 */
package com.briretec.im.convert;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

public class StatExceptionUtil {

    private static final String TAG = "com.briretec.im.h.f";
    private static Context appContext = GlobalConfig.getApplication();
    /**
     * Holds the day-stamped keys; it is replaced wholesale by the set parsed from preferences when
     * loading succeeds.
     */
    private static HashSet<String> exceptionConvSet = new HashSet<>();

    static {
        // An empty stored string, or any parse failure (which is logged), leaves the set empty.
        try {
            String jsonStr = (String) SharedPrefsHelper.getPreference(appContext, "SP_KEY_STAT_EXCEPTION_CONV", "");
            if (!TextUtils.isEmpty(jsonStr)) exceptionConvSet = JSON.parseObject(jsonStr, HashSet.class);
        } catch (Exception e) {
            LogFacade.error(TAG, "StatExceptionUtil init error: " + e.getMessage());
        }
    }


    /**
     * Returns false when either id is null instead of building a key.
     */
    public static boolean isExceptionConv(AHIMUserId userId, AHIMCid cid) {
        if (userId == null || cid == null) return false;
        String key = buildKey(userId, cid);
        return exceptionConvSet.contains(key);
    }


    /**
     * Null ids are ignored; each mark rewrites the whole set to preferences, even when the key was
     * already present.
     */
    public static void markExceptionConv(AHIMUserId userId, AHIMCid cid) {
        if (userId == null || cid == null) return;
        String key = buildKey(userId, cid);
        // 超过1000个异常会话时清空
        if (exceptionConvSet.size() > 1000) exceptionConvSet.clear();
        exceptionConvSet.add(key);
        String jsonStr = JSON.toJSONString(exceptionConvSet);
        SharedPrefsHelper.putPreference(appContext, "SP_KEY_STAT_EXCEPTION_CONV", jsonStr);
    }

    /**
     * Keys combine the two ids' toString forms with today's date in yyyy-MM-dd form, from the
     * device's default time zone, all joined by "|".
     */
    private static String buildKey(AHIMUserId userId, AHIMCid cid) {
        String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return userId.toString() + "|" + cid.toString()  + "|" + timeStr;
    }


}
