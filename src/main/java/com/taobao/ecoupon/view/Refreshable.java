/*
 * Something that can be triggered to refresh and that reports whether it is enabled.
 */
package com.taobao.ecoupon.view;

public interface Refreshable {
    void onTrigger();

    boolean isEnabled();
}
