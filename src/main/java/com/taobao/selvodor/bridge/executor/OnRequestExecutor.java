/*
 * Runs a network API request described by a Flutter call and answers asynchronously. The argument
 * map supplies the API name, version, the useAuth and useHttpPost flags, and a "para" map whose
 * entries are copied into a DianApiInData as string parameters. A FlutterBusiness sends the
 * request. Its listener replies on the Result and then destroys the business. On success the reply
 * is the argument map with the response added under "data"; on failure it is an error with the
 * response's code and message. execute returns before either reply arrives.
 */
package com.taobao.selvodor.bridge.executor;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.bridge.helper.FlutterBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class OnRequestExecutor implements IPluginExecutor {
    public static transient IpChange $ipChange;

    /**
     * The flags arrive as the strings "1" and "0", not as booleans, and are compared with equals.
     */
    private static final String USE_HTTP_POST = "1";
    private static final String USE_HTTP_GET = "0";
    private static final String USE_AUTH = "1";
    private static final String NOT_AUTH = "0";

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, methodCall, result});
        }

        Map mtopParaMap = (Map) methodCall.arguments();
        String api_name = (String) mtopParaMap.get("api_name");
        String version = (String) mtopParaMap.get("version");
        String useHttpPost = (String) mtopParaMap.get("useHttpPost");
        String useAuth = (String) mtopParaMap.get("useAuth");

        Log.d(IPluginExecutor.PLUGIN_TAG,"startRequest apiName: "+api_name+"， version: "+version);
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(api_name);
        inData.setVERSION(version);
        // Any useAuth value other than "1", null included, leaves NEED_ECODE unset here.
        if(USE_AUTH.equals(useAuth)){
            inData.setNEED_ECODE(true);
        }

        // Declared final so that both listener callbacks can destroy this same instance after
        // replying.
        final FlutterBusiness flutterBusiness = new FlutterBusiness();
        flutterBusiness.setRemoteBusinessRequestListener(new RequestListener() {
            // When set, each callback passes its arguments to this object's ipc$dispatch and
            // returns without replying.
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(RemoteRequest remoteBusiness, Object o, int i, Object data) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V",
                            new Object[]{this, remoteBusiness, o, new Integer(i), data});
                    return;
                }

                Log.d(IPluginExecutor.PLUGIN_TAG,"onSuccess data: "+data);
                // The reply reuses the call's own argument map, so Flutter gets its request fields
                // back along with the response.
                mtopParaMap.put("data", data);
                result.success(mtopParaMap);
                // Destroying the business after the reply releases it whichever callback fires.
                flutterBusiness.destroy();
            }

            @Override
            public void onError(RemoteRequest remoteBusiness, Object o, int i, MtopResponse mtopResponse) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V",
                            new Object[]{this, remoteBusiness, o, new Integer(i), mtopResponse});
                    return;
                }
                String retCode = mtopResponse.getRetCode();
                String retMsg = mtopResponse.getRetMsg();
                Log.d(IPluginExecutor.PLUGIN_TAG,"onError retCode: "+retCode
                        +", retMsg: "+retMsg);
                // The argument map is sent as the error details, so Flutter can tell which request
                // failed.
                result.error(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), mtopParaMap);
                flutterBusiness.destroy();
            }
        });

        // A missing or empty "para" map adds no data parameters.
        Map<String, Object> detailParaMap = (Map<String, Object>)mtopParaMap.get("para");
        Log.d(IPluginExecutor.PLUGIN_TAG,"startRequest detailParaMap.size(): "+(detailParaMap != null ? detailParaMap.size() : 0));
        if (detailParaMap != null && detailParaMap.size() > 0) {
            for (Map.Entry<String, Object> entry : detailParaMap.entrySet()) {
                String key = entry.getKey();
                // Every value becomes text through String.valueOf: the integer 3 becomes "3", a
                // nested map becomes its toString form, and null becomes "null".
                String valueStr = String.valueOf(entry.getValue());
                Log.d(IPluginExecutor.PLUGIN_TAG,"startRequest key: "+key+", valueStr: "+valueStr);
                inData.addDataParam(key, valueStr);
            }
        }
        // GET is used only when useHttpPost equals "0"; any other value, a missing key included,
        // sends a POST.
        if (USE_HTTP_GET.equals(useHttpPost)) {
            flutterBusiness.startRequest(inData, null, 101);
        } else {
            flutterBusiness.startPostRequest(inData, null, 101);
        }
        Log.d(IPluginExecutor.PLUGIN_TAG,"startRequest after call startRequest");

        // The Result is returned at once; the reply comes later from a listener callback.
        return result;
    }
}
