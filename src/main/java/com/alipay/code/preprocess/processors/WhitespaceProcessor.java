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

public class WhitespaceProcessor extends BaseProcessor {
    /**
     * 空白字符正则表达式
     */
    private Pattern wsPattern = Pattern.compile("([\u0000- ]+)");

    /**
     * @param query 扫描串
     * @param offset 偏移量
     * @return List<JSONObject>
     */
    private List<JSONObject> scan(String query, int offset) {
        List<JSONObject> detectInfos = Lists.newArrayList();

        List<IndexTuple> indexTuples = find(query, wsPattern, false, offset);
        for (IndexTuple indexTuple : indexTuples) {
            JSONObject json = new JSONObject();
            json.put("start", indexTuple.getStart());
            json.put("end", indexTuple.getEnd());
            json.put("text", query.substring(indexTuple.getStart(), indexTuple.getEnd()));
            detectInfos.add(json);
        }

        return detectInfos;
    }

    public List<JSONObject> detect(String query) {
        return scan(query, 0);
    }

    public List<JSONObject> detect(List<CharTerm> charTermList) {
        StringBuilder query = new StringBuilder();
        List<JSONObject> detectInfos = Lists.newArrayList();
        int offset = 0;

        for (int i = 0; i < charTermList.size(); i++) {
            CharTerm charTerm = charTermList.get(i);
            if (charTerm.getIndex() < 0 && charTerm.getPseudoIndex() >= 0) {
                continue;
            }

            if (query.length() == 0) {
                offset = charTerm.getIndex();
            }

            query.append(charTerm.getName());
            if (charTerm.getPseudoIndex() > 0 || i == charTermList.size() - 1) {
                detectInfos.addAll(scan(query.toString(), offset));
                query.setLength(0);
            }
        }

        return detectInfos;
    }

    public String process(String query, String replaceStr, List<String> detectInfos) {
        return replace(query, wsPattern, replaceStr, false, detectInfos);
    }

    public List<CharTerm> process(List<CharTerm> charTermList, String replaceStr, List<String> detectInfos) {
        return replace(charTermList, wsPattern, replaceStr, false, detectInfos);
    }

    public List<TextTerm> process(String query, List<TextTerm> textTermList, String replaceStr, ProcessTrace[] processTraces) {
        return replace(query, textTermList, wsPattern, replaceStr, false, TermType.TEXT, EntityType.OTHER, processTraces);
    }
}
