/*
 * Treats the text before the first "&&" as a nickname prefix, but only if its default-charset byte
 * length is at most MAX_LENGTH. Only the start of the input is examined. detect reports the prefix
 * as the span from 0 to the separator. The string and CharTerm process overloads drop the prefix
 * and both "&" characters, optionally putting a replacement in front. The TextTerm overload folds
 * them into a single PLACEHOLDER term.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NicknameProcessor extends BaseProcessor {

    /**
     * This limit is measured in bytes from getBytes(), not in characters. Under UTF-8, 42
     * three-byte characters (126 bytes) pass, while 43 (129 bytes) do not.
     */
    private static final int MAX_LENGTH = 128;

    /**
     * A leading "&&" gives an empty nickname. It is still reported, with start 0 and end 0.
     */
    public List<JSONObject> detect(String text) {
        List<JSONObject> matched = Lists.newArrayList();
        int split = text.indexOf("&&");
        if (split < 0) {
            return matched;
        }
        String nickname = text.substring(0, split);
        if (nickname.getBytes().length > MAX_LENGTH) {
            // nickname is not allowed to be that long
            return matched;
        }
        JSONObject item = new JSONObject();
        item.put("start", 0);
        item.put("end", split);
        item.put("text", nickname);
        matched.add(item);
        return matched;
    }

    /**
     * terms must not be empty. The first term must have index 0, or nothing is detected. Names are
     * collected up to and including the first term with a positive pseudo index, so positions
     * count from the start of that joined string.
     */
    public List<JSONObject> detect(List<CharTerm> terms) {
        List<JSONObject> matched = Lists.newArrayList();
        if (terms.get(0).getIndex() != 0) {
            return matched;
        }
        StringBuilder sb = new StringBuilder();
        for (CharTerm term : terms) {
            sb.append(term.getName());
            if (term.getPseudoIndex() > 0) {
                // meet separator
                break;
            }
        }
        if (sb.length() > 0) {
            matched = detect(sb.toString());
        }
        return matched;
    }

    /**
     * For example, "bob&&hi" with replacement "X" returns "Xhi", and with a null or empty
     * replacement it returns "hi". The input is returned unchanged when there is no "&&" or the
     * prefix is too long.
     */
    public String process(String input, String replacement, List<String> infos) {
        int split = input.indexOf("&&");
        if (split < 0) {
            // no prefix follows nickname convention and ending with '&&'
            return input;
        }
        String nickname = input.substring(0, split);
        if (nickname.getBytes().length > MAX_LENGTH) {
            // nickname is not allowed to be that long
            return input;
        }
        if (infos != null) {
            JSONObject item = new JSONObject();
            item.put("start", 0);
            item.put("end", split);
            item.put("text", nickname);
            infos.add(item.toJSONString());
        }

        String processed;
        if (replacement == null || replacement.isEmpty()) {
            processed = input.substring(split + 2);
        } else {
            processed = replacement + input.substring(split + 2);
        }
        return processed;
    }

    /**
     * Positions in the joined string are used directly as list indexes. This relies on each term
     * holding exactly one character.
     */
    public List<CharTerm> process(List<CharTerm> terms, String replacement, List<String> infos) {
        String input = listToString(terms);
        int split = input.indexOf("&&");
        if (split < 0) {
            // no prefix follows nickname convention and ending with '&&'
            return terms;
        }
        String nickname = input.substring(0, split);
        if (nickname.getBytes().length > MAX_LENGTH) {
            // nickname is not allowed to be that long
            return terms;
        }
        // Checks the nickname terms and the first "&". If any of them has a positive pseudo index
        // or a negative index, the terms are returned untouched.
        for (int i = 0; i < split + 1; i++) {
            CharTerm term = terms.get(i);
            if (term.getPseudoIndex() > 0 || term.getIndex() < 0) {
                // the prefix has been changed, so that it is not
                // pattern for nickname any more
                return terms;
            }
        }
        if (infos != null) {
            JSONObject item = new JSONObject();
            item.put("start", 0);
            item.put("end", split);
            item.put("text", nickname);
            infos.add(item.toJSONString());
        }

        List<CharTerm> processed = Lists.newArrayList();
        // Each replacement character becomes a new CharTerm created with -1 and is placed ahead of
        // the remaining terms.
        if (replacement != null && !replacement.isEmpty()) {
            for (char ch : replacement.toCharArray()) {
                processed.add(new CharTerm(ch, -1));
            }
        }
        // split + 2 skips both "&" terms, so the kept list starts right after the separator.
        processed.addAll(terms.subList(split + 2, terms.size()));
        return processed;
    }

    public List<TextTerm> process(String input, List<TextTerm> terms, String replacement,
                                  ProcessTrace[] trace) {
        // Collects the leading terms that are contiguous from offset 0, meaning each term starts
        // where the previous one ended. It stops at a removed term, a placeholder or a gap, and
        // ptr counts how many terms were taken.
        StringBuilder sb = new StringBuilder();
        int next = 0;
        int ptr = 0;
        for (TextTerm term : terms) {
            if (term.getStart() != next || term.isRemoved() || term.isPlaceholder()) {
                // meet with the processed text
                break;
            }
            sb.append(term.getName());
            next = term.getEnd();
            ptr++;
        }

        if (sb.length() == 0) {
            return terms;
        }

        int split = sb.indexOf("&&");
        if (split < 0) {
            // no prefix follows nickname convention and ending with '&&'
            return terms;
        }
        String nickname = sb.substring(0, split);
        if (nickname.getBytes().length > MAX_LENGTH) {
            // nickname is not allowed to be that long
            return terms;
        }
        // The character position is passed through TextTermUtils.reMapEndIndex over the first ptr
        // terms. The result is then used as a term index for combine and subList, and a result of
        // 0 leaves the terms unchanged.
        split = TextTermUtils.reMapEndIndex(terms, 0, ptr, split);
        if (split == 0) {
            return terms;
        }

        List<TextTerm> processed = Lists.newArrayList();
        // Merges terms 0 through split + 2, the nickname plus both separator terms, into one term
        // of EntityType.NICKNAME.
        TextTerm placeholder = TextTermUtils.combine(terms, TermType.PLACEHOLDER, EntityType.NICKNAME, 0, split + 2);
        // A null, empty or whitespace-only replacement marks the merged term as removed. The
        // literal "CODE" keeps the merged name. Any other value becomes the term's name.
        if (StringUtils.isBlank(replacement)) {
            placeholder.setRemovedFlag(true);
        } else {
            // replace the term type to be PLACEHOLDER
            placeholder.setTermType(TermType.PLACEHOLDER);
            if (!"CODE".equals(replacement)) {
                placeholder.setName(replacement);
            }
        }

        processed.add(placeholder);
        if (trace != null) {
            // record the change
            TraceUtils.update(placeholder, trace, input);
        }
        // Every term after the separator is kept unchanged behind the merged term.
        processed.addAll(terms.subList(split + 2, terms.size()));
        return processed;
    }
}
