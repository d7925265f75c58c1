/*
 * Declares the two tokenizing operations subclasses supply: plain text, or character terms with
 * positions.
 */
package com.alipay.code.segment;

import com.alipay.code.utils.CharTerm;

import java.util.List;

/**
 * 分词器基类
 *
 */
public abstract class BaseTokenizer {

    public abstract List<String> tokenize(String text); // 纯文本输入

    public abstract List<String> tokenize(List<CharTerm> charTermList); // 包含位置characterTerm输入

}
