package com.briretec.dinamicX.view;

/**
 * 图片加载完成并设置到文本上之后的回调
 */
public interface OnImageSetListener {
    void onImageSet();
}
