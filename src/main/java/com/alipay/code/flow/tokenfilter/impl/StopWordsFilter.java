/*
 * Removes stop words from a token list by passing the tokens to the injected StopWordProcessor. A
 * custom stop-word string from the "stopwords" parameter, empty by default, goes along with them.
 * When details is given, the processor fills a recorder list that is stored under the step name.
 */
package com.alipay.code.flow.tokenfilter.impl;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenfilter.TokenFilter;
import com.alipay.code.segment.filters.StopWordProcessor;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 停用词过滤
 */
@ParamsInfo(values = { //
    "stopwords", "自定义的停用词表，英文逗号分隔"})
@PreprocessInfo(name = "StopWordsFilter", desc = "过滤停用词", flow = true)
public class StopWordsFilter extends TokenFilter {

    @Inject
    private StopWordProcessor processor;

    @Override
    public List<String> execute(List<String> contents, JSONObject params,
                                Map<String, Object> details) {
        // A null list becomes a new empty list and an empty list is returned as is; neither calls
        // the processor.
        if (contents == null) {
            return Lists.newArrayList();
        } else if (contents.isEmpty()) {
            return contents;
        }


        String stopwords = getStringParam(params, "stopwords", "");

        if (details != null) {
            ArrayList<String> recoder = Lists.newArrayList();
            contents = processor.process(contents, stopwords, recoder);
            details.put(getProprocessInfo().name(), recoder);
        } else {
            contents = processor.process(contents, stopwords, null);
        }

        return contents;
    }
}
