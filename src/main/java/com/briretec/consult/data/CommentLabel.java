/*
 * Key-text pair for one review label, serializable with its container.
 */
package com.briretec.consult.data;

import java.io.Serializable;

/**
 * 评价标签
 */
public class CommentLabel implements Serializable {
    public String key;
    public String text;
}
