/*
 * Splits text at a delimiter. The plain-text form treats each character of the delimiter as a
 * separator, while the term-list forms compare each whole term name with the delimiter.
 */
package com.alipay.code.segment.tokenizers;

import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 按分隔符进行分词
 *
 */
public class NatureTokenizer {

    /**
     * StringUtils.split merges adjacent separators and drops empty pieces, so "a,,b" with ","
     * gives [a, b]; a null delimiter splits on whitespace.
     */
    public List<String> tokenize(String content, String delimiter) {
        return Lists.newArrayList(StringUtils.split(content, delimiter));
    }

    // 根据分隔符进行判断
    public List<String> tokenizeCharTerm(List<CharTerm> characterTermList, String delimiter) {
        List<String> tokenList = Lists.newArrayList();

        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < characterTermList.size(); i++) {
            CharTerm term = characterTermList.get(i);

            // A delimiter cuts only when text is pending. A delimiter at the start or right after
            // another one is kept as text, so ",a" gives [",a"], and a trailing delimiter adds
            // nothing.
            if (delimiter.equals(String.valueOf(term.getName())) && raw.length() > 0) {
                // 需要进行分词
                tokenList.add(raw.toString());
                raw.setLength(0);
            } else {
                raw.append(term.getName());
                if (i == characterTermList.size() - 1) {
                    tokenList.add(raw.toString());
                }
            }
        }

        return tokenList;
    }

    public List<String> tokenizeTextTerm(List<TextTerm> textTermList, String delimiter) {
        List<String> tokenList = Lists.newArrayList();

        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < textTermList.size(); i++) {
            TextTerm term = textTermList.get(i);
            // Same cutting rule as tokenizeCharTerm, matching against the full term name.
            if (delimiter.equals(term.getName()) && raw.length() > 0) {
                // 需要进行分词
                tokenList.add(raw.toString());
                raw.setLength(0);
            } else {
                raw.append(term.getName());
                if (i == textTermList.size() - 1) {
                    tokenList.add(raw.toString());
                }
            }
        }

        return tokenList;
    }
}
