package com.alipay.code.flow.utils.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.utils.UtilsProcess;
import com.alipay.code.segment.tokenizers.SentenceTokenizer;
import com.google.inject.Inject;

import org.apache.commons.lang.StringUtils;

@PreprocessInfo(name = "SentenceTokenizer",
        desc = "句子切分",
        flow = false)
public class SentenceSegmentServiceImpl extends UtilsProcess{
    @Inject
    private SentenceTokenizer tokenizer;

    @Override
    public String execute(String str, JSONObject jsonObject) {
        if (d.b(str)) {
            return "";
        }
        return StringUtils.join(tokenizer.tokenize(str), "\u0001");
    }
}
