// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connection state of the user. Login asks the app's token callback (set in the settings) for a
 * token; with a token the user is authed, without one the login fails. Nothing is sent anywhere.
 */
public class AIMAuthService {
    private final AIMManager manager;
    private final List<AIMAuthListener> listeners = new CopyOnWriteArrayList<>();
    private volatile AIMConnectionStatus status = AIMConnectionStatus.CS_UNCONNECTED;
    AIMAuthToken token;

    AIMAuthService(AIMManager manager) {
        this.manager = manager;
    }

    public void AddListener(AIMAuthListener listener) {
        listeners.add(listener);
    }

    public void RemoveAllListeners() {
        listeners.clear();
    }

    public AIMConnectionStatus GetConnectionStatus() {
        return status;
    }

    public void Login() {
        if (status != AIMConnectionStatus.CS_UNCONNECTED) {
            return;
        }
        setStatus(AIMConnectionStatus.CS_CONNECTING);
        setStatus(AIMConnectionStatus.CS_CONNECTED);
        AIMAuthTokenCallback tokenCallback = manager.engine.GetSettingService().authTokenCallback;
        if (tokenCallback == null) {
            authFailed(-1, "no auth token callback");
            return;
        }
        setStatus(AIMConnectionStatus.CS_AUTHING);
        tokenCallback.OnCallback(manager.userId, new AIMAuthTokenGotCallback() {
            @Override
            public void OnSuccess(AIMAuthToken authToken) {
                if (authToken == null || authToken.accessToken == null || authToken.accessToken.isEmpty()) {
                    authFailed(-1, "token empty");
                    return;
                }
                token = authToken;
                setStatus(AIMConnectionStatus.CS_AUTHED);
            }

            @Override
            public void OnFailure(int code, String message) {
                authFailed(code, message);
            }
        }, AIMAuthTokenExpiredReason.NO_LOCAL_TOKEN);
    }

    private void authFailed(int code, String message) {
        for (AIMAuthListener l : listeners) {
            l.OnGetAuthCodeFailed(code, message);
        }
        setStatus(AIMConnectionStatus.CS_UNCONNECTED);
    }

    public void Logout(AIMLogoutListener listener) {
        token = null;
        setStatus(AIMConnectionStatus.CS_UNCONNECTED);
        if (listener != null) {
            listener.OnSuccess();
        }
    }

    private void setStatus(AIMConnectionStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        AIMEngine.log(AIMLogLevel.AIM_LOG_LEVEL_INFO, "connection " + manager.userId.uid + ": " + newStatus);
        for (AIMAuthListener l : listeners) {
            l.OnConnectionStatusChanged(newStatus);
        }
    }
}
