/*
 * Settings holder for a connection: url, a tag used as the log prefix, and timeouts in seconds
 * that WebSocketConnection reads when it first builds its client.
 */
package com.briretec.hnet.connection;

public class ConnectionConfig {
    protected String url;
    protected String tag;

    /** 心跳间隔（秒），不大于0时使用29秒 */
    protected int pingInterval;

    /** 连接超时（秒），不大于0时使用15秒 */
    protected int connectTimeout;


    /** 读取超时（秒），不大于0时使用60秒 */
    protected int readTimeout;

    /** 写入超时（秒），不大于0时使用30秒 */
    protected int writeTimeout;


    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Timeout and ping values set after the first connect are ignored, since the client built then
     * is reused.
     */
    public void setConnectTimeout(int seconds) {
        this.connectTimeout = seconds;
    }

    public void setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }
}
