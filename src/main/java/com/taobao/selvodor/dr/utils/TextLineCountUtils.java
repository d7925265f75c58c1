/*
 * Estimates how many lines a string takes at 16dp text within a given pixel width by walking
 * through it one line at a time. getLineEndIndex finds where each line ends: at a newline, or
 * before the first character that would overflow. getTempStartIndex then skips the newlines that
 * follow and adds one line for each blank line. Both methods update the count in a static field,
 * so getLineCount resets it first.
 */
package com.taobao.selvodor.dr.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * 用于计算字符串的最终行数工具类
 */
public class TextLineCountUtils {
    private static String NEW_LINE_CHAR = "\n";

    /**
     * Running line count for the current getLineCount call.
     */
    private static int lineIndex;

    public static int getLineCount(String originStr, Context context, int contentLen) {
        lineIndex = 0;
        if (!TextUtils.isEmpty(originStr)) {
            Paint textPaint = new Paint();
            textPaint.setTextSize(dpToPx(context, 16));
            int textLen = originStr.length();
            int tmpEndIndex = getLineEndIndex(originStr, 0, textPaint, contentLen);
            int tmpStartIndex = getTempStartIndex(tmpEndIndex, originStr, contentLen);
            lineIndex = lineIndex + 1;
            while (tmpStartIndex < textLen) {
                tmpEndIndex = getLineEndIndex(originStr, tmpStartIndex, textPaint, contentLen);
                tmpStartIndex = getTempStartIndex(tmpEndIndex, originStr, contentLen);
                lineIndex = lineIndex + 1;
            }
        }
        return lineIndex;
    }

    private static int getLineEndIndex(String str, int startIndex, Paint paint, int len) {
        int endIndex = startIndex;
        int strLen = str.length();
        // Grows the measured substring by one character at a time, up to 999 characters.
        for (int i = 1; i < 1000; i++) {
            int tmpLen = i + startIndex;
            if (tmpLen == strLen) {
                endIndex = strLen;
                break;
            }
            String endStr = str.substring(tmpLen - 1, tmpLen);
            if (NEW_LINE_CHAR.equals(endStr)) {
                endIndex = tmpLen - 1;
                break;
            }
            int width = (int) paint.measureText(str, startIndex, tmpLen);
            // The character that overflows starts the next line.
            if (width > len) {
                endIndex = tmpLen - 1;
                break;
            }
        }
        return endIndex;
    }

    public static int getTempStartIndex(int endIndex, String str, int contentLen) {
        int newLineIndex = 0;
        while (endIndex < str.length()) {
            String endStr = str.substring(endIndex, endIndex + 1);
            if (!NEW_LINE_CHAR.equals(endStr)) {
                break;
            } else {
                endIndex = endIndex + 1;
                newLineIndex = newLineIndex + 1;
                // The first newline only ends the current line, and each further one in a row adds
                // an empty line, so "a\n\n\nb" counts as a, two blank lines and b, 4 in all.
                if (newLineIndex > 1) {
                    lineIndex = lineIndex + 1;
                }
            }
        }
        if (endIndex >= str.length()) {
            endIndex = str.length();
        }
        return endIndex;
    }

    /**
     * The argument is in dp; it is scaled by display density and rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px * scale + 0.5f);
    }
}
