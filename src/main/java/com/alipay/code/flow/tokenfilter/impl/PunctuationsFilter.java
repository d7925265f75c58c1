/*
 * Removes single-character punctuation tokens from a token list and returns them in a new list,
 * leaving details untouched. Chinese punctuation is always removed. English punctuation is removed
 * only while the "english" parameter is true, which is its default.
 */
package com.alipay.code.flow.tokenfilter.impl;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenfilter.TokenFilter;
import com.alipay.code.utils.CharUtils;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

@ParamsInfo(values = { //
    "english", "是否过滤英文标点"})
@PreprocessInfo(name = "PunctuationsFilter", desc = "标点过滤", flow = true)
public class PunctuationsFilter extends TokenFilter {

    @Override
    public List<String> execute(List<String> contents, JSONObject params,
                                Map<String, Object> details) {
        if (contents == null) {
            return Lists.newArrayList();
        }

        boolean isEnglish = getBooleanParam(params, "english", true);

        List<String> newContents = Lists.newArrayList();

        for (String content : contents) {

            // Tokens of two or more characters are kept whatever they contain, so a run such as
            // "!!" passes through.
            if (content.length() > 1) {
                newContents.add(content);
                continue;
            }

            boolean needfiltered = false;

            // Both checks look at the token's only character, and either one is enough to drop it.
            if (CharUtils.isChinesePunc(content.charAt(0))) {
                needfiltered = true;
            }

            if (isEnglish && CharUtils.isEnglishPunc(content.charAt(0))) {
                needfiltered = true;
            }

            if (!needfiltered) {
                newContents.add(content);
            }
        }
        return newContents;
    }
}
