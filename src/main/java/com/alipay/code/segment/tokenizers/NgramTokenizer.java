/*
 * Builds character or word n-grams: input is first turned into a token list, then every window of
 * ngram consecutive tokens is joined without a separator.
 */
package com.alipay.code.segment.tokenizers;

import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 原始内容分词，不区分中英文，进行前后顺序拼接组成词组
 *
 */
public class NgramTokenizer {

    /**
     * Slides the window one token at a time, giving size - ngram + 1 results. Tokens [a, b, c]
     * with ngram 2 give ["ab", "bc"], and a list shorter than ngram gives no results.
     */
    private List<String> ngramTokenize(List<String> tokenList, int ngram) {
        List<String> cutWords = Lists.newArrayList();
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i <= tokenList.size() - ngram; i++) {
            for (int j = 0; j < ngram; j++) {
                temp.append(tokenList.get(i + j));
            }
            cutWords.add(temp.toString());
            temp.setLength(0);
        }
        return cutWords;
    }

    public List<String> tokenize(String content, String splitChar, int ngram) {
        List<String> tokenList = null;

        // A blank splitChar means one token per char; otherwise each character of splitChar is a
        // separator and empty pieces are dropped.
        if (StringUtils.isBlank(splitChar)) {
            tokenList = Lists.newArrayList();
            char[] chars = content.toCharArray();
            for (char c : chars) {
                tokenList.add(String.valueOf(c));
            }
        } else {
            tokenList = Lists.newArrayList(StringUtils.split(content, splitChar));
        }

        return ngramTokenize(tokenList, ngram);
    }

    public List<String> tokenizeCharTerm(List<CharTerm> characterTermList, int ngram) {
        List<String> tokenList = Lists.newArrayList();

        for (CharTerm charTerm : characterTermList) {
            tokenList.add(String.valueOf(charTerm.getName()));
        }

        return ngramTokenize(tokenList, ngram);
    }

    public List<String> tokenizeTextTerm(List<TextTerm> textTermList, int ngram) {
        List<String> tokenList = Lists.newArrayList();
        for (TextTerm textTerm : textTermList) {
            // Removed terms are left out before windowing, so their neighbours join into the same
            // n-gram.
            if (!textTerm.isRemoved()) {
                // 没有被移除的进行分析
                tokenList.add(String.valueOf(textTerm.getName()));
            }
        }

        return ngramTokenize(tokenList, ngram);
    }
}
