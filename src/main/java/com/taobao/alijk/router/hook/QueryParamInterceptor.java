/*
 * Before each route starts, fills in the spmKey query parameter with the default spm value when
 * the URI lacks it or has it empty, so the target always receives one. Nothing happens when the
 * route finishes.
 */
package com.taobao.alijk.router.hook;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briretec.router.core.AHUri;
import com.briretec.router.core.RouteObserver;
import com.briretec.router.core.RouteResult;
import com.taobao.selvodor.lifecycle.SpmUtils;

import java.util.Map;

public class QueryParamInterceptor implements RouteObserver {

    @Override
    public void onRouteStart(@NonNull Context context, @NonNull AHUri ahUri) {
        String spmKey = "";
        Map<String, String> map = ahUri.getQueryMap();
        if (TextUtils.isEmpty(map.get(spmKey))) {
            ahUri.addQueryParameter(spmKey, SpmUtils.getDefaultSpm());
        }
    }

    @Override
    public void onRouteFinish(@NonNull Context context, @NonNull AHUri ahUri, @NonNull RouteResult result) {
    }
}
