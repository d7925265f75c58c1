/*
 * Compiles a regex once and keeps a matcher, bound to an empty string, for reuse.
 */
package com.tmall.wireless.rewrite;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TMPatternMatcher {

    public TMPatternMatcher(String patternString) {
        mPattern = Pattern.compile(patternString);
        mMatcher = mPattern.matcher("");
    }

    private Pattern mPattern;
    private Matcher mMatcher;
}
