/*
 * Turns a string using a small set of HTML-like tags (`<br>`, `</br>`, `<font color="...">`,
 * `<u>`) into tag-free text held in a SpannableString, plus colour spans and underline ranges. The
 * constructor strips the tags into cleanStr and wraps it. getSpannableResult then rescans the
 * tagged originStr. For each tag it finds where the tag's content sits in cleanStr with indexOf.
 * Colour becomes a ForegroundColorSpan on the shared spannableString, while underline ranges are
 * only returned as DashLineBorder index pairs for the caller to draw.
 */
package com.taobao.selvodor.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlToSpannableString {

    /**
     * Range of underlined text in the clean string, start inclusive and end exclusive, since end
     * is start plus the content length.
     */
    public class DashLineBorder{
        public int startIndex;
        public int endIndex;
    }

    /**
     * Pairs the coloured text with the underline ranges collected from the same source string.
     */
    public class SpannableResult {
        public SpannableString spannableString;
        public List<DashLineBorder> dashLineIndexList;

        public SpannableResult(SpannableString sp, List<DashLineBorder> dl){
            spannableString = sp;
            dashLineIndexList = dl;
        }
    }
    public static final String HTML_NEW_LINE_CHAR1 = "<br>";
    public static final String HTML_NEW_LINE_CHAR2 = "</br>";
    private static String JAVA_NEW_LINE_CHAR = "\n";

    /**
     * Group 1 is the colour value and group 2 the content. Both are lazy and use [\s\S] so they
     * also match across newlines, and each match stops at the nearest closing `</font>`.
     */
    public static final String FONT_COLOR_PATTERN = "<font color=\"([\\s\\S]*?)\">([\\s\\S]*?)</font>";
    public static final String UNDER_LINE_PATTERN = "<u>([\\s\\S]*?)</u>";
    private SpannableString spannableString;
    private String originStr;
    private String cleanStr;

    /**
     * cleanStr must be built before the SpannableString wraps it; no spans are added until
     * getSpannableResult runs.
     */
    public HtmlToSpannableString(String str) {
        this.originStr = str;
        initCleanText(originStr);
        spannableString = new SpannableString(cleanStr);
    }

    /**
     * 将<br>和</br>转换成\n
     */
    public String replaceNewLineChar(String str) {
        String result = str.replace(HTML_NEW_LINE_CHAR1, JAVA_NEW_LINE_CHAR);
        result = result.replace(HTML_NEW_LINE_CHAR2, JAVA_NEW_LINE_CHAR);
        return result;
    }

    /**
     * Newlines are converted first, then font tags, then underline tags, each pass working on the
     * previous pass's output.
     */
    public String initCleanText(String originStr) {
        cleanStr = replaceNewLineChar(originStr);
        cleanStr = replaceFontColor(cleanStr);
        cleanStr = replaceUnderLine(cleanStr);
        return cleanStr;
    }

    /**
     * Every call adds fresh colour spans to the same spannableString, so calling it twice stacks a
     * second set of spans.
     */
    public SpannableResult getSpannableResult() {
        setFontColorSpan();
        return new SpannableResult(spannableString,getUnderLineList());
    }

    /**
     * 将<font color="（.+?）">（.+?）</font>标签转换
     * 正则匹配到标签后，获取其颜色值和内容，在去除标签后的字符串中查找该内容的位置索引，设定span
     * 原始字符串中保留标签，仅用于定位
     */
    private void setFontColorSpan() {
        if (!TextUtils.isEmpty(originStr)) {
            String resultStr = originStr;
            Pattern pattern = Pattern.compile(FONT_COLOR_PATTERN);
            Matcher matcher = pattern.matcher(resultStr);
            while (matcher.find()) {
                String colorStr = matcher.group(1);
                String contentStr = matcher.group(2);
                // The span goes on the first occurrence of the content in cleanStr, so for `a<font
                // color="#FF0000">b</font>c` the clean text is "abc" and "b" is found at 1, giving
                // span 1 to 2. Repeated content text maps to the same first range.
                int contentStartIndex = cleanStr.indexOf(contentStr);
                // Color.parseColor throws IllegalArgumentException for a colour string it does not
                // recognise.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(colorStr));
                // INCLUSIVE_EXCLUSIVE makes text later inserted at the span start take the colour,
                // and text inserted at its end not.
                spannableString.setSpan(foregroundColorSpan, contentStartIndex, contentStartIndex + contentStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Returns an empty list when originStr is empty. Indices follow the same first-occurrence
     * lookup as the colour spans.
     */
    private List<DashLineBorder> getUnderLineList(){
        List<DashLineBorder> dashLineIndexList = new ArrayList<>();
        if (!TextUtils.isEmpty(originStr)) {
            String resultStr = originStr;
            Pattern pattern = Pattern.compile(UNDER_LINE_PATTERN);
            Matcher matcher = pattern.matcher(resultStr);
            while (matcher.find()) {
                String contentStr = matcher.group(1);
                int contentStartIndex = cleanStr.indexOf(contentStr);
                DashLineBorder dashBorder = new DashLineBorder();
                dashBorder.startIndex = contentStartIndex;
                dashBorder.endIndex = contentStartIndex + contentStr.length();
                dashLineIndexList.add(dashBorder);
            }
        }
        return dashLineIndexList;
    }

    /**
     * 将<font color="（.+?）">（.+?）</font>标签去除
     *
     * @param source 字符串
     * @return 去除标签后的字符串，source为空时返回null
     */
    public String replaceFontColor(String source) {
        // Empty or null input yields null rather than an empty string.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        String resultStr = source;
        //将<font></font>标签替换为其中的内容
        Pattern pattern = Pattern.compile(FONT_COLOR_PATTERN);
        Matcher matcher = pattern.matcher(resultStr);
        // The matcher walks the unmodified source. Each find triggers one replaceFirst on the
        // shrinking resultStr, whose leftmost remaining tag is the one just matched, so tags are
        // unwrapped in order.
        while (matcher.find()) {
            String contentStr = matcher.group(2);
            // quoteReplacement keeps `$` and `\` in the content literal instead of being read as
            // group references.
            resultStr = resultStr.replaceFirst(FONT_COLOR_PATTERN, Matcher.quoteReplacement(contentStr));
        }
        return resultStr;
    }


    /**
     * 将<u>(.+?)</u>下划线标签去除
     *
     * @param source 字符串
     * @return 去除标签后的字符串，source为空时返回null
     */
    public String replaceUnderLine(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        String resultStr = source;
        //将<u></u>标签替换为其中的内容
        Pattern pattern = Pattern.compile(UNDER_LINE_PATTERN);
        Matcher matcher = pattern.matcher(resultStr);
        // Same find-then-replaceFirst walk as for font tags, with group 1 as the underlined
        // content.
        while (matcher.find()) {
            String contentStr = matcher.group(1);
            resultStr = resultStr.replaceFirst(UNDER_LINE_PATTERN, Matcher.quoteReplacement(contentStr));
        }
        return resultStr;
    }
}
