/*
 * Each call returns a new WebSocketConnection; no instances are shared.
 */
package com.briretec.hnet.connection;

public class ConnectionFactory {
    public static synchronized Connection create(ConnectionConfig config){
        return new WebSocketConnection(config);
    }
}
