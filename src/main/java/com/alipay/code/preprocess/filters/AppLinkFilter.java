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
 * @description： 文本预处理 - url过滤
 * <p>
 * 将文本开头的一条url（如果存在）过滤掉
 */
public class AppLinkFilter {
    private static final String FILTER_NAME = "AppLinkFilter";
    /**
     * Matches a run of ASCII characters allowed in URLs. Only the first run in the text is
     * examined.
     */
    private static Pattern asciiPattern = Pattern.compile(
            "([\\w\\d\\-_\\.~!*'\\(\\)%;:@&=+\\$,/\\?#\\[\\]]+)");
    private static Pattern urlValidPattern = Pattern.compile(
            "^\\b(([\\w-]+://?|www[.])[^\\s()<>]+(?:\\([\\w\\d]+\\)" +
                    "|([^\\s`!()\\[\\]{};:'\".,<>?«»“”‘’]|/)))$");

    /**
     * scan an app link in text
     *
     * @param text text for scanning
     * @return JSONObject{(key:start,value:start idx),(key:end,value:end idx),(key:text,value:url)}
     */
    public static JSONObject scan(String text) {
        JSONObject result = new JSONObject();
        Matcher matcher = asciiPattern.matcher(text);
        if (matcher.find()) {
            int start = matcher.start();
            // The link must start at position 0. If the text begins with any other character,
            // nothing is filtered.
            if (start > 0) {
                return result;
            }
            int end = matcher.end();
            String matchedStr = text.substring(start, end);
            // A run starting with "alipays" is accepted without the URL shape check.
            if (matchedStr.startsWith("alipays") ||
                    urlValidPattern.matcher(matchedStr).find()) {
                result.put("start", start);
                result.put("end", end);
                result.put("text", matchedStr);
                return result;
            }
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
        JSONObject matchInfo = scan(text);
        if (matchInfo.isEmpty()) {
            return text;
        }
        if (savePairs != null) {
            savePairs.add(matchInfo.toJSONString());
        }
        return text.substring(matchInfo.getIntValue("end"), text.length());
    }

    /**
     * process text with the result of scan function, add process trace at the same time
     *
     * @param tokens       bag-of-word for processing
     * @param processTrace process trace
     * @return processed text
     */
    public static List<TextTerm> process(List<TextTerm> tokens, ProcessTrace[] processTrace) {
        JSONObject matchInfo = scan(TextTermUtils.termsToString(tokens));
        if (matchInfo.isEmpty()) {
            return tokens;
        }

        // Marks tokens as removed instead of deleting them, so list size and positions stay the
        // same. This relies on one token per char of termsToString.
        for (int i = 0; i < matchInfo.getIntValue("end"); ++i) {
            tokens.get(i).setRemovedFlag(true);
            if (processTrace != null) {
                TraceUtils.update(tokens.get(i), processTrace, FILTER_NAME);
            }
        }
        return tokens;
    }
}
