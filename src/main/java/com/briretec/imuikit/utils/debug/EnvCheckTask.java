/*
 * AsyncTask that probes a fixed HTTPS host in the background and hands the boolean outcome to an
 * EnvResultCallback on the main thread. It reaches the callback only through a weak reference, so
 * the task does not keep its caller alive.
 */
package com.briretec.imuikit.utils.debug;

import android.os.AsyncTask;

import com.taobao.diandian.util.LogFacade;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class EnvCheckTask extends AsyncTask<Void, Void, Boolean> {
    private WeakReference<EnvResultCallback> callbackRef;

    public EnvCheckTask(WeakReference<EnvResultCallback> callbackRef) {
        this.callbackRef = callbackRef;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return checkEnv(voids);
    }

    // The result is true only when the internal host answers with HTTP 200
    protected Boolean checkEnv(Void... voids) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https://admin.corp.example");
            conn = (HttpURLConnection)url.openConnection();
            // Only the connect timeout is bounded, at one second. Any exception, including a
            // timeout, is logged and yields false, and finally always disconnects.
            conn.setConnectTimeout(1000);
            conn.setUseCaches(false);
            conn.connect();

            return conn.getResponseCode() == 200;
        } catch (Exception exception) {
            LogFacade.error("IMDebugEnvTask", "访问出错 " + exception.getMessage());
        } finally {
            if(conn != null) {
                conn.disconnect();
            }
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean isTestEnv) {
        notifyResult(isTestEnv);
    }

    protected void notifyResult(Boolean isTestEnv) {
        super.onPostExecute(isTestEnv);
        // If the callback was already collected, the result is dropped. A null result counts as
        // false.
        if(callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onGetEnvResult(isTestEnv == null ? false : isTestEnv);
        }
    }
}
