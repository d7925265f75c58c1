/*
 * Holds a link id and returns it as its string form, unless a set $ipChange handler takes over the
 * toString call.
 */
package com.alibaba.android.umbrella.link;

import com.android.alibaba.ip.runtime.IpChange;

public class UMRefContext {
    public static transient IpChange $ipChange;
    private String linkId;

    @Override
    public String toString() {
        IpChange change = $ipChange;
        return change instanceof IpChange ? (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : linkId;
    }
}
