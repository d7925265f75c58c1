/*
 * Finds digit strings spelled partly with Chinese numeral characters or with characters whose
 * toneless pinyin reads as a digit, and rewrites each such span as plain digits. scan runs two
 * passes, numeral characters to digits and then pinyin syllables to digits. It then finds numbers
 * in the result and keeps only spans that pass its length and content checks. Every detect and
 * process overload relies on scan. The string overload builds a new string, while the CharTerm and
 * TextTerm overloads rename the given terms in place and return the same list.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.text.VarType;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * 针对文章中的文字数字
 */

public class NumVarProcessor extends BaseProcessor {
    private static final int MIN_VAR_NUM = 2;
    private Pattern numPattern = Pattern.compile("(-?\\d+)(\\.\\d+)?");
    /**
     * Numeral characters, including the formal forms and 两, each mapped to a one-digit string;
     * filled once by the constructor and only read afterwards.
     */
    private Map<String, String> charToNum;
    /**
     * Besides the standard readings, this holds alternatives for the same digit, e.g. "yi" and
     * "yao" both give 1, and "si" and "shi" both give 4.
     */
    private Map<String, String> pinyinToNum;
    @Inject
    private PinyinProcessor pinyinProcessor;

    public NumVarProcessor() {
        initMappings();
    }

    private void initMappings() {
        this.charToNum = new ConcurrentHashMap<String, String>(10);
        charToNum.put("零", "0");
        charToNum.put("一", "1");
        charToNum.put("二", "2");
        charToNum.put("三", "3");
        charToNum.put("四", "4");
        charToNum.put("五", "5");
        charToNum.put("六", "6");
        charToNum.put("七", "7");
        charToNum.put("八", "8");
        charToNum.put("九", "9");

        charToNum.put("壹", "1");
        charToNum.put("贰", "2");
        charToNum.put("叁", "3");
        charToNum.put("肆", "4");
        charToNum.put("伍", "5");
        charToNum.put("陆", "6");
        charToNum.put("柒", "7");
        charToNum.put("捌", "8");
        charToNum.put("玖", "9");

        charToNum.put("两", "2");

        this.pinyinToNum = new ConcurrentHashMap<String, String>(14);
        pinyinToNum.put("ling", "0");
        pinyinToNum.put("lin", "0");
        pinyinToNum.put("dong", "0");
        pinyinToNum.put("yi", "1");
        pinyinToNum.put("yao", "1");
        pinyinToNum.put("er", "2");
        pinyinToNum.put("liang", "2");
        pinyinToNum.put("san", "3");
        pinyinToNum.put("shan", "3");
        pinyinToNum.put("si", "4");
        pinyinToNum.put("shi", "4");
        pinyinToNum.put("wu", "5");
        pinyinToNum.put("liu", "6");
        pinyinToNum.put("qi", "7");
        pinyinToNum.put("guai", "7");
        pinyinToNum.put("ba", "8");
        pinyinToNum.put("jiu", "9");
    }

