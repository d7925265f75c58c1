// Stand-in for the UI kit's ScrollCallback: a feature's hooks around the host's computeScroll.
package com.taobao.uikit.feature.callback;

public interface ScrollCallback {
    void beforeComputeScroll();

    void afterComputeScroll();
}
