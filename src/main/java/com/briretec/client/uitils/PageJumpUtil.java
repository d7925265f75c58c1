/*
 * Opens screens by class name. The three-argument jumpToActivity logs the request, builds an
 * explicit Intent inside the app's own package and starts it directly. The two-argument
 * jumpToActivity and jumpToPage instead go through the NavigationService obtained from
 * ServiceRegistry.
 */
package com.briretec.client.uitils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.NavigationService;
import com.taobao.diandian.util.LogFacade;

public class PageJumpUtil {
    public static void jumpToActivity(Context context, String fullClassName, Bundle bundle) {
        LogFacade.info("PageJumpUtil", String.format("activityName:%s, bundle:%s",fullClassName, bundle));
        Intent intent = new Intent();
        // The component is fullClassName inside the calling app's package name.
        intent.setClassName(context.getPackageName(), fullClassName);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void jumpToActivity(Context context, String fullClassName) {
        // Despite sharing the name, this overload takes the NavigationService path with no extras,
        // no login requirement and no finish.
        jumpToPage(context, fullClassName, null, false, false);
    }

    public static void jumpToPage(Context context, String fullClassName, Bundle bundle, boolean needLogin, boolean needFinish){
        NavigationService navigationService = ServiceRegistry.getInstance().get(NavigationService.class);
        navigationService.openPage(context, fullClassName, bundle, needLogin, needFinish);
    }

}
