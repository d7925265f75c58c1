/*
 * Plain value holder for a tag's code, text or name, and an extra number; fields are set only
 * through the two constructors and read through getters.
 */
package com.taobao.alijk.view;

public class MessageTag {
    private int count = 0 ;
    private int code;
    private int extra;
    private String text;
    private String name;

    /**
     * Both constructors set code and extra; the first also sets text, the second name.
     */
    public MessageTag(int code ,String text , int extra){
        this.code =code;
        this.text =text;
        this.extra = extra;
    }
    public MessageTag(int code ,int count , String name){
        this.code =code;
        this.name =name;
        this.extra = count;
    }
    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public int getExtra() {
        return extra;
    }
}
