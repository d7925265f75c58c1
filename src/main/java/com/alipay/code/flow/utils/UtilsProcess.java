/*
 * Base type for named string utilities: doExecute does nothing, so subclasses do their work in
 * execute, which maps an input string plus JSON parameters to a result string.
 */
package com.alipay.code.flow.utils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessContext;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.PreprocessOperator;

@ParamsInfo(values = {
})
@PreprocessInfo(name = "", desc = "", flow =  true)
public abstract class UtilsProcess extends PreprocessOperator {
    public void doExecute(JSONObject jsonObject, PreprocessContext parseContext) {
    }

    public abstract String execute(String input, JSONObject jsonObject);
}
