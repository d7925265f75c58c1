/*
 * Expands the pattern digit, 个, digit into the second digit repeated as often as the first says,
 * so "3个5" becomes "555". It works on a plain string, a CharTerm list or a TextTerm list. The
 * string and CharTerm detectors share scan, which turns BaseProcessor.find matches into
 * start/end/text/target JSON records. The process overloads splice each target into the output
 * and, when given a terms list, append each record to it as a JSON string. Matches whose count
 * digit is '0' are left unchanged in every overload.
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
import com.alipay.code.utils.text.VarType;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class NumInferProcessor extends BaseProcessor {

    /**
     * Each group takes exactly one ASCII digit, so a match is three characters long and infer can
     * read the count at position 0 and the digit at the last position.
     */
    private static Pattern pattern = Pattern.compile("(\\d)个(\\d)");

    /**
     * Parses the first character as the repeat count and repeats the last character that many
     * times: "4个2" gives "2222". A count of 0 would give an empty string, which is why every
     * caller leaves matches starting with '0' alone.
     */
    private String infer(String s) {
        Integer num = Integer.parseInt(s.substring(0, 1));
        char c = s.charAt(s.length() - 1);

        return StringUtils.join(Collections.nCopies(num, c), "");
    }

    private List<JSONObject> scan(String text, int base) {
        List<JSONObject> results = Lists.newArrayList();

        List<IndexTuple> tuples = find(text, pattern, false, base);

        for (IndexTuple tuple : tuples) {
            if (text.charAt(tuple.getStart()) != '0') {
                JSONObject object;
                object = new JSONObject();
                String item = text.substring(tuple.getStart(), tuple.getEnd());
                object.put("start", tuple.getStart());
                object.put("end", tuple.getEnd());
                object.put("text", item);
                object.put("target", infer(item));
                results.add(object);
            }
        }

        return results;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }

    /**
     * Splits the list into segments and scans each one as a string. A term joins if its index is
     * non-negative or its pseudo index is negative. A segment's base is the index of its first
     * term, and the segment ends after a term with a positive pseudo index or at the last list
     * element.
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

    public String process(String text, List<String> terms) {
        StringBuilder rst = new StringBuilder();
        int next = 0;
        List<JSONObject> objects = detect(text);
        for (JSONObject object : objects) {
            // Copies the untouched text between the previous match end and this start. This
            // expects detections in ascending, non-overlapping order, since a start before next
            // makes append throw.
            rst.append(text, next, object.getIntValue("start"));
            rst.append(object.getString("target"));
            next = object.getIntValue("end");
            if (terms != null) terms.add(object.toJSONString());
        }

        if (next < text.length()) {
            rst.append(text, next, text.length());
        }

        return rst.toString();
    }

    public List<CharTerm> process(List<CharTerm> charTerms, List<String> terms) {
        List<CharTerm> results = Lists.newArrayList();
        int next = 0;
        List<IndexTuple> tuples = find(charTerms, pattern, false);
        for (IndexTuple tuple : tuples) {
            results.addAll(charTerms.subList(next, tuple.getStart()));
            if (charTerms.get(tuple.getStart()).getName() != '0') {
                JSONObject object = null;
                String content = null;
                if (terms != null) {
                    object = new JSONObject();
                    content = tuple.getText();
                }

                // Gives the last kept term pseudo index 1 so that a later detect(List) ends a
                // segment at that term.
                if (!results.isEmpty()) {
                    results.get(results.size() - 1).setPseudoIndex(1);
                }
                String s = infer(tuple.getText());
                for (char c : s.toCharArray()) {
                    results.add(new CharTerm(c, -1));
                }
                if (terms != null) {
                    // Offsets come from the original terms' indexes, not list positions, and end
                    // is the last matched index plus one: "3个5" at indexes 10 to 12 is recorded as
                    // 10 to 13.
                    object.put("start", charTerms.get(tuple.getStart()).getIndex());
                    object.put("end", charTerms.get(tuple.getEnd() - 1).getIndex() + 1);
                    object.put("text", content);
                    object.put("target", s);
                    terms.add(object.toJSONString());
                }
            } else {
                results.addAll(charTerms.subList(tuple.getStart(), tuple.getEnd()));
            }

            next = tuple.getEnd();
        }


        if (next < charTerms.size()) {
            results.addAll(charTerms.subList(next, charTerms.size()));
        }

        return results;
    }

    public List<TextTerm> process(String text, List<TextTerm> terms, ProcessTrace[] processTraces) {
        List<TextTerm> results = Lists.newArrayList();
        int next = 0;
        List<JSONObject> objects = codeFind(terms, pattern, false);
        for (JSONObject object : objects) {
            int start = object.getIntValue("start");
            int end = object.getIntValue("end");
            // 之前
            results.addAll(terms.subList(next, start));
            // 数字
            if (terms.get(start).getName().charAt(0) != '0') {
                // codeFind's start and end are positions in terms; the matched terms are merged
                // into one TEXT term with NUMBER entity, whose name becomes the expanded digits.
                TextTerm term = TextTermUtils.combine(terms, TermType.TEXT, EntityType.NUMBER, start, end);
                String s = infer(object.getString("text"));
                term.setName(s);
                // The width is counted in source characters, from the first term's start to the
                // last term's end. For example, "3个5" over characters 4 to 7 gives three INFER_NUM
                // entries, however many digits infer produced.
                int len = terms.get(end - 1).getEnd() - terms.get(start).getStart();

                term.setVarTypes(Collections.nCopies(len, VarType.INFER_NUM));
                if (processTraces != null) {
                    TraceUtils.update(term, processTraces, text);
                }
                results.add(term);
            } else {
                results.addAll(terms.subList(start, end));
            }
            next = end;
        }

        if (next < terms.size()) {
            results.addAll(terms.subList(next, terms.size()));
        }

        return results;
    }


}
