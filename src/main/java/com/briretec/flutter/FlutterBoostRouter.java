/*
 * Routes page pushes that come from FlutterBoost. Native page names go to the app's PageRouter.
 * Flutter page names start a FlutterBoostActivity that carries the name and the arguments. Both
 * paths launch from context(), which is the activity FlutterBoost reports as current, or else the
 * application.
 */
package com.briretec.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briretec.flutter.router.PageRouter;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.taobao.selvodor.GlobalConfig;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Opens the pages Flutter asks for: native pages through the app's page router, Flutter pages in
 * a Flutter container activity.
 */
public class FlutterBoostRouter implements com.idlefish.flutterboost.d {

    @Override
    public void pushNativeRoute(FlutterBoostRouteOptions options) {
        PageRouter.openPage(context(), options.pageName(), options.arguments(), options.requestCode());
    }

    @Override
    public void pushFlutterRoute(FlutterBoostRouteOptions options) {
        Context context = context();
        Intent intent = new Intent(context, FlutterBoostActivity.class);
        intent.putExtra(FlutterBoostActivity.EXTRA_URL, options.pageName());
        if (options.arguments() != null) {
            // The arguments are copied into a HashMap so the extra is Serializable. When there are
            // no arguments, no param extra is added.
            intent.putExtra(FlutterBoostActivity.EXTRA_URL_PARAM, (Serializable) new HashMap<>(options.arguments()));
        }
        // Starting an activity from the application context needs NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Context context() {
        Activity current = FlutterBoost.instance().currentActivity();
        return current != null ? current : GlobalConfig.getApplication();
    }
}
