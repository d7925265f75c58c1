/*
 * Defines the base for text-preprocessing steps, each offering three execute overloads: one over a
 * plain string, one over a list of CharTerm, and one over a list of TextTerm with a ProcessTrace
 * array. doExecute reads the context's PreprocessMode, takes the matching current value from the
 * PreprocessContext, runs the matching overload and writes the result back, so a later call on the
 * same context sees this step's output. The context's log level decides whether a detail map is
 * built, timed and appended to the context. doDetect uses the same mode dispatch for the detect
 * hooks, which return empty results unless a subclass overrides them.
 */
package com.alipay.code.flow.textprocesser;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessContext;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.PreprocessOperator;
import com.alipay.code.flow.enums.PreprocessMode;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 处理模块抽象类
 * </p>
 */
@PreprocessInfo(name = "", desc = "", flow = true)
@ParamsInfo(values = {})
public abstract class TextProcess extends PreprocessOperator {

    /**
     * process
     *
     * @param content  输入参文本
     * @param params   参数
     * @param details  信息
     * @return
     */
    public abstract String execute(String content, JSONObject params, Map<String, Object> details);


    /**
     *
     * process
     *
     * @param terms 占位符文本
     * @param params  参数
     * @param details 信息
     *
     * @return
     */
    public abstract List<CharTerm> execute(List<CharTerm> terms, JSONObject params, Map<String, Object> details);

    /**
     * 执行
     *
     * @param texts  文本
     * @param params 参数
     * @param traces 行为
     * @return
     */
    public abstract List<TextTerm> execute(List<TextTerm> texts, JSONObject params, ProcessTrace[] traces);

    /**
     * 检测
     *
     * @param text   文本
     * @param params 参数
     * @return 结果
     */
    public List<JSONObject> detect(String text, JSONObject params) {
        // Default hook that returns a new empty list, so doDetect records an empty list under this
        // step's name unless a subclass overrides it.
        return Lists.newArrayList();
    }

    /**
     * 检测
     *
     * @param terms 占位符
     * @param params 参数
     * @return 结果
     */
    public List<JSONObject> detect(List<CharTerm> terms, JSONObject params) {
        // Placeholder-mode counterpart of the string detect, and it also returns an empty list by
        // default.
        return Lists.newArrayList();
    }


    /**
     * 参数检测
     *
     * @param text
     * @return 检测文本
     */
    public JSONObject parse(String text) {
        // Returns a new empty JSONObject unless a subclass overrides it.
        return new JSONObject();
    }

