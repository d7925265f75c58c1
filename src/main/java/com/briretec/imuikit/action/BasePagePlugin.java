/*
 * Base for chat page plugins: PluginRegistry instantiates a subclass, attach stores the
 * ChatContext in host, and PluginManager2 then calls handleRequest and forwards lifecycle events
 * to it. The helpers all read the host's context. Progress calls act only when it is an
 * AHBaseActivity, intent extras come from it when it is an Activity, and reportResult wraps a code
 * and message in a failure result for the callback.
 */
package com.briretec.imuikit.action;

import android.app.Activity;
import android.os.Bundle;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.imuikit.chat.ChatContext;
import com.taobao.alijk.adapter.consult.LifecycleCallbacks;
import com.taobao.diandian.util.LogFacade;

/**
 * Plugin base class, which defines basic events
 */

public abstract class BasePagePlugin implements LifecycleCallbacks {
    /**
     * Tag for logging
     */
    protected final String tag = getClass().getSimpleName();
    
    /**
     * The actual context for the plugin
     */
    public ChatContext host;

    /**
     * To be initialized first
     * 
     * @param host
     */
    public void attach(ChatContext host) {
        LogFacade.info(tag, "initialize");
        this.host = host;
    }

    
    /**
     * Processing Request
     */
    protected abstract boolean handleRequest(Bundle params, PluginCallback callback);
    
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Requires attach to have run first, because host is dereferenced without a null check.
     */
    public void showProgress() {
        if(host.getContext() instanceof AHBaseActivity){
            ((AHBaseActivity)host.getContext()).showProgress();
        }
    }

    public void hideProgress() {
        if(host.getContext() instanceof AHBaseActivity){
            ((AHBaseActivity)host.getContext()).showLoading();
        }
    }

    
    /**
     * Counts a missing host, or a context that is not an AHBaseActivity, as destroyed, so callers
     * treat an unknown page as gone.
     */
    public boolean isHostDestroyed() {
        if(host != null && host.getContext() instanceof AHBaseActivity){
            return ((AHBaseActivity) host.getContext()).isDestroyed();
        }
        return true;
    }
    
    
    /**
     * Falls back to a new empty Bundle when there is no host or its context is not an Activity.
     */
    protected Bundle getIntentExtras() {
        if (host != null && host.getContext() instanceof Activity) {
            Activity activity = (Activity) host.getContext();
            return activity.getIntent().getExtras();
        }
        return new Bundle();
    }

    protected void reportResult(PluginCallback callback, String code, String message) {
        if(callback != null){
            PluginCallback.deliver(callback, CallbackResult.failure(code, message));
        }
    }
}
