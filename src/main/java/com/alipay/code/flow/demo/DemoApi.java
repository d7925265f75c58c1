package com.alipay.code.flow.demo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.CodeNLPModule;
import com.alipay.code.flow.CodeXPreprocessFlow;
import com.alipay.code.flow.FlowInterface;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessFactory;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.PreprocessNode;
import com.alipay.code.flow.enums.PreprocessMode;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.flow.tokenfilter.TokenFilter;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.alipay.code.flow.utils.UtilsProcess;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Named;
import com.google.inject.name.Names;
import com.google.inject.spi.LinkedKeyBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

public class DemoApi {

    private static Injector injector = CodeNLPModule.getInjector();

    private List<Map<String, Object>> textProcessList;

    private List<Map<String, Object>> tokenFilterList;

    private List<Map<String, Object>> tokenizerList;

    private FlowInterface flow = new FlowInterface();

    public void init() {
        textProcessList = Lists.newArrayList();
        tokenizerList = Lists.newArrayList();
        tokenFilterList = Lists.newArrayList();
        Map<Key<?>, Binding<?>> bindMap = injector.getBindings();
        for (Map.Entry<Key<?>, Binding<?>> entry : bindMap.entrySet()) {
            Key key = entry.getKey();
            Binding binding = entry.getValue();
            Named namedAnn = (Named) key.getAnnotation();

            //过滤掉具体实现类，仅保留注解的类
            if (namedAnn != null) {
                LinkedKeyBinding linkedKeyBinding = (LinkedKeyBinding) binding;
                Class realKeyClass = linkedKeyBinding.getLinkedKey().getTypeLiteral().getRawType();
                Class keybinding = key.getTypeLiteral().getRawType();
                if (keybinding == TextProcess.class) {
                    PreprocessInfo info = (PreprocessInfo) realKeyClass.getAnnotation(PreprocessInfo.class);
                    ParamsInfo paramsInfo = (ParamsInfo) realKeyClass.getAnnotation(ParamsInfo.class);
                    if (info.flow()) {
                        Map<String, Object> item = Maps.newHashMap();
                        item.put("name", info.name());
                        item.put("desc", info.desc());
                        item.put("paramsInfo", Arrays.asList(paramsInfo.values()));
                        textProcessList.add(item);
                    }
                } else if (keybinding == Tokenizer.class) {
                    PreprocessInfo info = (PreprocessInfo) realKeyClass.getAnnotation(PreprocessInfo.class);
                    ParamsInfo paramsInfo = (ParamsInfo) realKeyClass.getAnnotation(ParamsInfo.class);
                    if (info.flow()) {
                        Map<String, Object> item = Maps.newHashMap();
                        item.put("name", info.name());
                        item.put("desc", info.desc());
                        item.put("paramsInfo", Arrays.asList(paramsInfo.values()));
                        tokenizerList.add(item);
                    }
                } else if (keybinding == TokenFilter.class) {
                    PreprocessInfo info = (PreprocessInfo) realKeyClass.getAnnotation(PreprocessInfo.class);
                    ParamsInfo paramsInfo = (ParamsInfo) realKeyClass.getAnnotation(ParamsInfo.class);
                    if (info.flow()) {
                        Map<String, Object> item = Maps.newHashMap();
                        item.put("name", info.name());
                        item.put("desc", info.desc());
                        item.put("paramsInfo", Arrays.asList(paramsInfo.values()));
                        tokenFilterList.add(item);
                    }
                }
            }
        }
    }

    public Map<String, Object> execute(String test) {
        JSONObject input = JSON.parseObject(test);

        String content = input.getString("content");
        int modeValue = input.getIntValue("mode");
        PreprocessMode mode;
        switch (modeValue) {
            case 0:
                mode = PreprocessMode.NORMAL;
                break;
            case 1:
                mode = PreprocessMode.PLACEHOLDER;
                break;
            case 2:
                mode = PreprocessMode.CODE;
                break;
            default:
                mode = PreprocessMode.NORMAL;
                break;
        }
        JSONArray processes = input.getJSONArray("processesFlows");

        List<PreprocessNode> pnodes = Lists.newArrayList();
        for (int i = 0; i < processes.size(); i++) {
            JSONObject process = processes.getJSONObject(i);
            String name = process.getString("name");
            String type = process.getString("type");
            JSONObject params = process.getJSONObject("params");

            PreprocessNode node = null;
            if ("TextProcess".equals(type)) {
                node = PreprocessFactory.createPreprocess(name, params);
            } else if ("Tokenizer".equals(type)) {
                node = PreprocessFactory.createTokenizer(name, params);
            } else if ("TokenFilter".equals(type)) {
                node = PreprocessFactory.createTokenFilter(name, params);
            }
            pnodes.add(node);
        }
        Stopwatch stopwatch = Stopwatch.createStarted();
        CodeXPreprocessFlow preprocessFlow =
            new CodeXPreprocessFlow().setContent(content).setMode(mode).withDetails().withDebug().execute(pnodes);
        long costTime = stopwatch.elapsed(TimeUnit.MILLISECONDS);

        Map<String, Object> ret = Maps.newHashMap();
        ret.put("costTime", costTime);
        if ("TextProcess".equals(processes.getJSONObject(processes.size() - 1).getString("type"))) {
            if (modeValue == 1) {
                ret.put("content", CharUtils.listToString(preprocessFlow.getPreprocessedTerms()));
            } else if (modeValue == 2) {
                ret.put("content", TextTermUtils.termsToString(preprocessFlow.getPreprocessedTextTerms()));
            } else {
                ret.put("content", preprocessFlow.getPreprocessedContent());
            }
        } else {
            ret.put("content", StringUtils.join(preprocessFlow.getPreprocessedTokens(), " "));
        }
        if (modeValue == 2) {
            ret.put("details", TextTermUtils.toJSON(preprocessFlow.getPreprocessedTextTerms()));
        } else {
            ret.put("details", preprocessFlow.getCtx().getDetails());
        }
        return ret;
    }

