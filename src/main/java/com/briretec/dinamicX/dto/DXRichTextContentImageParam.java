package com.briretec.dinamicX.dto;

/**
 * 富文本组建图片内容数据结构
 **/
public class DXRichTextContentImageParam {

    /**
     * All four values are floats and stay zero when never set.
     */
    public float width; // 图片宽度
    public float height; // 图片高度
    public float leftSpacing; // 左边间距
    public float rightSpacing; // 右边间距
}
