package com.uc.alijkwebview.taobao.utils;

import android.content.Context;

import java.util.Map;

/**
 * Where the web container's events are counted.
 */
public interface StatsDelegate {
    void onEvent(Context context, String tag);

    void onEventWithParams(Context context, String tag, Map<String, String> params);
}
