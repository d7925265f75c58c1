/*
 * Hands Weex JavaScript show and hide calls to the DdtBaseActivity that hosts the instance: show
 * calls its beginAudioUpload and hide calls its showError. With any other context type both calls
 * do nothing. Each method first reads the static $ipChange, and when it is set the call goes to
 * its ipc$dispatch with a signature string and the receiver, and the body below is skipped.
 */
package com.taobao.alijk.module;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

public class WXLoadingModule extends WXModule implements Destroyable{
    public static transient IpChange $ipChange;

    @JSMethod
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("show.()V",new Object[]{this});
            return;
        }
        // The instanceof test is false for a null context, so a detached instance is ignored here
        // too.
        if(mWXSDKInstance.getContext() instanceof DdtBaseActivity){
            ((DdtBaseActivity) mWXSDKInstance.getContext()).beginAudioUpload();
        }
    }

    @JSMethod
    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hide.()V",new Object[]{this});
            return;
        }
        if(mWXSDKInstance.getContext() instanceof DdtBaseActivity){
            ((DdtBaseActivity) mWXSDKInstance.getContext()).showError();
        }
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // destroy has no cleanup of its own; it only forwards when $ipChange is set.
            ipChange.ipc$dispatch("destroy.()V",new Object[]{this});
        }
    }
}