    /**
     * 模块流程执行
     *
     * @param params         参数
     * @param context        文本处理信息
     */
    @Override
    public void doExecute(JSONObject params, PreprocessContext context) {
        PreprocessMode mode = context.getMode();
        int logLevel = context.getLogLevel();
        // Each mode works on its own slot of the context: NORMAL on the preprocessed string,
        // PLACEHOLDER on the CharTerm list and CODE on the TextTerm list; the default branch
        // changes nothing.
        switch (mode) {
            case NORMAL:
                String content = context.getPreprocessedContent();
                // Log level 0 skips timing and passes null for details, so implementations must
                // accept a null details map; any other level times the call and appends the map to
                // the context.
                if (logLevel == 0) {
                    content = this.execute(content, params, null);
                } else {
                    Stopwatch stopwatch = Stopwatch.createStarted();
                    Map<String, Object> details = Maps.newHashMap();
                    content = this.execute(content, params, details);
                    stopwatch.stop();
                    // Only level 2 adds the summary fields, so at level 1 the map holds just what
                    // the implementation put in it. The type field is the simple name of the
                    // runtime class's direct superclass, for example TextProcess for a class that
                    // extends it directly.
                    if (logLevel == 2) {
                        details.put("outputContent", content);
                        details.put("processName", this.getProprocessInfo().name());
                        details.put("processDesc", this.getProprocessInfo().desc());
                        details.put("cost", stopwatch.elapsed(TimeUnit.MILLISECONDS));
                        details.put("type", this.getClass().getSuperclass().getSimpleName());
                    }
                    context.addDetail(details);
                }
                // The result replaces the context's content on both logging paths, so the next
                // reader of the context sees this step's output.
                context.setPreprocessedContent(content);
                break;
            case PLACEHOLDER:
                List<CharTerm> terms = context.getPreprocessedTerms();
                if (logLevel == 0) {
                    terms = this.execute(terms, params, null);
                } else {
                    Stopwatch stopwatch = Stopwatch.createStarted();
                    Map<String, Object> details = Maps.newHashMap();
                    terms = this.execute(terms, params, details);
                    stopwatch.stop();
                    if (logLevel == 2) {
                        // The logged text joins every term's name with no separator, so terms
                        // named a, b and c give abc.
                        StringBuilder builder = new StringBuilder();
                        for (CharTerm charTerm: terms) {
                            builder.append(charTerm.getName());
                        }
                        details.put("outputContent", builder.toString());
                        details.put("processName", this.getProprocessInfo().name());
                        details.put("processDesc", this.getProprocessInfo().desc());
                        details.put("cost", stopwatch.elapsed(TimeUnit.MILLISECONDS));
                        details.put("type", this.getClass().getSuperclass().getSimpleName());
                    }
                    context.addDetail(details);
                }
                context.setPreprocessedTerms(terms);
                break;
            case CODE:
                List<TextTerm> textTerms = context.getPreprocessedTextTerms();
                ProcessTrace[] traces = context.getTraces();
                if (logLevel == 0) {
                    // The cast selects the ProcessTrace[] overload explicitly; at level 0 the
                    // traces read from the context are not passed, so implementations get null
                    // traces.
                    textTerms = this.execute(textTerms, params, (ProcessTrace[]) null);
                } else {
                    Stopwatch stopwatch = Stopwatch.createStarted();
                    Map<String, Object> details = Maps.newHashMap();
                    textTerms = this.execute(textTerms, params, traces);
                    stopwatch.stop();
                    if (logLevel == 2) {
                        StringBuilder builder = new StringBuilder();
                        for (TextTerm textTerm: textTerms) {
                            // Removed terms stay in the list but are left out of the logged text,
                            // so a, b (removed), c logs as ac.
                            if (!textTerm.isRemoved()) {
                                builder.append(textTerm.getName());
                            }
                        }
                        details.put("outputContent", builder.toString());
                        details.put("processName", this.getProprocessInfo().name());
                        details.put("processDesc", this.getProprocessInfo().desc());
                        details.put("cost", stopwatch.elapsed(TimeUnit.MILLISECONDS));
                        details.put("type", this.getClass().getSuperclass().getSimpleName());
                    }
                    context.addDetail(details);
                }
                context.setPreprocessedTextTerms(textTerms);
                break;
            default:
                break;
        }
    }

    /**
     * 检测流程
     *
     * @param params  参数
     * @param context 文本处理信息
     */
    public void doDetect(JSONObject params, PreprocessContext context) {
        // One map is built per call and keyed by the step's PreprocessInfo name; addDetail runs
        // even when the detect result is empty.
        Map<String, Object> details = Maps.newHashMap();
        PreprocessMode mode = context.getMode();
        switch (mode) {
            case NORMAL:
                String content = context.getPreprocessedContent();
                List<JSONObject> detectResult = this.detect(content, params);
                details.put(this.getProprocessInfo().name(), detectResult);
                context.addDetail(details);
                break;
            case PLACEHOLDER:
                List<CharTerm> terms = context.getPreprocessedTerms();
                List<JSONObject> dResult = this.detect(terms, params);
                details.put(this.getProprocessInfo().name(), dResult);
                context.addDetail(details);
                break;
            // CODE mode has no detect overload, so it adds no detail.
            default:
                break;
        }
    }

}
