/*
 * Plain holder pairing a display title with its content text.
 */
package com.briretec.debug_tools.bean;

public class DeviceInfoBean {
    public String title;
    public String content;

    public DeviceInfoBean(String title, String content){
        this.title = title;
        this.content = content;
    }
}
