/*
 * Adapts the IConnection interface to the anetwork DegradableNetwork API, building one Request per
 * call to openConnection and sending it in connect. Calls must come in order. Call setParams
 * before openConnection, because openConnection only reads the parameters once. Call
 * openConnection before setMethod, addHeader, setBody or connect. The response getters read the
 * Connection that connect stored. Before connect they return 0 or null, and disconnect cancels the
 * Connection.
 */
package com.taobao.slide.request;

import android.content.Context;
import android.os.RemoteException;

import anet.channel.request.ByteArrayEntry;

import anetwork.channel.Param;
import anetwork.channel.Request;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.entity.StringParam;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.slide.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TBConnection implements IConnection{

    /**
     * When this static hook is non-null, each method forwards its call to ipc$dispatch with its
     * signature string and arguments and skips its own body. MonitorProxy follows the same
     * pattern.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private Connection connection;
    private DegradableNetwork network;
    private Request request;
    /**
     * Read only inside openConnection, so changing the map after the request is built has no
     * effect on that request.
     */
    private Map<String, String> params;

    private Context ctx ;

    public TBConnection(Context ctx){
        this.ctx = ctx ;
    }

    @Override
    public void setParams(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setParams.(Ljava/util/Map;)V", new Object[]{this, params});
        } else {
            this.params = params;
        }
    }

    @Override
    public void openConnection(String reqUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openConnection.(Ljava/lang/String;)V", new Object[]{this, reqUrl});
            return;
        }
        // Each call replaces the earlier network and request; both timeouts are 5000 ms, i.e. 5
        // seconds.
        network = new DegradableNetwork(ctx);
        request = new RequestImpl(reqUrl);
        request.setCharset("UTF-8");
        request.setConnectTimeout(5000);
        request.setReadTimeout(5000);
        // A null or empty map leaves the request without parameters; otherwise each entry becomes
        // one StringParam, in the map's iteration order.
        if (!(this.params == null || this.params.isEmpty())) {
            List<Param> list = new ArrayList();
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                list.add(new StringParam((String) entry.getKey(), (String) entry.getValue()));
            }
            request.setParams(list);
        }

    }

    @Override
    public void setMethod(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMethod.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            // request is null until openConnection runs, so calling this first throws
            // NullPointerException; the same holds for addHeader and setBody.
            request.setMethod(name);
        }

    }

    @Override
    public void addHeader(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addHeader.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        } else {
            request.addHeader(key, value);
        }


    }

    @Override
    public void setBody(byte[] body) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBody.([B)V", new Object[]{this, body});
        } else {
            request.setBodyEntry(new ByteArrayEntry(body));
        }

    }

    @Override
    public int getResponseCode() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getResponseCode.()I", new Object[]{this})).intValue();
        } else if (this.connection == null) {
            // 0 means connect has not produced a Connection yet; it is not an HTTP status.
            return 0;
        } else {
            try {
                return this.connection.getStatusCode();
            } catch (RemoteException e) {
                // The RemoteException from the aidl Connection is wrapped so that callers handle a
                // single IOException type.
                throw new IOException(e);
            }

        }
    }

    @Override
    public String getResponse() throws IOException {
        ParcelableInputStream stream ;
        ByteArrayOutputStream bos;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getResponse.()Ljava/lang/String;", new Object[]{this});
        } else if (this.connection == null) {
            return null;
        }else{
            stream = null;
            bos = null;
            try{
                bos = new ByteArrayOutputStream();
                stream = this.connection.getInputStream();
                if(stream != null){
                    // Copies the body in 2048-byte chunks until read returns -1; a 5000-byte body
                    // takes reads of 2048, 2048 and 904. A null stream yields a zero-length
                    // result.
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = stream.read(buf)) != -1){
                        bos.write(buf, 0, len);
                    }
                }
                // Decoded as UTF-8, the charset set on the request in openConnection.
                return new String(bos.toByteArray(),"UTF-8");
            }catch (RemoteException e) {
                throw new IOException(e);
            }finally {
                // A RemoteException on close is ignored, so it cannot replace the result or an
                // exception already thrown.
                if(stream != null){
                    try {
                        stream.close();
                    }catch(RemoteException e){}
                }

                CommonUtil.close(bos);
            }

        }
    }

    @Override
    public Map<String, List<String>> getHeadFields() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getHeadFields.()Ljava/util/Map;", new Object[]{this});
        } else if (this.connection != null) {
            try {
                return this.connection.getConnHeadFields();
            } catch (RemoteException e) {
                // Unlike the other getters, this one turns a RemoteException into null, the same
                // result as having no connection.
                return null;
            }
        } else {
            return null;
        }

    }

    @Override
    public void connect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("connect.()V", new Object[]{this});
        } else {
            // Needs openConnection to have set network and request; the stored Connection is what
            // the response getters and disconnect use.
            this.connection = network.getConnection(request, null);
        }
    }

    @Override
    public void disconnect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("disconnect.()V", new Object[]{this});
        } else {
            try {
                // Does nothing if connect never ran; a RemoteException from cancel is ignored, so
                // disconnect never throws it.
                if (this.connection != null) {
                    this.connection.cancel();
                }
            } catch (RemoteException e) {
            }
        }

    }

}
