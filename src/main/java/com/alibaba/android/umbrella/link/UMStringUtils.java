/*
 * Checks whether a character sequence is empty, treating null the same as zero length so callers
 * need no separate null test; a set $ipChange handler takes over the call instead.
 */
package com.alibaba.android.umbrella.link;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

final public class UMStringUtils {
    public static transient IpChange $ipChange;

    public UMStringUtils() {
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("isEmpty.(Ljava/lang/CharSequence;)Z", new Object[]{str})).booleanValue();
        } else {
            return str == null || str.length() == 0;
        }
    }
}
