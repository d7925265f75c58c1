/*
 * Detects emoji in text and replaces them with mapped names, a placeholder, or nothing. Matches of
 * emojiPattern are turned into a target by emojiToText. Stretches with no such match are searched
 * for surrogate pairs, whose hex code point is looked up in emojiMap. scan merges both kinds, and
 * the detect and process overloads cut CharTerm or TextTerm lists into segments, scan each one and
 * splice replacements back in.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.text.VarType;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class EmojiProcessor extends BaseProcessor {
    private static final Logger LOGGER = LoggerFactory.getLogger(EmojiProcessor.class);

    private Pattern emojiPattern;
    private Pattern pointCodePattern;
    private Pattern entityPattern;
    /**
     * Looked up by lowercase hex code point, such as 1f600.
     */
    private Map<String, String> emojiMap;

    public EmojiProcessor() {
        // Four alternatives, tried in order: a decimal entity such as &#128512;, a non-greedy
        // [emoji]...[/emoji] span, a digit with an optional U+FE0F followed by U+20E3, and one of
        // a fixed list of names in square brackets.
        emojiPattern = Pattern.compile("(&#[0-9]+;)|(\\[emoji\\].*?\\[/emoji\\])|(\\d\ufe0f?\u20e3)|(\\[(\u6342\u8138|\u62cd\u624b|\u6109\u5feb|\u6487\u5634|\u8272|\u50bb\u7b11|\u5f97\u610f|\u6d41\u6cea|\u8272\u772f\u772f|\u95ed\u5634|\u53ef\u601c|\u4eb2\u4eb2|\u65e0\u804a|\u53d1\u6012|\u505a\u9b3c\u8138|\u5472\u7259|\u96be\u8fc7|\u62a2\u52ab|\u62a0\u9f3b|\u51b7\u6c57|\u9634\u9669|\u7ad6\u4e2d\u6307|\u9119\u89c6|\u6293\u72c2|\u5077\u7b11|\u6572\u6253|\u767d\u773c|\u5410\u8840|\u5927\u7b11|\u5c34\u5c2c|\u56f0|\u60ca\u6050|\u6d41\u6c57|\u61a8\u7b11|\u4f11\u95f2|\u5927\u54ed|\u594b\u6597|\u5492\u9a82|\u7591\u95ee|\u6655|\u9707\u60ca|\u75af\u4e86|\u5618|\u9732\u9f7f\u7b11|\u8870|\u9ab7\u9ac5|\u9a82\u4eba|\u7761|\u518d\u89c1|\u7b11\u54ed|\u64e6\u6c57|\u98de\u543b|\u7231\u6155|\u60ca\u8bb6|\u7cd7\u5927\u4e86|\u574f\u7b11|\u5de6\u54fc\u54fc|\u53f3\u54fc\u54fc|\u54c8\u6b20|\u5410|\u59d4\u5c48|\u5fae\u7b11|\u5feb\u54ed\u4e86|\u5bf9\u4e0d\u8d77|\u90aa\u6076|\u50b2\u6162|\u5b89\u6170|\u5413|\u53e3\u7f69|\u5bb3\u7f9e|\u601d\u8003|\u8d22\u8ff7|\u9965\u997f|\u4eab\u53d7|\u5929\u4f7f|\u8c03\u76ae|\u52a0\u6cb9|\u606d\u559c\u53d1\u8d22|\u597d\u4e3b\u610f|\u547c\u53eb|\u9177|\u53d1\u5446|\u725bX|\u8001\u5927|\u6000\u7591|\u80cc|\u751f\u75c5|\u6ca1\u529e\u6cd5|\u62e5\u62b1|\u95ea\u7535|\u6708\u4eae|\u592a\u9633|\u5f3a|\u5f31|\u63e1\u624b|\u80dc\u5229|\u62b1\u62f3|\u52fe\u5f15|\u62f3\u5934|\u5dee\u52b2|\u6211\u7231\u4f60|NO|OK|\u9f13\u638c|\u5408\u5341|\u73ab\u7470|\u51cb\u8c22|\u5634\u5507|\u7231\u5fc3|\u5fc3\u788e|\u7ea2\u5305|\u83dc\u5200|\u5496\u5561|\u996d|\u732a\u5934|\u8db3\u7403|\u4fbf\u4fbf|\u793c\u7269|\u94b1|\u6076\u9b54|\u86cb\u7cd5|\u6253\u5c41\u80a1|\u62db\u8d22\u732b|\u8bdd\u7b52){1}\\])");
        pointCodePattern = Pattern.compile("^\\[emoji\\](.*?)\\[/emoji\\]$");
        // Only entities of 5 or 6 decimal digits are looked up in the map. Shorter entities
        // matched by emojiPattern fall through to the last branch of emojiToText, so "&#65;"
        // yields "#65".
        entityPattern = Pattern.compile("^&#([0-9]{5,6});$");

        // Loaded through SpecialCharProcessor's class loader; a failure is only logged, so the
        // constructor does not throw.
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(SpecialCharProcessor.class.getClassLoader().getResourceAsStream("EmojiMap.dict")));
            emojiMap = loadDict(br);
            br.close();
        } catch (Exception ex) {
            LOGGER.warn("Failed to load in dictionary of emoji mappings: " + ex.getMessage());
        }
    }

    /**
     * Picks the target for one emojiPattern match by testing its possible forms in turn.
     */
    private String emojiToText(String emoji) {
        Matcher m = entityPattern.matcher(emoji);
        if (m.find()) {
            // decimal entity: map its hex code point
            String hexPoint = Integer.toHexString(Integer.valueOf(m.group(1)));
            // Example: &#128512; gives 128512, which is hex 1f600 and is looked up in emojiMap; an
            // unknown code gives NONE.
            return emojiMap.getOrDefault(hexPoint.toLowerCase(), "NONE");
        }
        m = pointCodePattern.matcher(emoji);
        if (m.find()) {
            String firstCode = m.group(1);
            // Only the code before the first dash is looked up, so [emoji]1f600-fe0f[/emoji] uses
            // 1f600; an unknown code gives EMOJI.
            firstCode = firstCode.indexOf("-") >= 0 ? firstCode.substring(0, firstCode.indexOf("-")) : firstCode;
            return emojiMap.getOrDefault(firstCode.toLowerCase(), "EMOJI");
        }
        // A keycap match starts with its digit, which becomes the target.
        if (CharUtils.isNumber(emoji.charAt(0))) {
            return String.valueOf(emoji.charAt(0));
        }
        // The remaining case is a bracketed name, returned without its brackets.
        return emoji.substring(1, emoji.length()-1);
    }

    /**
     * find all possible code points in a text, which is also called astral code points
     * @param text the text to scan
     * @param offset the offset of the text
     * @return all possible instances
     */
    private List<JSONObject> findCodePoints(String text, int offset) {
        List<JSONObject> ret = Lists.newArrayList();
        int index = 0;
        while (index < text.length()) {
            // A pair is taken only when a second char follows it; its start and end are shifted by
            // offset, and the loop then steps past both chars. Example: offset 10 and a pair at
            // index 1 give start 11 and end 13.
            if (CharUtils.isSurrogates(text.charAt(index)) && index != text.length()-1) {
                int point = text.codePointAt(index);
                JSONObject obj = new JSONObject();
                obj.put("start", index + offset);
                obj.put("end", index+2 + offset);
                obj.put("text", text.substring(index, index+2));
                obj.put("target", emojiMap.getOrDefault(Integer.toHexString(point), "NONE"));
                ret.add(obj);
                index += 1;
            }
            index += 1;
        }
        return ret;
    }

    /**
     * Positions of matches from find include offset, so subtracting offset turns them back into
     * indexes in text. The gaps before, between and after pattern matches are searched for
     * surrogate pairs, each gap with its own absolute start as offset.
     */
    public List<JSONObject> scan(String text, int offset){
        List<JSONObject> ret = Lists.newArrayList();
        List<IndexTuple> indexes = find(text, emojiPattern, false, offset);
        // in case there is no text representation in the text, we check other
        // possible text forms: code points, which is also called astral code points
        if (indexes.size() == 0) {
            ret = findCodePoints(text, offset);
        }
        else {
            int last = offset;
            for (IndexTuple index : indexes) {
                if (index.getStart() > last) {
                    ret.addAll(findCodePoints(text.substring(last - offset, index.getStart() - offset), last));
                }
                JSONObject obj = new JSONObject();
                obj.put("start", index.getStart());
                obj.put("end", index.getEnd());
                obj.put("text", index.getText());
                obj.put("target", emojiToText(index.getText()));
                ret.add(obj);
                last = index.getEnd();
            }
            // A tail of one char cannot hold a pair, so it is not searched. Example: offset 5,
            // length 10, one match from 7 to 9; the gap text[0,2) is searched with base 5, and
            // since 9 < 14 the tail text[4,10) with base 9.
            if (last < (text.length() + offset - 1)) {
                List<JSONObject> more = findCodePoints(text.substring(last - offset, text.length()), last);
                ret.addAll(more);
            }
        }
        return ret;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }

    /**
     * Same segmentation as the CharTerm process below, but pseudo elements are dropped and only
     * detections are returned.
     */
    public List<JSONObject> detect(List<CharTerm> elements) {
        StringBuilder tmp = new StringBuilder();
        List<JSONObject> ret = Lists.newArrayList();
        int offset = 0;
        for (int nIndex = 0; nIndex < elements.size(); nIndex ++) {
            CharTerm check = elements.get(nIndex);
            // if a pseudo element is found, just jump to the next
            if (check.getIndex() < 0 && check.getPseudoIndex() >= 0) {
                continue;
            }
            if (tmp.length() == 0) {
                offset = check.getIndex();
            }
            tmp.append(check.getName());
            // cut the string
            if (check.getPseudoIndex() > 0 || nIndex == elements.size()-1) {
                ret.addAll(scan(tmp.toString(), offset));
                tmp.setLength(0);
            }
        }
        return ret;
    }

    /**
     * Splices replacements into text in detection order and copies the text between detections
     * unchanged; with no detections the input string itself is returned.
     */
    public String process(String text, String placeholder, boolean useMap, List<String> traces) {
        List<JSONObject> detect = detect(text);
        if (detect.size() == 0) {
            return text;
        }
        StringBuilder ret = new StringBuilder();
        int start = 0;
        for (JSONObject dect : detect) {
            if (dect.getIntValue("start") > start) {
                ret.append(text, start, dect.getIntValue("start"));
            }
            // Without a placeholder the target is used, wrapped as [target] when useMap is set; a
            // placeholder replaces every detection.
            if (placeholder == null) {
                if (useMap) {
                    ret.append(String.format("[%s]", dect.getString("target")));
                } else {
                    ret.append(dect.getString("target"));
                }
            } else {
                ret.append(placeholder);
            }
            start = dect.getIntValue("end");
            if (traces != null) {
                traces.add(dect.toJSONString());
            }
        }
        if (start < text.length()) {
            ret.append(text, start, text.length());
        }
        return ret.toString();
    }

    /**
     * Unlike detect, every element is kept: pseudo ones are copied through, text outside
     * detections is copied from elements, and each detection is replaced by one new CharTerm per
     * replacement char.
     */
    public List<CharTerm> process(List<CharTerm> elements, String placeholder, boolean useMap, List<String> traces) {
        List<CharTerm> ret = Lists.newArrayList();
        StringBuilder tmp = new StringBuilder();
        int offset = 0, localOffset = 0; // local offset is used to remember the offset of the local text (segment)
        for (int nIndex = 0; nIndex < elements.size(); nIndex ++) {
            CharTerm check = elements.get(nIndex);
            // if a pseudo element is found, just write it to the result
            if (check.getIndex() < 0 && check.getPseudoIndex() >= 0) {
                ret.add(check);
                continue;
            }
            if (tmp.length() == 0) {
                offset = check.getIndex();
                localOffset = nIndex;
            }
            tmp.append(check.getName());
            // cut the string
            if (check.getPseudoIndex() > 0 || nIndex == elements.size()-1) {
                List<JSONObject> detect = scan(tmp.toString(), offset);
                int localStart = localOffset;
                for (JSONObject dect : detect) {
                    // Turns an absolute start into a list position, which holds when each element
                    // in the segment adds one char and indexes run on from offset. Example: offset
                    // 100, localOffset 4, start 103 gives position 7.
                    int localPos = dect.getIntValue("start") - offset + localOffset;
                    if (localPos > localStart) {
                        ret.addAll(elements.subList(localStart, localPos));
                    }
                    if (ret.size() > 0) {
                        // The element just before a replacement gets pseudo index 1, so a later
                        // detect or process over the result cuts its segment there.
                        ret.get(ret.size()-1).setPseudoIndex(1);
                    }
                    String replacement = placeholder == null ? (useMap ? String.format("[%s]", dect.getString("target")) : dect.getString("target")) : placeholder;
                    for (char rep : replacement.toCharArray()) {
                        // Index -1 ties the new chars to no position in the original text.
                        ret.add(new CharTerm(rep, -1));
                    }
                    if (traces != null) {
                        traces.add(dect.toJSONString());
                    }
                    localStart = dect.getIntValue("end") - offset + localOffset;
                }
                // Copies the segment's elements after the last detection, up to and including the
                // current one.
                if (localStart < nIndex+1) {
                    ret.addAll(elements.subList(localStart, nIndex+1));
                }
                tmp.setLength(0);
            }
        }
        return ret;
    }

    /**
     * Handles one segment for process: detections are scanned with offset 0 and mapped to term
     * indexes within [localOffset, localEnd). Terms between detections are copied, and the terms
     * of each detection are combined into one EMOJI term.
     */
    private void subProcess(String origin, List<TextTerm> terms, List<TextTerm> ret, String segment, String placeholder, boolean useMap, boolean usePlaceholder,
                            int localOffset, int localEnd, ProcessTrace[] traces) {
        List<JSONObject> detect = scan(segment, 0);
        int localStart = localOffset;
        for (JSONObject dect : detect) {
            // don't forget to do the mapping
            if (!TextTermUtils.reMapIndexInJSON(terms, dect, localOffset, localEnd)) {
                continue;
            }
            int start = dect.getIntValue("start");
            if (start > localStart) {
                ret.addAll(terms.subList(localStart, start));
            }
            TextTerm fob = TextTermUtils.combine(terms, TermType.TEXT, EntityType.EMOJI, start, dect.getIntValue("end"));
            // With useMap the name becomes the target, or [target] on a placeholder term when
            // usePlaceholder is set; otherwise the placeholder setting decides.
            if (useMap) {
                if (usePlaceholder) {
                    fob.setName(String.format("[%s]", dect.getString("target")));
                    fob.setTermType(TermType.PLACEHOLDER);
                } else {
                    fob.setName(dect.getString("target"));
                }
            } else {
                // if the place holder is blank, the emoji is removed
                if (StringUtils.isBlank(placeholder)) {
                    fob.setRemovedFlag(true);
                } else {
                    // "CODE" keeps the original name
                    if (!"CODE".equals(placeholder)) {
                        fob.setName(placeholder);
                    }
                    fob.setTermType(TermType.PLACEHOLDER);
                }
            }
            // One EMOJI var type for each term merged into fob.
            fob.setVarTypes(Collections.nCopies(dect.getIntValue("end") - start, VarType.EMOJI));
            ret.add(fob);
            if (traces != null) {
                TraceUtils.update(fob, traces, origin);
            }
            localStart = dect.getIntValue("end");
        }
        if (localStart < localEnd) {
            ret.addAll(terms.subList(localStart, localEnd));
        }
    }

    /**
     * Walks terms, collecting the names of consecutive non-placeholder terms into tmp, with
     * localOffset as the index of the first. Each run goes to subProcess when a placeholder or the
     * last term is reached.
     */
    public List<TextTerm> process(String original, List<TextTerm> terms, String placeholder, boolean useMap, boolean usePlaceholder, ProcessTrace[] traces) {
        List<TextTerm> ret = Lists.newArrayList();
        StringBuilder tmp = new StringBuilder();
        int localOffset = 0; // local offset is used to remember the offset of the local text (segment)
        for (int nIndex = 0; nIndex < terms.size(); nIndex ++) {
            TextTerm check = terms.get(nIndex);
            // if a removed (not a place holder) element is found, just write it to the result
            if (check.isRemoved() && (!check.isPlaceholder()) && nIndex != terms.size()-1) {
                // While a run is open, this term lies inside the range that subProcess copies, so
                // adding it here too would duplicate it.
                if (tmp.length() == 0) {
                    ret.add(check);
                }
                continue;
            }
            if (tmp.length() == 0) {
                localOffset = nIndex;
            }
            // if a place holder is found, flush tmp first
            if (check.isPlaceholder()) {
                // The run ends just before the placeholder, which is then copied unchanged.
                if (tmp.length() > 0) {
                    subProcess(original, terms, ret, tmp.toString(), placeholder, useMap, usePlaceholder, localOffset, nIndex, traces);
                    tmp.setLength(0);
                }
                ret.add(check);
            } else {
                if (!check.isRemoved()) {
                    tmp.append(check.getName());
                }
                // cut the string
                if (nIndex == terms.size()-1 && tmp.length() > 0) {
                    subProcess(original, terms, ret, tmp.toString(), placeholder, useMap, usePlaceholder, localOffset, nIndex+1, traces);
                }
            }
        }
        return ret;
    }
}
