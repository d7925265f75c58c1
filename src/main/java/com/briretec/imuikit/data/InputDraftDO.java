/*
 * Holds an unsent input draft as two public strings, with no checks.
 */
package com.briretec.imuikit.data;

/**
 * 输入框草稿：未发送的文字与其中 @ 的成员（JSON）
 */
public class InputDraftDO {
    public String text;
    public String aitContactsModel;
}
