// Stand-in for the common-lang library's locale info: a locale and its charset; the no-argument
// form holds the runtime's defaults.
package com.alibaba.common.lang.i18n;

import java.nio.charset.Charset;
import java.util.Locale;

public class LocaleInfo {
    private final Locale locale;
    private final Charset charset;

    public LocaleInfo() {
        this(Locale.getDefault(), Charset.defaultCharset());
    }

    public LocaleInfo(Locale locale, Charset charset) {
        this.locale = locale;
        this.charset = charset;
    }

    public Locale getLocale() {
        return locale;
    }

    public Charset getCharset() {
        return charset;
    }
}
