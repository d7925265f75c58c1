/*
 * Finds tokens shaped like stock codes with a single regular expression and replaces them with a
 * target given by the caller, leaving matching and replacement to the inherited find and replace
 * helpers. The pattern is compiled once in the constructor and shared by detection and by all
 * three process forms. The TextTerm form passes the placeholder term type and the stock-code
 * entity type to replace.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Pattern;

public class StockCodeProcessor extends BaseProcessor {
    private Pattern pattern;
    public StockCodeProcessor() {
        // Matches an optional "sh" or "sz", then one of six three-digit prefixes, then three more
        // digits: "sh600123" matches all eight characters and "000456" matches six.
        final String pt = "(sh|sz)?(600|601|603|900|000|200)\\d{3}";
        this.pattern = Pattern.compile(pt);
    }

    private List<JSONObject> scan(String sentence, int index){
        List<JSONObject> ret = Lists.newArrayList();
        // The offset is handed to find, and the start and end it returns are used both as the
        // reported positions and as substring bounds in the sentence.
        List<IndexTuple> indices = find(sentence, this.pattern, true, index);
        for(IndexTuple t: indices){
            JSONObject obj = new JSONObject();
            obj.put("start", t.getStart());
            obj.put("end", t.getEnd());
            obj.put("text", sentence.substring(t.getStart(), t.getEnd()));
            ret.add(obj);
        }
        return ret;
    }

    public List<JSONObject> detect(String sentence) {
        return scan(sentence, 0);
    }

    /**
     * Scans segments of joined term names as the other processors do: terms with a negative index
     * and a non-negative pseudo index are skipped, and a segment ends at a positive pseudo index
     * or at the last term, its offset being the first term's index.
     */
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

    public String process(String chars, String target, List<String> vars){
        return replace(chars, this.pattern, target, true, vars);
    }

    public List<CharTerm> process(List<CharTerm> inputs, String target, List<String> vars) {
        return replace(inputs, this.pattern, target, true, vars);
    }

    public List<TextTerm> process(String expr, List<TextTerm> ts, String target, ProcessTrace[] bls) {
        return replace(expr, ts, pattern, target, true, TermType.PLACEHOLDER, EntityType.STOCK_CODE, bls);
    }
}
