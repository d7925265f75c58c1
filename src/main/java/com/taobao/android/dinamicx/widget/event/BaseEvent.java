/*
 * Base event with a sender, a name and an argument map; isSameAs matches events by name and by
 * sender identity.
 */
package com.taobao.android.dinamicx.widget.event;

import android.text.TextUtils;

import java.util.Map;

/**
 * 基础事件类
 */
public class BaseEvent {
    //事件发送者
    public Object sender;
    //事件名称
    public String eventName;
    //事件拓展参数
    public Map<Object, Object> args;

    /**
     * 判断两个事件是否是同一个事件，子类通过重写此方法，添加自己特有的参数，判断是否是同一个事件
     */
    public boolean isSameAs(BaseEvent baseEvent){
        if(baseEvent == null){
            return false;
        }
        // A null or empty name never matches, and args are not compared.
        return !TextUtils.isEmpty(eventName) && eventName.equals(baseEvent.eventName) && sender == baseEvent.sender;
    }
}
