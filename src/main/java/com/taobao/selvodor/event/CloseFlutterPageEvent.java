/*
 * Holds one mutable page name. The constructor overwrites the field's initializer, so a null
 * argument passes through unchanged.
 */
package com.taobao.selvodor.event;

/**
 * 用于关闭flutter中的某一个页面
 */
public class CloseFlutterPageEvent {
    public String pageName = "";
    
    public CloseFlutterPageEvent(String pageName){
        this.pageName = pageName;
    }
}
