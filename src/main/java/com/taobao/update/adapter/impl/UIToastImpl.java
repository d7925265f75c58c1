/*
 * Shows an update message as a long toast using the context from UpdateRuntime.getContext(),
 * unless $ipChange holds an IpChange that takes the call.
 */
package com.taobao.update.adapter.impl;

import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.adapter.UIToast;
import com.taobao.update.framework.UpdateRuntime;

public class UIToastImpl implements UIToast {
    public static transient IpChange $ipChange;

    public void toast(String info) {
        IpChange $ipChange = UIToastImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("toast.(Ljava/lang/String;)V", new Object[]{this, info});
        } else {
            // The literal 1 equals Toast.LENGTH_LONG; makeText needs a Looper on the calling
            // thread, usually the main thread.
            Toast.makeText(UpdateRuntime.getContext(), info, 1).show();
        }
    }
}
