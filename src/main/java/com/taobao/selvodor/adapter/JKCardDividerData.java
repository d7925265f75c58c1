/*
 * Data item for a card divider row: it holds a divider color (default 0) and maps itself to
 * JKCardDividerProvider as its view provider class.
 */
package com.taobao.selvodor.adapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.adapter.provider.JKCardDividerProvider;

public class JKCardDividerData implements IItemBean {
    public static transient IpChange $ipChange;
    public int color = 0;

    public JKCardDividerData() {
    }

    public JKCardDividerData(int color) {
        this.color = color;
    }

    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        // When $ipChange holds an IpChange, the call is forwarded to its ipc$dispatch with a
        // signature string; otherwise the provider class is returned directly.
        return ipChange instanceof IpChange ? (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this}) : JKCardDividerProvider.class;
    }
}
