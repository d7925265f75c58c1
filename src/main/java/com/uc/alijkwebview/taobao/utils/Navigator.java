package com.uc.alijkwebview.taobao.utils;

import android.content.Context;

import java.util.Map;

/**
 * The app's navigation: opens a url (an app route or a page) from the web container.
 */
public interface Navigator {

    void open(Context context, String url);

    void open(Context context, String url, Map<String, String> params);
}
