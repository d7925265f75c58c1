/*
 * Removes tokens that are exactly one character long and for which CharUtils reports a number or a
 * letter. Every other token is kept, in order, in a new list. When details is given, the removed
 * tokens are recorded in it under the step name.
 */
package com.alipay.code.flow.tokenfilter.impl;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenfilter.TokenFilter;
import com.alipay.code.utils.CharUtils;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * 过滤单字母或者数字
 */
@PreprocessInfo(name = "SingleLetterOrDigitTokenFilter", desc = "过滤单字母Or数字Token", flow = true)
public class SingleLetterOrDigitTokenFilter extends TokenFilter {
    @Override
    public List<String> execute(List<String> contents, JSONObject params,
                                Map<String, Object> details) {

        List<String> newContents = Lists.newArrayList();

        List<String> filterWords = null;

        for (String content : contents) {

            // Longer tokens such as "a1" are kept, even when made only of letters and digits.
            if (content.length() == 1) {
                if (CharUtils.isNumber(content) || CharUtils.isLetter(content)) {
                    if(details != null) {
                        if (filterWords == null) {
                            filterWords = Lists.newArrayList();
                        }

                        filterWords.add(content);
                    }
                    continue;
                }
            }

            newContents.add(content);
        }

        if (details != null) {
            // The stored value is null when no token was removed.
            details.put(getProprocessInfo().name(), filterWords);
        }
        return newContents;
    }


    public void init() {

    }

}
