/*
 * Base state with no-op enter and exit hooks and a processMessage that returns false, matching
 * IState.NOT_HANDLED, for subclasses to override. When $ipChange is set, each call goes to its
 * ipc$dispatch instead.
 */
package com.briretec.rtc.base.state;

import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;

public class State implements IState{
    public static transient IpChange $ipChange;

    public void enter(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enter.()V", new Object[]{this});
        }
    };
    public void exit(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("exit.()V", new Object[]{this});
        }
    };

    public boolean processMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("processMessage.(Landroid/os/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        return false;
    }


    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        // Keeps only the text after the last '$'. For example, "a.Machine$Idle" gives "Idle",
        // while a top-level class has no '$', so index -1 keeps the full name.
        String name = getClass().getName();
        int lastDollar = name.lastIndexOf('$');
        return name.substring(lastDollar + 1);
    }
}
