/*
 * Holds one key with its replacement text, for substituting into content.
 */
package com.taobao.selvodor.business.out;

public class ContentReplace {
    public String key;
    public String replace;
}
