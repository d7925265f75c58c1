/*
 * Handles the update started by UserInfoQueryCallback by logging its boolean outcome at error
 * level, and does nothing else.
 */
package com.briretec.im.db;

import com.taobao.diandian.util.LogFacade;

class UserInfoUpdateCallback implements UserInfoCallbacks.BooleanCallback {

    final UserInfoQueryCallback parent;

    UserInfoUpdateCallback(UserInfoQueryCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onUpdated(boolean result) {
        LogFacade.error("AHIMUserInfoDBHelper", result + "");
    }
}
