/*
 * Answers a Flutter call with an image URL chosen by ImageStrategyDecider from the "origin_url",
 * "width" and "height" arguments, then returns the same result object.
 */
package com.briretec.flutter.bridge.executor;

import android.util.Log;

import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.mobile.dipei.util.AppConstants;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: DecideImageUrlExecutor
 * @Description: 根据宽高决定图片地址
 */
public class DecideImageUrlExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        Object object = methodCall.arguments();
        Map<String, Object> maps = (Map<String, Object>) object;
        String originUrl = (String) maps.get("origin_url");
        // These casts throw ClassCastException if Dart sends a width or height that is not an
        // Integer, for example a double.
        Integer width = (Integer) maps.get("width");
        Integer height = (Integer) maps.get("height");
        Log.d("PluginExecutor", "getDecideImageUrl originUrl: " + originUrl + ", width: "
                + width + ", height: " + height);
        // When width or height is missing, AppConstants.tabIndex or AppConstants.pageIndex is
        // passed in its place.
        String decideUrl = ImageStrategyDecider.decideUrl(originUrl, width == null ? Integer.valueOf(AppConstants.tabIndex) : width, height == null ? Integer.valueOf(AppConstants.pageIndex) : height, new Object());
        Log.d("PluginExecutor", "getDecideImageUrl decideUrl: " + decideUrl);
        result.success(decideUrl);
        return result;
    }
}
