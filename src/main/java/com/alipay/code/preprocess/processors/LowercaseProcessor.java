/*
 * Finds lowercase letters, as judged by Character.isLowerCase, and turns them into uppercase for
 * strings, CharTerm lists and TextTerm lists. scan groups consecutive lowercase characters into
 * runs, each holding the original text and the uppercase target. The process overloads append
 * those runs to infos before converting. The term overloads change the given terms in place and
 * return the same list.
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

public class LowercaseProcessor extends BaseProcessor {

    /**
     * Uses the same run logic as a full-to-half scan, but the test is lowercase and the target is
     * uppercase. "aBcd" at offset 0 yields {0, 1, "a", "A"} and {2, 4, "cd", "CD"}.
     */
    private List<JSONObject> scan(String text, int offset) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> matched = Lists.newArrayList();
        int i = 0;
        int next = 0;
        for (i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLowerCase(c)) {
                if (sb.length() == 0) {
                    next = i;
                }
                sb.append(Character.toUpperCase(c));
                // Closes a run that reaches the end of the text, since no later character would
                // close it.
                if (i == text.length() - 1) {
                    JSONObject item = new JSONObject();
                    item.put("start", next + offset);
                    item.put("end", text.length() + offset);
                    item.put("text", text.substring(next, text.length()));
                    item.put("target", sb.toString());
                    matched.add(item);
                }
            } else if (sb.length() > 0) {
                JSONObject item = new JSONObject();
                item.put("start", next + offset);
                item.put("end", i + offset);
                item.put("text", text.substring(next, i));
                item.put("target", sb.toString());
                matched.add(item);
                sb.setLength(0);
            }
        }
        return matched;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }

    /**
     * A segment ends after a term with a positive pseudo index, or after the last term. Each
     * segment is scanned with its first term's index as the offset. Terms with a negative index
     * and a negative pseudo index, which is how process marks converted terms, are still included.
     */
    public List<JSONObject> detect(List<CharTerm> terms) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> matched = Lists.newArrayList();
        int next = 0;
        for (int i = 0; i < terms.size(); i++) {
            CharTerm term = terms.get(i);
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                // skip terms without an original index
                continue;
            }
            if (sb.length() == 0) {
                next = term.getIndex();
            }
            sb.append(term.getName());
            if (term.getPseudoIndex() > 0 || i == terms.size() - 1) {
                matched.addAll(scan(sb.toString(), next));
                sb.setLength(0);
            }
        }
        return matched;
    }

    /**
     * The returned string comes from String.toUpperCase over the whole input, not from the scanned
     * runs; the runs are used only for infos.
     */
    public String process(String input, List<String> infos) {
        if (infos != null) {
            for (JSONObject item : detect(input)) {
                infos.add(item.toJSONString());
            }
        }
        return input.toUpperCase();
    }

    /**
     * Detection runs first because it needs the lowercase names. The conversion loop then uses the
     * same keep condition as detect, and marks each changed term with pseudo index -1.
     */
    public List<CharTerm> process(List<CharTerm> terms, List<String> infos) {
        if (infos != null) {
            for (JSONObject item : detect(terms)) {
                infos.add(item.toJSONString());
            }
        }
        for (CharTerm term : terms) {
            if ((term.getIndex() >= 0 || term.getPseudoIndex() < 0)
                    && Character.isLowerCase(term.getName())) {
                term.setName(Character.toUpperCase(term.getName()));
                term.setPseudoIndex(-1);
            }
        }
        return terms;
    }

    /**
     * Converts only single-character terms that are not placeholders and not removed. Unlike the
     * full-to-half processor, it sets no var type.
     */
    public List<TextTerm> process(String input, List<TextTerm> terms, ProcessTrace[] trace) {

        for (TextTerm term : terms) {
            if (term.isPlaceholder() || term.isRemoved()
                    || term.getName().length() > 1) {
                continue;
            }
            char c = term.getName().charAt(0);
            if (Character.isLowerCase(c)) {
                // update the char into uppercase
                term.setName(String.valueOf(Character.toUpperCase(c)));
                if (trace != null) {
                    // record the change
                    TraceUtils.update(term, trace, input);
                }
            }
        }
        return terms;
    }
}
