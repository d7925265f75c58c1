/*
 * Owns one Connection built from a ClientConfig and keeps it connected. Connecting runs through
 * ThreadPools.execute, and reconnects are posted as message 1001 on a main-looper Handler with a
 * delay that grows with the retry count. ConnectionEventHandler feeds the connection's events back
 * here, while the outer listener is set separately through setListener. Changes in network status
 * can force an immediate reconnect, and close drops queued reconnects, detaches the connection and
 * closes it.
 */
package com.briretec.hnet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import anet.channel.status.NetworkStatusHelper;

import com.briretec.hnet.connection.Connection;
import com.briretec.hnet.connection.ConnectionConfig;
import com.briretec.hnet.connection.ConnectionFactory;
import com.briretec.hnet.connection.ConnectionListener;
import com.briretec.hnet.b.HNetLog;
import com.briretec.hnet.b.ThreadPools;
import com.taobao.diandian.util.LogFacade;

class ConnectionManager {

    private Connection connection;
    private ConnectionListener connectionListener = new ConnectionEventHandler(this);
    ConnectionListener listener;

    String tag;

    /**
     * Counts reconnects scheduled since the last open or immediate reconnect and sets the backoff
     * delay in reconnect.
     */
    volatile int retryCount = 0;

    /**
     * The same instance is handed to NetworkStatusHelper in the constructor and again in close.
     */
    private NetworkStatusHelper.a_2 networkStatusListener = status -> onNetworkStatusChanged(status);
    private NetworkStatusHelper.NetworkStatus networkStatus;

    Handler reconnectHandler;
    private Handler.Callback messageCallback = msg -> handleReconnectMessage(msg);

    protected ConnectionManager(String tag, ClientConfig config) {
        this.tag = tag;
        NetworkStatusHelper.a(networkStatusListener);
        ConnectionConfig conncfg = new ConnectionConfig();
        // appKey becomes the URL, and the four integers go on in this crossed order, so
        // ClientConfig.timeout becomes the ping interval.
        conncfg.setUrl(config.appKey);
        conncfg.setTag(tag);
        conncfg.setConnectTimeout(config.retryInterval);
        conncfg.setPingInterval(config.timeout);
        conncfg.setReadTimeout(config.maxRetry);
        conncfg.setWriteTimeout(config.pingInterval);

        connection = ConnectionFactory.create(conncfg);
        connection.setListener(connectionListener);

    }

    private void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus newStatus) {
        LogFacade.warn("HNet.instance", "[" + tag + "] onNetworkStatusChanged:" + newStatus);
        // Only a change away from NO forces a reconnect; networkStatus starts null, so the first
        // status reported never triggers one.
        if (this.networkStatus == NetworkStatusHelper.NetworkStatus.NO && newStatus != NetworkStatusHelper.NetworkStatus.NO) {
            reconnect(true);
        }
        this.networkStatus = newStatus;
    }

    private boolean handleReconnectMessage(Message msg) {
        // Every message is reported as handled, but only 1001 starts a connect.
        if (msg.what == 1001) {
            connectAsync();
        }
        return true;
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    protected Connection getConnection() {
        return connection;
    }

    protected void connectAsync() {
        // connect() runs through ThreadPools.execute, not on the main-looper thread that delivers
        // message 1001.
        ThreadPools.execute(() -> startConnect());
    }

    private void startConnect() {
        LogFacade.warn("HNet.instance", "[" + tag + "] startConnect");
        connection.connect();
    }

    protected void reconnect(boolean immediate) {
        LogFacade.warn("HNet.instance", "[" + tag + "] reConnect");
        HNetLog.log(tag, "reConnect");
        // Created on first use and set back to null by close, so a reconnect after close builds a
        // new handler.
        if (reconnectHandler == null) {
            reconnectHandler = new Handler(Looper.getMainLooper(), messageCallback);
        }
        int delay = 0;
        // An immediate reconnect resets the count and replaces any queued message, while a normal
        // one returns early if a message is already queued.
        if (immediate) {
            retryCount = 0;
            reconnectHandler.removeMessages(1001);
        } else {
            if (reconnectHandler.hasMessages(1001)) {
                return;
            }
        }
        // Delay is chosen by the count before it is incremented: 0 gives 0 ms, 1 to 10 give 1000
        // ms, 11 to 29 give 3000 ms, and 30 or more give 5000 ms; e.g. the twelfth scheduled retry
        // sees 11 and waits 3000 ms.
        if (retryCount > 0) {
            if (retryCount <= 10) {
                delay = 1000;
            } else if (retryCount < 30) {
                delay = 3000;
            } else {
                delay = 5000;
            }
        }

        retryCount++;
        LogFacade.info("HNet.instance", "[" + tag + "] sendEmptyMessageDelayed:" + delay);
        reconnectHandler.sendEmptyMessageDelayed(1001, delay);
    }

    public void close() {
        NetworkStatusHelper.b(networkStatusListener);
        Handler handler = reconnectHandler;
        if (handler != null) {
            handler.removeMessages(1001);
            reconnectHandler = null;
        }
        connection.setReceiver(null);
        connection.setListener(null);
        connection.close();
    }

}
