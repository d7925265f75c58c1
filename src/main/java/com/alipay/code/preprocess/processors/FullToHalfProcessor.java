/*
 * Finds runs of full-width characters, as judged by CharUtils.isFullAngle, and converts them with
 * CharUtils.fullTohalf for three input shapes: plain strings, CharTerm lists and TextTerm lists.
 * scan is the core of both detection and reporting: each run becomes a JSON item holding start and
 * end (shifted by an offset), the original text and the converted target. The detect overloads
 * return those items, and the process overloads that take infos append them as JSON strings. The
 * CharTerm and TextTerm overloads change the given terms in place and return the same list.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.VarType;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.List;

public class FullToHalfProcessor extends BaseProcessor {

    /**
     * Single pass over text: next keeps the start of the current run and sb collects its converted
     * characters. A run closes at the first character that is not full-width, or at the end of the
     * text. For "a" followed by two full-width letters and then "c", with offset 10, it yields one
     * item with start 11, end 13, and the two converted letters as target.
     */
    private List<JSONObject> scan(String text, int offset) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> matched = Lists.newArrayList();
        int i = 0;
        int next = 0;
        for (i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (CharUtils.isFullAngle(c)) {
                if (sb.length() == 0) {
                    next = i;
                }
                sb.append(CharUtils.fullTohalf(c));
                // The last character has no follower to close the run, so the run is closed here;
                // otherwise a run at the very end would be lost.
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
     * Joins term names into segments and hands each segment to scan, using the index of the
     * segment's first term as the offset. A positions inside a segment therefore counts characters
     * from that term. A segment is flushed after a term with a positive pseudo index and after the
     * last term.
     */
    public List<JSONObject> detect(List<CharTerm> terms) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> matched = Lists.newArrayList();
        int next = 0;
        for (int i = 0; i < terms.size(); i++) {
            CharTerm term = terms.get(i);
            // Terms with both a negative index and a negative pseudo index are kept; process marks
            // converted terms that way.
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                // skip terms without an original index
                continue;
            }
            if (sb.length() == 0) {
                next = term.getIndex();
            }
            sb.append(term.getName());
            // The term with the positive pseudo index is appended before the flush, so it ends its
            // segment rather than starting the next one.
            if (term.getPseudoIndex() > 0 || i == terms.size() - 1) {
                matched.addAll(scan(sb.toString(), next));
                sb.setLength(0);
            }
        }
        return matched;
    }

    /**
     * With null infos every character is converted on its own. Otherwise the output is rebuilt
     * from scan runs, copying the untouched gaps and the tail, and each run is appended to infos.
     * If there are no runs, the input itself is returned.
     */
    public String process(String input, List<String> infos) {
        StringBuilder processed = new StringBuilder();
        if (infos == null) {
            for (char c : input.toCharArray()) {
                if (CharUtils.isFullAngle(c)) {
                    processed.append(CharUtils.fullTohalf(c));
                } else {
                    processed.append(c);
                }
            }
        } else {
            List<JSONObject> items = scan(input, 0);
            if (items.size() == 0) {
                return input;
            }
            int prev = 0;
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.get(i);
                // prev starts at 0 and then holds the end of the previous run, so this copies only
                // the text between two runs.
                if (item.getIntValue("start") > prev) {
                    processed.append(input, prev, item.getIntValue("start"));
                }
                processed.append(item.getString("target"));
                // The tail after the final run is copied only once, on the last item.
                if (i == items.size() - 1 && item.getIntValue("end") < input.length()) {
                    processed.append(input, item.getIntValue("end"), input.length());
                }
                infos.add(item.toJSONString());
                prev = item.getIntValue("end");
            }
        }
        return processed.toString();
    }

    public List<CharTerm> process(List<CharTerm> terms, List<String> infos) {
        // Detection has to run before the loop below, because it reads the names that are still
        // full-width.
        if (infos != null) {
            for (JSONObject item : detect(terms)) {
                infos.add(item.toJSONString());
            }
        }
        for (CharTerm term : terms) {
            if (!CharUtils.isFullAngle(term.getName())) {
                continue;
            }
            term.setName(CharUtils.fullTohalf(term.getName()));
            // A pseudo index of -1 marks the term as changed.
            term.setPseudoIndex(-1);
        }
        return terms;
    }

    /**
     * Only single-character terms that are neither placeholders nor removed are converted. Each
     * converted term gets a new var type list holding only FULL_ANGLE, and is passed to TraceUtils
     * when a trace array is given.
     */
    public List<TextTerm> process(String input, List<TextTerm> terms, ProcessTrace[] trace) {
        for (TextTerm term : terms) {
            if (term.isPlaceholder() || term.isRemoved()
                    || term.getName().length() > 1) {
                continue;
            }
            char c = term.getName().charAt(0);
            if (CharUtils.isFullAngle(c)) {
                // update the char into half-angle
                term.setName(String.valueOf(CharUtils.fullTohalf(c)));
                term.setVarTypes(Lists.newArrayList(VarType.FULL_ANGLE));
                if (trace != null) {
                    // record the change
                    TraceUtils.update(term, trace, input);
                }
            }
        }
        return terms;
    }
}
