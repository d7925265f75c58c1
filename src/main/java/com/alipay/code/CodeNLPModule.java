package com.alipay.code;

import com.alipay.code.flow.textprocesser.TextProcessModule;
import com.alipay.code.flow.tokenfilter.TokenFilterModule;
import com.alipay.code.flow.tokenizer.TokenizerModule;
import com.alipay.code.flow.utils.UtilsModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

/**
 * Entry point class of the flow module
 */
public class CodeNLPModule {

    /**
     * Manage the only instance of injector
     */
    private static Injector injector;

    /**
     * Method to get the unique instance of injector
     *
     * @return the injector
     */
    public synchronized static Injector getInjector() {
        // The class lock makes the first callers share one injector built from the four modules.
        // Every later call returns that same instance.
        if (injector == null) {
            injector = Guice.createInjector(new UtilsModule(), new TextProcessModule(), new TokenFilterModule(), new TokenizerModule());
        }
        return injector;
    }
                                                           
}
