/*
 * Estimates how many lines a text takes when wrapped to maxWidth pixels at a 16 dp text size.
 * countLines alternates measureLine, which finds where the next line ends, with skipNewlines,
 * which consumes the line breaks after it. Both update the static lineCount, which countLines
 * resets on each call.
 */
package com.taobao.selvodor.dr.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

public class TextLayoutUtil {
    private static String lineBreak = "\n";
    private static int lineCount = 0;

    public static int countLines(String text, Context activity, int maxWidth) {
        lineCount = 0;
        if (TextUtils.isEmpty(text) ) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(dpToPx(activity, 16));
        int textLength = text.length();
        int textOffset = 0;

        // measure some characters
        textOffset = measureLine(text, textOffset, paint, maxWidth);
        textOffset = skipNewlines(textOffset, text, maxWidth);
        lineCount++;

        while (textOffset < textLength) {
            textOffset = measureLine(text, textOffset, paint, maxWidth);
            textOffset = skipNewlines(textOffset, text, maxWidth);
            lineCount++;
        }

        return lineCount;
    }

    /**
     * Grows the line one character at a time and returns the offset where the next line starts.
     * That is before a newline, before the character that makes the line wider than maxWidth, or
     * the text length at the end. At 1000 characters it returns textOffset.
     */
    private static int measureLine(String text, int textOffset,
                                   Paint paint, int maxWidth) {
        int len = text.length();
        int expectedSize = 0;
        // grow the line one character at a time until a line break or the width limit is hit

        while (true) {
            ++expectedSize;

            if (expectedSize >= 1000) {
                return textOffset;
            }

            if (textOffset + expectedSize == len) {
                // end of text
                return len;
            }

            String sub = text.substring(textOffset + expectedSize - 1,
                    textOffset + expectedSize);
            if (lineBreak.equals(sub)) {
                return textOffset + expectedSize - 1; // break before break
            }

            if ((int) paint.measureText(text, textOffset, textOffset + expectedSize) > maxWidth) {
                return textOffset + expectedSize - 1; // break before too wide
            }
        }
    }

    /**
     * The first newline ends the current line, which the caller counts, and each further newline
     * adds an empty line. So "a", three newlines, then "b" counts 4 lines.
     */
    public static int skipNewlines(int textOffset, String text, int maxWidth) {
        int parsedLines = 0;
        while (textOffset < text.length()) {
            String sub = text.substring(textOffset, textOffset + 1);
            if (lineBreak.equals(sub)) {
                textOffset++;
                parsedLines++;
                if (parsedLines > 1) {
                    lineCount++;
                }
            } else {
                return textOffset;
            }
        }
        return text.length();
    }

    /**
     * Rounds half up: 10 dp at density 1.35 gives 13.5 + 0.5, so 14 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
       return (int) ((dp * scale) + 0.5f);
    }
}
