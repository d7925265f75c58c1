/*
 * Recognizes a three-part message template and keeps only the JSON string values that contain
 * Chinese characters. The parts are a two-to-four digit code, a JSON object with alphabetic keys,
 * and a part starting with "link=". scan returns the character ranges of those values. The string
 * process joins the values and records the discarded gaps, and the token process flags every token
 * outside the ranges as removed. Both walk scan's ranges in the order it returns them, left to
 * right.
 */
package com.alipay.code.preprocess.filters;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * @description： 文本预处理 - 消息模板过滤
 *
 * <p>
 * 过滤掉文本中的消息模板部分（即：非用户实际输入部分）
 * 消息模板由空白分隔的三部分组成：2~4位数字编码、JSON内容、以"link="开头的链接
 * 仅保留JSON内容中含有中文的取值，其余部分过滤
 */
public class MessageTemplateFilter {
    private static final String FILTER_NAME = "MessageTemplateFilter";
    private static final String EXP_CODE = "(\\d{2,4})";
    /**
     * Uses find, not matches, so any run of two to four digits within the first part passes, e.g.
     * "code12".
     */
    private static Pattern patternCode = Pattern.compile(EXP_CODE);

    /**
     * Characters in the range U+4E00 to U+9FA5.
     */
    private static String CHINESE_EXP = "[\u4e00-\u9fa5]+";
    private static Pattern chinesePattern = Pattern.compile(CHINESE_EXP);
    /**
     * Captures only "key":"value" pairs with an ASCII-letter key and a non-empty value that holds
     * no double quote.
     */
    private static String KEY_VALUE_EXP = "\"([a-zA-Z]+)\":\"([^\"]+)\"";
    private static Pattern keyValuePattern = Pattern.compile(KEY_VALUE_EXP);

    /**
     * scan message template in text
     *
     * @param text text for scanning
     * @return List{JSONObject{(key:start,value:start idx),(key:end,value:end idx),(key:text,value:chinese value)}}
     */
    public static List<JSONObject> scan(String text) {
        List<JSONObject> indexList = Lists.newArrayList();
        // Splits on whitespace with empty pieces dropped, so the text must have exactly three
        // whitespace-separated parts; a JSON part containing a space fails.
        String[] items = StringUtils.split(text);
        if (items.length != 3) {
            return indexList;
        }

        String codePart = items[0];
        Matcher matcher = patternCode.matcher(codePart.trim());
        if (!matcher.find()) {
            return indexList;
        }

        String linkPart = items[2];
        if (!linkPart.trim().startsWith("link=")) {
            return indexList;
        }

        // Full-width commas become ASCII commas only in this copy for parsing; later offsets come
        // from the original text.
        String fmtContent = StringUtils.replace(items[1].trim(), "，", ",");
        // 检测key是否为英文
        try {
            JSONObject contJSON = JSON.parseObject(fmtContent);
            for (String oneKey : contJSON.keySet()) {
                // isAlpha rejects keys with digits, underscores or nothing in them.
                if (!StringUtils.isAlpha(oneKey)) {
                    return indexList;
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return indexList;
        }

        // Pairs are searched in the whole original text, so offsets are positions in text.
        matcher = keyValuePattern.matcher(text);
        while (matcher.find()) {
            String valuePart = matcher.group(2);
            if (chinesePattern.matcher(valuePart).find()) {
                JSONObject indexInfo = new JSONObject();
                // end - 1 is the closing quote, and the value sits just before it. Example: for
                // "k":"你好" at offset 0, matcher.end() is 8, so start is 8 - 2 - 1 = 5 and end is
                // 7.
                indexInfo.put("start", matcher.end() - valuePart.length() - 1);
                indexInfo.put("end", matcher.end() - 1);
                indexInfo.put("text", valuePart);
                indexList.add(indexInfo);
            }
        }
        return indexList;
    }

    /**
     * process text with the result of scan function
     *
     * @param text      text for processing
     * @param savePairs results of scan and text, for storing
     * @return processed text
     */
    public static String process(String text, List<String> savePairs) {
        List<JSONObject> originTextBoundaries = scan(text);
        if (originTextBoundaries.size() == 0) {
            return text;
        }

        // Each record covers the gap from the end of the previous kept value to the start of the
        // next, so the first gap starts at 0.
        int startIdx = 0;
        List<String> contentList = Lists.newArrayList();
        for (JSONObject textIdx : originTextBoundaries) {
            contentList.add(textIdx.getString("text"));
            if (savePairs != null) {
                JSONObject oneInfo = new JSONObject();
                int nextStartIdx = textIdx.getIntValue("start");
                oneInfo.put("start", startIdx);
                oneInfo.put("end", nextStartIdx);
                oneInfo.put("text", text.substring(startIdx, nextStartIdx));
                savePairs.add(oneInfo.toJSONString());
            }
            startIdx = textIdx.getIntValue("end");
        }

        // Records the tail after the last kept value when it is not empty.
        if (startIdx < text.length()) {
            if (savePairs != null) {
                JSONObject oneInfo = new JSONObject();
                oneInfo.put("start", startIdx);
                oneInfo.put("end", text.length());
                oneInfo.put("text", text.substring(startIdx, text.length()));
                savePairs.add(oneInfo.toJSONString());
            }
        }

        // Kept values are joined with a full-width comma, so no template text is left.
        return StringUtils.join(contentList, "，");
    }

    /**
     * Flags every token before, between and after the kept ranges as removed and updates the trace
     * per token. scan's character positions serve as list indexes, so there must be one token per
     * character of termsToString.
     */
    public static List<TextTerm> process(List<TextTerm> tokens, ProcessTrace[] processTrace) {
        List<JSONObject> originTextBoundaries = scan(TextTermUtils.termsToString(tokens));
        if (originTextBoundaries.size() == 0) {
            return tokens;
        }

        int startIdx = 0;
        for (JSONObject textIdx : originTextBoundaries) {
            for (; startIdx < textIdx.getIntValue("start"); ++startIdx) {
                tokens.get(startIdx).setRemovedFlag(true);
                if (processTrace != null) {
                    TraceUtils.update(tokens.get(startIdx), processTrace, FILTER_NAME);
                }
            }
            startIdx = textIdx.getIntValue("end");
        }

        if (startIdx < tokens.size()) {
            for (; startIdx < tokens.size(); ++startIdx) {
                tokens.get(startIdx).setRemovedFlag(true);
                if (processTrace != null) {
                    TraceUtils.update(tokens.get(startIdx), processTrace, FILTER_NAME);
                }
            }
        }

        return tokens;
    }
}
