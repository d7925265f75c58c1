/*
 * Base for page plugins: the host calls initialize with a context, then executeSafe, which runs
 * the subclass's execute and turns any thrown exception into a logged false result, and later the
 * lifecycle hooks. Helpers read launch arguments from the hosting activity, wrap results for a
 * PluginCallback, and toggle a loading mask when the context is an AHBaseActivity.
 */
package com.briretec.consult.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.AHBaseActivity;
import com.taobao.diandian.util.AHLog;

public abstract class BasePagePlugin {
    public final String TAG = getClass().getSimpleName();

    public Context mContext;

    public void initialize(Context context) {
        AHLog.Logd(TAG, "initialize");
        mContext = context;
    }

    /**
     * An exception only yields false; the callback is not invoked, so a caller waiting on it gets
     * no result.
     */
    public boolean executeSafe(Bundle params, PluginCallback callback) {
        try {
            AHLog.Logd(TAG, "execute");
            return execute(params, callback);
        }catch (Exception e) {
            AHLog.Loge(TAG, "execute exception:" + e.getMessage());
            return false;
        }
    }

    public abstract boolean execute(Bundle params, PluginCallback callback);

    /**
     * Returns the hosting activity's intent extras, which Android gives as null when the intent
     * carries none; a context that is not an activity gets a new empty Bundle.
     */
    public Bundle getArgs(){
        if(mContext != null && mContext instanceof Activity){
            return ((Activity) mContext).getIntent().getExtras();
        }else {
            return new Bundle();
        }
    }

    public void onDestroy(){
        AHLog.Logd(TAG, "onDestroy");
    }

    public void onPause(){

    }

    public void onResume(){

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Both result helpers do nothing when callback is null.
     */
    public  void error(PluginCallback callback, String error, String errorMsg){
        if(callback != null){
            callback.onResult(PagePluginResult.error(error, errorMsg));
        }
    }

    public void success(PluginCallback callback, JSONObject data){
        if(callback != null){
            callback.onResult(PagePluginResult.success(data));
        }
    }

    public void showLoading(){
        if(mContext instanceof AHBaseActivity){
            ((AHBaseActivity) mContext).showProgress();
        }
    }

    public void dismissLoading(){
        if(mContext instanceof AHBaseActivity){
            // AHBaseActivity's showLoading hides its loading mask.
            ((AHBaseActivity) mContext).showLoading();
        }
    }
}
