/*
 * Text content that also carries a quoted-message picture. It inherits TextProvider rendering from
 * TextVO.
 */
package com.briretec.imuikit.message.vo;

public class TextWithPicVO extends TextVO {
    public String citeMessagePic;        //引用消息内容图片

    public TextWithPicVO(String text) {
        super(text);
    }

}
