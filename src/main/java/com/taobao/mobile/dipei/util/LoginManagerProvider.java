/*
 * Creates a LoginHelper and keeps it with the given context; it implements UploadCallback but
 * declares no methods of its own.
 */
package com.taobao.mobile.dipei.util;

import android.content.Context;

import com.taobao.diandian.callback.UploadCallback;
import com.taobao.mobile.dipei.login.LoginHelper;

public class LoginManagerProvider implements UploadCallback {

    private LoginHelper loginManager;
    private Context context;

    public LoginManagerProvider(Context context) {
        this.context = context;
        loginManager = new LoginHelper();
    }

}