    /**
     * Replaces each mapped character with its digit and adds a parallel flag per character to
     * terms, 1 if converted and 0 if not. "一8三" yields "183" with flags [1,0,1], and the output
     * keeps the input's length.
     */
    private String convertCharToNum(String text, List<Integer> terms) {
        StringBuilder rst = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char key = text.charAt(i);
            if (charToNum.containsKey(String.valueOf(key))) {
                rst.append(charToNum.get(String.valueOf(key)));
                terms.add(1);
            } else {
                rst.append(key);
                terms.add(0);
            }
        }
        return rst.toString();
    }

    /**
     * Pairs the i-th pinyin entry with the i-th character of text, so it expects
     * toPinyinWithoutTone to return one entry per character; unmapped positions keep their
     * character.
     */
    private String convertPinyinToNum(String text) {
        StringBuilder rst = new StringBuilder();

        List<String> pinyins = pinyinProcessor.toPinyinWithoutTone(text);

        for (int index = 0; index < pinyins.size(); index++) {
            String key = pinyins.get(index);
            if (pinyinToNum.containsKey(key)) {
                rst.append(pinyinToNum.get(key));
            } else {
                rst.append(text.charAt(index));
            }
        }

        return rst.toString();
    }

    public List<JSONObject> scan(String text, int base) {
        List<JSONObject> objects = Lists.newArrayList();
        List<Integer> terms = Lists.newArrayListWithCapacity(text.length());

        String content = convertCharToNum(text, terms);

        String pinyinContent = convertPinyinToNum(content);

        // With base 0, tuple offsets index text, content, pinyinContent and terms alike; base is
        // added only when a record is written.
        List<IndexTuple> tuples = find(pinyinContent, numPattern, false, 0);
        for (IndexTuple tuple : tuples) {
            int len = tuple.getEnd() - tuple.getStart();
            if (len >= 3) {
                // count is how many characters of the match came from the numeral-character pass.
                int count = terms.subList(tuple.getStart(), tuple.getEnd()).stream().reduce(Integer::sum).orElse(0);
                int count1 = 0;
                // count1 counts interior positions, first and last excluded, whose content
                // character CharUtils.isNumber rejects. A match with none of them is skipped.
                for (int i = tuple.getStart() + 1; i < tuple.getEnd() - 1; i++) {
                    if (!CharUtils.isNumber(content.charAt(i))) {
                        count1++;
                    }
                }

                if (count1 == 0) {
                    continue;
                }

                // A match is kept when every character came from numerals, or when the interior
                // differs between the two passes.
                if (count == len || !content.substring(tuple.getStart() + 1, tuple.getEnd() - 1).equals(pinyinContent.substring(tuple.getStart() + 1, tuple.getEnd() - 1))) {
                    boolean containValidChar = false;
                    // It must also contain an original character that CharUtils.isNumber rejects,
                    // so a span that was numeric in the input is not reported.
                    for (int i = tuple.getStart(); i < tuple.getEnd(); i++) {
                        if (!CharUtils.isNumber(text.charAt(i))) {
                            containValidChar = true;
                            break;
                        }
                    }
                    if (containValidChar) {
                        JSONObject object = new JSONObject();
                        object.put("start", tuple.getStart() + base);
                        object.put("end", tuple.getEnd() + base);
                        object.put("text", text.substring(tuple.getStart(), tuple.getEnd()));
                        // number has the same length as text because both passes map one character
                        // to one, so replacing it keeps later offsets valid.
                        object.put("number", pinyinContent.substring(tuple.getStart(), tuple.getEnd()));
                        objects.add(object);
                    }
                }
            }
        }

        return objects;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }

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
        List<JSONObject> objects = detect(text);
        if (objects.isEmpty()) return text;
        int next = 0;
        StringBuilder rst = new StringBuilder();

        for (JSONObject object : objects) {
            if (object.getIntValue("start") > next) {
                rst.append(text, next, object.getIntValue("start"));
            }

            rst.append(object.getString("number"));
            // 记录下来
            if (terms != null) terms.add(object.toJSONString());

            next = object.getIntValue("end");
        }
        if (next < text.length()) {
            rst.append(text, next, text.length());
        }
        return rst.toString();
    }

    /**
     * Segments the list as detect(List) does, tracking start, the list position of the segment's
     * first term, alongside base, that term's index.
     */
    public List<CharTerm> process(List<CharTerm> charTerms, List<String> terms) {
        StringBuilder content = new StringBuilder();
        int base = 0;
        int start = 0;
        for (int i = 0; i < charTerms.size(); i++) {
            CharTerm charTerm = charTerms.get(i);
            if (charTerm.getIndex() >= 0 || charTerm.getPseudoIndex() < 0) {
                if (content.length() == 0) {
                    base = charTerm.getIndex();
                    start = i;
                }
                content.append(charTerm.getName());
                if (charTerm.getPseudoIndex() > 0 || i == charTerms.size() - 1) {
                    List<JSONObject> objects = scan(content.toString(), base);
                    for (JSONObject object : objects) {
                        // Turns the absolute start back into a list position by subtracting base
                        // and adding start. For example, base 20 at position 5 and a record at 23
                        // give position 8. This needs the segment's terms to sit contiguously in
                        // the list.
                        int index = object.getIntValue("start") - base + start;
                        String targetChars = object.getString("number");
                        for (int j = 0; j < targetChars.length(); j++) {
                            CharTerm term = charTerms.get(index + j);
                            // Only changed characters are renamed. They get pseudo index -1, which
                            // keeps them inside detect(List)'s filter even when their index is
                            // negative.
                            if (term.getName() != targetChars.charAt(j)) {
                                term.setName(targetChars.charAt(j));
                                term.setPseudoIndex(-1);
                            }
                        }

                        if (terms != null) {
                            terms.add(object.toJSONString());
                        }
                    }
                    content.setLength(0);
                }
            }
        }

        return charTerms;
    }

    /**
     * Scans the joined names of the terms in the window start to end. When
     * TextTermUtils.reMapIndexInJSON accepts a record, its start is read as a term index and the
     * number's characters are walked term by term.
     */
    private void subProcess(String text, List<TextTerm> terms, String content, int start, int end, ProcessTrace[] processTraces) {
        List<JSONObject> objects = scan(content, 0);
        for (JSONObject object : objects) {
            if (TextTermUtils.reMapIndexInJSON(terms, object, start, end)) {
                int index = object.getIntValue("start");
                String targetStr = object.getString("number");
                for (int i = 0; i < targetStr.length(); i++) {
                    // A term with a multi-character name is left as is and consumes that many
                    // number characters, so a two-character term moves i on by two.
                    if (terms.get(index).getName().length() > 1) {
                        i = i + terms.get(index).getName().length() - 1;
                    } else {
                        String target = String.valueOf(targetStr.charAt(i));
                        // Single-character terms are renamed only when the digit differs, then
                        // tagged NUM_PINYIN and traced.
                        if (!terms.get(index).getName().equals(target)) {
                            terms.get(index).setName(target);
                            terms.get(index).setVarTypes(Lists.newArrayList(VarType.NUM_PINYIN));
                            if (processTraces != null) {
                                TraceUtils.update(terms.get(index), processTraces, text);
                            }
                        }
                    }
                    index++;
                }
            }
        }
    }

    public List<TextTerm> process(String text, List<TextTerm> terms, ProcessTrace[] processTraces) {
        StringBuilder content = new StringBuilder();
        int start = 0;
        for (int i = 0; i < terms.size(); i++) {
            TextTerm textTerm = terms.get(i);
            // Removed non-placeholder terms are skipped, except the last term, which must still be
            // reached to flush the final window.
            if (textTerm.isRemoved() && !textTerm.isPlaceholder() && i != terms.size() - 1) continue;
            if (content.length() == 0) {
                start = i;
            }

            // CODE 或者 需要过滤 必须替换
            if (textTerm.isPlaceholder() && content.length() > 0) {
                subProcess(text, terms, content.toString(), start, i, processTraces);
                content.setLength(0);
            } else {
                if (!textTerm.isRemoved()) {
                    content.append(textTerm.getName());
                }
                // The last term closes the final window with end i + 1.
                if (i == terms.size() - 1 && content.length() > 0) {
                    subProcess(text, terms, content.toString(), start, i + 1, processTraces);
                }
            }


        }

        return terms;
    }
}
