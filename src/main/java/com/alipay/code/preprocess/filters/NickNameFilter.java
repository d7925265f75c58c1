package com.alipay.code.preprocess.filters;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;

import java.util.List;

/**
 * @description： 文本预处理 - 昵称过滤
 * <p>
 * 通过字符串"&&"定位昵称，
 * 当"&&"之前文本的字节长度不大于MAX_LENGTH时，过滤掉该部分文本（含"&&"）
 */
public class NickNameFilter {
    private static final String FILTER_NAME = "NicknameFilter";
    private static final int MAX_LENGTH = 128;

    /**
     * scan nickname part in text
     *
     * @param text text for scanning
     * @return JSONObject{(key:start,value:start idx),(key:end,value:end idx),(key:text,value:nickname part)}
     */
    public static JSONObject scan(String text) {
        JSONObject result = new JSONObject();
        // Only the first "&&" is considered.
        int startIdx = text.indexOf("&&");
        if (startIdx < 0) {
            return result;
        }
        // getBytes() uses the platform default charset. Under UTF-8 a Chinese char takes 3 bytes,
        // so a 42-char prefix (126 bytes) passes and a 43-char prefix (129 bytes) does not.
        if (text.substring(0, startIdx).getBytes().length <= MAX_LENGTH) {
            result.put("start", 0);
            // The end index includes the "&&". An empty prefix, as in "&&hi", removes just the
            // "&&".
            result.put("end", startIdx + 2);
            result.put("text", text.substring(0, startIdx + 2));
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

        int startIdx = matchInfo.getIntValue("start");
        int endIdx = matchInfo.getIntValue("end");
        // Tokens are flagged, not deleted. This relies on one token per char of termsToString.
        for (int i = startIdx; i < endIdx; ++i) {
            tokens.get(i).setRemovedFlag(true);
            if (processTrace != null) {
                TraceUtils.update(tokens.get(i), processTrace, FILTER_NAME);
            }
        }
        return tokens;
    }
}
