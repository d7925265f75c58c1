/*
 * Contract for filling a MessageVO from a raw AHIMMessage, reporting success.
 */
package com.briretec.imuikit.convert;

import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.message.vo.MessageVO;

public interface MessageConverter {
    boolean convert(AHIMMessage originMessage, MessageVO messageVO);
}
