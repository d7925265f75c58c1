/*
 * Plain holder for one emoji's id, alias, format and size string.
 */
package com.briretec.imuikit.model;

public class EmojiItem {
    public String format;
    public String id;
    public String alias;
    public String whsize;
}
