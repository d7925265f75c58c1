// Stand-in for the UC downloader's connection interface: one HTTP exchange of a worker, its state
// and the listener that hears the response, the data and the end of it.
package com.uc.browser.download.downloader.impl.connection;

import com.uc.browser.download.downloader.impl.data.DataBlock;

import java.util.HashMap;

public interface IConnection {

    enum State {
        IDLE, CONNECTING, RECEIVING, CANCEL
    }

    interface Listener {
        /** Headers are in; false stops the connection before the body is read. */
        boolean onConnectionResponse();

        void onDataReceived(DataBlock data);

        void onConnectionError(int code, String message);

        void onConnectionRedirect(String location);

        void onConnectionCanceled(IConnection connection);

        void onConnectionRecvFinished(IConnection connection);
    }

    void execute();

    void cancel();

    void setTimeout(int connectTimeout, int readTimeout);

    void setConnectionProxy(String hostPort);

    void addHeader(String name, String value);

    void setRequestMethod(HttpDefine.RequestMethod method);

    void setBody(byte[] body);

    void setUrl(String url);

    void setExpectReceiveLength(long length);

    int getResponseCode();

    long getContentLength();

    long getLengthFromContentRangeField();

    HashMap<String, String> getResponseHeaders();
}
