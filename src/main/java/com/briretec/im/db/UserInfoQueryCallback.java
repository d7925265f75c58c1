/*
 * Once the existing row for a key has been looked up, decides whether the pending user info is
 * inserted, updated or left alone.
 */
package com.briretec.im.db;

import com.briretec.im.db.UserInfoCallbacks.UserInfoCallback;

class UserInfoQueryCallback implements UserInfoCallback {

    final AHIMUserInfoDBHelper helper;
    final AHIMDBUserInfo info;

    UserInfoQueryCallback(AHIMUserInfoDBHelper helper,
                          AHIMDBUserInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public void onQueryUserInfo(AHIMDBUserInfo result) {
        // A missing row, or one whose keyId differs, leads to an insert. A found row is updated
        // only when the pending info is strictly newer and its content differs.
        if (result == null ||
                !info.keyId.equals(result.keyId)) {
            helper.insertUserInfo(info, new UserInfoInsertCallback(this));
        } else {
            if (info.updateTime > result.updateTime) {
                if (!info.isSame(result)) {
                    helper.updateUserInfo(info, new UserInfoUpdateCallback(this));
                }
            }
        }
    }
}
