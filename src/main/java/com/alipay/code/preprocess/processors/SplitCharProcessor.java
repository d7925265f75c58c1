/*
 * Replaces dictionary words found in text with their mapped targets, using an Aho-Corasick
 * double-array trie built once in the constructor from the SplitWords.dict resource. segLongest
 * picks non-overlapping matches from left to right, keeping the longest match at each start
 * position, and scan shifts these by an offset and adds the matched text. The three process forms
 * apply the matches to a plain string, to a CharTerm list cut into segments, and to a TextTerm
 * list cut at placeholders, where subProcess merges each matched span of terms into a single term.
 * The string and CharTerm forms can also record each match as a JSON string in vars.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.hankcs.hanlp.collection.AhoCorasick.AhoCorasickDoubleArrayTrie;
import com.alipay.code.utils.CharTerm;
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
import java.util.TreeMap;

public class SplitCharProcessor extends BaseProcessor {
    private static final Logger LOGGER = LoggerFactory.getLogger(SplitCharProcessor.class);
    /**
     * Keyed by the dictionary words, with each word's replacement as its value.
     */
    private AhoCorasickDoubleArrayTrie<String> dat;
    public SplitCharProcessor(){
        this.dat = new AhoCorasickDoubleArrayTrie<>();
        long start = System.currentTimeMillis();
        Map<String,String> words = null;
        try {
            // A missing resource or a parse error is logged as a warning, and the trie is then
            // left unbuilt.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                SplitCharProcessor.class.getClassLoader().getResourceAsStream("SplitWords.dict")));
            words = loadDict(reader);
            reader.close();
        }catch (Exception e){
            LOGGER.warn("Failed to load in dictionary for splitting words: " + e.getMessage());
        }
        if(words != null && buildDAT(words)) {
            LOGGER.info("Load in dictionary for splitting words successfully, take " +
                        (System.currentTimeMillis() - start) + "ms");
        }
    }
    private boolean buildDAT(Map<String, String> words) {
        // The trie's build method takes a sorted TreeMap, so the loaded map is copied into one
        // first.
        TreeMap<String,String> dict = new TreeMap<>();
        try {
            for(Map.Entry<String,String> e : words.entrySet()) {
                dict.put(e.getKey(), e.getValue());
            }
            this.dat.build(dict);
            return true;
        }catch (Exception e) {
            LOGGER.info("Failed to build up double tire array tree for splitting words:" + e.getMessage());
            return false;
        }
    }

    /**
     * Exact lookup of a whole key in the trie, not a search within a longer string.
     */
    public String get(String key) {
        return this.dat.get(key);
    }

    // Keeps the longest match starting at each position, then skips over matched spans
    private List<JSONObject> segLongest(char[] text, final AhoCorasickDoubleArrayTrie<String> dat){
        // Slot i holds the longest match that begins at character i, or null if none does.
        final JSONObject[] setences = new JSONObject[text.length];

        dat.parseText(text, new AhoCorasickDoubleArrayTrie.IHit<String>(){
            @Override
            public void hit(int begin, int end, String o) {
                int length = end - begin;
                // Of several hits that start at the same position, only the longest is kept.
                if(setences[begin] == null || length > setences[begin].getIntValue("length")){
                    JSONObject obj = new JSONObject();
                    obj.put("start", begin);
                    obj.put("end", end);
                    obj.put("target", o);
                    obj.put("length", length);
                    setences[begin] = obj;
                }
            }
        });
        List<JSONObject> ret = Lists.newArrayList();
        // Walks left to right and jumps past each kept match, so any match starting inside it is
        // dropped. Example: with words "abc" and "cd" and text "abcd", "abc" is kept at 0, i jumps
        // to 3, and "cd" at 2 is never read.
        for(int i = 0; i < setences.length; i ++ ) {
            if( setences[i] != null ) {
                int length = setences[i].getIntValue("length");
                // The helper length field is removed so only start, end and target remain in the
                // result.
                setences[i].remove("length");
                ret.add(setences[i]);
                i += length - 1;
            }
        }
        return ret;
    }

    /**
     * Match positions are shifted by index, while text is cut from the sentence at the unshifted
     * positions.
     */
    public List<JSONObject> scan(String sentence, int index) {
        List<JSONObject> ret = Lists.newArrayList();
        for(JSONObject obj : segLongest(sentence.toCharArray(), this.dat)){
            int start = obj.getIntValue("start");
            int end = obj.getIntValue("end");
            obj.put("start", start + index);
            obj.put("end", end + index);
            obj.put("text", sentence.substring(start, end));
            ret.add(obj);
        }
        return ret;
    }

    public List<JSONObject> detect(String sentence) {
        return scan(sentence, 0);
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

    public String process(String chars, List<String> vars){
        StringBuilder ret = new StringBuilder();
        int cur = 0;
        List<JSONObject> objs = scan(chars, cur);
        // When nothing matches, the input string itself is returned.
        if( objs.isEmpty() ) return chars;
        for(JSONObject obj : objs){
            // Copies the unmatched gap before each match, then its target; cur then moves to the
            // end of the match, and the final gap after the last match is copied after the loop.
            if( obj.getIntValue("start") > cur )
                ret.append(chars, cur, obj.getIntValue("start"));
            ret.append(obj.getString("target"));
            cur = obj.getIntValue("end");
            if(vars != null) vars.add(obj.toJSONString());
        }
        if(cur < chars.length())
            ret.append(chars, cur, chars.length());
        return ret.toString();
    }


    public List<CharTerm> process(List<CharTerm> inputs, List<String> vars) {
        List<CharTerm> outputs = Lists.newArrayList();
        StringBuilder sb = new StringBuilder();
        int index = 0;
        int start = 0;
        for(int i = 0; i < inputs.size(); i ++) {
            CharTerm term = inputs.get(i);
            // Eligible terms, those with a non-negative index or a negative pseudo index, are
            // gathered into a segment; other terms are copied through directly further below.
            if( term.getIndex() >= 0 || term.getPseudoIndex() < 0 ) {
                if(sb.length() == 0){
                    start = i;
                    index = term.getIndex();
                }
                sb.append(term.getName());
                // A segment ends at a term with a positive pseudo index or at the last term; its
                // text is scanned and the matched terms are replaced.
                if( term.getPseudoIndex() > 0 || i == inputs.size() - 1) {
                    int next = start;
                    for(JSONObject obj : scan(sb.toString(), index)){
                        // Turns a shifted match start back into a list position, given one
                        // character per term: subtract the segment offset, add the list position
                        // where the segment began. Example: a segment starting at list position 5
                        // whose first term has index 20 maps a match start of 22 to position 7.
                        int cur = obj.getIntValue("start") - index + start;
                        if( cur > next) outputs.addAll(inputs.subList(next, cur));
                        for(char c : obj.getString("target").toCharArray()){
                            // Each target character becomes a new term with index -1 and pseudo
                            // index -1, so no original index is carried over.
                            CharTerm t = new CharTerm(c, -1);
                            t.setPseudoIndex(-1);
                            outputs.add(t);
                        }
                        if( vars != null) vars.add(obj.toJSONString());
                        next = obj.getIntValue("end") - index + start;
                    }
                    // Copies the unmatched terms after the last match, up to and including the
                    // current term.
                    if(next < i + 1) outputs.addAll(inputs.subList(next, i + 1));
                    sb.setLength(0);
                }
                continue;
            }
            outputs.add(term);
        }
        return outputs;
    }

    /**
     * Scans the joined names of ts[subStart, subEnd) and appends the result to bl: terms outside
     * matches are copied as they are, and each match becomes one combined term. reMapIndexInJSON
     * must succeed before a match is used, after which its start and end serve as positions in ts;
     * a match for which it fails is skipped, and its terms are copied with the following gap.
     */
    private void subProcess(String expr, List<TextTerm> ts, List<TextTerm> bl, String subStr, int subStart, int subEnd, ProcessTrace[] bls) {
        int cur = subStart;
        for(JSONObject obj : scan(subStr, 0)){
            if (!TextTermUtils.reMapIndexInJSON(ts, obj, subStart, subEnd)) continue;
            int start = obj.getIntValue("start");
            if( start > cur ) bl.addAll(ts.subList(cur, start));
            TextTerm replaceTm = TextTermUtils.combine(ts, TermType.TEXT, EntityType.OTHER, start, obj.getIntValue("end"));
            replaceTm.setName(obj.getString("target"));
            // One SPLIT_CHAR var type is stored for each term merged into the replacement.
            replaceTm.setVarTypes(Collections.nCopies(obj.getIntValue("end") - start, VarType.SPLIT_CHAR));
            bl.add(replaceTm);
            if( bls != null ) TraceUtils.update(replaceTm, bls, expr);
            cur = obj.getIntValue("end");
        }
        if( cur < subEnd) bl.addAll(ts.subList(cur, subEnd));
    }

    public List<TextTerm> process(String expr, List<TextTerm> ts, ProcessTrace[] bl) {
        List<TextTerm> ret = Lists.newArrayList();
        StringBuilder tmp = new StringBuilder();
        int start = 0;
        for( int i = 0; i < ts.size(); i++ ){
            TextTerm t = ts.get(i);
            // Placeholders end the current segment, and non-removed terms extend it; the last term
            // is always taken here so that a pending segment is flushed.
            if( !t.isRemoved() || t.isPlaceholder() || i == ts.size() - 1){
                if( tmp.length() == 0 ){
                    start = i;
                }
                if( t.isPlaceholder() ){
                    if( tmp.length() > 0 ){
                        // The text gathered before the placeholder is processed first so that the
                        // output keeps its order, and then the placeholder itself is added.
                        subProcess(expr, ts, ret, tmp.toString(), start, i, bl);
                        tmp.setLength(0);
                    }
                    ret.add(t);
                    continue;
                }
                // Removed terms add no text, but they still fall inside the segment range, so
                // subProcess copies them in place.
                if(!t.isRemoved()) tmp.append(t.getName());
                if( i == ts.size() - 1 && tmp.length() > 0 ){
                    subProcess(expr, ts, ret, tmp.toString(), start, i + 1, bl);
                }
                continue;
            }
            // A removed term outside any open segment is copied directly; inside a segment it is
            // left for subProcess to copy.
            if( tmp.length() == 0 ){
                ret.add(t);
            }
        }
        return ret;
    }
}
