package com.briretec.imkit.message.dto;

/**
 * One styled text span; unlike the DTOs around it, it does not implement BaseDO.
 */
public class RichTextDTO {
    /**
     * text string 富文本文本内容
     */
    public String text;
    /**
     * action string 富文本响应事件
     */
    public String action;
    /**
     * color string 富文本颜色
     */
    public String color;
    /**
     * size int 富文本字体大小
     */
    public int size;
    /**
     * actionData string 响应事件所需数据
     */
    public String actionData;
}
