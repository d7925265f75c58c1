/*
 * Handles mini-program URIs without opening anything: it shows a fixed notice that the feature is
 * unavailable and reports success, so the router treats the URI as handled. A failure while
 * showing the notice is logged and returned as a failed result.
 */
package com.taobao.alijk.router.processor;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.RouteResult;
import com.briretec.router.core.handler.UriRouteHandler;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.LogFacade;

public class TinyAppRouteProcessor implements UriRouteHandler {

    @NonNull
    @Override
    public RouteResult routeUri(@NonNull Context context, @NonNull Uri uri, @Nullable IntentConfig config) {
        try {
            String message = "小程序功能不可用，如有疑问请联系客服";
            DialogHelper.showToastOrNetworkError(message);
            return RouteResult.success();
        } catch (Throwable t) {
            LogFacade.error("TinyAppRouteProcessor", t.getMessage());
            return RouteResult.fail(t.getMessage());
        }
    }

}
