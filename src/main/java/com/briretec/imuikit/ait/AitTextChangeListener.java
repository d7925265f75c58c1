/*
 * Callback contract for text added to or deleted from an input box.
 */
package com.briretec.imuikit.ait;

/**
 * 输入框文字增加/删除接口
 */
public interface AitTextChangeListener {

    void onTextAdd(String text, int start, int length);

    void onTextDelete(int start, int length);
}
