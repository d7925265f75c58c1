/*
 * View model with no fields of its own that selects TimeTagProvider as its renderer. When the
 * shared $ipChange is set, the class returned by ipc$dispatch is used instead.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.TimeTagProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;

public class TimeTagVO extends BaseMessageContentVO {
    public static transient IpChange $ipChange;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this}) : TimeTagProvider.class;
    }
}
