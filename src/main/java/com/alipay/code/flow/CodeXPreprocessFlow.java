/*
 * Runs an ordered chain of preprocessing nodes over one input held in a single PreprocessContext.
 * The builder-style setters fix content, mode and log level on that context and return the same
 * instance. execute or detect then builds the mode's starting representation once, on the first
 * non-null node, so content and mode need to be set before that. Each node's operator is cast by
 * its node type and handed the shared context, which it reads and updates in place. Every run
 * appends a name, mode and microsecond timing entry to exeLogs, and results are read back through
 * the getters.
 */
package com.alipay.code.flow;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.enums.PreprocessMode;
import com.alipay.code.flow.enums.PreprocessNodeType;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.flow.tokenfilter.TokenFilter;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 预处理流程管理逻辑类
 */
public class CodeXPreprocessFlow {
    private static final Logger LOGGER = LoggerFactory.getLogger(CodeXPreprocessFlow.class);

    /**
     * One context per flow instance; every node of this flow mutates it.
     */
    private PreprocessContext ctx = new PreprocessContext();
    /**
     * Set after the first node, so later nodes build on the previous node's output instead of
     * restarting from the original content.
     */
    private boolean hasInit = false;
    /**
     * 已经执行过的正则化方法，方法名,MODE,执行时间 (微秒)
     */
    private List<String> exeLogs = Lists.newArrayList();

    /**
     * Entry format is operator name, mode and elapsed microseconds, comma separated.
     */
    private static final String exeLogStr = "%s,%s,%s";

    public CodeXPreprocessFlow setMode(PreprocessMode mode) {
        ctx.setMode(mode);
        return this;
    }

    /**
     * Only raises the log level to at least 2; a higher level already set is kept.
     */
    public CodeXPreprocessFlow withDetails() {
        if (ctx.getLogLevel() < 2) {
            ctx.setLogLevel(2);
        }
        return this;
    }

    /**
     * Raises the level to 1 only when it is 0 or below, so it never lowers a level set by
     * withDetails or withDebug.
     */
    public CodeXPreprocessFlow withTraces() {
        if (ctx.getLogLevel() <= 0) {
            ctx.setLogLevel(1);
        }
        return this;
    }

    public CodeXPreprocessFlow withDebug() {
        if (ctx.getLogLevel() < 2) {
            ctx.setLogLevel(2);
        }
        return this;
    }

    public CodeXPreprocessFlow setContent(String content) {
        ctx.setOriContent(content);
        return this;
    }

    /**
     * 对内容进行预处理
     */
    public CodeXPreprocessFlow execute(PreprocessNode node) {
        if (node == null) {
            return this;
        }
        PreprocessMode mode = ctx.getMode();

        // The first node picks the working form by mode. NORMAL copies the text, PLACEHOLDER
        // splits it into char terms, and CODE builds text terms plus per-character traces over the
        // original text; other modes set nothing.
        if (!hasInit) {
            switch (mode) {
                case NORMAL:
                    ctx.setPreprocessedContent(ctx.getOriContent());
                    break;
                case PLACEHOLDER:
                    ctx.setPreprocessedTerms(CharUtils.stringToList(ctx.getOriContent()));
                    break;
                case CODE:
                    ctx.setPreprocessedTextTerms(TextTermUtils.stringToTerms(ctx.getOriContent()));
                    ctx.setTraces(TraceUtils.init(ctx.getOriContent()));
                    break;
                default:
                    break;
            }
            hasInit = true;
        }

        // Timing starts after initialization, so the logged cost covers only this node's operator.
        Stopwatch stopwatch = Stopwatch.createStarted();

        PreprocessOperator preprocess = node.getPreprocess();
        JSONObject params = node.getParams();
        //按节点类型调用对应方法
        switch (node.getNodeType()) {
            case PREPROCESS:
                executePreprocess((TextProcess) preprocess, params);
                break;
            case TOKENIZER:
                executeTokenizer((Tokenizer) preprocess, params);
                break;
            case TOKENFILTER:
                executeTokenFilter((TokenFilter) preprocess, params);
                break;
            default:
                break;
        }

        long costTime = stopwatch.stop().elapsed(TimeUnit.MICROSECONDS);

        String exeLog = String.format(exeLogStr, preprocess.getProprocessInfo().name(), mode.toString(),
            costTime);
        exeLogs.add(exeLog);

        return this;
    }

