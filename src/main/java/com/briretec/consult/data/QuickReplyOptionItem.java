/*
 * One quick-reply option: a pattern string with its list of option strings.
 */
package com.briretec.consult.data;

import java.util.List;

public class QuickReplyOptionItem {
    /**
     * 模式
     */
    public String pattern;
    public List<String> option;
}
