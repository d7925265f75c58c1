// Stand-in for the account-center SDK's init result callback.
package com.ali.user.open.core.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
