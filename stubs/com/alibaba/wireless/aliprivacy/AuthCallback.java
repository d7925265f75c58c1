// Stand-in for the privacy-permission SDK's result callback: code 0 means answered.
package com.alibaba.wireless.aliprivacy;

public interface AuthCallback {
    void onResult(int code, AuthType authType, AuthStatus status);
}
