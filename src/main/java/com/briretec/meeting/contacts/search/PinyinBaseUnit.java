/*
 * Pairs an original string with its pinyin spelling; both are fixed by the constructor and only
 * read back through the two getters, with no setters.
 */
package com.briretec.meeting.contacts.search;

public class PinyinBaseUnit {
    /**
     * 原始字符串
     */
    private String mOriginalStr;

    /**
     * 拼音
     */
    private String mPinyinStr;

    public PinyinBaseUnit(String originalStr, String pinyinStr){
        this.mOriginalStr = originalStr;
        this.mPinyinStr = pinyinStr;
    }

    public String getOriginalString(){
        return mOriginalStr;
    }

    public String getPinyin(){
        return mPinyinStr;
    }
}
