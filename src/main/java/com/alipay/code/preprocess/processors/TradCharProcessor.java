/*
 * Converts traditional Chinese characters to simplified ones with a lookup table indexed by UTF-16
 * code unit, filled from the Trad2Simp.dict resource. scan groups consecutive convertible
 * characters into JSON runs holding start, end, text and target; detect returns them, and the
 * string and CharTerm forms of process record them in vars when it is given. Each conversion maps
 * one character to one character, so the CharTerm and TextTerm forms rewrite their items in place
 * without changing list length or positions.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.VarType;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class TradCharProcessor extends BaseProcessor {
    private static final int MAX_UNICODE_FOR_CHINESE = 65536;
    private static final Logger LOGGER = LoggerFactory.getLogger(TradCharProcessor.class);
    /**
     * Holds at each char code the code of its simplified form, where 0 means the character has no
     * mapping; isTradChar and T2S both rely on this.
     */
    private int[] t2sTable;

    public TradCharProcessor(){
        t2sTable = new int[MAX_UNICODE_FOR_CHINESE];
        for(int i = 0; i < MAX_UNICODE_FOR_CHINESE; i ++) t2sTable[i] = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                TradCharProcessor.class.getClassLoader().getResourceAsStream("Trad2Simp.dict")));
            Map<String,String> words = loadDict(reader);
            // Keys and values are parsed as decimal integers. The first entry that fails to parse,
            // or whose key falls outside 0 to 65535, ends loading with a warning, keeping the
            // entries stored before it.
            for(String k : words.keySet())  t2sTable[Integer.valueOf(k)] = Integer.valueOf(words.get(k));
            reader.close();
        }catch (Exception e) {
            LOGGER.warn("Failed to load in dictionary for traditional chinese: " + e.getMessage());
        }
    }

    private boolean isTradChar(char c){
        return t2sTable[(int)c] > 0;
    }
    private char T2S(char c) {
        int i = t2sTable[(int)c];
        return i > 0 ? (char)i : c;
    }

    // Collects runs of consecutive traditional characters, offset by index
    public List<JSONObject> scan(String chars, int index){
        StringBuilder sb = new StringBuilder();
        List<JSONObject> rets = Lists.newArrayList();
        int cur = 0;
        // Works like the special-character scan, but each character maps to exactly one character,
        // so target always has the same length as text.
        for(int i = 0; i < chars.length(); ++i) {
            char cstr = chars.charAt(i);
            if (!isTradChar(cstr)) {
                if (sb.length() > 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("start", cur + index);
                    obj.put("end", i + index);
                    obj.put("text", chars.substring(cur, i));
                    obj.put("target", sb.toString());
                    rets.add(obj);
                    sb.setLength(0);
                }
                continue;
            }
            if(sb.length() == 0){
                cur = i;
            }
            sb.append(T2S(cstr));
            // A run that reaches the end of the string is emitted here, since no unconvertible
            // character follows to close it.
            if( i == chars.length() - 1){
                JSONObject obj = new JSONObject();
                obj.put("start", cur + index);
                obj.put("end", chars.length() + index);
                obj.put("text", chars.substring(cur, chars.length()));
                obj.put("target", sb.toString());
                rets.add(obj);
            }
        }
        return rets;
    }

    public List<JSONObject> detect(String chars) {
        return scan(chars, 0);
    }

    public List<JSONObject> detect(List<CharTerm> terms) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> ret = Lists.newArrayList();
        int index = 0;
        for(int i = 0; i < terms.size(); ++i) {
            CharTerm term = terms.get(i);
            if(!(term.getIndex()>=0 || term.getPseudoIndex() < 0)) continue;
            if(sb.length() == 0) index = term.getIndex();
            sb.append(term.getName());
            if(term.getPseudoIndex() > 0 || i == terms.size() - 1){
                ret.addAll(scan(sb.toString(), index));
                sb.setLength(0);
            }
        }
        return ret;
    }


    public String process(String input, List<String> vars) {
        StringBuilder sb = new StringBuilder();
        int cur = 0;
        // Without vars each character is converted directly; with vars the runs from scan are used
        // so each one can be recorded, and an input with no runs is returned as it is.
        if( vars == null ){
            for(char c : input.toCharArray()){
                if(isTradChar(c)){
                    sb.append(T2S(c));
                }else{
                    sb.append(c);
                }
            }
        } else {
            List<JSONObject> objs = scan(input, 0);
            if(objs.size() == 0) return input;
            for (int i = 0; i < objs.size(); i ++){
                JSONObject obj = objs.get(i);
                if(obj.getIntValue("start") > cur){
                    sb.append(input, cur, obj.getIntValue("start"));
                }
                sb.append(obj.getString("target"));
                // The tail after the last run is copied only on the final iteration, since the
                // loop otherwise copies only the gaps before runs.
                if(i == objs.size() - 1){
                    if(obj.getIntValue("end") < input.length())
                        sb.append(input, obj.getIntValue("end"), input.length());
                }
                vars.add(obj.toJSONString());
                cur = obj.getIntValue("end");
            }
        }
        return sb.toString();
    }

    public List<CharTerm> process(List<CharTerm> inputs, List<String> vars) {
        if( vars != null ) {
            // Runs are recorded from the terms before they are converted below.
            for (JSONObject obj : detect(inputs)) {
                vars.add(obj.toJSONString());
            }
        }
        // Converts terms in place and returns the same list; pseudo index -1 marks each converted
        // term, and its original index is kept.
        for(CharTerm term : inputs){
            if(! isTradChar(term.getName())) continue;
            term.setName(T2S(term.getName()));
            term.setPseudoIndex(-1);
        }
        return inputs;
    }

    public List<TextTerm> process(String sentence, List<TextTerm> ts, ProcessTrace[] bl) {
        for(TextTerm t : ts){
            // Placeholders, removed terms and names longer than one character are skipped; each
            // converted term gets the TRAD_CHAR var type, and its trace is updated when bl is
            // given.
            if(t.isPlaceholder() || t.isRemoved() || t.getName().length() > 1) continue;
            char c = t.getName().charAt(0);
            if( isTradChar(c) ){
                t.setName(String.valueOf(T2S(c)));
                t.setVarTypes(Lists.newArrayList(VarType.TRAD_CHAR));
                if(bl != null) TraceUtils.update(t, bl, sentence);
            }
        }
        return ts;
    }
}
