// Stand-in for the sign-in SDK's account kinds.
package com.ali.user.mobile.login;

public enum AccountType {
    TAOBAO_ACCOUNT
}
