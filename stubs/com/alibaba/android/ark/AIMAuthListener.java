// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public interface AIMAuthListener {
    void OnConnectionStatusChanged(AIMConnectionStatus status);

    void OnGetAuthCodeFailed(int code, String message);

    void OnLocalLogin();

    void OnKickout(String message);

    void OnDeviceStatus(int type, int deviceType, int status, long time);

    void OnMainServerCookieRefresh(String cookie);
}
