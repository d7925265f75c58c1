/*
 * Builds a PreprocessNode from an operator name and its JSON params. Each method looks up an
 * implementation in the shared Guice injector, keyed by its interface together with @Named(name).
 * It then stores that instance, the params and the matching node type on a new node. The same name
 * can therefore map to different classes for text processing, tokenizing and token filtering.
 */
package com.alipay.code.flow;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.CodeNLPModule;
import com.alipay.code.flow.enums.PreprocessNodeType;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.flow.tokenfilter.TokenFilter;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;

/**
 * 构造器
 */
public class PreprocessFactory {
    /**
     * Fetched once when the class loads, so every node built here draws on the same binding set.
     */
    private static Injector injector = CodeNLPModule.getInjector();

    public static PreprocessNode createPreprocess(String name, JSONObject params) {
        // Guice throws a ConfigurationException if no binding exists for this interface and name,
        // so an unknown operator name fails here before any node is built.
        TextProcess processor = injector.getInstance(Key.get(TextProcess.class, Names.named(name)));
        PreprocessNode node = new PreprocessNode();
        node.setPreprocess(processor);
        node.setParams(params);
        node.setNodeType(PreprocessNodeType.PREPROCESS);
        return node;
    }

    public static PreprocessNode createTokenizer(String name, JSONObject params) {
        Tokenizer tokenizer = injector.getInstance(Key.get(Tokenizer.class, Names.named(name)));
        PreprocessNode node = new PreprocessNode();
        node.setPreprocess(tokenizer);
        node.setParams(params);
        node.setNodeType(PreprocessNodeType.TOKENIZER);
        return node;
    }

    public static PreprocessNode createTokenFilter(String name, JSONObject params) {
        TokenFilter filter = injector.getInstance(Key.get(TokenFilter.class, Names.named(name)));
        PreprocessNode node = new PreprocessNode();
        node.setPreprocess(filter);
        node.setParams(params);
        node.setNodeType(PreprocessNodeType.TOKENFILTER);
        return node;
    }
}
