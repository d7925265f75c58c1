/*
 * Registers five token filters with Guice. Each is bound to TokenFilter under a @Named key equal
 * to its PreprocessInfo name, so a filter can be injected by that name.
 */
package com.alipay.code.flow.tokenfilter;

import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenfilter.impl.PaddingFilter;
import com.alipay.code.flow.tokenfilter.impl.PunctuationsFilter;
import com.alipay.code.flow.tokenfilter.impl.RepeatTokenFilter;
import com.alipay.code.flow.tokenfilter.impl.SingleLetterOrDigitTokenFilter;
import com.alipay.code.flow.tokenfilter.impl.StopWordsFilter;
import com.google.inject.AbstractModule;
import com.google.inject.Scope;
import com.google.inject.Scopes;
import com.google.inject.binder.ScopedBindingBuilder;
import com.google.inject.name.Named;
import com.google.inject.name.Names;

public class TokenFilterModule extends AbstractModule {
    @Override
    protected void configure() {

        // 过滤重复
        myBind(RepeatTokenFilter.class, Scopes.SINGLETON);

        myBind(SingleLetterOrDigitTokenFilter.class, Scopes.SINGLETON);
        myBind(StopWordsFilter.class, Scopes.SINGLETON);

        // 过滤前后补齐
        myBind(PaddingFilter.class, Scopes.SINGLETON);

        myBind(PunctuationsFilter.class, Scopes.SINGLETON);
    }

    private void myBind(Class<? extends TokenFilter> foo, Scope scope) {

        // The key comes from the class's PreprocessInfo annotation. Two filters with the same name
        // would give Guice two bindings for one key, which it rejects when the injector is
        // created.
        PreprocessInfo customImplSettings = foo.getAnnotation(PreprocessInfo.class);
        Named tmp = Names.named(customImplSettings.name());

        ScopedBindingBuilder binding = this.bind(TokenFilter.class).annotatedWith(
            tmp).to(foo);

        // Every binding made here is an eager singleton, so each filter is created when the
        // injector starts rather than on first use.
        binding.asEagerSingleton();
    }
}
