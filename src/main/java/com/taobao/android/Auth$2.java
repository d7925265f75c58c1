/*
 * Background task that runs automatic login through the controller with the captured UI flag and
 * extra bundle, and returns null.
 */
package com.taobao.android;

import android.os.Bundle;
import android.os.RemoteException;

import com.taobao.login4android.thread.LoginAsyncTask;

/**
 * 自动登录
 * */
final public class Auth$2 extends LoginAsyncTask {
    public boolean val$showAuthUI;
    public Bundle val$extraData;

    @Override
    public Object excuteTask(Object[] params) throws RemoteException {
        AuthController.getInstance().autoLogin(val$showAuthUI,val$extraData);
        return null;
    }
}
