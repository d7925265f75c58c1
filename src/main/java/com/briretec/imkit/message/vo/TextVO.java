/*
 * View model for a plain text message that holds just its text, stored by the constructor as
 * given. It is rendered by TextProvider unless the shared $ipChange is set, in which case the
 * dispatched class is returned.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.TextProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;

public class TextVO extends BaseMessageContentVO {
    public static transient IpChange $ipChange;
    public String text;

    public TextVO(String text) {
        this.text = text;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this}) : TextProvider.class;
    }
}
