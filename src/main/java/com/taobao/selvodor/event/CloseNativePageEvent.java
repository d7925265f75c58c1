/*
 * Holds one mutable page name. The constructor replaces the initializer even when the argument is
 * null.
 */
package com.taobao.selvodor.event;

/**
 * 用于关闭native中的某一个页面
 */
public class CloseNativePageEvent {
    public String pageName = "";

    public CloseNativePageEvent(String pageName) {
        this.pageName = pageName;
    }
}
