/*
 * Handles the insert started by UserInfoQueryCallback by logging its long result at error level,
 * and does nothing else.
 */
package com.briretec.im.db;

import com.taobao.diandian.util.LogFacade;

class UserInfoInsertCallback implements UserInfoCallbacks.LongCallback {

    final UserInfoQueryCallback parent;

    UserInfoInsertCallback(UserInfoQueryCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onInserted(long result) {
        LogFacade.error("AHIMUserInfoDBHelper", result + "");
    }
}
