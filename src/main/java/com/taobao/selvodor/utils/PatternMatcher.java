/*
 * Compiles a regular expression once and keeps one Matcher. Callers point it at new text with
 * reset and read it through getMatcher; both methods defer to $ipChange.ipc$dispatch when that
 * hook is set.
 */
package com.taobao.selvodor.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternMatcher {

    private Pattern mPattern;
    private Matcher mMatcher;

    public PatternMatcher(String pattern){
        mPattern = Pattern.compile(pattern);
        // Binding to an empty string means mMatcher exists before the first reset.
        mMatcher = mPattern.matcher("");
    }

    public void reset(CharSequence input) {
        if (null != $ipChange) {

             $ipChange.ipc$dispatch("reset.(Ljava/lang/CharSequence;)V", new Object[] { this,input });

        } else

        {
            mMatcher.reset(input);
        }

    }

    public static transient IpChange $ipChange;

    /**
     * Returns the shared instance, so a later reset changes what earlier callers hold.
     */
    public Matcher getMatcher() {
        if (null != $ipChange) {

            return (Matcher) $ipChange
                    .ipc$dispatch("getMatcher.()Ljava/util/regex/Matcher;", new Object[] { this });

        } else

        {
            return mMatcher;
        }

    }

}
