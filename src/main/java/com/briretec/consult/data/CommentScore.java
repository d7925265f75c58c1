/*
 * One review score level; labels may be null or empty when the level has none.
 */
package com.briretec.consult.data;

import java.io.Serializable;
import java.util.List;

/**
 * 一个评分档：印象文字和可选的评价标签
 */
public class CommentScore implements Serializable {
    public int score;
    public String impression;
    public List<CommentLabel> labels;
}
