/*
 * Base for steps that rewrite the token list held in a PreprocessContext. doExecute reads the
 * current tokens, calls the subclass's execute and writes the result back as the context's new
 * token list. The context's log level decides how much is recorded. At level 0 details is null.
 * Any other level passes a map that subclasses fill, and that map is added to the context. Level 2
 * also adds the joined output, the step name and description, the elapsed milliseconds and the
 * superclass name.
 */
package com.alipay.code.flow.tokenfilter;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessContext;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.PreprocessOperator;
import com.google.common.base.Stopwatch;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 用于过滤List<Token>的模块
 */
@ParamsInfo(values = {})
@PreprocessInfo(name = "", desc = "", flow = true)
public abstract class TokenFilter extends PreprocessOperator {

    /**
     * 对上下文中的tokens执行过滤，并按日志级别记录明细
     */
    @Override
    public void doExecute(JSONObject params, PreprocessContext context) {
        List<String> inputTokens = context.getPreprocessedTokens();

        List<String> resultTokens;
        int type = context.getLogLevel();
        // Level 0 skips both the stopwatch and the map, so subclasses must accept details == null.
        if (type == 0) {
            resultTokens = execute(inputTokens, params, null);
        } else {
            Stopwatch stopwatch = Stopwatch.createStarted();
            Map<String, Object> cost = Maps.newHashMap();

            resultTokens = execute(inputTokens, params, cost);
            stopwatch.stop();

            if (type == 2) {
                cost.put("outputContent", Joiner.on(" ").join(resultTokens));
                cost.put("processName", this.getProprocessInfo().name());
                cost.put("processDesc", this.getProprocessInfo().desc());
                cost.put("cost", stopwatch.elapsed(TimeUnit.MILLISECONDS));
                cost.put("type", this.getClass().getSuperclass().getSimpleName());
            }

            context.addDetail(cost);
        }

        context.setPreprocessedTokens(resultTokens);
    }

    public abstract List<String> execute(List<String> contents, JSONObject params,
                                         Map<String, Object> details);

}
