/*
 * Carries one loadMediasWithOption request from MediaPlugin to one of two loaders: a non-empty
 * detectPath argument selects the directory query, and an empty or missing one selects the
 * time-range query. Both loaders answer the same result.
 */
package com.uc.platform.flutter.gallery;

import android.text.TextUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 有 detectPath 时按目录加载媒资，否则按修改时间加载。
 */
class LoadMediasTask implements Runnable{
    final MethodCall call;
    final MethodChannel.Result result;
    final MediaPlugin plugin;
    
    LoadMediasTask(MediaPlugin plugin,MethodCall call,MethodChannel.Result result){
        this.plugin=plugin;
        this.call=call;
        this.result=result;
    }
    @Override
    public void run(){
        String detectPath = plugin.getStringArgument(call, "detectPath", "");
        if (TextUtils.isEmpty(detectPath)) {
            plugin.handleLoadMediasWithOption2(call, result);
        } else {
            plugin.handleLoadMediasWithPath2(call, result);
        }
    }
}
