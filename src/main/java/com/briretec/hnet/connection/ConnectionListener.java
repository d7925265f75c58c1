package com.briretec.hnet.connection;

/**
 * onConnecting runs synchronously inside connect(). The other methods are called from
 * WebSocketHandler as the socket reports events.
 */
public interface ConnectionListener {

    /**
     * Invoked when a web socket has been accepted by the remote peer.
     */
    void onOpen(Connection connection);

    /**
     * Invoked when the web socket fails; the reason carries the response or the exception.
     */
    void onFailure(Connection connection, DisconnectReason reason);

    /**
     * Invoked when a connect attempt starts.
     */
    void onConnecting(Connection connection);

    /**
     * Invoked when the remote peer starts closing the web socket.
     */
    void onClosing(Connection connection, DisconnectReason reason);
}
