// Stand-in for the sign-in SDK's broadcast actions: each is sent with its name as the intent action.
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_FAILED,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGOUT,
    NOTIFY_USER_LOGIN,
    NOTIFY_RESET_STATUS,
    NOTIFY_H5_CANCEL_SITE_ACCOUNT_SUCCESS,
    NOTIFY_CHANGE_MOBILE_SUCCESS,
    NOTIFY_BIND_MOBILE_SUCCESS,
    NOTIFY_FOUND_PASSWORD_SUCCESS
}
