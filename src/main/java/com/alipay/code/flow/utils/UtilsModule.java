/*
 * Guice module that registers the text preprocessing processors, tokenizers, the scene filter and
 * two named string utilities with the injector. The configure method binds each listed class to
 * itself as an eager singleton, so one shared instance of each is built when the injector is
 * created, and any constructor failure shows up then rather than on first injection. The two
 * UtilsProcess implementations go through myBind, which reads a name from each class's
 * PreprocessInfo annotation and registers the class under that name, so callers inject a
 * UtilsProcess by name rather than by concrete class.
 */
package com.alipay.code.flow.utils;

import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.utils.impl.SentenceSegmentServiceImpl;
import com.alipay.code.flow.utils.impl.SimShapeProcessorServiceImpl;
import com.alipay.code.preprocess.filters.SceneFilter;
import com.alipay.code.preprocess.processors.CharTypeProcessor;
import com.alipay.code.preprocess.processors.ChineseNumProcessor;
import com.alipay.code.preprocess.processors.ChineseProcessor;
import com.alipay.code.preprocess.processors.EmailProcessor;
import com.alipay.code.preprocess.processors.EmojiProcessor;
import com.alipay.code.preprocess.processors.FullToHalfProcessor;
import com.alipay.code.preprocess.processors.HtmlProcessor;
import com.alipay.code.preprocess.processors.IdProcessor;
import com.alipay.code.preprocess.processors.LowercaseProcessor;
import com.alipay.code.preprocess.processors.NicknameProcessor;
import com.alipay.code.preprocess.processors.NumProcessor;
import com.alipay.code.preprocess.processors.NumVarProcessor;
import com.alipay.code.preprocess.processors.PhoneProcessor;
import com.alipay.code.preprocess.processors.PinyinProcessor;
import com.alipay.code.preprocess.processors.RepeatProcessor;
import com.alipay.code.preprocess.processors.SimShapeProcessor;
import com.alipay.code.preprocess.processors.SimpleCharProcessor;
import com.alipay.code.preprocess.processors.SpacingTextProcessor;
import com.alipay.code.preprocess.processors.SpecialCharProcessor;
import com.alipay.code.preprocess.processors.SplitCharProcessor;
import com.alipay.code.preprocess.processors.StockCodeProcessor;
import com.alipay.code.preprocess.processors.TimeProcessor;
import com.alipay.code.preprocess.processors.TradCharProcessor;
import com.alipay.code.preprocess.processors.TruncateProcessor;
import com.alipay.code.preprocess.processors.UppercaseProcessor;
import com.alipay.code.preprocess.processors.UrlProcessor;
import com.alipay.code.preprocess.processors.WhitespaceProcessor;
import com.alipay.code.segment.filters.StopWordProcessor;
import com.alipay.code.segment.tokenizers.AnsjTokenizer;
import com.alipay.code.segment.tokenizers.CharTokenizer;
import com.alipay.code.segment.tokenizers.NatureTokenizer;
import com.alipay.code.segment.tokenizers.NgramTokenizer;
import com.alipay.code.segment.tokenizers.SentenceTokenizer;
import com.google.inject.AbstractModule;
import com.google.inject.Scope;
import com.google.inject.Scopes;
import com.google.inject.name.Names;

/**
 * Holds no state; all work happens in configure, which Guice runs while building the injector.
 */
public class UtilsModule extends AbstractModule{
    @Override
    protected void configure() {
        // asEagerSingleton forces construction at injector creation even in the development stage,
        // where plain singletons would otherwise be created lazily.
        bind(LowercaseProcessor.class).asEagerSingleton();
        bind(TruncateProcessor.class).asEagerSingleton();
        bind(CharTokenizer.class).asEagerSingleton();
        bind(NgramTokenizer.class).asEagerSingleton();
        bind(NumProcessor.class).asEagerSingleton();
        bind(StopWordProcessor.class).asEagerSingleton();
        bind(CharTypeProcessor.class).asEagerSingleton();
        bind(ChineseProcessor.class).asEagerSingleton();
        bind(TimeProcessor.class).asEagerSingleton();
        bind(HtmlProcessor.class).asEagerSingleton();
        bind(UppercaseProcessor.class).asEagerSingleton();
        bind(IdProcessor.class).asEagerSingleton();
        bind(EmailProcessor.class).asEagerSingleton();
        bind(PhoneProcessor.class).asEagerSingleton();
        bind(RepeatProcessor.class).asEagerSingleton();
        bind(SpecialCharProcessor.class).asEagerSingleton();
        bind(FullToHalfProcessor.class).asEagerSingleton();
        bind(UrlProcessor.class).asEagerSingleton();
        bind(EmojiProcessor.class).asEagerSingleton();
        bind(WhitespaceProcessor.class).asEagerSingleton();
        bind(TradCharProcessor.class).asEagerSingleton();
        bind(ChineseNumProcessor.class).asEagerSingleton();
        bind(NicknameProcessor.class).asEagerSingleton();
        bind(StockCodeProcessor.class).asEagerSingleton();

        // Some of these are also field-injected into the named utilities below, SentenceTokenizer
        // into SentenceSegmentServiceImpl and SimShapeProcessor into SimShapeProcessorServiceImpl,
        // so those utilities receive these same shared instances.
        bind(SentenceTokenizer.class).asEagerSingleton();
        bind(NatureTokenizer.class).asEagerSingleton();
        bind(SpacingTextProcessor.class).asEagerSingleton();
        bind(SplitCharProcessor.class).asEagerSingleton();
        bind(SimpleCharProcessor.class).asEagerSingleton();
        bind(SceneFilter.class).asEagerSingleton();
        bind(PinyinProcessor.class).asEagerSingleton();
        bind(NumVarProcessor.class).asEagerSingleton();
        bind(AnsjTokenizer.class).asEagerSingleton();
        bind(SimShapeProcessor.class).asEagerSingleton();

        // These produce the keys UtilsProcess named SentenceTokenizer and UtilsProcess named
        // ProcessSimShape, taken from the annotations on the two classes; another utility needs a
        // distinct annotation name, because Guice rejects two bindings for the same key when the
        // injector is built.
        myBind(SentenceSegmentServiceImpl.class, Scopes.SINGLETON);
        myBind(SimShapeProcessorServiceImpl.class, Scopes.SINGLETON);
    }

    /**
     * Every class passed in must carry PreprocessInfo, since getAnnotation otherwise returns null
     * and the name lookup throws a NullPointerException during configure.
     */
    private void myBind(Class clazz,Scope scope){
        PreprocessInfo preprocessInfo = (PreprocessInfo) clazz.getAnnotation(PreprocessInfo.class);
        bind(UtilsProcess.class)
                .annotatedWith(Names.named(preprocessInfo.name())).to(clazz).asEagerSingleton();
    }
}
