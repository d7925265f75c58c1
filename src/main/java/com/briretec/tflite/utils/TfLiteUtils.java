package com.briretec.tflite.utils;

import java.util.List;

/**
 * Text helpers of the model tests.
 */
public class TfLiteUtils {

    /**
     * The tokens joined by the separator, e.g. ["a", "b"] and " " give "a b".
     */
    public static String join(List<String> tokens, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(tokens.get(i));
        }
        return sb.toString();
    }
}
