/*
 * Abstract transport: holds the config given at construction plus an optional listener and
 * receiver, which subclasses call for connection events and incoming messages; subclasses supply
 * connect, send and close.
 */
package com.briretec.hnet.connection;

public abstract class Connection {

    protected ConnectionConfig config;
    protected ConnectionListener listener;
    protected MessageReceiver receiver;

    public Connection(ConnectionConfig config) {
        this.config = config;
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void setReceiver(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    public abstract void connect();
    public abstract boolean send(String text);
    public abstract boolean close();
}
