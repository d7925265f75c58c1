/*
 * Replaces characters listed in a code-point table, loaded from the Simp2Trad.dict resource, with
 * their mapped characters, for strings, CharTerm lists and TextTerm lists. scan groups consecutive
 * listed characters into runs, each a JSON object with start, end, original text and converted
 * target. detect on a CharTerm list splits terms into segments as RepeatProcessor.detect does and
 * scans each. The process methods splice targets into a new string, rename CharTerms in place, or
 * rename single-character TextTerms.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * 繁简字处理
 *
 */
public class SimpleCharProcessor extends BaseProcessor {
    private final static Logger LOGGER = LoggerFactory.getLogger(TradCharProcessor.class);

    /**
     * Covers every Java char value, so any char can index s2tTable directly.
     */
    private final static int MAX_UNICODE_FOR_CHINESE = 65536;

    /**
     * Entry 0 means no mapping; any other entry is the replacement character's code.
     */
    private int[] s2tTable;

    public SimpleCharProcessor() {
        s2tTable = new int[MAX_UNICODE_FOR_CHINESE];

        for (int i = 0; i < MAX_UNICODE_FOR_CHINESE; i++) {
            s2tTable[i] = 0;
        }

        try {
            BufferedReader fin = new BufferedReader(new InputStreamReader(
                    TradCharProcessor.class.getClassLoader().getResourceAsStream("Simp2Trad.dict")));

            // Keys and values are parsed as decimal integers; a non-numeric entry or a key outside
            // 0 to 65535 throws and ends loading in the catch below.
            Map<String, String> s2tDict = this.loadDict(fin);
            for (String key : s2tDict.keySet()) {
                s2tTable[Integer.valueOf(key)] = Integer.valueOf(s2tDict.get(key));
            }

            fin.close();
        } catch (Exception e) {
            LOGGER.warn("Failed to load in dictionary for simple chinese: " + e.getMessage());
        }
    }

    private boolean isSimpleChar(char c) {
        return s2tTable[c] > 0;
    }

    /**
     * Returns the mapped character, or c itself when its entry is 0.
     */
    private char S2T(char c) {
        int res = s2tTable[c];
        return res > 0 ? (char) res : c;
    }

    /**
     * Example: if only positions 1 and 2 of a four-character string are listed, one object comes
     * out with start 1+startPos, end 3+startPos, text orig.substring(1,3) and target their two
     * replacements.
     */
    public List<JSONObject> scan(String orig, int startPos) {
        StringBuilder subTerms = new StringBuilder();
        List<JSONObject> posData = Lists.newArrayList();
        int subBasePos = 0;
        for (int i = 0; i < orig.length(); i++) {
            char c = orig.charAt(i);

            // An unlisted character closes the open run; end is exclusive.
            if (!isSimpleChar(c)) {
                if (subTerms.length() > 0) {
                    JSONObject subTermData = new JSONObject();
                    subTermData.put("start", subBasePos + startPos);
                    subTermData.put("end", i + startPos);

                    subTermData.put("text", orig.substring(subBasePos, i));
                    subTermData.put("target", subTerms.toString());
                    posData.add(subTermData);
                    subTerms.setLength(0);
                }
                continue;
            }

            if (subTerms.length() == 0) {
                subBasePos = i;
            }
            subTerms.append(S2T(c));

            // A run reaching the last character has no unlisted character after it to close it, so
            // it is emitted here.
            if (i == orig.length() - 1) {
                JSONObject subTermData = new JSONObject();
                subTermData.put("start", subBasePos + startPos);
                subTermData.put("end", orig.length() + startPos);

                subTermData.put("text", orig.substring(subBasePos, orig.length()));
                subTermData.put("target", subTerms.toString());
                posData.add(subTermData);
            }
        }
        return posData;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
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
     * Both branches yield the same text; the scan branch runs only when removeInfo is given, so
     * that each run's JSON can be recorded.
     */
    public String process(String orig, List<String> removeInfo) {
        StringBuilder sb = new StringBuilder();

        if (removeInfo == null) {
            for (char c : orig.toCharArray()) {
                if (isSimpleChar(c)) {
                    sb.append(S2T(c));
                } else {
                    sb.append(c);
                }
            }
        } else {
            List<JSONObject> posData = scan(orig, 0);

            if (posData.size() == 0)
                return orig;

            int lastPos = 0;

            for (int i = 0; i < posData.size(); i++) {
                JSONObject localPos = posData.get(i);
                // The last run also appends everything after its end; earlier runs leave that gap
                // to the next iteration.
                if (i == posData.size() - 1) {
                    if (localPos.getIntValue("start") > lastPos) {
                        sb.append(orig.substring(lastPos, localPos.getIntValue("start")));
                    }
                    lastPos = localPos.getIntValue("end");
                    sb.append(localPos.getString("target"));
                    sb.append(orig.substring(localPos.getIntValue("end"), orig.length()));
                } else {
                    if (localPos.getIntValue("start") > lastPos) {
                        sb.append(orig.substring(lastPos, localPos.getIntValue("start")));
                    }
                    lastPos = localPos.getIntValue("end");
                    sb.append(localPos.getString("target"));
                }

                if (removeInfo != null)
                    removeInfo.add(localPos.toJSONString());
            }
        }

        return sb.toString();
    }

    /**
     * Runs are recorded before renaming because, once names change, a scan would see the
     * replacements rather than the original characters.
     */
    public List<CharTerm> process(List<CharTerm> orig, List<String> removeInfo) {
        if (removeInfo != null) {
            List<JSONObject> localPosData = this.detect(orig);
            for (JSONObject localPos : localPosData) {
                removeInfo.add(localPos.toJSONString());
            }
        }

        //直接替换后返回即可
        for (CharTerm charTerm : orig) {
            if (isSimpleChar(charTerm.getName())) {
                charTerm.setName(S2T(charTerm.getName()));
                // Pseudo index -1 lets a renamed term pass the detect filter index >= 0 ||
                // pseudoIndex < 0 even when its index is negative.
                charTerm.setPseudoIndex(-1);
            }
        }
        return orig;
    }

    /**
     * Multi-character, placeholder and removed terms are left alone; each renamed term is traced
     * when processTraces is given.
     */
    public List<TextTerm> process(String orig, List<TextTerm> termList, ProcessTrace[] processTraces) {
        for (TextTerm textTerm : termList) {
            if (textTerm.isPlaceholder() || textTerm.isRemoved())
                continue;

            //暂时不考虑复杂复合词
            if (textTerm.getName().length() > 1)
                continue;

            char c = textTerm.getName().charAt(0);
            if (isSimpleChar(c)) {
                textTerm.setName(String.valueOf(S2T(c)));

                if (processTraces != null) {
                    TraceUtils.update(textTerm, processTraces, orig);
                }
            }
        }

        return termList;
    }
}
