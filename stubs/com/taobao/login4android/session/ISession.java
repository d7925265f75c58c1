// Stand-in for the sign-in SDK's session interface: the signed-in account's values.
package com.taobao.login4android.session;

public interface ISession {
    boolean checkSessionValid();

    String getSid();

    String getUserId();

    String getNick();

    String getDisplayNick();

    String getEmail();

    String getLoginPhone();

    long getLoginTime();

    String getHeadPicLink();

    String getOldUserId();

    String getLoginToken();
}
