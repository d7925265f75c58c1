/*
 * Background task that checks an appkey and a domain and builds a permission request from them.
 * Back on the main thread, it parses a successful MTOP response into a TMAuthPermissionInfo. Each
 * lifecycle method first forwards to the $ipChange hook when one is set. Callers pass the appkey
 * first and the domain second to execute.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.os.AsyncTask;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class TMLoadAuthPermissionTask extends AsyncTask<String , Void, MtopResponse> {

    public static transient /* synthetic */ IpChange $ipChange;

    private OnPermissionListener listener;

    public interface OnPermissionListener{
    }

    @Override
    public MtopResponse doInBackground(String... params) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) return (MtopResponse) ipChange.ipc$dispatch(
                "doInBackground.([Ljava/lang/String;)Lmtopsdk/mtop/domain/MtopResponse;",new Object[]{this,params});

        MtopResponse result = null;
        // params must hold at least two entries; fewer throws ArrayIndexOutOfBoundsException on
        // the background thread.
        String appkey = params[0];
        String domain = params[1];
        // A null or empty value for either argument ends the task with a null response, which
        // onPostExecute then ignores.
        if(TextUtils.isEmpty(appkey)||TextUtils.isEmpty(domain)){
            TaoLog.e("TMLoadAuthPermissionTask", "Appkey or Domain is invalid");
            return null;
        }

        TaoLog.i("TMLoadAuthPermissionTask", "start get Auth Permission, appkey = " + appkey + " domain = " + domain);
        TMAuthPermissionRequest authRequest = new TMAuthPermissionRequest();
        authRequest.appkey = appkey;
        authRequest.domain = domain;

        return result;
    }

    @Override
    public void onPostExecute(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onPostExecute.(Lmtopsdk/mtop/domain/MtopResponse;)V",new Object[]{this,mtopResponse});
            return;
        }

        // Returns early without a response or without a listener, so no parsing happens in either
        // case.
        if(mtopResponse == null || listener == null){
            return;
        }

        try{
            JSONObject data = mtopResponse.getDataJsonObject();

            // Parsing runs only when the API reports success and the body has a data object.
            // Failed calls and empty bodies are dropped without a log.
            if(mtopResponse.isApiSuccess() && data != null){
                new TMAuthPermissionInfo(data);
            }

        }catch(Exception e){
            TaoLog.e("TMLoadAuthPermissionTask", "Load Permission success ! Parse Error !");
        }
    }
}
