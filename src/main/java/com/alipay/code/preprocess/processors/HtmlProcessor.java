/*
 * Finds tag-like spans with htmlPattern and hands matching and replacement to BaseProcessor's find
 * and replace, always with false for their boolean flag. detect returns JSON items with start, end
 * and text for strings or CharTerm lists. The process overloads pass the replacement, and either
 * infos or a trace, straight through for strings, CharTerm lists and TextTerm lists.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Pattern;

public class HtmlProcessor extends BaseProcessor {

    /**
     * Matches a "<", then one or more characters other than ">", then ">". "<>" does not match,
     * and an opening "<" with no closing ">" does not match either.
     */
    private Pattern htmlPattern = Pattern.compile("(<[^>]+>)");

    /**
     * Turns each IndexTuple that find returns, with the offset applied, into a JSON item with
     * start, end and the matched substring.
     */
    private List<JSONObject> scan(String text, int offset) {
        List<JSONObject> matched = Lists.newArrayList();
        for (IndexTuple tuple : find(text, htmlPattern, false, offset)) {
            JSONObject item = new JSONObject();
            item.put("start", tuple.getStart());
            item.put("end", tuple.getEnd());
            item.put("text", text.substring(tuple.getStart(), tuple.getEnd()));
            matched.add(item);
        }
        return matched;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }

    /**
     * Splits the terms into segments the same way as the other processors: a term with a negative
     * index but a non-negative pseudo index is skipped, and a segment ends after a positive pseudo
     * index or the last term. Each segment is scanned with its first term's index as the offset.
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

    public String process(String input, String replacement, List<String> infos) {
        return replace(input, htmlPattern, replacement, false, infos);
    }

    public List<CharTerm> process(List<CharTerm> terms, String replacement, List<String> infos) {
        return replace(terms, htmlPattern, replacement, false, infos);
    }

    public List<TextTerm> process(String input, List<TextTerm> terms, String replacement,
                                  ProcessTrace[] trace) {

        // replacement must not be null here. Any non-empty value yields a PLACEHOLDER term; both
        // branches tag the result with EntityType.HTML.
        if (replacement.isEmpty()) {
            // an empty replacement turns the match into a TEXT term
            return this.replace(input, terms, htmlPattern, replacement, false,
                    TermType.TEXT, EntityType.HTML, trace);
        } else {
            return this.replace(input, terms, htmlPattern, replacement, false,
                    TermType.PLACEHOLDER, EntityType.HTML, trace);
        }
    }
}
