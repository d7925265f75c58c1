/*
 * Cuts text into sentences after runs of end punctuation or line breaks, keeping those characters
 * at the end of each sentence.
 */
package com.alipay.code.segment.tokenizers;

import com.alipay.code.utils.CharUtils;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 文本分句器，将文本内容进行分句
 *
 */
public class SentenceTokenizer {

    public List<String> tokenize(String source) {
        // Stays true while a run of terminators continues, so "a\n\nb" gives ["a\n\n", "b"]; any
        // text after the last terminator forms a final sentence.
        Boolean charUseless = false;
        StringBuilder raw = new StringBuilder();
        List<String> sentences = Lists.newArrayList();
        char[] chars = source.toCharArray();
        for (char c : chars) {
            if (CharUtils.isEndPunc(c) || c == '\n' || c == '\r') {
                raw.append(c); // 遇到句末标点或换行时标记句子结束
                charUseless = true;
            } else {
                if (charUseless) {
                    sentences.add(raw.toString());
                    raw.setLength(0);
                }
                raw.append(c);
                charUseless = false;
            }
        }

        if (raw.length() > 0) {
            sentences.add(raw.toString());
        }

        return sentences;
    }
}
