/*
 * Finds runs where a short substring repeats back to back and collapses each run to one copy, for
 * plain strings, CharTerm lists and TextTerm lists. scan searches one string and reports each run
 * as a JSON object with start, number, length, end, text and target, using checkRepeat to count
 * copies. The list methods cut input into segments, scan each, and shift positions by the
 * segment's first index. The TextTerm path instead flags every copy after the first as a removed
 * placeholder, in place.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 重复词处理
 *
 */
public class RepeatProcessor extends BaseProcessor {
    /**
     * A period of p characters must repeat at least max(5 - p, 2) times: one char needs 4 copies,
     * two need 3, three or more need 2.
     */
    private final static int FACTOR_FOR_REPEAT_TIMES = 5;

    /**
     * Counts back-to-back copies of orig[lastSeg, lastSeg+iterLen) starting at lastSeg, the first
     * included, so the result is at least 1. The caller must ensure lastSeg + 2*iterLen <=
     * orig.length(), because the second window is cut before any bound check.
     */
    private int checkRepeat(String orig, int lastSeg, int iterLen) {
        int origLen = orig.length();
        int curSeg = lastSeg + iterLen;
        String nextSeg = orig.substring(curSeg, lastSeg + iterLen * 2);

        String segCheck = orig.substring(lastSeg, lastSeg + iterLen);
        int repeatTimes = 1;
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
     * startPos shifts only the reported start and end; text and target are cut from orig. Example
     * with minLen 1, maxLen 5 on "xabababx": at start 1 period 2 matches, checkRepeat returns 3,
     * the threshold is max(5-2,2)=3, giving start 1, number 3, length 2, end 7, text "ababab",
     * target "ab".
     */
    public List<JSONObject> scan(String orig, int minLen, int maxLen, int startPos) {
        int length = orig.length();
        List<JSONObject> res = Lists.newArrayList();

        int start = 0;
        while (start < length - minLen * 2) {
            // The default advance is one character; an accepted run replaces it with the run's
            // end, so the next start is never inside that run.
            int lastRepeatPos = start + 1;
            // Caps the period so two copies still fit in the rest of the string, which keeps the
            // substring calls here and in checkRepeat in bounds.
            int maxEachSegLen = Math.min(maxLen, (length - start) / 2);
            // eachSegLen is the end index of the first copy, not a length; the period eachSegLen -
            // start runs from minLen up to maxEachSegLen - 1, so maxLen itself is never tried.
            for (int eachSegLen = start + minLen; eachSegLen < start + maxEachSegLen; eachSegLen++) {
                String segCheck = orig.substring(start, eachSegLen);
                String nextSeg = orig.substring(eachSegLen, eachSegLen + eachSegLen - start);
                if (segCheck.equals(nextSeg)) {
                    int repeatTimes = checkRepeat(orig, start, eachSegLen - start);
                    int basicRepeatThreshold = Math.max(FACTOR_FOR_REPEAT_TIMES - eachSegLen + start, 2);
                    if (repeatTimes >= basicRepeatThreshold) {
                        JSONObject repeatPos = new JSONObject();
                        repeatPos.put("start", start + startPos);
                        repeatPos.put("number", repeatTimes);
                        repeatPos.put("length", eachSegLen - start);
                        repeatPos.put("end", start + repeatTimes * (eachSegLen - start) + startPos);
                        repeatPos.put("text", orig.substring(start, start + repeatTimes * (eachSegLen - start)));
                        repeatPos.put("target", orig.substring(start, start + eachSegLen - start));
                        res.add(repeatPos);
                        // 跳过已识别的重复片段，继续向后查找
                        eachSegLen = start + repeatTimes * (eachSegLen - start);
                        // With eachSegLen at the run end, the loop increment next tries a period
                        // one longer than the whole run, so only such longer periods remain at
                        // this start.
                        lastRepeatPos = eachSegLen;
                    }
                }
            }

            start = lastRepeatPos;
        }
        return res;
    }

    public List<JSONObject> detect(String text, int minLen, int maxLen) {
        return scan(text, minLen, maxLen, 0);
    }

    /**
     * Joins terms with a non-negative index or negative pseudo index and scans the text whenever a
     * term with positive pseudo index, or the last term, closes it; other terms are skipped
     * without breaking the segment.
     */
    public List<JSONObject> detect(List<CharTerm> orig, int minLen, int maxLen) {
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
                    posData.addAll(scan(subTerms.toString(), minLen, maxLen, subBasePos));
                    subTerms.setLength(0);
                }
            }
        }
        return posData;
    }

    /**
     * Keeps text between runs and replaces each run by its target; for "xabababx" with minLen 1,
     * maxLen 5 the result is "xabx". Runs arrive in non-decreasing start order, which the single
     * lastPos cursor relies on.
     */
    public String process(String orig, int minLen, int maxLen, List<String> removeInfo) {
        List<JSONObject> posData = detect(orig, minLen, maxLen);

        if (posData.size() == 0)
            return orig;

        StringBuilder sb = new StringBuilder();

        int lastPos = 0;
        for (JSONObject localPos : posData) {
            if (localPos.getIntValue("start") > lastPos) {
                sb.append(orig, lastPos, localPos.getIntValue("start"));
            }
            sb.append(localPos.getString("target"));
            if (removeInfo != null)
                removeInfo.add(localPos.toJSONString());
            lastPos = localPos.getIntValue("end");
        }
        if (lastPos < orig.length())
            sb.append(orig, lastPos, orig.length());

        return sb.toString();
    }

    /**
     * Terms with a negative index and non-negative pseudo index are copied through at once. Scan
     * positions become list positions by subtracting the segment's first index and adding its
     * first list position, which lines up only if each term adds one character and indexes in a
     * segment are consecutive.
     */
    public List<CharTerm> process(List<CharTerm> orig, int minLen, int maxLen, List<String> removeInfo) {
        StringBuilder subTerms = new StringBuilder();
        List<CharTerm> charTerms = Lists.newArrayList();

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
                List<JSONObject> subTermsPosData = scan(subTerms.toString(), minLen, maxLen, subBasePos);

                int curUpdate = lastUpdate;
                for (JSONObject subTermPosData : subTermsPosData) {
                    int termStart = subTermPosData.getIntValue("start") - subBasePos + lastUpdate;
                    curUpdate = subTermPosData.getIntValue("end") - subBasePos + lastUpdate;

                    for (int j = 0; j < subTermPosData.getIntValue("length"); j++) {
                        CharTerm termTemp = orig.get(termStart + j);
                        charTerms.add(termTemp);
                    }

                    // Pseudo index 1 on the last kept term is what the detect methods treat as a
                    // segment end, so later passes see a break after each collapsed run.
                    if (!charTerms.isEmpty())
                        charTerms.get(charTerms.size() - 1).setPseudoIndex(1);

                    if (removeInfo != null)
                        removeInfo.add(subTermPosData.toJSONString());
                }
                // Copies the terms after the last run through the current one; with no run,
                // curUpdate is still the segment's first position.
                if (curUpdate < i + 1) {
                    charTerms.addAll(orig.subList(curUpdate, i + 1));
                }
                subTerms.setLength(0);
            }
        }
        return charTerms;
    }

    /**
     * Keeps only runs that TextTermUtils.reMapIndexInJSON accepts for termList[startPos, endPos),
     * then reads their start, length and end as term-list indices.
     */
    private void subProcess(String orig, List<TextTerm> termList, String subOriginalString, int minLen, int maxLen, int startPos, int endPos, ProcessTrace[] processTraces) {
        List<JSONObject> termEnhancedPosData = Lists.newArrayList();

        List<JSONObject> localPosData = scan(subOriginalString, minLen, maxLen, 0);
        for (JSONObject jPos: localPosData) {
            if (TextTermUtils.reMapIndexInJSON(termList, jPos, startPos, endPos))
                termEnhancedPosData.add(jPos);
        }

        for (JSONObject localPos : termEnhancedPosData) {
            int localPosStart = localPos.getIntValue("start");
            int localPosLen = localPos.getIntValue("length");
            int localPosEnd = localPos.getIntValue("end");

            for (int i = localPosStart + localPosLen; i < localPosEnd; i++) {
                termList.get(i).setRemovedFlag(true);
                termList.get(i).setTermType(TermType.PLACEHOLDER);

                if (processTraces != null)
                    TraceUtils.update(termList.get(i), processTraces, orig);
            }
        }
    }

    public List<TextTerm> process(String orig, List<TextTerm> termList, int minLen, int maxLen, ProcessTrace[] processTraces) {
        StringBuilder subOriginalString = new StringBuilder();

        int startPos = 0;
        int endPos = 0;
        for (int curPos = 0; curPos < termList.size(); curPos++) {
            TextTerm term = termList.get(curPos);

            // The last term is visited even when removed so the final segment is flushed; the
            // isRemoved check below keeps its name out of the text.
            if (term.isRemoved() && !term.isPlaceholder() && curPos != termList.size() - 1)
                continue;

            if (subOriginalString.length() == 0) {
                startPos = curPos;
            }

            //占位符等于重新开始了，所以先处理
            if (term.isPlaceholder()) {
                // A placeholder closes the pending segment at curPos, exclusive, and adds nothing
                // to the text.
                if (subOriginalString.length() > 0) {
                    subProcess(orig, termList, subOriginalString.toString(),
                            minLen, maxLen, startPos, curPos, processTraces);
                    subOriginalString.setLength(0);
                }
                continue;
            }

            if (!term.isRemoved())
                subOriginalString.append(term.getName());

            if (curPos == termList.size() - 1 && subOriginalString.length() > 0) {
                endPos = curPos + 1;
                subProcess(orig, termList, subOriginalString.toString(),
                        minLen, maxLen, startPos, endPos, processTraces);
            }
        }

        return termList;
    }
}
