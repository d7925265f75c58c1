/*
 * Keeps a static cache of JSON log entries and the address of a server they are posted to, and
 * uploads the cache whenever RemoteLogUploadTask runs. The address lives in a static field backed
 * by SharedPreferences: setRemoteServerAddress writes both, and getRemoteServerAddress reads the
 * stored value when the field is null. uploadRemoteLog writes the whole cache as one JSON array in
 * a POST body while holding lock, then empties the cache. A non-200 response clears the address.
 */
package com.taobao.weaver.log;

import android.app.Application;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class WMRemoteLog {
    public static transient IpChange $ipChange;
    // Base64 encoded public key and certificate
    private static String publicKeyString_pub = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArlNJx85tVyR+jWmjFhwT7CAc2o0Fu8NGEhX/yHyJcJSrRgCdXiheAwaE6Nhex8y8uw4U1gIplq8tKqowMFcF7v67AXA4oS68yI6ci7wCSOSI58OsvW1ACD10mG7gmO/8/zphiSDYLZbQLzH29YSutnc5nAabSGZcZ4PG2JwcqefwWK9ei6RJKa10XcZ5e4qU0fQqBlOFSdy4MaBoDBJiGbvrkVfPuic2ApmbwP0vVLcml0WmP+vECpA18xoUAFpvjGgTUdZ9swTjzoQuO4adeWiZNO3lpG5/pZmVuUlufPb9rA8EZW/Tp9/10DCVu0wcga6IROtAiD8O/5xRBOXKDQIDAQAB";
    private static String publicKeyString_cer = "MIIDBjCCAe4CCQC9oohSmwbeRzANBgkqhkiG9w0BAQUFADBFMQswCQYDVQQGEwJBVTETMBEGA1UECBMKU29tZS1TdGF0ZTEhMB8GA1UEChMYSW50ZXJuZXQgV2lkZ2l0cyBQdHkgTHRkMB4XDTE3MDcxMTA4MzM0NVoXDTI3MDcwOTA4MzM0NVowRTELMAkGA1UEBhMCQVUxEzARBgNVBAgTClNvbWUtU3RhdGUxITAfBgNVBAoTGEludGVybmV0IFdpZGdpdHMgUHR5IEx0ZDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAK5TScfObVckfo1poxYcE+wgHNqNBbvDRhIV/8h8iXCUq0YAnV4oXgMGhOjYXsfMvLsOFNYCKZavLSqqMDBXBe7+uwFwOKEuvMiOnIu8AkjkiOfDrL1tQAg9dJhu4Jjv/P86YYkg2C2W0C8x9vWErrZ3OZwGm0hmXGeDxticHKnn8FivXoukSSmtdF3GeXuKlNH0KgZThUncuDGgaAwSYhm765FXz7onNgKZm8D9L1S3JpdFpj/rxAqQNfMaFABab4xoE1HWfbME486ELjuGnXlomTTt5aRuf6WZlblJbnz2/awPBGVv06ff9dAwlbtMHIGuiETrQIg/Dv+cUQTlyg0CAwEAATANBgkqhkiG9w0BAQUFAAOCAQEAfHHWTBWxiH2pQz2qZLBThlXAjhoaCGbFVcmiEEmAG52GMgh5TZ23ZOD1Chi0+6mXq/eKzJYLAEtZT2CsVRrBVPdqzbPU0phh8dz5RDHEywkfcLIZ8H1v6Kp3nA48URFCtL1PgUaihpoFmoo0phjTpMQH+eYycAwyhRGGFY0XNbfEJO62I93BaybDpSGM9hHWBVTlad/0gG55UkVIeFzCIIWsDm1qiVG9+KeSU418/JHprSJYeKvkghgk/Oz/mznWQvIWsncRY1D0MneusIrKHVIj17/hPqCXncaUkXkBJsQjYSy9Qk3zdeHx1u9EAmsAQzR+EO/oK70sgvBkuFITUA==";

    private static Application context;
    private static String remoteServerAddress;
    private static ArrayList<JSONObject> remoteLogCache;

    /**
     * Returns the private preferences file named "remoteServerAddress" (mode 0), or null while
     * context is unset, so each caller checks for null first.
     */
    public static SharedPreferences getSharedPreferences() {
        IpChange ipChange = WMRemoteLog.$ipChange;
        if (ipChange != null) {return (SharedPreferences) ipChange.ipc$dispatch("getSharedPreferences.()Landroid/content/SharedPreferences;", new Object[0]);}

        if (context != null) {
            return context.getSharedPreferences("remoteServerAddress", 0);
        }
        return null;
    }

    private static String SP_key_remoteServerAddress = "remoteServerAddress";

    public static void setRemoteServerAddress(String remoteServerAddress) {
        IpChange ipChange = WMRemoteLog.$ipChange;
        if (ipChange != null) {ipChange.ipc$dispatch("setRemoteServerAddress.(Ljava/lang/String;)V", new Object[]{remoteServerAddress});return;}

        WMRemoteLog.remoteServerAddress = remoteServerAddress;
        // Null clears the field and removes the stored key. getRemoteServerAddress then returns
        // the preference default, an empty string, rather than an old address.
        if (remoteServerAddress == null) {
            if (getSharedPreferences() != null) {
                getSharedPreferences().edit().remove(SP_key_remoteServerAddress).commit();
            }
        } else {
            if (getSharedPreferences() != null) {
                getSharedPreferences().edit().putString(SP_key_remoteServerAddress, remoteServerAddress).commit();
            }
        }
    }

    public static String getRemoteServerAddress() {
        IpChange ipChange = WMRemoteLog.$ipChange;
        if (ipChange != null) {return (String) ipChange.ipc$dispatch("getRemoteServerAddress.()Ljava/lang/String;", new Object[0]);}

        // The in-memory value wins, and the stored value is read only when the field is null. The
        // result is null only when no preferences are available.
        if (remoteServerAddress != null) {
            return remoteServerAddress;
        } else {
            if (getSharedPreferences() != null) {
                return getSharedPreferences().getString(SP_key_remoteServerAddress, "");
            }
        }

        return null;
    }

    static void uploadRemoteLog() {
        IpChange ipChange = WMRemoteLog.$ipChange;
        if (ipChange != null) {ipChange.ipc$dispatch("uploadRemoteLog.()V", new Object[0]);return;}

        try {
            String remoteServiceAddress = getRemoteServerAddress();

            // Returns before any connection is opened when there is no address or nothing cached.
            if (remoteServiceAddress == null || remoteLogCache.size() == 0) {
                return;
            }

            URL url = new URL(remoteServiceAddress);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            conn.connect();

            BufferedWriter writer;

            // The entries written are exactly the ones cleared, because both steps run under one
            // lock. Cached objects {"a":1} and {"b":2} become [{"a":1},{"b":2}]; a comma follows
            // every element except the last.
            synchronized (lock) {
                OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream());
                writer = new BufferedWriter(osw);

                writer.write("[");
                for (int i = 0; i < remoteLogCache.size(); i++) {
                    writer.write(remoteLogCache.get(i).toString());
                    if (i != (remoteLogCache.size() - 1)) {
                        writer.write(",");
                    }
                }
                writer.write("]");
                // The cache is emptied before the response is known, so rejected or failed uploads
                // do not keep their entries for a retry.
                remoteLogCache.clear();
            }

            writer.flush();
            writer.close();

            int statusCode = conn.getResponseCode();

            // Any status other than 200, including other 2xx codes, clears the address in memory
            // and in preferences.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                //invalid remote server
                setRemoteServerAddress(null);
            }

        } catch (Exception ex) {
        }

    }

    /**
     * Guards the serialization and clearing of remoteLogCache in uploadRemoteLog. As a static
     * field, it is initialized when the class loads, before any method here runs.
     */
    private static Object lock = new Object();

    public interface CompletionHandler {
    }
}
