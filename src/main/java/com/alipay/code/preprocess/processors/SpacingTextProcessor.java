/*
 * Finds stretches where a short pattern of character types repeats at least five times and filters
 * their characters by type. Each string is first turned into a string of CharUtils type codes; the
 * public scan searches it for repeated periods, and the private scan maps runs back onto the
 * original text. List input is cut into segments as in RepeatProcessor. The String and CharTerm
 * process methods drop run characters whose type is not in charTypes, while the TextTerm path tags
 * run terms and flags them removed.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.text.VarType;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 错误使用的文本符号
 *
 */
public class SpacingTextProcessor {
    private final static int MIN_TIMES = 5;
    /**
     * Passed to scan by the private scan; since scan excludes maxLen, periods of 2 to 4 type codes
     * are tried.
     */
    private final static int MAX_LENGTH = 5;
    private final static int MIN_LENGTH = 2;

    /**
     * Positions found in this string are used directly as positions in the original text, so each
     * code must add exactly one character.
     */
    private String charToType(String term) {
        StringBuilder termTypes = new StringBuilder();

        char[] termChars = term.toCharArray();
        for (char c : termChars) {
            termTypes.append(CharUtils.charType(c).getCode());
        }

        return termTypes.toString();
    }

    /**
     * Counts copies as RepeatProcessor.checkRepeat does, but a window of one distinct code returns
     * 1 at once, so a run of a single type such as "1111111111" never reaches five. The same bound
     * precondition on lastSeg + 2*iterLen holds.
     */
    private int checkRepeat(String orig, int lastSeg, int iterLen) {
        int origLen = orig.length();
        int curSeg = lastSeg + iterLen;
        String segCheck = orig.substring(lastSeg, lastSeg + iterLen);
        Set<String> segCheckMap = new HashSet<String>();
        for (char c : segCheck.toCharArray()) {
            segCheckMap.add(String.valueOf(c));
        }
        if (segCheckMap.size() <= 1)
            return 1;

        //获取第二个片段
        String nextSeg = orig.substring(curSeg, lastSeg + iterLen * 2);

        //设置重复的次数
        int repeatTimes = 1;

        //判断相邻两个片段是否相同
        while (segCheck.equals(nextSeg)) {
            repeatTimes += 1;
            curSeg = curSeg + iterLen;
            if (curSeg + iterLen > origLen)
                break;
            nextSeg = orig.substring(curSeg, curSeg + iterLen);
        }

        return repeatTimes;
    }

    /**
     * Each run is reported only by start and exclusive end. Example: on "1212121212" with minLen 2
     * and maxLen 5, start 0 tries period 2, checkRepeat counts 5 copies, {start 0, end 10} is
     * produced, start jumps to 10 and the search ends.
     */
    public List<JSONObject> scan(String orig, int minLen, int maxLen) {
        int length = orig.length();
        List<JSONObject> res = Lists.newArrayList();

        int eachSegLen;
        int repeatTimes;
        String segCheck, nextSeg;
        int start = 0;
        // Needs more than 2*minLen codes after start, so shorter strings give an empty list.
        while (start < length - minLen * 2) {
            int lastRepeatPos = start + 1;
            int maxEachSegLen = Math.min(maxLen, (length - start) / 2);
            for (eachSegLen = start + minLen; eachSegLen < start + maxEachSegLen; eachSegLen++) {
                segCheck = orig.substring(start, eachSegLen);
                nextSeg = orig.substring(eachSegLen, eachSegLen + eachSegLen - start);
                if (segCheck.equals(nextSeg)) {
                    repeatTimes = checkRepeat(orig, start, eachSegLen - start);
                    if (repeatTimes >= 5) {
                        JSONObject repeatPos = new JSONObject();
                        repeatPos.put("start", start);
                        // 跳过已识别的重复片段，继续向后查找
                        eachSegLen = start + repeatTimes * (eachSegLen - start);
                        // eachSegLen now holds the run end, used as the exclusive end; the loop
                        // increment then moves to periods longer than the run.
                        repeatPos.put("end", eachSegLen);
                        res.add(repeatPos);
                        lastRepeatPos = eachSegLen;
                    }
                }
            }

            start = lastRepeatPos;
        }
        return res;
    }

