/*
 * Background task that logs out through the controller using the captured site, sid, auto-login
 * token, user id and clear-all flag. Once the task finishes, onPostExecute opens the login page if
 * a context was captured.
 */
package com.taobao.android;

import android.content.Context;
import android.os.RemoteException;

import com.ali.user.mobile.app.init.Debuggable;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.thread.LoginAsyncTask;

/**
 * 登出
 * */
final public class Auth$3 extends LoginAsyncTask<Object, Void, Void> {
    public int val$site;
    public String val$sid;
    public String val$autologinToken;
    public String val$userid;
    public boolean val$emptyAll;
    /**
     * May be null; in that case the logout still runs but no login page is opened afterwards.
     */
    public Context val$activity;

    @Override
    public Void excuteTask(Object... params) throws RemoteException {
        AuthController.getInstance()
                .logout(val$site, val$sid, val$autologinToken, val$userid, val$emptyAll);

        // The completion log line is written only in debug builds.
        if (Debuggable.isDebug()) {
            LoginTLogAdapter.d("login.LoginAsyncTask", "logout finish");
        }
        return null;
    }

    @Override
    public void onPostExecute(final Void result) {
        if (val$activity != null) {
            AuthController.getInstance().openLoginPage(val$activity,true);
        }
    }
}
