/*
 * Rewrites special characters into replacement strings from the SpecialChar.dict resource, for
 * three input forms: plain strings, lists of one-character CharTerm items and TextTerm lists. The
 * private scan method groups consecutive mapped characters into runs, each described by a JSON
 * object holding start, end, the source text and the joined target. detect returns those runs, and
 * the string and CharTerm forms of process also record them as JSON strings in a caller-supplied
 * vars list. The map is filled once in the constructor and only read afterwards.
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

import org.apache.commons.lang.StringUtils;

public class SpecialCharProcessor extends BaseProcessor {
    private static final Logger LOGGER = LoggerFactory.getLogger(SpecialCharProcessor.class);
    /**
     * Maps a one-character string to its replacement, which may be longer than one character; a
     * key that is absent means the character is left as is.
     */
    private Map<String,String> specialCharMap;

    public SpecialCharProcessor() {
        // Any failure while opening or parsing the resource, including a missing resource, is
        // caught and logged as a warning, so construction still completes but the map is left
        // unset.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                SpecialCharProcessor.class.getClassLoader().getResourceAsStream("SpecialChar.dict")));
            this.specialCharMap = loadDict(reader);
            reader.close();
        }catch (Exception e) {
            LOGGER.warn("Failed to load in dictionary of special characters: " + e.getMessage());
        }
    }

    // Collects runs of consecutive special characters, offset by index
    private List<JSONObject> scan(String chars, int index){
        // sb collects the replacements of the current run and cur marks where that run began; an
        // empty sb means no run is open. Example: if '#' maps to "X", scanning "a##b" with index
        // 10 yields one object {start 11, end 13, text "##", target "XX"}, where text is cut from
        // the unshifted positions.
        StringBuilder sb = new StringBuilder();
        List<JSONObject> rets = Lists.newArrayList();
        int cur = 0;
        for(int i = 0; i < chars.length(); ++i) {
            String cstr = String.valueOf(chars.charAt(i)) ;
            // An unmapped character closes any open run, which ends just before this position.
            if(! specialCharMap.containsKey(cstr)){
                if(sb.length() > 0){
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
            sb.append(specialCharMap.get(cstr));
            // A run that reaches the last character is never closed by an unmapped character, so
            // it is emitted here with end set to the string length.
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

    /**
     * Joins the names of consecutive eligible terms into one string and scans it once the segment
     * ends, so that runs can span several terms. A segment ends at a term whose pseudo index is
     * positive or at the last term, and its offset is the index of its first term, so reported
     * positions are in the original text's coordinates.
     */
    public List<JSONObject> detect(List<CharTerm> terms) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> ret = Lists.newArrayList();
        int index = 0;
        for(int i = 0; i < terms.size(); ++i) {
            CharTerm term = terms.get(i);
            // A term is skipped only when it has a negative index and a non-negative pseudo index.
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
        // Without vars no positions are needed, so each character is mapped directly; with vars
        // the runs from scan are used so each replacement can be recorded.
        if( vars == null ){
            for(char c : input.toCharArray()){
                if(specialCharMap.containsKey(String.valueOf(c))){
                    sb.append(specialCharMap.get(String.valueOf(c)));
                }else{
                    sb.append(c);
                }
            }
        } else {
            List<JSONObject> objs = scan(input, 0);
            // When no run is found the input string itself is returned.
            if(objs.size() == 0) return input;
            for (int i = 0; i < objs.size(); i ++){
                JSONObject obj = objs.get(i);
                if(obj.getIntValue("start") > cur){
                    sb.append(input, cur, obj.getIntValue("start"));
                }
                sb.append(obj.getString("target"));
                vars.add(obj.toJSONString());
                cur = obj.getIntValue("end");
                // Text after the final run is copied only on the last iteration, because the loop
                // copies only the gaps before each run.
                if(i == objs.size() - 1){
                    if(obj.getIntValue("end") < input.length())
                        sb.append(input, obj.getIntValue("end"), input.length());
                }

            }
        }
        return sb.toString();
    }

    public List<CharTerm> process(List<CharTerm> inputs, List<String> vars) {
        // Runs are recorded from the terms as they are before any replacement below is applied.
        if( vars != null ) {
            for (JSONObject obj : detect(inputs)) {
                vars.add(obj.toJSONString());
            }
        }
        List<CharTerm> ret = Lists.newArrayList();
        for(CharTerm term : inputs ){
            // A replacement that is missing, empty or all whitespace leaves the term unchanged.
            String tar = specialCharMap.getOrDefault(String.valueOf(term.getName()), "");
            if(StringUtils.isBlank(tar)) {
                ret.add(term);
                continue;
            }
            // A one-character replacement rewrites the term in place, and pseudo index -1 marks it
            // as changed.
            if(tar.length() == 1){
                term.setName(tar.charAt(0));
                term.setPseudoIndex(-1);
                ret.add(term);
                continue;
            }
            // Multi-char replacement: first and last new terms carry the original index
            for(char c : tar.toCharArray()){
                // Each new term starts with index -1, so the middle terms of a replacement of
                // three or more characters keep no original position.
                CharTerm tmpTerm = new CharTerm(c, -1);
                tmpTerm.setPseudoIndex(-1);
                ret.add(tmpTerm);
            }
            ret.get(ret.size() - tar.length()).setIndex(term.getIndex());
            ret.get(ret.size() - 1).setIndex(term.getIndex());
        }
        return ret;
    }

    /**
     * Changes TextTerm items in place and returns the same list. Placeholders, removed terms and
     * names longer than one character are skipped. Each replaced term gets the SPECIAL_CHAR var
     * type, and when bl is given its trace is updated against the sentence.
     */
    public List<TextTerm> process(String sentence, List<TextTerm> ts, ProcessTrace[] bl) {
        for(TextTerm t : ts){
            if(t.isPlaceholder() || t.isRemoved() || t.getName().length() > 1) continue;
            String tar = specialCharMap.getOrDefault(t.getName(), "");
            if(StringUtils.isBlank(tar)) continue;
            t.setName(tar);
            t.setVarTypes(Lists.newArrayList(VarType.SPECIAL_CHAR));
            if(bl != null) TraceUtils.update(t, bl, sentence);
        }
        return ts;
    }
}
