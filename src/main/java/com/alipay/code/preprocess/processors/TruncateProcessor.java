/*
 * Cuts input down to at most maxLength units in one of three forms: a plain string, a list of
 * CharTerm, or a list of TextTerm that is marked in place. The string and CharTerm forms can
 * record the cut-off tail in detectInfos as a JSON string with start, end and text.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;

import java.util.List;

public class TruncateProcessor extends BaseProcessor {

    public String process(String query, int maxLength, List<String> detectInfos) {
        if (query.length() < maxLength) {
            return query;
        }

        if (detectInfos != null) {
            JSONObject json = new JSONObject();
            json.put("start", maxLength);
            json.put("end", query.length());
            json.put("text", query.substring(maxLength, query.length()));
            detectInfos.add(json.toJSONString());
        }

        return query.substring(0, maxLength);
    }

    public List<CharTerm> process(List<CharTerm> charTermList, int maxLength, List<String> detectInfos) {
        if (charTermList.size() <= maxLength) {
            return charTermList;
        }

        if (detectInfos != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = maxLength; i < charTermList.size(); i++) {
                sb.append(charTermList.get(i).getName());
            }

            JSONObject json = new JSONObject();
            // Unlike the string form, start and end here are the index values of the first and the
            // last dropped term, so end is the last term's own index rather than one past it.
            json.put("start", charTermList.get(maxLength).getIndex());
            json.put("end", charTermList.get(charTermList.size() - 1).getIndex());
            json.put("text", sb.toString());
            detectInfos.add(json.toJSONString());
        }

        // subList returns a view backed by charTermList, not a separate list.
        return charTermList.subList(0, maxLength);
    }

    public List<TextTerm> process(String query, List<TextTerm> textTermList, int maxLength, ProcessTrace[] processTraces) {
        int currentIndex = 0;
        for (TextTerm textTerm : textTermList) {
            if (!textTerm.isRemoved()) {
                currentIndex += textTerm.getName().length();
            }

            // Whole terms are dropped once the running length passes maxLength. With maxLength 3
            // and terms "ab", "cd", "e", the sum reaches 4 at "cd", so "cd" and "e" are both
            // marked removed. Terms that are already removed add nothing to the count.
            if (currentIndex > maxLength) {
                textTerm.setRemovedFlag(true);

                // 变更追踪
                if (processTraces != null) {
                    TraceUtils.update(textTerm, processTraces, query);
                }
            }
        }

        return textTermList;
    }
}
