// Stand-in for the sign-in SDK's SessionManager: the session the Login stand-in keeps (account
// name, user id, sid, sign-in time). The stand-in sign-in page asks for no e-mail or phone number,
// so those are not kept.
package com.taobao.login4android.session;

import android.content.Context;

import com.taobao.login4android.Login;

public class SessionManager implements ISession {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance(Context context) {
        return INSTANCE;
    }

    @Override
    public boolean checkSessionValid() {
        return Login.checkSessionValid();
    }

    @Override
    public String getSid() {
        return Login.getSid();
    }

    @Override
    public String getUserId() {
        return Login.getUserId();
    }

    @Override
    public String getNick() {
        return Login.getNick();
    }

    @Override
    public String getDisplayNick() {
        return Login.getNick();
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getLoginPhone() {
        return null;
    }

    @Override
    public long getLoginTime() {
        return Login.getLoginTime();
    }

    @Override
    public String getHeadPicLink() {
        return Login.getHeadPicLink();
    }

    /** The stand-in keeps one account and no user id of an earlier account system. */
    @Override
    public String getOldUserId() {
        return null;
    }

    /** No auto-login token: the stand-in sign-in page issues none. */
    @Override
    public String getLoginToken() {
        return null;
    }
}
