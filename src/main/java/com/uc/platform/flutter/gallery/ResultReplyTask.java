/*
 * When run, sends a finished reply map back to Dart by calling success on the stored result;
 * handleLoadMediasWithOption2 posts it with ThreadUtils.runOnUiThread.
 */
package com.uc.platform.flutter.gallery;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * 将结果回传给 Flutter。
 */
class ResultReplyTask implements Runnable{
    final Map data;
    final MethodChannel.Result result;
    final MediaPlugin plugin;
    
    ResultReplyTask(MediaPlugin plugin,MethodChannel.Result result,Map data){
        this.plugin=plugin;
        this.result=result;
        this.data=data;
    }
    @Override
    public void run(){
        result.success(data);
    }
}
