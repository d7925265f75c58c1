/*
 * Extends the library mtop module so that, when GlobalConfig.enableTracking is on and the request
 * has a mockId, the answer comes from a mock server instead of super.request. mockRequest starts a
 * RapMockTask with mockId, api and v. The task fetches the body with an HTTP GET on a background
 * thread, then in onPostExecute on the main thread parses it and invokes cb on success or originCb
 * with an error object on failure. Where $ipChange is set, the methods that check it pass the call
 * to ipc$dispatch and skip their body.
 */
package com.taobao.alijk.module;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXMtopModule extends com.alibaba.aliweex.adapter.module.mtop.WXMtopModule{
    public static transient IpChange $ipChange;
    private static final String TAG = "weex.module.mtop";

    @Override
    @JSMethod
    public void request(JSONObject jsonObject, JSCallback cb, JSCallback originCb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("request.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, jsonObject, cb, originCb});
            return;
        }
        // With logging enabled, requests carrying a mockId are served by the mock server
        if (GlobalConfig.enableTracking && jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("mockId"))) {
            // TextUtils.isEmpty treats null and "" alike, so an empty mockId also falls through to
            // super.request.
            mockRequest(jsonObject, cb, originCb);
        } else {
            super.request(jsonObject, cb, originCb);
        }
    }

    public void mockRequest(JSONObject data, JSCallback cb, JSCallback originCb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("mockRequest.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, data, cb, originCb});
            return;
        }
        TaoLog.Logd(TAG, "mockRequest:" + data);
        // A new task is made per call because an AsyncTask can only be executed once; cb receives
        // the success reply and originCb the error reply.
        RapMockTask task = new RapMockTask(cb, originCb);
        // A missing api or v is passed as null and, through string concatenation in the URL,
        // becomes the text "null" in the path.
        task.execute(data.getString("mockId"), data.getString("api"), data.getString("v"));
    }

    /**
     * Takes mockId, api and v as its three string parameters and yields the raw response body, or
     * an empty string on any failure.
     */
    public class RapMockTask extends AsyncTask<String, Integer, String> {
        public static transient IpChange $ipChange;
        private JSCallback successCallBack;
        private JSCallback failureCallBack;

        public RapMockTask(JSCallback successCallBack, JSCallback failureCallBack) {
            this.successCallBack = successCallBack;
            this.failureCallBack = failureCallBack;
        }

        @Override
        public String doInBackground(String... strings) {
            IpChange ipChange = $ipChange;
            // instanceof is false for null, so this works as the null check used elsewhere, and
            // the dispatch result is returned as the body.
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("doInBackground.([Ljava/lang/String;)Ljava/lang/String;",new Object[]{this, strings});
            }
            try {
                // The path is the mockId, api and version joined by slashes; e.g. "12", "mtop.a.b"
                // and "1.0" give .../mockjsdata/12/mtop.a.b/1.0.
                URL url = new URL("http://mock-server.example/mockjsdata/" + strings[0] + "/"
                    + strings[1] + "/" + strings[2]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connect and read each time out after 8000 ms; a timeout throws and the catch
                // below turns it into an empty result.
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                connection.setRequestProperty("Content-type", "text/html");
                connection.setRequestProperty("Accept-Charset", "utf-8");
                connection.setRequestProperty("contentType", "utf-8");
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line separators, so a multi-line body is joined into one line,
                // which JSON parsing accepts.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The empty string stands for any failure here, including an HTTP error status, for
            // which getInputStream throws.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/String;)V",new Object[]{this, result});
                return;
            }
            // An empty result covers both a failed fetch and a genuinely empty response body; both
            // report "rap mock connect error".
            if (!TextUtils.isEmpty(result)) {
                JSONObject resultData = null;
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Only an explicit "isOk": false counts as a server error and sends "errMsg";
                    // a body without "isOk" is treated as success. An "isOk" of null makes the
                    // unboxing throw and ends as the parse error.
                    if (jsonObject.containsKey("isOk") && !jsonObject.getBoolean("isOk")) {
                        onError(jsonObject.getString("errMsg"));
                        return;
                    }
                    // Wrap the mock payload so it matches the mtop response shape
                    if (!jsonObject.containsKey("data")) {
                        JSONObject data = new JSONObject();
                        data.put("data", jsonObject);
                        resultData = data;
                    } else {
                        resultData = jsonObject;
                    }
                } catch (Exception e) {
                    // Reached when the body is not a JSON object, for example plain text or an
                    // array.
                    onError("rap mock data parse error");
                    return;
                }
                // The callback is invoked outside the try, so an exception thrown by it is not
                // reported as a parse error.
                successCallBack.invoke(resultData);
            } else {
                onError("rap mock connect error");
            }
        }

        private void onError(String message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Ljava/lang/String;)V",new Object[]{this, message});
                return;
            }
            // A failed fetch, for example, produces {"ret":"rap mock connect error","error":"-1"}.
            JSONObject errorData = new JSONObject();
            errorData.put("ret", message);
            errorData.put("error", "-1");
            failureCallBack.invoke(errorData);
        }
    }
}
