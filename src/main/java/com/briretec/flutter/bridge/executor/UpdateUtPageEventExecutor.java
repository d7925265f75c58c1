/*
 * Updates UT tracking for the page shown in Flutter. It records the route's spm in SpmTracker,
 * then sets the params as page properties of the current top activity. When the params hold an
 * spm-cnt, that value becomes spm-url for the next page. No reply is sent.
 */
package com.briretec.flutter.bridge.executor;

import android.text.TextUtils;

import com.briretec.client.activitystack.ActivityStack;
import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.selvodor.spm.SpmTracker;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class UpdateUtPageEventExecutor implements PluginExecutor {


    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {
        Map arg = (Map) call.arguments();
        String routeName = (String) arg.get("routeName");
        String spm_cnt = (String) arg.get("spm-cnt");
        Map<String, String> params = (Map) arg.get("params");

        SpmTracker.getInstance().recordSpm(routeName, spm_cnt, params);
        // recordSpm above has already seen params without this key. An spm-cnt already in params
        // wins; the separate argument is copied into the caller's map only when the key is missing
        // and the value is non-empty.
        if (params != null && !params.containsKey("spm-cnt") && !TextUtils.isEmpty(spm_cnt)) {
            params.put("spm-cnt", spm_cnt);
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(ActivityStack.getInstance().getTopActivity(), params);
        // Example: spm-cnt "a.b" sends {"spm-url": "a.b"} to the next page. With null params
        // nothing is forwarded, even if the spm-cnt argument was given.
        String sUrl = params == null ? null : (String) params.get("spm-cnt");
        if (!TextUtils.isEmpty(sUrl)) {
            // forward spm from the current page
            Map<String, String> param = new HashMap<String, String>();
            param.put("spm-url", sUrl);
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(param);
        }
        return result;
    }

}
