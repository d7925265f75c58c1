/*
 * Lowercases uppercase letters and reports each run of consecutive uppercase characters as JSON
 * with start, exclusive end, the original text and a lowercase target. scan finds the runs in one
 * string shifted by an offset. The CharTerm form of detect splits the list into segments and scans
 * each one. The String and CharTerm process forms collect these reports before lowering, since
 * afterwards there would be nothing left to find.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.List;

public class UppercaseProcessor extends BaseProcessor {

    /**
     * A run opens at an uppercase char that follows a non-uppercase one, and closes at the next
     * non-uppercase char or at the end of query. For example, "abCDe" with offset 10 gives start
     * 12, end 14, text "CD" and target "cd".
     */
    private List<JSONObject> scan(String query, int offset) {
        StringBuilder tempUpperCase = new StringBuilder();
        List<JSONObject> detectInfos = Lists.newArrayList();
        int tempStartIndex = 0;

        for (int i = 0; i < query.length(); i++) {
            char letter = query.charAt(i);

            if (!Character.isUpperCase(letter)) {
                if (tempUpperCase.length() > 0) {
                    JSONObject json = new JSONObject();
                    json.put("start", tempStartIndex + offset);
                    json.put("end", i + offset);
                    json.put("text", query.substring(tempStartIndex, i));
                    json.put("target", tempUpperCase.toString());
                    detectInfos.add(json);

                    tempUpperCase.setLength(0);
                }
            } else {
                if (tempUpperCase.length() == 0) {
                    tempStartIndex = i;
                }

                tempUpperCase.append(Character.toLowerCase(letter));

                // Without this check, a run that reaches the last character would never be closed
                // by the branch above and would go unreported.
                if (i == (query.length() - 1)) {
                    JSONObject json = new JSONObject();
                    json.put("start", tempStartIndex + offset);
                    json.put("end", query.length() + offset);
                    json.put("text", query.substring(tempStartIndex, query.length()));
                    json.put("target", tempUpperCase.toString());
                    detectInfos.add(json);
                }
            }
        }
        return detectInfos;
    }

    public List<JSONObject> detect(String query) {
        return scan(query, 0);
    }

    public List<JSONObject> detect(List<CharTerm> charTermList) {
        StringBuilder query = new StringBuilder();
        List<JSONObject> detectInfos = Lists.newArrayList();
        int offset = 0;

        for (int i = 0; i < charTermList.size(); i++) {
            CharTerm charTerm = charTermList.get(i);
            // Terms with a negative index but a non-negative pseudoIndex are left out of the
            // scanned text.
            if (charTerm.getIndex() < 0 && charTerm.getPseudoIndex() >= 0) {
                continue;
            }

            // The segment's first collected term supplies offset, which scan adds to each position
            // within the segment text.
            if (query.length() == 0) {
                offset = charTerm.getIndex();
            }

            query.append(charTerm.getName());
            // A term with a positive pseudoIndex, or the list's last term, ends the segment; the
            // text collected so far is scanned and then cleared.
            if (charTerm.getPseudoIndex() > 0 || i == charTermList.size() - 1) {
                detectInfos.addAll(scan(query.toString(), offset));
                query.setLength(0);
            }
        }

        return detectInfos;
    }

    public String process(String query, List<String> detectInfos) {
        if (detectInfos != null) {
            for (JSONObject json : detect(query)) {
                detectInfos.add(json.toJSONString());
            }
        }

        // The whole string is lowercased, not only the reported runs; String.toLowerCase uses the
        // default locale.
        return query.toLowerCase();
    }

    public List<CharTerm> process(List<CharTerm> charTermList, List<String> detectInfos) {
        if (detectInfos != null) {
            for (JSONObject json : detect(charTermList)) {
                detectInfos.add(json.toJSONString());
            }
        }

        for (final CharTerm charTerm : charTermList) {
            if (charTerm.getIndex() < 0 && charTerm.getPseudoIndex() >= 0) {
                continue;
            }

            if (Character.isUpperCase(charTerm.getName())) {
                charTerm.setName(Character.toLowerCase(charTerm.getName()));
                // After pseudoIndex is set to -1, this term no longer ends a segment in later
                // CharTerm detect passes, which test for pseudoIndex > 0.
                charTerm.setPseudoIndex(-1);
            }
        }

        return charTermList;
    }

    public List<TextTerm> process(String query, List<TextTerm> textTermList, ProcessTrace[] processTraces) {
        for (final TextTerm textTerm : textTermList) {
            // Only single-character terms are lowered; placeholders, removed terms and longer
            // names are left as they are.
            if (textTerm.isPlaceholder() || textTerm.isRemoved() || textTerm.getName().length() > 1) continue;

            char letter = textTerm.getName().charAt(0);
            if (Character.isUpperCase(letter)) {
                char lowerCase = Character.toLowerCase(letter);
                textTerm.setName(String.valueOf(lowerCase));

                // 变更追踪
                if (processTraces != null) {
                    TraceUtils.update(textTerm, processTraces, query);
                }
            }
        }

        return textTermList;
    }
}
