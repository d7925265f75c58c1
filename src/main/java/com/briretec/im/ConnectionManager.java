/*
 * Connection contract: subclasses implement connect, disconnect, status lookup and message
 * dispatch. Registered ActionCallback listeners sit in a public HashSet, so adding the same
 * callback twice keeps a single entry.
 */
package com.briretec.im;

import com.alibaba.android.ark.AIMConnectionStatus;
import com.briretec.im.callback.ActionCallback;
import com.briretec.im.callback.SyncCallback;

import java.util.HashSet;
import java.util.Set;

/**
 *
 * 管理连接的抽象接口
 */
public abstract class ConnectionManager {

    //监听连接事件
    public Set<ActionCallback> listeners = new HashSet<ActionCallback>();

    public abstract void connect();

    public abstract void disconnect();

    //获取当前连接状态
    public abstract AIMConnectionStatus getStatus();

    public abstract void dispatchMessage(SyncCallback callback);

    //消息监听
    public void addListener(ActionCallback callback) {
        listeners.add(callback);
    }

    //清除监听
    public void clearListeners() {
        listeners.clear();
    }
}
