/*
 * Finds and removes characters whose CharUtils.charType code is in a list the caller supplies,
 * working on plain strings, CharTerm sequences and TextTerm lists. Spans are JSON objects with
 * start, end (exclusive) and text. The detect methods return these spans, while the process
 * methods remove the matches and, when filterSpans is non-null, append the removed runs to it as
 * JSON strings. In CharTerm sequences a pseudoIndex above zero ends a segment, and the CharTerm
 * process method sets that mark on the last kept term before each removed one.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.List;

public class CharTypeProcessor {
    /**
     * Collects maximal runs of matching characters, offsetting positions by base so that a
     * segment's spans point into the whole term sequence. For "ab12c" with digits selected and
     * base 0, it yields one span with start 2, end 4 and text "12".
     */
    private List<JSONObject> scan(String text, List<Integer> charTypes, int base) {
        int index = 0, start = 0, end = 0, length = text.length();
        StringBuilder builder = new StringBuilder();
        List<JSONObject> spans = Lists.newArrayList();
        while (index < length) {
            char ch = text.charAt(index);
            if (charTypes.contains(CharUtils.charType(ch).getCode())) {
                if (builder.length() == 0) {
                    start = index;
                }
                builder.append(ch);
                end = base + index + 1;
                // A run that reaches the last character is never followed by a non-matching one,
                // so it is closed here, with end just past that character.
                if (index == length - 1) {
                    JSONObject span = new JSONObject();
                    span.put("start", base + start);
                    span.put("end", end);
                    span.put("text", builder.toString());
                    spans.add(span);
                }
            } else if (builder.length() > 0) {
                JSONObject span = new JSONObject();
                span.put("start", base + start);
                span.put("end", base + index);
                span.put("text", builder.toString());
                spans.add(span);
                builder.setLength(0);
            }
            index++;
        }
        return spans;
    }

    public List<JSONObject> detect(String text, List<Integer> charTypes) {
        return scan(text, charTypes, 0);
    }

    public List<JSONObject> detect(List<CharTerm> terms, List<Integer> charTypes) {
        int start = 0;
        StringBuilder builder = new StringBuilder();
        List<JSONObject> spans = Lists.newArrayList();
        for (int i = 0; i < terms.size(); i++) {
            CharTerm term = terms.get(i);
            // Terms with a negative index but a non-negative pseudoIndex have no position, so they
            // are left out of the scanned text.
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                continue;
            }
            if (builder.length() == 0) {
                start = term.getIndex();
            }
            builder.append(term.getName());
            // Each segment is scanned on its own with start as base, which assumes that the
            // segment's indexes run consecutively from start.
            if (term.getPseudoIndex() > 0 || i == terms.size() - 1) {
                List<JSONObject> subSpans = scan(builder.toString(), charTypes, start);
                spans.addAll(subSpans);
                builder.setLength(0);
            }
        }
        return spans;
    }

    public String process(String text, List<Integer> charTypes, List<String> filterSpans) {
        int start = -1, end = -1;
        StringBuilder builder = new StringBuilder();
        char[] chars = text.toCharArray();
        for (int i = 0; i < text.length(); i++) {
            char ch = chars[i];
            if (charTypes.contains(CharUtils.charType(ch).getCode())) {
                if (filterSpans != null) {
                    // A match that is not adjacent to the previous run closes that run and starts
                    // a new one, while an adjacent match only extends end. For "a12b3" with digits
                    // this returns "ab" and records {1,3,"12"} here and {4,5,"3"} after the loop.
                    if (i > end) {
                        if (start >= 0) {
                            JSONObject span = new JSONObject();
                            span.put("start", start);
                            span.put("end", end);
                            span.put("text", text.substring(start, end));
                            filterSpans.add(span.toJSONString());
                        }
                        start = i;
                    }
                    end = i + 1;
                }
                continue;
            }
            builder.append(ch);
        }
        // Nothing inside the loop closes the final run, so it is written here.
        if (filterSpans != null && end <= text.length() && start >= 0) {
            JSONObject span = new JSONObject();
            span.put("start", start);
            span.put("end", end);
            span.put("text", text.substring(start, end));
            filterSpans.add(span.toJSONString());
        }
        return builder.toString();
    }

    public List<CharTerm> process(List<CharTerm> terms, List<Integer> charTypes, List<String> filterSpans) {
        int start = -1, end = -1;
        StringBuilder builder = new StringBuilder();
        List<CharTerm> targets = Lists.newArrayList();
        for (int i = 0; i < terms.size(); i++) {
            CharTerm term = terms.get(i);
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                targets.add(term);
                continue;
            }
            if (!charTypes.contains(CharUtils.charType(term.getName()).getCode())) {
                targets.add(term);
                continue;
            }
            // Marking the previous kept term with pseudoIndex 1 records that a removal followed
            // it, so later segment scans do not join the text on either side of the gap.
            if (targets.size() > 0) {
                targets.get(targets.size() - 1).setPseudoIndex(1);
            }
            if (filterSpans != null) {
                // Runs are grouped by each term's own index, so removed terms with consecutive
                // indexes form one span even when kept pseudo terms sit between them.
                if (term.getIndex() > end) {
                    if (start >= 0) {
                        JSONObject span = new JSONObject();
                        span.put("start", start);
                        span.put("end", end);
                        span.put("text", builder.toString());
                        filterSpans.add(span.toJSONString());
                        builder.setLength(0);
                    }
                    start = term.getIndex();
                }
                end = term.getIndex() + 1;
                builder.append(term.getName());
            }
        }
        if (filterSpans != null && end <= terms.size() && start >= 0) {
            JSONObject span = new JSONObject();
            span.put("start", start);
            span.put("end", end);
            span.put("text", builder.toString());
            filterSpans.add(span.toJSONString());
        }
        return targets;
    }

    /**
     * Only single-character terms that are neither placeholders nor already removed are checked. A
     * match is flagged as removed instead of dropped, the same list instance is returned, and,
     * when traces are given, the trace is updated against the original text.
     */
    public List<TextTerm> process(String text, List<TextTerm> terms, List<Integer> charTypes, ProcessTrace[] traces) {
        for (int i = 0; i < terms.size(); i++) {
            TextTerm term = terms.get(i);
            if (term.isPlaceholder() || term.isRemoved()) {
                // ignore placeholder term or removed term.
                continue;
            }
            String name = term.getName();
            if (name.length() <= 1 && charTypes.contains(CharUtils.charType(name.charAt(0)).getCode())) {
                term.setRemovedFlag(true);
                if (traces != null) {
                    TraceUtils.update(term, traces, text);
                }
            }
        }
        return terms;
    }
}
