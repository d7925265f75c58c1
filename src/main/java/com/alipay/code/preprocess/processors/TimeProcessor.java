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

/**
 * Finds time expressions (dates, clock times, "下午3点半") by pattern and replaces them with a
 * target string.
 */
public class TimeProcessor extends BaseProcessor {
    private Pattern pattern;

    public TimeProcessor() {
        // Longer forms come first so that a full date wins over its parts: 2020年1月2日 or
        // 2020-01-02, 1月2号, 12:30(:45), then an optional part of day with N点/N时 and minutes or 半.
        final String pt = "\\d{4}[-/.年]\\d{1,2}[-/.月]\\d{1,2}[日号]?"
            + "|\\d{1,2}月\\d{1,2}[日号]"
            + "|\\d{1,2}[:：]\\d{2}([:：]\\d{2})?"
            + "|(凌晨|早上|上午|中午|下午|傍晚|晚上)?\\d{1,2}[点时](\\d{1,2}分|半)?";
        this.pattern = Pattern.compile(pt);
    }

    private List<JSONObject> scan(String sentence, int index) {
        List<JSONObject> ret = Lists.newArrayList();
        for (IndexTuple t : find(sentence, this.pattern, true, index)) {
            JSONObject obj = new JSONObject();
            obj.put("start", t.getStart());
            obj.put("end", t.getEnd());
            obj.put("text", t.getText());
            ret.add(obj);
        }
        return ret;
    }

    public List<JSONObject> detect(String sentence) {
        return scan(sentence, 0);
    }

    /**
     * Runs are split as in the other processors: a positive pseudo index or the last term closes a
     * run.
     */
    public List<JSONObject> detect(List<CharTerm> terms) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> ret = Lists.newArrayList();
        int index = 0;
        for (int i = 0; i < terms.size(); ++i) {
            CharTerm term = terms.get(i);
            if (!(term.getIndex() >= 0 || term.getPseudoIndex() < 0)) continue;
            if (sb.length() == 0) index = term.getIndex();
            sb.append(term.getName());
            if (term.getPseudoIndex() > 0 || i == terms.size() - 1) {
                ret.addAll(scan(sb.toString(), index));
                sb.setLength(0);
            }
        }
        return ret;
    }

    public String process(String text, String target, List<String> vars) {
        return replace(text, this.pattern, target, true, vars);
    }

    public List<CharTerm> process(List<CharTerm> inputs, String target, List<String> vars) {
        return replace(inputs, this.pattern, target, true, vars);
    }

    /**
     * Each match becomes a PLACEHOLDER term with entity TIME.
     */
    public List<TextTerm> process(String expr, List<TextTerm> ts, String target, ProcessTrace[] traces) {
        return replace(expr, ts, pattern, target, true, TermType.PLACEHOLDER, EntityType.TIME, traces);
    }
}
