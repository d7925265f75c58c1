package com.briretec.im.interfaces;

/**
 * 更新消息扩展字段，只支持更新本地的消息扩展字段
 *
 */
public abstract class AHIMMsgUpdateLocalExtensionListener {
}
