/*
 * Watches router navigation for the share dialog path without ever consuming it, since intercept
 * returns false for every route. The first matching route in the process logs a config-init
 * monitor event and notifies ShareManager's dialog-open listener, and every matching route logs
 * its query map as JSON. With ShareLog enabled it also shows a toast summarising which parameter
 * groups are complete and, three seconds later, a toast listing every raw parameter.
 */
package com.briretec.share.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.router.core.AHUri;
import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.RouteInterceptor;
import com.briretec.share.core.util.ShareLog;

import java.util.Map;

public class ShareRouteHandler implements RouteInterceptor {
    /**
     * Static, so it is shared by all instances; nothing shown sets it back to false.
     */
    public static boolean initialized;
    private String[] shareParamKeys = new String[]{"title", "content", "thumbUrl", "shareUrl"};
    private String[] templateParamKeys = new String[]{"templateId", "templateParams"};
    private String[] posterParamKeys = new String[]{"posterUrl"};
    private String[] imParamKeys = new String[]{"IMDomain", "IMMsgType", "IMMsgContent"};

    @Override
    public boolean intercept(@NonNull Context context, @NonNull AHUri source, @Nullable IntentConfig intentConfig) {

        if(source != null && source.getPath() != null && source.getPath().equals("/native/share/dialog")) {
            // The flag is set before the listener runs, so the listener fires at most once even if
            // it triggers another share route.
            if(!initialized) {
                ShareLog.logMonitor("CONFIG_INIT", "SUCCESS");
                initialized = true;
                if(ShareManager.getInstance().getDialogOpenListener() != null) {
                    ShareManager.getInstance().getDialogOpenListener().onDialogOpen(context);
                }
            }

            ShareLog.logMonitor("SHARE_ROUTE_PARAMS", JSON.toJSONString(source.getQueryMap()));
            if (ShareLog.isEnabled()) {
                showParamDebug(source.getQueryMap());
            }
        }
        return false;
    }

    private void showParamDebug(Map<String, String> queryMap) {
        if(queryMap == null || queryMap.isEmpty()) {
            MessageUtils.showToast("分享配置为空");
            return;
        }

        boolean isShareParamsOk = hasAllParams(queryMap, shareParamKeys);
        boolean isTemplateParamsOk = hasAllParams(queryMap, templateParamKeys);
        boolean isPosterParamsOk = hasAllParams(queryMap, posterParamKeys);
        boolean isImParamsOk = hasAllParams(queryMap, imParamKeys);

        String configSource;
        // bizType wins when both bizType and shareConfigJson are present.
        if (queryMap.containsKey("bizType")) {
            configSource = "bizType = " + queryMap.get("bizType");
        } else if (queryMap.containsKey("shareConfigJson")) {
            configSource = "SHARE_CONFIG_JSON";
        } else {
            configSource = "缺失";
        }

        String show_1 = "配置来源参数：" + configSource + "；\n" +
                "网页分享参数：" + isShareParamsOk + "；\n" +
                "动态换链参数：" + isTemplateParamsOk + "；\n" +
                "群聊分享参数：" + isImParamsOk + "；\n" +
                "海报分享参数：" + isPosterParamsOk + "；";
        MessageUtils.showToast(show_1);
        StringBuilder show_2 = new StringBuilder();
        for (Map.Entry<String, String > entry : queryMap.entrySet()) {
            show_2.append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append("\n");
        }

        // The no-argument Handler binds to the calling thread's Looper, so this needs a Looper
        // thread such as the main thread; the 3000 ms delay lets the summary toast show first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageUtils.showToast(show_2.toString());
            }
        }, 3000);
    }

    /**
     * True only when every key maps to a non-empty value, and an empty key array gives true. For
     * example, title, content and thumbUrl set but shareUrl empty makes the share group false at
     * the fourth key.
     */
    private boolean hasAllParams(Map<String, String> queryMap, String[] paramKeys) {
        boolean ok = true;
        for (String key : paramKeys) {
            if (TextUtils.isEmpty(queryMap.get(key))) {
                ok = false;
                break;
            }
        }
        return ok;
    }


}
