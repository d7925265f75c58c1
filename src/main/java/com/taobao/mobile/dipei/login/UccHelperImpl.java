package com.taobao.mobile.dipei.login;

/**
 * Account-linking helper class handed to the sign-in SDK's appearance settings for the doctor app.
 */
public class UccHelperImpl {
}
