/*
 * Plain data holder for one styled text segment: its text, colour and font size.
 */
package com.briretec.imuikit.message.dto;

public class RichTextDTO {

    public String text;
    public String color;
    public int size;  //多少号字

}
