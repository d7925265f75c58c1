package com.alipay.code.utils.bert;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * BERT basic tokenization: cleans the text, puts spaces around CJK characters, splits on
 * whitespace, lowercases and strips accents, then splits off punctuation.
 */
public class BasicTokenizer {
    private boolean doLowerCase = true;

    public BasicTokenizer() {
    }

    public BasicTokenizer(boolean doLowerCase) {
        this.doLowerCase = doLowerCase;
    }

    public List<String> tokenize(String text) {
        String cleaned = tokenizeChineseChars(cleanText(text));
        List<String> splitTokens = new ArrayList<>();
        for (String token : whitespaceTokenize(cleaned)) {
            if (doLowerCase) {
                token = stripAccents(token.toLowerCase());
            }
            splitTokens.addAll(splitOnPunctuation(token));
        }
        return whitespaceTokenize(String.join(" ", splitTokens));
    }

    /** Drops NUL, U+FFFD and control characters; every whitespace becomes a space. */
    private String cleanText(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == 0 || c == 0xfffd || isControl(c)) {
                continue;
            }
            sb.append(isWhitespace(c) ? ' ' : c);
        }
        return sb.toString();
    }

    private String tokenizeChineseChars(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isChineseChar(c)) {
                sb.append(' ').append(c).append(' ');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private String stripAccents(String token) {
        String nfd = Normalizer.normalize(token, Normalizer.Form.NFD);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nfd.length(); i++) {
            char c = nfd.charAt(i);
            if (Character.getType(c) != Character.NON_SPACING_MARK) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private List<String> splitOnPunctuation(String token) {
        List<String> output = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < token.length(); i++) {
            char c = token.charAt(i);
            if (isPunctuation(c)) {
                if (current.length() > 0) {
                    output.add(current.toString());
                    current.setLength(0);
                }
                output.add(String.valueOf(c));
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            output.add(current.toString());
        }
        return output;
    }

    static List<String> whitespaceTokenize(String text) {
        List<String> tokens = new ArrayList<>();
        for (String t : text.trim().split("\\s+")) {
            if (!t.isEmpty()) {
                tokens.add(t);
            }
        }
        return tokens;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r'
            || Character.getType(c) == Character.SPACE_SEPARATOR;
    }

    private static boolean isControl(char c) {
        if (c == '\t' || c == '\n' || c == '\r') {
            return false;
        }
        int type = Character.getType(c);
        return type == Character.CONTROL || type == Character.FORMAT;
    }

    private static boolean isPunctuation(char c) {
        // ASCII non-letters/digits count as punctuation, as do the Unicode P* categories.
        if ((c >= 33 && c <= 47) || (c >= 58 && c <= 64) || (c >= 91 && c <= 96) || (c >= 123 && c <= 126)) {
            return true;
        }
        int type = Character.getType(c);
        return type == Character.CONNECTOR_PUNCTUATION || type == Character.DASH_PUNCTUATION
            || type == Character.START_PUNCTUATION || type == Character.END_PUNCTUATION
            || type == Character.INITIAL_QUOTE_PUNCTUATION || type == Character.FINAL_QUOTE_PUNCTUATION
            || type == Character.OTHER_PUNCTUATION;
    }

    private static boolean isChineseChar(char c) {
        return (c >= 0x4E00 && c <= 0x9FFF) || (c >= 0x3400 && c <= 0x4DBF)
            || (c >= 0xF900 && c <= 0xFAFF);
    }
}
