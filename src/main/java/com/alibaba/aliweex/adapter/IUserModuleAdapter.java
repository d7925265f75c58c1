/*
 * Declares login, logout and user-info calls, each given an Android Context and answering through
 * a JSCallback.
 */
package com.alibaba.aliweex.adapter;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

public interface IUserModuleAdapter {

    void login(Context context, JSCallback callback);

    void logout(Context context, JSCallback callback);

    void getUserInfo(Context context, JSCallback callback);
}
