/*
 * Flutter plugin, backed by a single lazily created instance, that lets Dart subscribe to IM
 * notice streams by domain and bizDomain. "addNoticeLoopDomain" creates a NoticeForwardListener,
 * records it in a domain to bizDomain to list map and registers it with the IM handler.
 * "removeNoticeLoopDomain" takes every listener recorded for that pair out of the map and
 * unregisters each one. Forwarded notices come back through sendEvent, which moves to the main
 * thread before calling the channel.
 */
package com.briretec.notice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.callback.NoticeListener;
import com.uc.platform.flutter.base.BasePlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息桥接插件
 */
public class NoticePlugin extends BasePlugin {
    /**
     * Private constructor; the one instance lives in InstanceHolder.
     */
    private NoticePlugin(){}
    /**
     * Bound to the main looper, so sendEvent can hand channel calls to the UI thread from any
     * calling thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NoticePlugin getInstance() {
        return InstanceHolder.instance;
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        BasePlugin.register(registrar, getInstance());
    }

    @Override
    public String getChannelName() {
        return "notice_sdk_plugin";
    }

    private static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder, which the JVM initializes once and
         * thread-safely.
         */
        private static final NoticePlugin instance = new NoticePlugin();
    }

    /**
     * Maps domain to bizDomain to listeners. A pair can hold several listeners, one per add call.
     */
    private Map<String, Map<String, List<NoticeListener>>> domainListeners = new HashMap<>();
    public void addDomainListener(String domain, String bizDomain, NoticeListener listener){
        // Null listeners and empty keys are ignored.
        if(listener == null || TextUtils.isEmpty(domain) || TextUtils.isEmpty(bizDomain)){
            return;
        }
        Map<String, List<NoticeListener>> bizDomainListeners = domainListeners.get(domain);
        if(bizDomainListeners == null){
            bizDomainListeners = new HashMap<>();
            domainListeners.put(domain, bizDomainListeners);
        }
        List<NoticeListener> listeners = bizDomainListeners.get(bizDomain);
        if(listeners == null){
            listeners = new ArrayList<>();
            bizDomainListeners.put(bizDomain, listeners);
        }
        listeners.add(listener);
    }

    public List<NoticeListener> takeDomainListeners(String domain, String bizDomain){
        if(TextUtils.isEmpty(domain) || TextUtils.isEmpty(bizDomain)){
            return null;
        }
        Map<String, List<NoticeListener>> bizDomainListeners = domainListeners.get(domain);
        if(bizDomainListeners==null){
            return null;
        }
        List<NoticeListener> listeners = bizDomainListeners.get(bizDomain);
        if(listeners == null){
            return null;
        }
        // Only the bizDomain entry is removed, so a domain key can remain with an empty inner map.
        // A second take for the same pair returns null.
        bizDomainListeners.remove(bizDomain);
        return listeners;
    }

    @Override
    public void handleCallWithCallback(@NonNull MethodCall call, Map arguments, @NonNull ResultCallback resultCallback) {

    }

    @Override
    public void handleMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String method = call.method;
        switch (method){
            case "addNoticeLoopDomain":
                try{
                    String devName = (String) call.argument("domain");
                    String bizDomain = (String) call.argument("bizDomain");
                    NoticeForwardListener listener = new NoticeForwardListener(this);
                    addDomainListener(devName, bizDomain, listener);
                    AHIMServiceFactory.getHandler().addNoticeListener(devName, bizDomain, listener);
                    // Any failure, including a non-String argument, answers false instead of
                    // throwing back to Dart.
                    result.success(true);
                } catch(Throwable t){
                    result.success(false);
                }
                break;
            case "removeNoticeLoopDomain":
                try{
                    String devName = (String) call.argument("domain");
                    String bizDomain = (String) call.argument("bizDomain");
                    // Null when nothing was recorded. In that case nothing is unregistered, but
                    // the call still answers true.
                    List<NoticeListener> listeners = takeDomainListeners(devName, bizDomain);
                    if(listeners != null){
                        for(NoticeListener l:listeners){
                            AHIMServiceFactory.getHandler().removeNoticeListener(devName, bizDomain, l);
                        }
                    }
                    result.success(true);
                } catch(Throwable t){
                    result.success(false);
                }
                break;
        }
    }

    public void sendEvent(String event, Map data){
        mainHandler.post(new NoticeDispatchTask(this, event, data));
    }
}
