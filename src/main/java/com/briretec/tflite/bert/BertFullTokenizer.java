/*
 * A thin wrapper that exposes FullTokenizer's default construction and tokenize call.
 */
package com.briretec.tflite.bert;

import java.util.List;

public class BertFullTokenizer {
    private FullTokenizer fullTokenizer = null;

    public BertFullTokenizer() {
        fullTokenizer = new FullTokenizer();
    }

    public List<String> tokenize(String text) {
        return fullTokenizer.tokenize(text);
    }
}
