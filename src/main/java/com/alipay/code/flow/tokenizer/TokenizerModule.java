/*
 * Guice module that registers each tokenizer implementation under the Tokenizer type, keyed by the
 * name in that class's @PreprocessInfo, so callers can inject a specific one with @Named.
 */
package com.alipay.code.flow.tokenizer;

import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenizer.impl.AnsjSegmentServiceImpl;
import com.alipay.code.flow.tokenizer.impl.BertSegmentServiceImpl;
import com.alipay.code.flow.tokenizer.impl.CharSegmentServiceImpl;
import com.alipay.code.flow.tokenizer.impl.NatureSegmentServiceImpl;
import com.alipay.code.flow.tokenizer.impl.NgramSegmentServiceImpl;
import com.alipay.code.flow.tokenizer.impl.PinyinServiceImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Scope;
import com.google.inject.Scopes;
import com.google.inject.name.Names;

/**
 * 分词功能Module
 *
 */
public class TokenizerModule extends AbstractModule {
    @Override
    protected void configure() {
        //Ansj
        myBind(AnsjSegmentServiceImpl.class, Scopes.SINGLETON);
        //char
        myBind(CharSegmentServiceImpl.class, Scopes.SINGLETON);
        //ngram
        myBind(NgramSegmentServiceImpl.class, Scopes.SINGLETON);
        //nature
        myBind(NatureSegmentServiceImpl.class, Scopes.SINGLETON);
        //pinyin
        myBind(PinyinServiceImpl.class, Scopes.SINGLETON);
        //bert
        myBind(BertSegmentServiceImpl.class, Scopes.SINGLETON);
    }

    private void myBind(Class clazz, Scope scope) {
        PreprocessInfo operatorInfo = (PreprocessInfo) clazz.getAnnotation(PreprocessInfo.class);
        bind(Tokenizer.class).annotatedWith(Names.named(operatorInfo.name())).to(clazz).asEagerSingleton();
    }
}
