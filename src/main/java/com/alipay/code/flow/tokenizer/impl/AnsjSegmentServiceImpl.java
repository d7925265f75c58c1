/*
 * Dictionary-based word segmentation step that delegates every input form to an injected
 * AnsjTokenizer. Each execute first returns an empty list for empty input. It then reads
 * with_tags, dict_name, and either dict_items or a dictionary built from token_list, and calls the
 * tagged or untagged tokenizer method for that form.
 */
package com.alipay.code.flow.tokenizer.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.alipay.code.segment.tokenizers.AnsjTokenizer;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Ansj分词
 *
 */
@ParamsInfo(values = {"with_tags", "分词结果是否包含词性", "token_list", "自定义词典的分词",
        "dict_name", "指定内置词典的名称", "dict_items", "自定义词典项，包含词性及词频"})
@PreprocessInfo(flow = true, name = "AnsjTokenizer", desc = "Ansj自动分词")
public class AnsjSegmentServiceImpl extends Tokenizer {
    @Inject
    private AnsjTokenizer processor;

    // Turns a comma-separated word list into dictionary lines of word, tab, userDefine, tab, 1000;
    // for example "a,b" gives "a\tuserDefine\t1000\nb\tuserDefine\t1000\n". StringUtils.split
    // drops empty pieces, so "a,,b" gives the same two lines.
    private String formDictItems(String input) {
        StringBuilder sb = new StringBuilder();
        String[] terms = StringUtils.split(input, ",");
        for (int i = 0, len = terms.length; i < len; i++) {
            sb.append(String.format("%s\tuserDefine\t1000\n", terms[i]));
        }
        return sb.toString();
    }

    @Override
    public List<String> execute(String input, JSONObject params, Map<String, Object> logDetail) {
        if (d.b(input)) {
            return Lists.newArrayList();
        }
        boolean withTags = getBooleanParam(params, "with_tags", false);
        String tokenList = getStringParam(params, "token_list", null);
        String dictName = getStringParam(params, "dict_name", null);
        String dictItems = getStringParam(params, "dict_items", null);
        // token_list applies only when dict_items is blank; an explicit dict_items takes
        // precedence and token_list is then ignored. The same rule holds in the other two
        // overloads.
        if (StringUtils.isBlank(dictItems) && (!StringUtils.isBlank(tokenList))) {
            dictItems = formDictItems(tokenList);
        }
        // with_tags defaults to false, so the untagged method is the default path; dictName and
        // dictItems may both still be null here.
        return withTags ? processor.tokenizeWithTags(input, dictName, dictItems) : processor.tokenize(input, dictName, dictItems);
    }

    @Override
    public List<String> execute(List<CharTerm> pt, JSONObject params, Map<String, Object> logDetail) {
        if (pt == null || pt.isEmpty()) {
            return Lists.newArrayList();
        }
        boolean withTags = getBooleanParam(params, "with_tags", false);
        String tokenList = getStringParam(params, "token_list", null);
        String dictName = getStringParam(params, "dict_name", null);
        String dictItems = getStringParam(params, "dict_items", null);
        if (StringUtils.isBlank(dictItems) && (!StringUtils.isBlank(tokenList))) {
            dictItems = formDictItems(tokenList);
        }
        return withTags ? processor.tokenizeCharTermWithTags(pt, dictName, dictItems) : processor.tokenizeCharTerm(pt, dictName, dictItems);
    }

    @Override
    public List<String> execute(List<TextTerm> input, JSONObject params) {
        if (input == null || input.isEmpty()) {
            return Lists.newArrayList();
        }
        boolean withTags = getBooleanParam(params, "with_tags", false);
        String tokenList = getStringParam(params, "token_list", null);
        String dictName = getStringParam(params, "dict_name", null);
        String dictItems = getStringParam(params, "dict_items", null);
        if (StringUtils.isBlank(dictItems) && (!StringUtils.isBlank(tokenList))) {
            dictItems = formDictItems(tokenList);
        }
        return withTags ? processor.tokenizeTextTermsWithTags(input, dictName, dictItems) : processor.tokenizeTextTerms(input, dictName, dictItems);
    }
}