    public Map<String, Object> execute(String content, String processList, int modeValue, boolean debug) {
        JSONArray processes = JSON.parseArray(processList);

        PreprocessMode mode;
        switch (modeValue) {
            case 0:
                mode = PreprocessMode.NORMAL;
                break;
            case 1:
                mode = PreprocessMode.PLACEHOLDER;
                break;
            case 2:
                mode = PreprocessMode.CODE;
                break;
            default:
                mode = PreprocessMode.NORMAL;
                break;
        }
        List<PreprocessNode> pnodes = Lists.newArrayList();
        for (int i = 0; i < processes.size(); i++) {
            JSONObject process = processes.getJSONObject(i);
            String name = process.getString("name");
            String type = process.getString("type");
            JSONObject params = process.getJSONObject("params");
            PreprocessNode node = null;
            if ("TextProcess".equals(type)) {
                node = PreprocessFactory.createPreprocess(name, params);
            } else if ("Tokenizer".equals(type)) {
                node = PreprocessFactory.createTokenizer(name, params);
            } else if ("TokenFilter".equals(type)) {
                node = PreprocessFactory.createTokenFilter(name, params);
            }
            pnodes.add(node);
        }
        CodeXPreprocessFlow preprocessFlow = new CodeXPreprocessFlow().setContent(content).setMode(mode);
        if (debug) {
            if (modeValue == 2) {

                preprocessFlow.withTraces();
            } else {

                preprocessFlow.withTraces();
            }
        }
        preprocessFlow.execute(pnodes);

        Map<String, Object> ret = Maps.newHashMap();
        if (debug) {
            if (modeValue == 2) {
                ret.put("details", TraceUtils.toJSON(preprocessFlow.getCtx().getTraces()));
            } else {
                ret.put("details", preprocessFlow.getCtx().getDetails());
            }
        }
        if ("TextProcess".equals(processes.getJSONObject(processes.size() - 1).getString("type"))) {
            ret.put("content", modeValue == 1 ? CharUtils.listToString(preprocessFlow.getCtx().getPreprocessedTerms())
                : modeValue == 2 ? TextTermUtils.termsToString(preprocessFlow.getCtx().getPreprocessedTextTerms())
                    : preprocessFlow.getCtx().getPreprocessedContent());
        } else {
            ret.put("content", StringUtils.join(preprocessFlow.getCtx().getPreprocessedTokens(), "\u0001"));
        }
        return ret;
    }

    public Map<String, Object> execute(String content, String process, boolean needDetails) {
        JSONObject processObj = JSON.parseObject(process);
        String name = processObj.getString("name");
        String type = processObj.getString("type");
        JSONObject params = processObj.getJSONObject("params");
        Map<String, Object> details = null;
        Map<String, Object> ret = Maps.newHashMap();

        if (needDetails) {
            details = Maps.newHashMap();
        }
        if ("TextProcess".equals(type)) {
            String action = processObj.getString("action");

            TextProcess tp = injector.getInstance(Key.get(TextProcess.class, Names.named(name)));
            switch (action) {
                case "detect":
                    content = tp.detect(content, params).toString();
                    break;
                case "execute":
                    content = tp.execute(content, params, details);
                    break;
                case "parse":
                    content = tp.parse(content).toJSONString();
                    break;
                default:
                    content = tp.execute(content, params, details);
                    break;
            }
        } else if ("Tokenizer".equals(type)) {
            String separator = (String) processObj.getOrDefault("separator", ",");
            Tokenizer tokenizer = injector.getInstance(Key.get(Tokenizer.class, Names.named(name)));
            content = StringUtils.join(tokenizer.execute(content, params, details), separator);
        } else if ("TokenFilter".equals(type)) {
            String separator = (String) processObj.getOrDefault("separator", ",");
            TokenFilter tokenFilter = injector.getInstance(Key.get(TokenFilter.class, Names.named(name)));
            content = StringUtils
                    .join(tokenFilter.execute(Lists.newArrayList(StringUtils.split(content, separator)), params, details), separator);
        } else if ("UtilsProcess".equals(type)) {
            UtilsProcess utils = injector.getInstance(Key.get(UtilsProcess.class, Names.named(name)));
            content = utils.execute(content, params);
        }
        ret.put("content", content);
        ret.put("details", details);
        return ret;
    }

    public JSONObject execute(String test, String processFlow) {
        flow.init(processFlow);
        JSONObject result = flow.execute(test);
        return result;
    }

    public JSONObject execute(String test, JSONObject processFlow) {
        flow.init(processFlow);
        JSONObject result = flow.execute(test);
        return result;
    }

    public List<Map<String, Object>> getTextProcessList() {
        return textProcessList;
    }

    public List<Map<String, Object>> getTokenizerList() {
        return tokenizerList;
    }

    public List<Map<String, Object>> getTokenFilterList() {
        return tokenFilterList;
    }
}