    /**
     * text is cut from orig with the unshifted positions; startPos only shifts the stored start
     * and end.
     */
    private List<JSONObject> scan(String orig, int startPos) {
        String origType = this.charToType(orig);
        List<JSONObject> res = this.scan(origType, MIN_LENGTH, MAX_LENGTH);

        //偏移到原文位置并补充原文片段
        for (JSONObject localPos: res) {
            int varStart = localPos.getIntValue("start");
            int varEnd = localPos.getIntValue("end");

            localPos.put("start", varStart + startPos);
            localPos.put("end", varEnd + startPos);
            localPos.put("text", orig.substring(varStart, varEnd));
        }

        return res;
    }

    public List<JSONObject> detect(String text) {
        return this.scan(text, 0);
    }

    public List<JSONObject> detect(List<CharTerm> orig) {
        StringBuilder subTerms = new StringBuilder();
        List<JSONObject> posData = Lists.newArrayList();
        int subBasePos = 0;
        for (int i = 0; i < orig.size(); i++) {
            CharTerm charTerm = orig.get(i);

            if (charTerm.getIndex() >= 0 || charTerm.getPseudoIndex() < 0) {
                if (subTerms.length() == 0) {
                    subBasePos = charTerm.getIndex();
                }
                subTerms.append(charTerm.getName());
                if (charTerm.getPseudoIndex() > 0 || i == orig.size() - 1) {
                    //一段片段分析
                    posData.addAll(scan(subTerms.toString(), subBasePos));
                    subTerms.setLength(0);
                }
            }
        }
        return posData;
    }

    /**
     * Inside each run keeps characters whose type code is in charTypes, or all of them when
     * charTypes is empty; text outside runs is copied unchanged.
     */
    public String process(String orig, List<Integer> charTypes, List<String> removeInfo) {
        List<JSONObject> posData = detect(orig);

        if (posData.size() == 0)
            return orig;

        StringBuilder sb = new StringBuilder();

        int lastPos = 0;
        for (JSONObject localPos : posData) {
            if (localPos.getIntValue("start") > lastPos) {
                sb.append(orig.substring(lastPos, localPos.getIntValue("start")));
            }

            //只保留指定类型的字符
            for (int j = localPos.getIntValue("start"); j < localPos.getIntValue("end"); j++) {
                int charType = CharUtils.charType(orig.charAt(j)).getCode();

                if (charTypes.size() <= 0 || charTypes.contains(charType))
                    sb.append(orig.charAt(j));
            }

            lastPos = localPos.getIntValue("end");
            if (removeInfo != null)
                removeInfo.add(localPos.toJSONString());
        }
        if (lastPos < orig.length())
            sb.append(orig.substring(lastPos, orig.length()));

        return sb.toString();
    }

    /**
     * Builds a new list. Terms with a negative index and non-negative pseudo index pass straight
     * through. For each run in a segment, the gap since the previous run is copied, then run terms
     * whose getType() is missing from a non-empty charTypes are dropped.
     */
    public List<CharTerm> process(List<CharTerm> orig, List<Integer> charTypes, List<String> removeInfo) {
        List<CharTerm> charTerms = Lists.newArrayList();

        StringBuilder subTerms = new StringBuilder();
        int subBasePos = 0;
        int lastUpdate = 0;
        for (int i = 0; i < orig.size(); i++) {
            CharTerm charTerm = orig.get(i);

            if (charTerm.getIndex() < 0 && charTerm.getPseudoIndex() >= 0) {
                charTerms.add(charTerm);
                continue;
            }

            if (subTerms.length() == 0) {
                subBasePos = charTerm.getIndex();
                lastUpdate = i;
            }
            subTerms.append(charTerm.getName());
            if (charTerm.getPseudoIndex() > 0 || i == orig.size() - 1) {
                //一段片段分析
                List<JSONObject> subTermsPosData = scan(subTerms.toString(), subBasePos);

                int curUpdate = lastUpdate;
                for (JSONObject subTermPosData : subTermsPosData) {
                    int localLastUpdate = curUpdate;
                    // Subtracting the segment's first index and adding the list position where the
                    // segment began turns a scan position into a list position.
                    int termStart = subTermPosData.getIntValue("start") - subBasePos + lastUpdate;
                    if (termStart > curUpdate) {
                        charTerms.addAll(orig.subList(localLastUpdate, termStart));
                    }
                    curUpdate = subTermPosData.getIntValue("end") - subBasePos + lastUpdate;

                    for (CharTerm charTermSub : orig.subList(termStart, curUpdate)) {
                        //不属于指定类型的字符去掉，并在此处断开
                        if (charTypes.size() > 0 && !charTypes.contains(charTermSub.getType())) {
                            // A dropped term puts pseudo index 1 on the last kept term, so detect
                            // treats the gap as a segment end; nothing is marked while the output
                            // is still empty.
                            if (charTerms.size() > 0)
                                charTerms.get(charTerms.size() - 1).setPseudoIndex(1);
                        } else {
                            charTerms.add(charTermSub);
                        }
                    }

                    if (removeInfo != null)
                        removeInfo.add(subTermPosData.toJSONString());
                }
                // Copies the rest of the segment through the current term; with no runs this is
                // the whole segment.
                if (curUpdate < i + 1) {
                    charTerms.addAll(orig.subList(curUpdate, i + 1));
                }
                subTerms.setLength(0);
            }
        }
        return charTerms;
    }

