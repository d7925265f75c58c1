/*
 * Mutable data holder for a rich-text run's styling, keeping colors and the jump URL as raw
 * strings and extra attributes as a JSON object.
 */
package com.briretec.dinamicX.dto;

import com.alibaba.fastjson.JSONObject;

/**
 * 富文本组建文本内容数据结构
 **/
public class DXRichTextContentTextParam {

    public String textColor;
    public boolean isBold;
    public boolean hasUnderline;
    public String jumpUrl;
    public String backgroundColor;
    public int backgroundCornerRadius;
    public JSONObject customAttribute;
    public int fontSize;
}
