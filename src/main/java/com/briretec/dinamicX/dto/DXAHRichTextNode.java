/*
 * Plain data holder for a rich-text node: a type string, with four named type values declared
 * below, plus content and two parameter strings.
 */
package com.briretec.dinamicX.dto;

public class DXAHRichTextNode {

    // RichText类型
    public static final String RICH_TEXT_TYPE_TEXT = "text";
    public static final String RICH_TEXT_TYPE_TEXT_WITH_EMOJI = "textWithEmoji";
    public static final String RICH_TEXT_TYPE_IMAGE = "image";
    public static final String RICH_TEXT_TYPE_LINK = "link";

    public String type;
    public String content;
    public String param;
    public String customParam;
}
