/*
 * Holds the process-wide current session in a public static field and exposes static getters for
 * its nick, user id, old user id and login token. Each getter returns "" when no session is set.
 */
package com.taobao.android;

import com.taobao.login4android.session.ISession;

public class Auth {

    public static ISession session = null;

    public static final String TAG = "Login.Auth";

    private static final Object lock = new Object();

    static public String getNick(){
        // When a session exists, its value is returned unchanged, so it can still be null.
        if(session!=null)
           return session.getNick();
        else
            return  "";
    }

    static public String getUserId(){
        if(session!=null)
            return session.getUserId();
        else
            return  "";
    }

    public static String getOldUserId(){
        if(session!=null)
            return session.getOldUserId();
        else
            return  "";
    }

    static public String getLoginToken(){
        if(session!=null)
            return session.getLoginToken();
        else
            return  "";
    }


}
