/*
 * Groups the four callback interfaces used by the user-info cache and database helper: insert
 * results, update outcomes, single lookups and list lookups.
 */
package com.briretec.im.db;

import java.util.List;

public interface UserInfoCallbacks {
    interface BooleanCallback {
        void onUpdated(boolean result);
    }

    interface LongCallback {
        void onInserted(long result);
    }

    interface UserInfoCallback {
        void onQueryUserInfo(AHIMDBUserInfo result);
    }

    interface UserListCallback {
        void onQueryUserList(List<AHIMDBUserInfo> result);
    }
}
