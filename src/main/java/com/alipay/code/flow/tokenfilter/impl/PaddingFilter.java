/*
 * Fits a token list to a fixed length. When is_bert is set, it first cuts the list to length − 2
 * tokens and wraps them in [CLS] and [SEP]. It then truncates to length, or pads up to length with
 * copies of the padding token when that token is non-empty. The original token count is recorded
 * in details under the step name as oriTokenLen.
 */
package com.alipay.code.flow.tokenfilter.impl;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenfilter.TokenFilter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@ParamsInfo(values = { //
    "length", "指定Tokens的最大长度", //
    "padding", "用于填充的分词，缺省空，只截断", //
    "is_bert", "缺省false；true时，前后添加[CLS]和[SEP]" //
})
@PreprocessInfo(name = "PaddingFilter", desc = "长度截断&Token填充", flow = true)
public class PaddingFilter extends TokenFilter {

    private static final boolean DEFAULT_IS_BERT = false;

    private static final int DEFAULT_LENGTH = 200;

    private static final String DEFAULT_PADDING = "";

    /**
     * 1. 通过length来截断或者填充
     *
     * 2. 通过is_bert来判断是否添加[CLS]和[SEP]
     */
    @Override
    public List<String> execute(List<String> contents, JSONObject params,
                                Map<String, Object> details) {
        if (contents == null) {
            return Lists.newArrayList();
        }

        int length = getIntegerParam(params, "length", DEFAULT_LENGTH);
        String padding = getStringParam(params, "padding", DEFAULT_PADDING);
        boolean add = getBooleanParam(params, "is_bert", DEFAULT_IS_BERT);

        int preSize = contents.size();

        if (add) {
            int currentLen = contents.size();

            // Example: with length 5 and 6 tokens, the first 3 tokens are kept and wrapped by
            // [CLS] and [SEP], giving 5 in all. With 2 tokens, the result has 4 tokens and is not
            // cut.
            if (currentLen >= (length - 2)) {
                contents = contents.subList(0, length - 2);

                contents.add(0, "[CLS]");
                contents.add("[SEP]");
            } else {
                contents.add(0, "[CLS]");
                contents.add("[SEP]");
            }

        }

        // With the default empty padding only truncation happens, so a short list stays short.
        // Example: length 5, padding "[PAD]" and 4 tokens appends one "[PAD]".
        if (contents.size() >= length) {
            contents = contents.subList(0, length);
        } else if (!padding.equals("")) {
            contents.addAll(Collections.nCopies(length - contents.size(), padding));
        }

        if (details != null) {
            Map<String, Object> data = Maps.newHashMap();
            data.put("oriTokenLen", preSize);
            details.put(getProprocessInfo().name(), data);
        }

        return contents;
    }
}
