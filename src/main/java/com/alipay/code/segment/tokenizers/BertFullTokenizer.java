/*
 * Wraps a FullTokenizer built with its no-argument constructor and returns its tokens for a text
 * unchanged.
 */
package com.alipay.code.segment.tokenizers;

import com.briretec.tflite.bert.FullTokenizer;

import java.util.List;

/**
 * bert风格的分词器
 *
 */
public class BertFullTokenizer {

    private FullTokenizer fullTokenizer = null;

    public BertFullTokenizer() {
        fullTokenizer = new FullTokenizer();
    }

    public List<String> tokenize(String text) {
        return fullTokenizer.tokenize(text);
    }

}
