/*
 * Plain data holder for a system message: plain text, an ordered list of rich-text segments, and
 * business parameters kept as a raw JSON string.
 */
package com.briretec.imuikit.message.dto;

import com.briretec.client.base.BaseDO;

import java.util.List;

public class SystemCommonMessageDTO implements BaseDO {

    public List<RichTextCommonDTO> richTextList;
    public String text;
    public String bizParams;       //json

}
