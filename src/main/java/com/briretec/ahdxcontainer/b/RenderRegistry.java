/*
 * Per-instance map from unique id to BaseRender, plus a broadcast that hands one RenderListener to
 * each registered render implementing ListenerAware.
 */
package com.briretec.ahdxcontainer.b;

import android.text.TextUtils;

import com.briretec.ahdxcontainer.a.RenderListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 渲染器注册中心
 */
public class RenderRegistry {

    private Map<String, BaseRender> renders;

    public RenderRegistry() {
        this.renders = new HashMap<>();
    }

    /**
     * 注册渲染器
     * @param uniqueId  id
     * @param render 渲染器
     */
    public void registerRender(String uniqueId, BaseRender render) {
        // Null renders and empty ids are ignored without notice; a repeated id replaces the
        // earlier render.
        if (render != null && !TextUtils.isEmpty(uniqueId)) {
            renders.put(uniqueId, render);
        }
    }

    /**
     * 获取渲染器
     * @param uniqueId id
     * @return BaseRender
     */
    public BaseRender getRender(String uniqueId) {
        // Empty ids return null without touching the map, matching the rule in registerRender.
        if (TextUtils.isEmpty(uniqueId)) {
            return null;
        }
        return renders.get(uniqueId);
    }

    public void setListener(RenderListener listener){
        // Only renders already registered receive the listener, so renders added later need
        // another call; a null listener changes nothing.
        if ((renders != null) && (renders.size()> 0) && listener != null) {
            for(Map.Entry<String, BaseRender> entry : renders.entrySet()){
                if((entry != null)&&(entry.getValue()!=null)&&(entry.getValue() instanceof ListenerAware)){
                    ((ListenerAware)entry.getValue()).setListener(listener);
                }
            }
        }
    }
}
