/*
 * Runs two-stage BERT tokenization. The text first goes through BasicTokenizer, and each resulting
 * token then goes through a WordpieceTokenizer built over a vocabulary map. The output is every
 * sub-token, in input order. The vocabulary is loaded once per instance, in the constructor.
 */
package com.briretec.tflite.bert;

import com.briretec.tflite.utils.AhTokenizeUtils;
import com.alipay.code.utils.bert.BasicTokenizer;
import com.alipay.code.utils.bert.WordpieceTokenizer;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FullTokenizer {
    private BasicTokenizer basicTokenizer;
    private WordpieceTokenizer wordpieceTokenizer;
    private boolean doLowerCase = true;

    private final String googleVocabFile = "GoogleBertVocab.dict";

    public FullTokenizer() {
        basicTokenizer = new BasicTokenizer();
        // The vocabulary map is read at construction, so building a tokenizer needs the
        // application from GlobalConfig to be available.
        wordpieceTokenizer = new WordpieceTokenizer(loadVocab(googleVocabFile));
    }

    public FullTokenizer(String vocabFile, boolean doLowerCase) {
        this.doLowerCase = doLowerCase;
        basicTokenizer = new BasicTokenizer();
        wordpieceTokenizer = new WordpieceTokenizer(loadVocab(vocabFile));
    }

    // the vocabulary is always read from the application, whatever file is named
    private Map<String, Integer> loadVocab(String vocabFile) {
        return AhTokenizeUtils.readDict(GlobalConfig.getApplication());
    }

    public List<String> tokenize(String text) {
        List<String> result = new ArrayList<>();
        // Null or empty text returns an empty, modifiable list without calling either tokenizer.
        if (text == null || text.length() == 0) {
            return result;
        }
        // Order is kept: a token's sub-tokens are appended before the next token's, so the result
        // lines up with the text from left to right.
        List<String> splitTokens = basicTokenizer.tokenize(text);
        for (String token : splitTokens) {
            List<String> subTokens = wordpieceTokenizer.tokenize(token);
            for (String subToken : subTokens) {
                result.add(subToken);
            }
        }
        return result;
    }
}
