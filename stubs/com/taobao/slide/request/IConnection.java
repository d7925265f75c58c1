// Stand-in for the rule-delivery SDK's request connection interface.
package com.taobao.slide.request;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface IConnection {
    void openConnection(String uri) throws IOException;

    void setMethod(String method) throws ProtocolException;

    void setParams(Map<String, String> params);

    void addHeader(String key, String value);

    void setBody(byte[] body) throws IOException;

    Map<String, List<String>> getHeadFields();

    int getResponseCode() throws IOException;

    String getResponse() throws IOException;

    void connect() throws IOException;

    void disconnect();
}
