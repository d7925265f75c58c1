// Stand-in for the account-center SDK's result callback of a trust login.
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {
    void onSuccess(String userInfoData, Map otherData);

    void onFail(String userInfoData, int code, String msg);
}
