/*
 * Keeps only Chinese characters, and also Chinese punctuation when keepPunc is set, in a plain
 * string, a CharTerm list or a TextTerm list. scan finds maximal runs of such characters using
 * CharUtils.charType. The string form of process joins those runs and logs each dropped stretch as
 * JSON in changeList, while the list forms drop or flag single terms. Term lists are cut into scan
 * segments at terms with pseudoIndex above zero, which is the same mark that the CharTerm form of
 * process sets after dropping a term.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharType;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.List;

public class ChineseProcessor extends BaseProcessor {
    /**
     * Returns one item per maximal run, holding start and end shifted by offset and the run's
     * text. A run ends at the first other character and is flushed after the loop if it reaches
     * the end. If CharUtils classes only 中 and 文 as Chinese in "ab中文c", the result is start 2, end
     * 4, text "中文".
     */
    private List<JSONObject> scan(String text, boolean keepPunc, int offset) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> ret = Lists.newArrayList();
        int lastWordStart = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (CharUtils.charType(c).getCode() == CharType.CHINESE.getCode()) {
                if (sb.length() == 0) {
                    lastWordStart = i;
                }
                sb.append(c);
            } else if (CharUtils.charType(c).getCode() == CharType.CHINESE_PUNC.getCode() && keepPunc) {
                if (sb.length() == 0) {
                    lastWordStart = i;
                }
                sb.append(c);
            } else if (sb.length() > 0) {
                JSONObject obj = new JSONObject();
                obj.put("start", lastWordStart + offset);
                obj.put("end", i + offset);
                obj.put("text", sb.toString());
                ret.add(obj);
                sb.setLength(0);
            }
        }
        if (sb.length() > 0) {
            JSONObject obj = new JSONObject();
            obj.put("start", lastWordStart + offset);
            obj.put("end", text.length() + offset);
            obj.put("text", sb.toString());
            ret.add(obj);
        }
        return ret;
    }

    public List<JSONObject> detect(String text, boolean keepPunc) {
        return scan(text, keepPunc, 0);
    }

    /**
     * Each segment starts at the first term taken after a flush and uses that term's index as
     * offset. It ends at a term with pseudoIndex above zero or at the last term. Terms with a
     * negative index and a non-negative pseudoIndex add no text.
     */
    public List<JSONObject> detect(List<CharTerm> terms, boolean keepPunc) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> ret = Lists.newArrayList();
        int offset = 0;
        for (int i = 0; i < terms.size(); i++) {
            CharTerm item = terms.get(i);
            if (item.getIndex() < 0 && item.getPseudoIndex() >= 0) {
                continue;
            }
            if (sb.length() == 0) {
                offset = item.getIndex();
            }

            sb.append(item.getName());
            if (item.getPseudoIndex() > 0 || i == terms.size() - 1) {
                List<JSONObject> subRet = scan(sb.toString(), keepPunc, offset);
                ret.addAll(subRet);
                sb.setLength(0);
            }
        }
        return ret;
    }

    /**
     * The result is only the kept runs joined together, so positions shift. changeList entries
     * mark the removed stretches in original coordinates: each gap before a run and the tail after
     * the last one. If there are no runs, the whole text is a single entry.
     */
    public String process(String text, boolean keepPunc, List<String> changeList) {
        List<JSONObject> ret = detect(text, keepPunc);
        StringBuilder sb = new StringBuilder();
        int lastEnd = 0;
        for (JSONObject obj : ret) {
            sb.append(obj.getString("text"));
            if (changeList != null && obj.getIntValue("start") > lastEnd) {
                JSONObject change = new JSONObject();
                change.put("start", lastEnd);
                change.put("end", obj.getIntValue("start"));
                change.put("text", text.substring(lastEnd, obj.getIntValue("start")));
                changeList.add(change.toJSONString());
            }
            lastEnd = obj.getIntValue("end");
        }
        if (changeList != null && lastEnd < text.length()) {
            JSONObject change = new JSONObject();
            change.put("start", lastEnd);
            change.put("end", text.length());
            change.put("text", text.substring(lastEnd, text.length()));
            changeList.add(change.toJSONString());
        }
        return sb.toString();
    }

    /**
     * Keeps pass-through, Chinese and, when requested, punctuation terms in ret as the same
     * objects. Each dropped term sets pseudoIndex to 1 on the last kept term, so later term-list
     * scans end a segment there. That change also shows in the caller's terms.
     */
    public List<CharTerm> process(List<CharTerm> terms, boolean keepPunc, List<String> changeList) {
        StringBuilder sb = new StringBuilder();
        List<CharTerm> ret = Lists.newArrayList();
        int lastWordStart = -1;
        int lastEndIndex = -1;
        for (int i = 0; i < terms.size(); i++) {
            CharTerm item = terms.get(i);
            if (item.getIndex() < 0 && item.getPseudoIndex() >= 0) {
                ret.add(item);
            } else {
                if (CharUtils.isChinese(item.getName())) {
                    ret.add(item);
                } else if (keepPunc && CharUtils.isChinesePunc(item.getName())) {
                    ret.add(item);
                } else {
                    if (ret.size() > 0) {
                        ret.get(ret.size() - 1).setPseudoIndex(1);
                    }
                    // Dropped terms with contiguous indexes form one change entry, and a gap in
                    // indexes flushes the previous group. For example, dropped indexes 3, 4 and 7
                    // give entries [3, 5) and [7, 8).
                    if (changeList != null) {
                        if (item.getIndex() > lastEndIndex) {
                            if (lastWordStart >= 0) {
                                JSONObject obj = new JSONObject();
                                obj.put("start", lastWordStart);
                                obj.put("end", lastEndIndex);
                                obj.put("text", sb.toString());
                                changeList.add(obj.toJSONString());
                                sb.setLength(0);
                            }
                            lastWordStart = item.getIndex();
                        }
                        lastEndIndex = item.getIndex() + 1;
                        sb.append(item.getName());
                    }
                }
            }
        }

        // Flushes the group that is still open when the loop ends.
        if (changeList != null) {
            if (lastEndIndex <= terms.size() && lastWordStart >= 0) {
                JSONObject obj = new JSONObject();
                obj.put("start", lastWordStart);
                obj.put("end", lastEndIndex);
                obj.put("text", sb.toString());
                changeList.add(obj.toJSONString());
            }
        }
        return ret;
    }

    /**
     * Works in place and returns the same list. Every single-character term that is not a
     * placeholder, not already removed and not Chinese gets the removed flag, except Chinese
     * punctuation when keepPunc is set. Longer terms are left alone.
     */
    public List<TextTerm> process(String text, List<TextTerm> terms, boolean keepPunc, ProcessTrace[] traces) {
        for (int i = 0; i < terms.size(); i++) {
            TextTerm item = terms.get(i);
            if (item.isPlaceholder() || item.isRemoved() || item.getName().length() > 1) {
                continue;
            }
            char c = item.getName().charAt(0);
            if (!CharUtils.isChinese(c)) {
                if (keepPunc && CharUtils.isChinesePunc(c)) {
                    continue;
                }
                item.setRemovedFlag(true);
                if (traces != null) {
                    TraceUtils.update(item, traces, text);
                }
            }
        }
        return terms;
    }
}
