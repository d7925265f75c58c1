/*
 * Caches the language and country codes of every locale the JVM reports, turns charset names into
 * their canonical form with an optional fallback, and hands out a process-wide LocaleInfo. The
 * static block fills both sets and sets the current LocaleInfo to the default before any method
 * can run.
 */
package com.alibaba.common.lang.i18n;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class I18nHelper {
    private final static Set languageSet = new HashSet();
    private final static Set countrySet = new HashSet();

    /** save the every thread's locale info */
    private final static ThreadLocal localeInfoThreadLocal = new ThreadLocal();

    private final static LocaleInfo defaultLocaleInfo;
    private static LocaleInfo currentLocaleInfo;

    static {
        final Locale[] locales = Locale.getAvailableLocales();
        for (int i = 0; i < locales.length; i++) {
            final Locale locale = locales[i];
            languageSet.add(locale.getLanguage());
            countrySet.add(locale.getCountry());
        }

        defaultLocaleInfo = new LocaleInfo();

        currentLocaleInfo = defaultLocaleInfo;
    }

    /**
     * 返回指定标准的字符编码
     */
    public static String getCharsetName(String charsetName) {
        // Charset.forName throws IllegalArgumentException (or its subclasses for illegal or
        // unsupported names) and never returns null, so an alias such as "utf8" comes back as
        // "UTF-8".
        return Charset.forName(charsetName).name();
    }

    /**
     * 返回指定标准的字符编码，如果该字符编码错误，将返回备用的字符編碼指定标准的字符编码
     */
    public static String getCharsetNameWithFallback(String charsetName, String fallbackCharsetName) {
        try {
            return getCharsetName(charsetName);
        } catch (IllegalArgumentException e1) {
            // A bad primary name with a null fallback, or with a fallback that also fails, yields
            // null rather than an exception.
            if (fallbackCharsetName != null) {
                try {
                    return getCharsetName(fallbackCharsetName);
                } catch (IllegalArgumentException e2) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public static LocaleInfo getLocaleInfo() {
        LocaleInfo localeInfo = I18nHelper.currentLocaleInfo;
        // The current LocaleInfo is a non-final static, so a null there falls back to the default.
        return localeInfo == null ? defaultLocaleInfo : localeInfo;
    }
}
