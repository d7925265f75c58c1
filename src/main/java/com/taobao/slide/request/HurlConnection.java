/*
 * Performs one HTTP request over HttpURLConnection behind the IConnection interface. Parameters go
 * in through setParams before openConnection, which URL-encodes them as UTF-8 onto the address and
 * creates the connection with 5-second connect and read timeouts and caching off. setMethod,
 * addHeader and setBody all work on that connection, so they must follow openConnection. A POST
 * method turns on output so that setBody can write the request bytes. The response is read through
 * getResponseCode, getHeadFields and getResponse, and disconnect releases the connection; every
 * method first hands the call to $ipChange when one is set.
 */
package com.taobao.slide.request;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.slide.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 基于{@link HttpURLConnection}实现请求
 */
public class HurlConnection implements IConnection {

    /**
     * When non-null, each method passes this and its arguments to ipc$dispatch under its signature
     * string and returns that result instead of running its own body.
     */
    public transient static IpChange $ipChange;
    /**
     * Null until openConnection runs. Only disconnect checks for null, so addHeader, setBody and
     * the response methods must not be called before opening.
     */
    private HttpURLConnection httpURLConnection;
    /**
     * Read only while openConnection builds the URL, so a call to setParams after opening has no
     * effect on the request.
     */
    private Map<String, String> params;

    @Override
    public void openConnection(String uri) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openConnection.(Ljava/lang/String;)V", new Object[]{this, uri});
            return;
        }
        // If the encoded string is empty, the uri is used unchanged, with no '?' appended.
        String paramStr = CommonUtil.encodeQueryParams(params, "UTF-8");
        StringBuilder sb = new StringBuilder(uri);
        if (!TextUtils.isEmpty(paramStr)) {
            sb.append('?').append(paramStr);
        }
        URL url = new URL(sb.toString());
        // The cast needs an address whose connection is an HttpURLConnection, such as http or
        // https.
        httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setReadTimeout(5000);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoInput(true);
    }

    @Override
    public void setMethod(String method) throws ProtocolException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMethod.(Ljava/lang/String;)V", new Object[]{this, method});
            return;
        }
        // A null or empty method keeps the default GET. Only POST, matched case-insensitively,
        // enables output, which setBody needs before it writes.
        if (!TextUtils.isEmpty(method)) {
            httpURLConnection.setRequestMethod(method);
            if ("POST".equalsIgnoreCase(method)) {
                httpURLConnection.setDoOutput(true);
            }
        }
    }

    @Override
    public void setParams(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParams.(Ljava/util/Map;)V", new Object[]{this, params});
            return;
        }
        this.params = params;
    }

    @Override
    public void addHeader(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addHeader.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            return;
        }
        // Request properties can only be added before the connection is made, so this must precede
        // connect, setBody and any response read.
        httpURLConnection.addRequestProperty(key, value);
    }

    @Override
    public void setBody(byte[] body) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBody.([B)V", new Object[]{this, body});
            return;
        }
        // getOutputStream connects implicitly, so all headers must already be added when this
        // runs.
        DataOutputStream ds = new DataOutputStream(httpURLConnection.getOutputStream());
        ds.write(body);
        ds.flush();
        CommonUtil.close(ds);
    }

    @Override
    public Map<String, List<String>> getHeadFields() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map<String, List<String>>) ipChange.ipc$dispatch("getHeadFields.()Ljava/util/Map;", new Object[]{this});
        }
        return httpURLConnection.getHeaderFields();
    }

    @Override
    public int getResponseCode() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getResponseCode.()I", new Object[]{this})).intValue();
        }
        return httpURLConnection.getResponseCode();
    }

    @Override
    public String getResponse() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getResponse.()Ljava/lang/String;", new Object[]{this});
        }
        InputStream is = null;
        ByteArrayOutputStream bs = null;
        // Reads in 2048-byte chunks until end of stream and decodes the bytes as UTF-8; a null
        // stream gives an empty string. For error status codes getInputStream throws, and the
        // IOException reaches the caller after the finally block closes both streams.
        try {
            is = httpURLConnection.getInputStream();
            bs = new ByteArrayOutputStream();
            if (is != null) {
                byte[] buffer = new byte[2048];
                int readLen;
                while ((readLen = is.read(buffer)) != -1) {
                    bs.write(buffer, 0, readLen);
                }
            }
            return new String(bs.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw e;
        } finally {
            CommonUtil.close(is);
            CommonUtil.close(bs);
        }
    }

    @Override
    public void connect() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("connect.()V", new Object[]{this});
            return;
        }
        httpURLConnection.connect();
    }

    @Override
    public void disconnect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("disconnect.()V", new Object[]{this});
            return;
        }
        // The null check lets disconnect run even when openConnection was never called or threw
        // before assigning the field.
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }
}
