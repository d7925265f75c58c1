/*
 * Trims request-note text to what follows "我是" and comes before "，来自", or drops just a leading
 * "我是" when no such template appears. scan computes one kept range. The string process returns
 * that substring and records the cut pieces, and the token process flags the outside tokens as
 * removed. Text longer than MAX_LENGTH is returned unchanged.
 */
package com.alipay.code.preprocess.filters;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description： 文本预处理 - 请求便签过滤
 * <p>
 * 通过正则识别请求便签中的模板部分（如"我是…，来自…"），仅保留用户自述内容，其余部分过滤
 */
public class RequestNoteFilter {
    private static final String FILTER_NAME = "RequestNoteFilter";
    private static final int MAX_LENGTH = 200;
    /**
     * Text matching this yields an empty result, so both process methods discard the whole text.
     */
    private static final Pattern pattern01 = Pattern.compile("我是来自(群聊)?\"(.*)\"");
    /**
     * Group 1 is greedy, so with several "，来自" the kept range runs up to the last one.
     */
    private static final Pattern pattern02 = Pattern.compile("我是(.*)，来自(群聊)?(\".*\")?");

    /**
     * scan text which is similar to request note
     *
     * @param text text for scanning
     * @return JSONObject{(key:start,value:start idx),(key:end,value:end idx)}
     */
    public static JSONObject scan(String text) {
        JSONObject result = new JSONObject();
        Matcher matcher = pattern01.matcher(text);
        if (matcher.find()) {
            return result;
        }
        matcher = pattern02.matcher(text);
        if (matcher.find()) {
            // The range assumes the match starts at position 0 with "我是". Example: "我是小王，来自群聊"
            // keeps 2 to 4, "小王".
            result.put("start", 2);
            result.put("end", matcher.group(1).length() + 2);
        } else {
            // Without the template, only a leading "我是" is dropped and the rest is kept.
            result.put("start", text.startsWith("我是") ? 2 : 0);
            result.put("end", text.length());
        }
        return result;
    }

    /**
     * process text with the result of scan function
     *
     * @param text      text for processing
     * @param savePairs results of scan and text, for storing
     * @return processed text
     */
    public static String process(String text, List<String> savePairs) {
        // MAX_LENGTH counts characters here and list entries in the token version.
        if (text.length() > MAX_LENGTH) {
            return text;
        }
        JSONObject matchInfo = scan(text);
        int scanStartIdx = 0, scanEndIdx = 0;
        if (!matchInfo.isEmpty()) {
            scanStartIdx = matchInfo.getIntValue("start");
            scanEndIdx = matchInfo.getIntValue("end");
        }

        // Pieces before and after the kept range are saved separately, each only when it is not
        // empty.
        if (scanStartIdx > 0 && savePairs != null) {
            JSONObject oneInfo = new JSONObject();
            oneInfo.put("start", 0);
            oneInfo.put("end", scanStartIdx);
            oneInfo.put("text", text.substring(0, scanStartIdx));
            savePairs.add(oneInfo.toJSONString());
        }

        if (scanEndIdx < text.length() && savePairs != null) {
            JSONObject oneInfo = new JSONObject();
            oneInfo.put("start", scanEndIdx);
            oneInfo.put("end", text.length());
            oneInfo.put("text", text.substring(scanEndIdx, text.length()));
            savePairs.add(oneInfo.toJSONString());
        }

        return text.substring(scanStartIdx, scanEndIdx);
    }

    /**
     * process text with the result of scan function, add process trace at the same time
     *
     * @param tokens       bag-of-word for processing
     * @param processTrace process trace
     * @return processed text
     */
    public static List<TextTerm> process(List<TextTerm> tokens, ProcessTrace[] processTrace) {
        if (tokens.size() > MAX_LENGTH) {
            return tokens;
        }

        String text = TextTermUtils.termsToString(tokens);
        JSONObject matchInfo = scan(text);
        int scanStartIdx = 0, scanEndIdx = 0;
        if (!matchInfo.isEmpty()) {
            scanStartIdx = matchInfo.getIntValue("start");
            scanEndIdx = matchInfo.getIntValue("end");
        }

        if (scanStartIdx > 0) {
            for (int i = 0; i < scanStartIdx; ++i) {
                tokens.get(i).setRemovedFlag(true);
                if (processTrace != null) {
                    TraceUtils.update(tokens.get(i), processTrace, FILTER_NAME);
                }
            }
        }

        // scan's character positions serve as list indexes, so there must be one token per
        // character of the joined text.
        if (scanEndIdx < text.length()) {
            for (int i = scanEndIdx; i < text.length(); ++i) {
                tokens.get(i).setRemovedFlag(true);
                if (processTrace != null) {
                    TraceUtils.update(tokens.get(i), processTrace, FILTER_NAME);
                }
            }
        }

        return tokens;
    }
}