    /**
     * Keeps runs that TextTermUtils.reMapIndexInJSON accepts for termList[startPos, endPos) and
     * reads their start and end as term-list indices.
     */
    private void subProcess(String orig, List<TextTerm> termList, String subOriginalString, List<Integer> charTypes, int startPos, int endPos, ProcessTrace[] processTraces) {
        List<JSONObject> termEnhancedPosData = Lists.newArrayList();

        List<JSONObject> localPosData = scan(subOriginalString, 0);
        for (JSONObject jPos: localPosData) {
            if (TextTermUtils.reMapIndexInJSON(termList, jPos, startPos, endPos))
                termEnhancedPosData.add(jPos);
        }

        for (JSONObject localPos : termEnhancedPosData) {
            int localPosStart = localPos.getIntValue("start");
            int localPosEnd = localPos.getIntValue("end");

            for (int i = localPosStart; i < localPosEnd; i++) {
                if (termList.get(i).getName().length() > 1)
                    continue;

                // Every element of the term's char type list gets the SPACING_TEXT variant type.
                termList.get(i).setVarTypes(Collections.nCopies(termList.get(i).getCharTypes().size(), VarType.SPACING_TEXT));

                int charType = CharUtils.charType(termList.get(i).getName().charAt(0)).getCode();
                // A type missing from charTypes is traced, but it is flagged removed only when
                // charTypes is non-empty, so an empty list traces every single-character run term
                // and removes none.
                if (!charTypes.contains(charType)) {
                    if (charTypes.size() > 0) {
                        termList.get(i).setRemovedFlag(true);
                    }

                    if (processTraces != null)
                        TraceUtils.update(termList.get(i), processTraces, orig);
                }
            }
        }
    }

    /**
     * Walks the list like RepeatProcessor's TextTerm process. Non-removed names form segments
     * ending at placeholders and at the last term, which is visited even when removed so the final
     * segment is flushed. termList is changed in place and returned.
     */
    public List<TextTerm> process(String orig, List<TextTerm> termList, List<Integer> charTypes, ProcessTrace[] processTraces) {
        StringBuilder subOriginalString = new StringBuilder();

        int startPos = 0;
        int endPos = 0;
        for (int curPos = 0; curPos < termList.size(); curPos++) {
            TextTerm term = termList.get(curPos);

            if (term.isRemoved() && !term.isPlaceholder() && curPos != termList.size() - 1)
                continue;

            if (subOriginalString.length() == 0) {
                startPos = curPos;
            }

            //占位符等于重新开始了，所以先处理
            if (term.isPlaceholder()) {
                // A placeholder closes the pending segment at its own position, exclusive, and
                // adds nothing to the text.
                if (subOriginalString.length() > 0) {
                    subProcess(orig, termList, subOriginalString.toString(), charTypes, startPos, curPos, processTraces);
                    subOriginalString.setLength(0);
                }
                continue;
            }

            if (!term.isRemoved())
                subOriginalString.append(term.getName());

            if (curPos == termList.size() - 1 && subOriginalString.length() > 0) {
                endPos = curPos + 1;
                subProcess(orig, termList, subOriginalString.toString(), charTypes, startPos, endPos, processTraces);
            }
        }

        return termList;
    }
}
