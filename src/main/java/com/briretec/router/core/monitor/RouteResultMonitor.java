/*
 * Reports the outcome of each finished route to monitoring; start events are ignored. A success
 * commits a success alarm and a SUCCESS event. A failure sends a failure alarm with the result's
 * error extensions, a FAILED event, a tracking event and, in debug builds only, a toast showing
 * the original URL and error.
 */
package com.briretec.router.core.monitor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.briretec.router.core.AHUri;
import com.briretec.router.core.RouteObserver;
import com.briretec.router.core.RouteResult;
import com.briretec.router.core.util.RouteMonitor;

public class RouteResultMonitor implements RouteObserver {
    @Override
    public void onRouteStart(@NonNull Context context, @NonNull AHUri ahUri) {
    }

    @Override
    public void onRouteFinish(@NonNull Context context, @NonNull AHUri ahUri, @NonNull RouteResult routeResult) {
        if (routeResult.isSuccess()) {
            RouteMonitor.commitSuccessAlarm();
            RouteMonitor.reportRouteEvent("SUCCESS", "", ahUri);
        } else {
            String urlStr = ahUri.getOriginUrl();
            String errorMsg = routeResult.getErrorMsg();
            RouteMonitor.reportFailureWithExtras(urlStr, errorMsg, routeResult.getErrorExtensions());
            RouteMonitor.reportRouteEvent("FAILED", errorMsg, ahUri);
            RouteMonitor.reportFailedOpen(urlStr, errorMsg);
            RouteMonitor.alertUrlProblem(urlStr, errorMsg);
        }
    }
}
