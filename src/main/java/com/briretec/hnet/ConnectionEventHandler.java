/*
 * Receives connection events for one ConnectionManager, updates that manager's retry state and
 * forwards each event to the manager's outer listener through ThreadPools.submitCallback. An open
 * resets the retry count and drops any queued reconnect message, a failure asks for a reconnect,
 * and closing only notifies. Forwarding is skipped when the outer listener is null.
 */
package com.briretec.hnet;

import com.briretec.hnet.connection.Connection;
import com.briretec.hnet.connection.ConnectionListener;
import com.briretec.hnet.connection.DisconnectReason;
import com.briretec.hnet.b.HNetLog;
import com.briretec.hnet.b.ThreadPools;
import com.taobao.diandian.util.LogFacade;

class ConnectionEventHandler implements ConnectionListener {

    final ConnectionManager manager;

    ConnectionEventHandler(ConnectionManager connectionManager) {
        this.manager = connectionManager;
    }

    @Override
    public void onOpen(Connection connection) {
        LogFacade.error("HNet.instance", "[" + manager.tag + "] onConnected");
        HNetLog.log(manager.tag, "onConnected");
        // With the count at 0 the next reconnect gets no delay, because reconnect adds a delay
        // only when the count is above zero.
        manager.retryCount = 0;
        if (manager.reconnectHandler != null) {
            // 1001 is the message ConnectionManager posts for a reconnect, so a reconnect already
            // queued is cancelled once the link is open.
            manager.reconnectHandler.removeMessages(1001);
        }
        if (manager.listener != null) {
            ThreadPools.submitCallback(() -> notifyConnected(connection));
        }
    }

    private void notifyConnected(Connection connection) {
        // manager.listener is read again when the task runs, not when it was submitted.
        manager.listener.onOpen(connection);
    }

    @Override
    public void onFailure(Connection connection, DisconnectReason reason) {
        LogFacade.error("HNet.instance", "[" + manager.tag + "] onDisconnect");
        HNetLog.log(manager.tag, "onDisconnect");
        // reconnect(false) returns without scheduling when a reconnect message is already queued,
        // so repeated failures do not stack reconnects.
        manager.reconnect(false);
        if (manager.listener != null) {
            ThreadPools.submitCallback(() -> notifyDisconnect(connection, reason));
        }
    }

    private void notifyDisconnect(Connection connection, DisconnectReason reason) {
        manager.listener.onFailure(connection, reason);
    }

    @Override
    public void onClosing(Connection connection, DisconnectReason reason) {
        LogFacade.error("HNet.instance", "[" + manager.tag + "] onClose");
        HNetLog.log(manager.tag, "onClose");
        if (manager.listener != null) {
            ThreadPools.submitCallback(() -> notifyClose(connection, reason));
        }
    }

    @Override
    public void onConnecting(Connection connection) {
        // ignored.
    }

    private void notifyClose(Connection connection, DisconnectReason reason) {
        manager.listener.onClosing(connection, reason);
    }
}
