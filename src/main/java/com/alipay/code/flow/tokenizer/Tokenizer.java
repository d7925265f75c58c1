/*
 * Abstract pipeline step that turns the context's current content into a token list, choosing the
 * input form by the context's mode: NORMAL reads the preprocessed string, PLACEHOLDER the list of
 * CharTerm, and CODE the list of TextTerm. Subclasses supply one execute overload per form, and
 * doExecute calls the matching one and stores its result with setPreprocessedTokens. Log level 0
 * skips all logging. Any other level times the call and adds a detail map to the context, and only
 * level 2 fills that map with the joined output, operator name, description and cost in
 * milliseconds.
 */
package com.alipay.code.flow.tokenizer;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessContext;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.PreprocessOperator;
import com.alipay.code.flow.enums.PreprocessMode;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.base.Joiner;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 分词基类
 *
 */
@ParamsInfo(values = {})
@PreprocessInfo(flow = true, desc = "", name = "")
public abstract class Tokenizer extends PreprocessOperator {
    /**
     * 处理输入内容
     *
     * @param input 输入内容
     */
    public abstract List<String> execute(String input, JSONObject params, Map<String, Object> logDetail);

    /**
     * 处理输入内容
     *
     * @param pt 输入内容
     */
    public abstract List<String> execute(List<CharTerm> pt, JSONObject params, Map<String, Object> logDetail);

    /**
     * 处理输入内容
     *
     * @param input 输入内容
     */
    public abstract List<String> execute(List<TextTerm> input, JSONObject params);

    @Override
    public void doExecute(JSONObject params, PreprocessContext context) {
        PreprocessMode mode = context.getMode();
        int logLevel = context.getLogLevel();
        // A mode other than these three falls to the empty default, so no tokens are set and no
        // detail is added.
        switch (mode) {
            case NORMAL:
                String input = context.getPreprocessedContent();
                // logDetail stays null at level 0, so every implementation must accept a null map
                // in that case.
                Map<String, Object> logDetail = null;
                List<String> output = null;
                if (logLevel == 0) {
                    output = execute(input, params, logDetail);
                } else {
                    Stopwatch stopWatch = Stopwatch.createStarted();
                    // At non-zero levels the map exists before execute runs, so an implementation
                    // can add its own entries, and they reach the context with the timing fields.
                    logDetail = Maps.newHashMap();
                    output = execute(input, params, logDetail);
                    stopWatch.stop();
                    // Level 1, or any level other than 0 and 2, still adds the map to the context,
                    // but it holds only what execute put into it; the stopwatch reading is used
                    // only in this branch.
                    if (logLevel == 2) {
                        logDetail.put("outputContent", Joiner.on(" ").join(output));
                        logDetail.put("processName", getProprocessInfo().name());
                        logDetail.put("processDesc", getProprocessInfo().desc());
                        logDetail.put("cost", stopWatch.elapsed(TimeUnit.MILLISECONDS));
                    }
                    context.addDetail(logDetail);
                }
                context.setPreprocessedTokens(output);
                return;
            case PLACEHOLDER:
                List<CharTerm> pt = context.getPreprocessedTerms();
                // output and logDetail were declared in the NORMAL case; the switch body is one
                // scope, so later cases reuse those variables but must assign them first.
                output = null;
                if (logLevel == 0) {
                    output = execute(pt, params, null);
                } else {
                    Stopwatch stopWatch = Stopwatch.createStarted();
                    logDetail = Maps.newHashMap();
                    output = execute(pt, params, logDetail);
                    stopWatch.stop();
                    if (logLevel == 2) {
                        logDetail.put("outputContent", Joiner.on(" ").join(output));
                        logDetail.put("processName", getProprocessInfo().name());
                        logDetail.put("processDesc", getProprocessInfo().desc());
                        logDetail.put("cost", stopWatch.elapsed(TimeUnit.MILLISECONDS));
                        // Unlike NORMAL, this case also records type, the simple name of the
                        // runtime class's superclass.
                        logDetail.put("type", getClass().getSuperclass().getSimpleName());
                    }
                    context.addDetail(logDetail);
                }
                context.setPreprocessedTokens(output);
                return;
            case CODE:
                List<TextTerm> tt = context.getPreprocessedTextTerms();
                output = null;
                if (logLevel == 0) {
                    output = execute(tt, params);
                } else {
                    // The CODE overload takes no log map, so at level 1 the detail added here is
                    // always an empty map.
                    Stopwatch stopWatch = Stopwatch.createStarted();
                    logDetail = Maps.newHashMap();
                    output = execute(tt, params);
                    stopWatch.stop();
                    if (logLevel == 2) {
                        logDetail.put("outputContent", Joiner.on(" ").join(output));
                        logDetail.put("processName", getProprocessInfo().name());
                        logDetail.put("processDesc", getProprocessInfo().desc());
                        logDetail.put("cost", stopWatch.elapsed(TimeUnit.MILLISECONDS));
                        logDetail.put("type", getClass().getSuperclass().getSimpleName());
                    }
                    context.addDetail(logDetail);
                }
                context.setPreprocessedTokens(output);
                return;
            default:
        }
    }

}
