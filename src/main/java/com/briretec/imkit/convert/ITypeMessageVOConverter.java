/*
 * Contract for per-type converters: fill the VO's content from the message, returning false when
 * the payload can't be used.
 */
package com.briretec.imkit.convert;

import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.vo.MessageVO;

/**
 * 特定消息类型转换器
 */
public interface ITypeMessageVOConverter {
    boolean convert(AHIMMessage messageDO, MessageVO messageVO);
}
