/*
 * Drops a token when it equals the token just before it, so only adjacent repeats are removed:
 * ["a","a","b","a"] becomes ["a","b","a"]. When details is given, the dropped tokens are listed in
 * it under the step name.
 */
package com.alipay.code.flow.tokenfilter.impl;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenfilter.TokenFilter;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * 过滤重复Token
 *
 * 输入：["北京", "北京", "欢迎你"]
 *
 * 输出：["北京", "欢迎你"]
 */
@PreprocessInfo(name = "RepeatTokenFilter", desc = "过滤重复的Token", flow = true)
public class RepeatTokenFilter extends TokenFilter {

    @Override
    public List<String> execute(List<String> contents, JSONObject params,
                                Map<String, Object> details) {
        List<String> res = Lists.newArrayList();

        List<String> fiterWords = null;

        String preToken = null;
        for (String token : contents) {

            // preToken starts as null, so the first token is always kept.
            if (!token.equals(preToken)) {
                res.add(token);
                preToken = token;
            } else {
                if (details != null) {
                    if (fiterWords == null) {
                        fiterWords = Lists.newArrayList();
                    }

                    fiterWords.add(token);
                }
            }
        }

        if (details != null) {
            // If nothing was dropped, the stored value is null rather than an empty list.
            details.put(getProprocessInfo().name(), fiterWords);
        }

        return res;
    }

    public void init() {

    }
}
