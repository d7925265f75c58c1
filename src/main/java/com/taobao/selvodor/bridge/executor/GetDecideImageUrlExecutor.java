/*
 * Asks ImageStrategyDecider which image URL to load for an origin URL and target size sent from
 * Flutter, and replies with that URL. If the call leaves out width or height, the screen dimension
 * from Constants is used instead.
 */
package com.taobao.selvodor.bridge.executor;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.tao.util.ImageStrategyDecider;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class GetDecideImageUrlExecutor implements IPluginExecutor {
    public static transient IpChange $ipChange;
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, methodCall, result});
        }
        Map imageParamsMap = (Map) methodCall.arguments();
        String originUrl = (String) imageParamsMap.get("origin_url");
        // Width and height are cast to Integer, so they must arrive as 32-bit integers; a value of
        // another numeric type would throw here.
        Integer width = (Integer) imageParamsMap.get("width");
        Integer height = (Integer) imageParamsMap.get("height");

        Log.d(IPluginExecutor.PLUGIN_TAG,"getDecideImageUrl originUrl: "+originUrl
                +", width: "+width
                +", height: "+height);

        // Each side falls back on its own, so a call giving only width 300 is decided at 300 by
        // the screen height.
        if(width==null){
            width = Constants.screen_width;
        }
        if(height==null){
            height = Constants.screen_height;
        }
        String decideUrl = ImageStrategyDecider.decideUrl(originUrl, width, height, new Object());

        // The decided URL is logged and sent without any further check, even when it is null.
        Log.d(IPluginExecutor.PLUGIN_TAG,"getDecideImageUrl decideUrl: "+decideUrl);

        result.success(decideUrl);
        return result;
    }
}
