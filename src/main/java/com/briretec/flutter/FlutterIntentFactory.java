package com.briretec.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briretec.flutter.container.YidieguFlutterActivity;
import com.briretec.router.core.util.RouteUtil;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.taobao.alijk.container.FullDialogFlutterActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the intent of a Flutter page: an opaque page opens in the page container, any other in
 * the see-through dialog container. The page name goes in as the boost url and the page-name
 * extra; each query is a string extra and, as a map, the page's url params.
 */
public class FlutterIntentFactory {

    public static Intent createFlutterIntent(Context context, String pagePath, Map<String, String> queries,
                                             boolean isOpaque) {
        Intent intent = new Intent(context, isOpaque ? YidieguFlutterActivity.class : FullDialogFlutterActivity.class);
        intent.putExtra(FlutterBoostActivity.EXTRA_URL, pagePath);
        intent.putExtra(RouteUtil.flutterPageNameExtra, pagePath);
        intent.putExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE, (isOpaque
                ? FlutterActivityLaunchConfigs.BackgroundMode.opaque
                : FlutterActivityLaunchConfigs.BackgroundMode.transparent).name());
        HashMap<String, Object> params = new HashMap<>();
        if (queries != null) {
            for (Map.Entry<String, String> entry : queries.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
                params.put(entry.getKey(), entry.getValue());
            }
        }
        intent.putExtra(FlutterBoostActivity.EXTRA_URL_PARAM, (Serializable) params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
