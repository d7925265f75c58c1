/*
 * Holds the mutable state of one preprocessing run, which each operator reads and updates through
 * doExecute(params, ctx). The mode, the original text and the intermediate results (plain string,
 * CharTerm list, token list, TextTerm list) live side by side, and whichever is filled depends on
 * the kinds of operators that ran. getProcessContent later picks one of these as the run's text
 * output. Details are gathered on demand through addDetail, and traces are stored as a plain
 * array.
 */
package com.alipay.code.flow;

import com.alipay.code.flow.enums.PreprocessMode;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * 上下文
 */
public class PreprocessContext {
    /**
     * 内容分析模式
     */
    private PreprocessMode mode;

    /**
     * 原始字符串
     */
    private String oriContent;

    /**
     * 处理后字符串
     */
    private String preprocessedContent;

    /**
     * 预处理分词词条
     */
    private List<CharTerm> preprocessedTerms;

    /**
     * 预处理token结果
     */
    private List<String> preprocessedTokens;

    /**
     * 预处理分词结构化词条
     */
    private List<TextTerm> preprocessedTextTerms;

    /**
     * 处理细节数据
     */
    private List<Map<String, Object>> details;

    /**
     * 处理痕迹事件
     */
    private ProcessTrace[] traces;

    /**
     * 日志追踪
     */
    private int logLevel = 0;

    public PreprocessMode getMode() {
        return mode;
    }

    public void setMode(PreprocessMode mode) {
        this.mode = mode;
    }

    public String getOriContent() {
        return oriContent;
    }

    public void setOriContent(String oriContent) {
        this.oriContent = oriContent;
    }

    public String getPreprocessedContent() {
        return preprocessedContent;
    }

    public void setPreprocessedContent(String preprocessedContent) {
        this.preprocessedContent = preprocessedContent;
    }

    public List<CharTerm> getPreprocessedTerms() {
        return preprocessedTerms;
    }

    public void setPreprocessedTerms(List<CharTerm> preprocessedTerms) {
        this.preprocessedTerms = preprocessedTerms;
    }

    /**
     * Stores the caller's array reference as is, without copying it.
     */
    public void setTraces(ProcessTrace[] traces) {
        this.traces = traces;
    }

    public ProcessTrace[] getTraces() {
        return traces;
    }

    public void setPreprocessedTextTerms(List<TextTerm> preprocessedTextTerms) {
        this.preprocessedTextTerms = preprocessedTextTerms;
    }

    public List<TextTerm> getPreprocessedTextTerms() {
        return preprocessedTextTerms;
    }

    public List<String> getPreprocessedTokens() {
        return preprocessedTokens;
    }

    public void setPreprocessedTokens(List<String> preprocessedTokens) {
        this.preprocessedTokens = preprocessedTokens;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Creates the details list on first use, so getDetails returns null until some operator has
     * added a detail.
     */
    public void addDetail(Map<String, Object> detail) {
        if (details == null) {
            details = Lists.newArrayList();
        }
        this.details.add(detail);
    }

    public List<Map<String, Object>> getDetails() {
        return details;
    }

    /**
     * Chooses the output by precedence: tokens first, then the plain string in NORMAL mode, then
     * the concatenated CharTerm names.
     */
    public String getProcessContent() {
        if (preprocessedTokens != null) {
            // Tokens win whenever they are set, even in NORMAL mode, and nulls are dropped, so
            // ["a", null, "b"] gives "a,b".
            return Joiner.on(",").skipNulls().join(preprocessedTokens);
        } else {
            if (mode == PreprocessMode.NORMAL) {
                return preprocessedContent;
            }
            // In non-NORMAL modes with no tokens, this branch expects preprocessedTerms to be set
            // and joins the names with no separator, so terms "ab" and "c" give "abc".
            StringBuilder builder = new StringBuilder();
            for (CharTerm cterm : preprocessedTerms) {
                builder.append(cterm.getName());
            }
            return builder.toString();
        }
    }
}
