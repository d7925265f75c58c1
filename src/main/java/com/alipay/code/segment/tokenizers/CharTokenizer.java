/*
 * Splits input into single-character tokens, except where the input already marks longer units:
 * letter runs among character terms stay whole, and placeholder text terms are kept intact.
 * Removed text terms are dropped.
 */
package com.alipay.code.segment.tokenizers;

import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 拆字分词器，对照原文拆分
 *
 */
public class CharTokenizer {

    /**
     * Splits by Java char, so a character outside the Basic Multilingual Plane yields its two
     * surrogate halves as separate tokens; empty text gives an empty list.
     */
    public List<String> tokenize(String text) {
        List<String> cutWords = Lists.newArrayList();
        char[] chars = text.toCharArray();
        for (char c : chars) {
            cutWords.add(String.valueOf(c));
        }

        return cutWords;
    }

    /**
     * Terms with a negative index and a non-negative pseudo-index are letters. They gather in temp
     * and leave as one token when a term with a positive pseudo-index arrives or the list ends;
     * any other term first flushes pending letters, then emits itself. Example: letters w and o
     * (pseudo-index 0, then positive) followed by a Chinese character give ["wo", that character].
     */
    public List<String> tokenizeCharTerm(List<CharTerm> characterTermList) {
        StringBuilder temp = new StringBuilder();
        List<String> tokenList = Lists.newArrayList();

        for (int i = 0; i < characterTermList.size(); i++) {
            CharTerm term = characterTermList.get(i);
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                // 是中文单词内部的字母
                temp.append(term.getName());
            }

            if (term.getPseudoIndex() > 0 && temp.length() > 0) {
                // 英文单词最后的一个字母，直接进行输出即可
                tokenList.add(temp.toString());
                temp.setLength(0);
            } else if (i == characterTermList.size() - 1 && temp.length() > 0) {
                // 最后一个字段，直接输出即可
                tokenList.add(temp.toString());
                temp.setLength(0);
            } else if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                // 此时是英文中间的内容，暂不处理
            } else {
                // 此处判断和之前的字符的关系，如果属于中文分隔的话，则将生成的temp写入
                if (temp.length() > 0) {
                    // 将temp内容写入结果
                    tokenList.add(temp.toString());
                    temp.setLength(0);
                }
                // 当前字符直接写入
                tokenList.add(String.valueOf(term.getName()));
            }
        }

        return tokenList;
    }

    public List<String> tokenizeTextTerm(List<TextTerm> textTermList) {
        List<String> tokenList = Lists.newArrayList();
        for (TextTerm term : textTermList) {
            if (term.isRemoved()) {
                // 移除的不参与计算
                continue;
            }

            if (term.isPlaceholder()) {
                // 占位符直接写入分词结果内容
                tokenList.add(term.getName());
            } else {
                char[] chars = term.getName().toCharArray();
                for (char c : chars) {
                    tokenList.add(String.valueOf(c));
                }
            }
        }
        return tokenList;
    }

}
