/*
 * Mirrors transport connection events into the auth manager's shared connectionStatus field and
 * drives the next auth step. When a connection opens, it may record the boot duration, clears the
 * start time and starts registration. A failure marks the connection down. If the manager was
 * authed or connecting, it also restarts the timing clock and logs a boot failure, and in every
 * case it schedules an auth check. Closing is only logged.
 */
package com.briretec.him;

import android.os.SystemClock;

import com.alibaba.android.ark.AIMConnectionStatus;
import com.briretec.hnet.connection.Connection;
import com.briretec.hnet.connection.ConnectionListener;
import com.briretec.hnet.connection.DisconnectReason;
import com.briretec.im.AHIMEngine;
import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;

class AuthConnectionListener implements ConnectionListener {
    final HimAuthManager authManager;

    AuthConnectionListener(HimAuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onConnecting(Connection connection) {
        authManager.connectionStatus = AIMConnectionStatus.CS_CONNECTING;
    }

    @Override
    public void onOpen(Connection connection) {
        LogFacade.warn("HAIM.Auth", "[" + authManager.config.getDomain() + "] " +
            "onConnected, startReg");
        // The duration is logged only when a start time is pending (greater than 0) and
        // isAuthedOrConnecting() returns false.
        if ((authManager.authStartTime > 0) && (!authManager.isAuthedOrConnecting())) {
            MonitorLog.logBootDuration(authManager.config.getDomain(), "connect", AHIMEngine.EngineType.AHIMEngineTypeHIM,
                (SystemClock.elapsedRealtime() - authManager.authStartTime));
        }
        // 0 means no measurement is pending, so a later open without a preceding failure logs
        // nothing.
        authManager.authStartTime = 0;
        authManager.connectionStatus = AIMConnectionStatus.CS_CONNECTED;
        authManager.startRegistration();
    }

    @Override
    public void onFailure(Connection connection, DisconnectReason reason) {
        LogFacade.error("HAIM.Auth", "[" + authManager.config.getDomain() + "] " + "onDisconnect:" + reason);
        if (authManager.isAuthedOrConnecting()) {
            // The clock restarts at the failure, so the next onOpen measures the reconnect time
            // from this moment.
            authManager.authStartTime = SystemClock.elapsedRealtime();
            MonitorLog
                .logBootFailure(authManager.config.getDomain(), "connect", AHIMEngine.EngineType.AHIMEngineTypeHIM,
                    "disconnect",
                    "");
        }
        authManager.connectionStatus = AIMConnectionStatus.CS_UNCONNECTED;
        // The status is set to CS_UNCONNECTED before the auth check is scheduled.
        authManager.scheduleAuthCheck();
    }

    @Override
    public void onClosing(Connection connection, DisconnectReason reason) {
        LogFacade.error("HAIM.Auth", "[" + authManager.config.getDomain() + "] " +
            "onConnectionClose:" + reason);
    }
}
