/*
 * Carries a url and a title string exposed through getters only; each getter returns the $ipChange
 * hook's result when the hook is set, and the field otherwise.
 */
package com.alibaba.aliweex.adapter.view;

import com.android.alibaba.ip.runtime.IpChange;

public class NearlyAroundItem {
    public static transient IpChange $ipChange;
    public String getUrl() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this}) : url;
    }

    private String url;

    private String title;

    public String getTitle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : title;
    }
}
