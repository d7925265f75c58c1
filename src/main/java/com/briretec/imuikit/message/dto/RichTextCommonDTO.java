/*
 * Plain data holder for one rich-text segment: text or image, with sizes and spacings kept as
 * strings, plus a colour, a font size, and an action with its data.
 */
package com.briretec.imuikit.message.dto;

public class RichTextCommonDTO {
    public String type;
    public String text;
    public String imageUrl;
    public String imageWidth;
    public String imageHeight;
    public String leftSpacing;
    public String rightSpacing;
    public String action;
    public String actionData;
    public String color;
    public int size;  //多少号字
}
