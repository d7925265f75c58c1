package com.alipay.code.utils.bert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * BERT word-piece tokenization: greedy longest-match-first against the vocabulary, continuation
 * pieces prefixed with "##". A word with no full cover, or longer than 100 characters, becomes
 * [UNK].
 */
public class WordpieceTokenizer {
    private static final String UNK_TOKEN = "[UNK]";
    private static final int MAX_INPUT_CHARS_PER_WORD = 100;

    private final Map<String, Integer> vocab;

    public WordpieceTokenizer(Map<String, Integer> vocab) {
        this.vocab = vocab;
    }

    public List<String> tokenize(String text) {
        List<String> outputTokens = new ArrayList<>();
        for (String token : BasicTokenizer.whitespaceTokenize(text)) {
            if (token.length() > MAX_INPUT_CHARS_PER_WORD) {
                outputTokens.add(UNK_TOKEN);
                continue;
            }
            List<String> subTokens = new ArrayList<>();
            boolean isBad = false;
            int start = 0;
            while (start < token.length()) {
                int end = token.length();
                String curSubstr = null;
                while (start < end) {
                    String substr = token.substring(start, end);
                    if (start > 0) {
                        substr = "##" + substr;
                    }
                    if (vocab != null && vocab.containsKey(substr)) {
                        curSubstr = substr;
                        break;
                    }
                    end--;
                }
                if (curSubstr == null) {
                    isBad = true;
                    break;
                }
                subTokens.add(curSubstr);
                start = end;
            }
            if (isBad) {
                outputTokens.add(UNK_TOKEN);
            } else {
                outputTokens.addAll(subTokens);
            }
        }
        return outputTokens;
    }
}