    /**
     * 对内容预处理结果进行检测
     */
    public CodeXPreprocessFlow detect(PreprocessNode node) {
        if (node == null) {
            return this;
        }
        PreprocessMode mode = ctx.getMode();

        if (!hasInit) {
            switch (mode) {
                case NORMAL:
                    ctx.setPreprocessedContent(ctx.getOriContent());
                    break;
                case PLACEHOLDER:
                    ctx.setPreprocessedTerms(CharUtils.stringToList(ctx.getOriContent()));
                    break;
                case CODE:
                    ctx.setPreprocessedTextTerms(TextTermUtils.stringToTerms(ctx.getOriContent()));
                    break;
                default:
                    break;
            }
            hasInit = true;
        }

        Stopwatch stopwatch = Stopwatch.createStarted();

        PreprocessOperator preprocess = node.getPreprocess();
        JSONObject params = node.getParams();
        // Only PREPROCESS nodes reach doDetect; other node types are timed and logged without
        // running.
        if (node.getNodeType() == PreprocessNodeType.PREPROCESS) {
            detectPreprocess((TextProcess) preprocess, params);
        }

        long costTime = stopwatch.stop().elapsed(TimeUnit.MICROSECONDS);

        String exeLog = String.format(exeLogStr, preprocess.getProprocessInfo().name(), mode.toString(),
            costTime);
        exeLogs.add(exeLog);

        return this;
    }

    private void executePreprocess(TextProcess process, JSONObject params) {
        process.doExecute(params, ctx);
    }

    private void detectPreprocess(TextProcess process, JSONObject params) {
        process.doDetect(params, ctx);
    }

    private void executeTokenizer(Tokenizer process, JSONObject params) {
        process.doExecute(params, ctx);
    }

    /**
     * A missing token list is only logged; the filter still runs against the context.
     */
    private void executeTokenFilter(TokenFilter process, JSONObject params) {
        if (ctx.getPreprocessedTokens() == null) {
            LOGGER.error("TokenFilter must be executed after the Tokenizer");
        }
        process.doExecute(params, ctx);
    }

    /**
     * Runs nodes in list order. A null list leaves the flow unchanged, and null entries are
     * skipped by execute(node).
     */
    public CodeXPreprocessFlow execute(List<PreprocessNode> nodes) {
        if (nodes == null) {
            return this;
        }
        for (PreprocessNode node : nodes) {
            execute(node);
        }
        return this;
    }

    public CodeXPreprocessFlow detect(List<PreprocessNode> nodes) {
        if (nodes == null) {
            return this;
        }
        for (PreprocessNode node : nodes) {
            detect(node);
        }
        return this;
    }

    /**
     * Returns the live context, so callers see the traces and details the nodes produced.
     */
    public PreprocessContext getCtx() {
        return ctx;
    }

    public String getPreprocessedContent() {
        return ctx.getPreprocessedContent();
    }

    public List<CharTerm> getPreprocessedTerms() {
        return ctx.getPreprocessedTerms();
    }

    public List<TextTerm> getPreprocessedTextTerms() {
        return ctx.getPreprocessedTextTerms();
    }

    public List<String> getPreprocessedTokens() {
        return ctx.getPreprocessedTokens();
    }

    /**
     * Returns the internal list itself, which grows with each execute or detect call.
     */
    public List<String> getExeLogs() {
        return exeLogs;
    }
}
