/*
 * Configures a Guice module that registers each listed text-processing implementation as a
 * TextProcess binding keyed by the name in its PreprocessInfo annotation. configure calls myBind
 * once per class. myBind reads that annotation and binds TextProcess, annotated with Names.named
 * of the name, to the class as an eager singleton. A step can therefore be requested from the
 * injector as TextProcess with @Named set to that annotation name, so the names must differ across
 * the listed classes.
 */
package com.alipay.code.flow.textprocesser;

import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.impl.OnlyChineseServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessCharTypeServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessChineseDigitServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessChineseNumServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessEmailServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessEmojiServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessFullAngleServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessHTMLServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessIdServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessLowercaseServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessNicknameServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessNumInferServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessNumServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessNumVarServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessPhoneServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessPinyinServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessRepeatServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessSimpleChineseServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessSpacingTextServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessSpecialCharServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessSplitCharServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessStockServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessTimeServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessTradChineseServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessURLServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessUppercaseServiceImpl;
import com.alipay.code.flow.textprocesser.impl.ProcessWhitespaceServiceImpl;
import com.alipay.code.flow.textprocesser.impl.RegxProcessServiceImpl;
import com.alipay.code.flow.textprocesser.impl.SceneFilterServiceImpl;
import com.alipay.code.flow.textprocesser.impl.TruncateServiceImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Scope;
import com.google.inject.Scopes;
import com.google.inject.name.Names;

/**
 * <p>
 * 预处理的模块
 * </p>
 */
public class TextProcessModule extends AbstractModule {

    @Override
    protected void configure() {
        // Each line creates a binding under its own name key, so the order of these lines does not
        // affect lookup. A new step needs a class with a PreprocessInfo annotation and a line
        // here.
        myBind(OnlyChineseServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessChineseNumServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessEmailServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessEmojiServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessFullAngleServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessHTMLServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessIdServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessLowercaseServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessNicknameServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessNumServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessNumVarServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessPhoneServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessRepeatServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessSpecialCharServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessStockServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessTimeServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessTradChineseServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessSimpleChineseServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessUppercaseServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessURLServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessWhitespaceServiceImpl.class, Scopes.SINGLETON);
        myBind(RegxProcessServiceImpl.class, Scopes.SINGLETON);
        myBind(TruncateServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessCharTypeServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessSpacingTextServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessSplitCharServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessPinyinServiceImpl.class, Scopes.SINGLETON);
        myBind(SceneFilterServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessNumInferServiceImpl.class, Scopes.SINGLETON);
        myBind(ProcessChineseDigitServiceImpl.class, Scopes.SINGLETON);
    }

    /**
     * 按注解名称绑定单例类
     *
     * @param implClass class类
     * @param scope   scope
     */
    private void myBind(Class implClass, Scope scope) {
        // implClass is a raw Class, so getAnnotation returns a plain Annotation and needs the
        // cast. A class without the annotation yields null here, and processInfo.name() then
        // throws NullPointerException while the module is configured.
        PreprocessInfo processInfo = (PreprocessInfo)implClass.getAnnotation(PreprocessInfo.class);
        // Two classes with the same annotation name would produce the same binding key, which
        // Guice rejects when the injector is created. asEagerSingleton builds each instance when
        // the injector is created rather than on first request, so constructor failures show up at
        // startup and every request for that name shares one instance.
        this.bind(TextProcess.class).annotatedWith(Names.named(processInfo.name())).to(implClass).asEagerSingleton();
    }


}
