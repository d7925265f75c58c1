/*
 * Finds integer and decimal numbers, optionally negative, and either deletes them or replaces each
 * with a placeholder word, optionally followed by a length. It works on a plain string, a CharTerm
 * list or a TextTerm list. scan turns BaseProcessor.find matches into start/end/text JSON records
 * for both detect overloads. The process overloads splice the replacement in and, when given a
 * terms list, append each record to it as a JSON string. The TextTerm overload also treats the
 * replacement "CODE" as keep-as-is, merging the number into one NUMBER term without renaming it.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class NumProcessor extends BaseProcessor {
    /**
     * An optional minus, one or more ASCII digits, then an optional fraction. "-3.14" matches
     * whole, while "3." matches only "3" because the fraction needs a digit after the dot.
     */
    private Pattern numPattern = Pattern.compile("(-?\\d+)(\\.\\d+)?");

    private List<JSONObject> scan(String text, int base) {
        List<JSONObject> results = Lists.newArrayList();
        List<IndexTuple> tuples = find(text, numPattern, true, base);

        for (IndexTuple tuple : tuples) {
            JSONObject object;
            object = new JSONObject();
            object.put("start", tuple.getStart());
            object.put("end", tuple.getEnd());
            object.put("text", text.substring(tuple.getStart(), tuple.getEnd()));
            results.add(object);
        }

        return results;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }

    /**
     * Segments work as in the other detect(List) overloads. A term joins if its index is
     * non-negative or its pseudo index is negative, a segment ends after a positive pseudo index
     * or at the last element, and its first term's index is the base.
     */
    public List<JSONObject> detect(List<CharTerm> charTerms) {
        StringBuilder content = new StringBuilder();
        List<JSONObject> results = Lists.newArrayList();
        int base = 0;
        for (int i = 0; i < charTerms.size(); i++) {
            CharTerm charTerm = charTerms.get(i);
            if (charTerm.getIndex() >= 0 || charTerm.getPseudoIndex() < 0) {
                if (content.length() == 0) {
                    base = charTerm.getIndex();
                }
                content.append(charTerm.getName());
                if (charTerm.getPseudoIndex() > 0 || i == charTerms.size() - 1) {
                    results.addAll(scan(content.toString(), base));
                    content.setLength(0);
                }
            }
        }

        return results;
    }

    public String process(String text, String replace, boolean appendLength, List<String> terms) {
        StringBuilder rst = new StringBuilder();
        int next = 0;
        List<JSONObject> objects = detect(text);
        for (JSONObject object : objects) {
            rst.append(text, next, object.getIntValue("start"));
            // A blank replacement (null, empty or whitespace) deletes the number. Otherwise the
            // word is written, plus the matched length when asked: "a-12.5b" with "NUM" becomes
            // "aNUM5b", since "-12.5" spans 1 to 6.
            if (!StringUtils.isBlank(replace)) {
                rst.append(replace);
                if (appendLength) {
                    rst.append(String.valueOf(object.getIntValue("end") - object.getIntValue("start")));
                }
            }
            next = object.getIntValue("end");
            if (terms != null) terms.add(object.toJSONString());
        }

        if (next < text.length()) {
            rst.append(text, next, text.length());
        }

        return rst.toString();
    }

    public List<CharTerm> process(List<CharTerm> charTerms, String replace, boolean appendLength, List<String> terms) {
        List<CharTerm> results = Lists.newArrayList();
        int next = 0;
        List<IndexTuple> tuples = find(charTerms, numPattern, true);
        for (IndexTuple tuple : tuples) {
            results.addAll(charTerms.subList(next, tuple.getStart()));
            // Gives the term just before the number pseudo index 1 so that detect(List) ends a
            // segment there; this also happens when the number is simply deleted.
            if (!results.isEmpty()) {
                results.get(results.size() - 1).setPseudoIndex(1);
            }
            JSONObject object = null;
            if (terms != null) {
                object = new JSONObject();
            }
            if (!StringUtils.isBlank(replace)) {
                for (char c : replace.toCharArray()) {
                    results.add(new CharTerm(c, -1));
                }
                if (appendLength) {
                    // The length is tuple end minus start, the count of matched CharTerms.
                    for (char c : String.valueOf(tuple.getEnd() - tuple.getStart()).toCharArray()) {
                        results.add(new CharTerm(c, -1));
                    }
                }
            }

            if (terms != null) {
                // Record offsets are the original indexes of the first and last matched terms,
                // with end plus one, not positions in charTerms.
                object.put("start", charTerms.get(tuple.getStart()).getIndex());
                object.put("end", charTerms.get(tuple.getEnd() - 1).getIndex() + 1);
                object.put("text", tuple.getText());
                terms.add(object.toJSONString());
            }
            next = tuple.getEnd();
        }

        if (next < charTerms.size()) {
            results.addAll(charTerms.subList(next, charTerms.size()));
        }

        return results;
    }

    public List<TextTerm> process(String text, List<TextTerm> terms, String replace, boolean appendLength, ProcessTrace[] processTraces) {
        List<TextTerm> results = Lists.newArrayList();
        int next = 0;
        List<JSONObject> objects = codeFind(terms, numPattern, true);
        for (JSONObject object : objects) {
            int start = object.getIntValue("start");
            int end = object.getIntValue("end");
            // 之前
            results.addAll(terms.subList(next, start));
            // 数字
            TextTerm term = TextTermUtils.combine(terms, TermType.TEXT, EntityType.NUMBER, start, end);
            // A blank replace flags the merged term as removed. "CODE" keeps it as a NUMBER text
            // term with its own name. Any other value makes it a PLACEHOLDER named after replace.
            if (StringUtils.isBlank(replace)) {
                term.setRemovedFlag(true);
            } else if (!"CODE".equals(replace)) {
                term.setTermType(TermType.PLACEHOLDER);
                if (appendLength) {
                    // The suffix is end minus start, the number of merged TextTerms rather than
                    // characters: a number split over 2 terms with "NUM" becomes "NUM2".
                    term.setName(replace + (end - start));
                } else {
                    term.setName(replace);
                }
            }
            // Traces are updated for every matched number, including removed ones.
            if (processTraces != null) {
                TraceUtils.update(term, processTraces, text);
            }
            results.add(term);
            next = end;
        }

        if (next < terms.size()) {
            results.addAll(terms.subList(next, terms.size()));
        }

        return results;
    }
}
