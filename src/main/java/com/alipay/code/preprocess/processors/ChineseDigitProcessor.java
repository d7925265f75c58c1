/*
 * Rewrites Chinese numeral characters, in both common and financial forms, as ASCII digits one
 * character at a time, for plain strings, CharTerm sequences and TextTerm lists. Runs of these
 * characters are found with the pattern through the inherited find, and each span carries the
 * source text plus its converted target; filterSpans, when non-null, receives these spans as JSON
 * strings. Each numeral maps to exactly one digit, with no place-value handling.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChineseDigitProcessor extends BaseProcessor {
    private static final String EXP_CHINESE_DIGIT = "[〇零一二两三四五六七八九壹贰叁肆伍陆柒捌玖]+";
    private Pattern pattern = Pattern.compile(EXP_CHINESE_DIGIT);
    /**
     * Keys are single characters and values are single ASCII digits; both 〇 and 零 map to 0, and 二,
     * 两 and 贰 all map to 2.
     */
    private Map<String, String> chineseToNum = new HashMap<>();

    public ChineseDigitProcessor() {
        chineseToNum.put("〇", "0");
        chineseToNum.put("零", "0");
        chineseToNum.put("一", "1");
        chineseToNum.put("二", "2");
        chineseToNum.put("两", "2");
        chineseToNum.put("三", "3");
        chineseToNum.put("四", "4");
        chineseToNum.put("五", "5");
        chineseToNum.put("六", "6");
        chineseToNum.put("七", "7");
        chineseToNum.put("八", "8");
        chineseToNum.put("九", "9");
        chineseToNum.put("壹", "1");
        chineseToNum.put("贰", "2");
        chineseToNum.put("叁", "3");
        chineseToNum.put("肆", "4");
        chineseToNum.put("伍", "5");
        chineseToNum.put("陆", "6");
        chineseToNum.put("柒", "7");
        chineseToNum.put("捌", "8");
        chineseToNum.put("玖", "9");
    }

    /**
     * Characters without an entry are copied unchanged, so "三五" becomes "35".
     */
    private String convert(String text) {
        StringBuilder builder = new StringBuilder();
        char[] chars = text.toCharArray();
        for (char ch : chars) {
            String key = String.valueOf(ch);
            builder.append(chineseToNum.getOrDefault(key, key));
        }
        return builder.toString();
    }

    private List<JSONObject> scan(String text, int base) {
        List<JSONObject> spans = Lists.newArrayList();
        List<IndexTuple> tuples = find(text, pattern, false, base);
        for (IndexTuple tuple : tuples) {
            JSONObject span = new JSONObject();
            span.put("start", tuple.getStart());
            span.put("end", tuple.getEnd());
            span.put("text", tuple.getText());
            span.put("target", convert(tuple.getText()));
            spans.add(span);
        }
        return spans;
    }

    /**
     * Segments the CharTerm sequence the same way CharTypeProcessor.detect does, ending a segment
     * at a pseudoIndex above zero or at the last term, and scans each segment with its first index
     * as base.
     */
    public List<JSONObject> scan(List<CharTerm> terms) {
        int start = 0;
        StringBuilder builder = new StringBuilder();
        List<JSONObject> spans = Lists.newArrayList();
        for (int i = 0; i < terms.size(); i++) {
            CharTerm term = terms.get(i);
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                continue;
            }
            if (builder.length() == 0) {
                start = term.getIndex();
            }
            builder.append(term.getName());
            if (term.getPseudoIndex() > 0 || i == terms.size() - 1) {
                List<JSONObject> subSpans = scan(builder.toString(), start);
                spans.addAll(subSpans);
                builder.setLength(0);
            }
        }
        return spans;
    }

    /**
     * Copies the text between spans and substitutes each span's target, which requires the spans
     * to be in ascending, non-overlapping order. For "我有三个", the span {2,3} gives "我有3个". When
     * there is no span, the input string itself is returned and filterSpans is left untouched.
     */
    public String process(String text, List<String> filterSpans) {
        int end = 0;
        List<JSONObject> spans = scan(text, 0);
        if (spans.size() == 0) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        for (JSONObject span : spans) {
            int start = span.getIntValue("start");
            if (end < start) {
                builder.append(text, end, start);
            }
            end = span.getIntValue("end");
            builder.append(span.getString("target"));
            if (filterSpans != null) {
                filterSpans.add(span.toString());
            }
        }
        if (end < text.length()) {
            builder.append(text, end, text.length());
        }
        return builder.toString();
    }

    public List<CharTerm> process(List<CharTerm> terms, List<String> filterSpans) {
        // Spans are collected before any term is rewritten, because afterwards the names are ASCII
        // digits and the pattern would no longer match them.
        if (filterSpans != null) {
            List<JSONObject> spans = scan(terms);
            for (JSONObject span : spans) {
                filterSpans.add(span.toJSONString());
            }
        }
        for (CharTerm term : terms) {
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                // ignore pseudo CharTerms
                continue;
            }
            String name = String.valueOf(term.getName());
            if (chineseToNum.containsKey(name)) {
                term.setName(chineseToNum.get(name).charAt(0));
                // Setting pseudoIndex to -1 also overwrites a boundary mark of 1, so a converted
                // term no longer ends a segment in later scans.
                term.setPseudoIndex(-1);
            }
        }
        return terms;
    }

    public List<TextTerm> process(String text, List<TextTerm> terms, ProcessTrace[] traces) {
        for (TextTerm term : terms) {
            if (term.isPlaceholder() || term.isRemoved()) {
                // ignore placeholder term or removed term.
                continue;
            }
            String name = term.getName();
            // Only names that are a whole single character are converted; a longer name such as
            // "三五" is left as it is by this method.
            if (name.length() <= 1 && chineseToNum.containsKey(name)) {
                term.setName(String.valueOf(chineseToNum.get(name)));
                if (traces != null) {
                    TraceUtils.update(term, traces, text);
                }
            }
        }
        return terms;
    }
}
