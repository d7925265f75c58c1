/*
 * Sends a POST request for the getLuXiaoJiaURL MTOP API, version 2.0, with bizFrom "sqfw_mng",
 * through a new FlutterRemoteBusiness whose listener is a JumpLuXiaJiaCallback. The callback is
 * given this executor and the business object but not the Flutter result, which is returned
 * without a reply.
 */
package com.briretec.flutter.bridge.executor;

import com.briretec.flutter.bridge.c.FlutterRemoteBusiness;
import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.ecoupon.network.DianApiInData;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class JumpLuXiaJiaExecutor implements PluginExecutor {
    /**
     * @param call   flutter端插件接口传过来的方法名和参数
     * @param result 插件接口对flutter端的响应
     */
    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.serviceitem.getLuXiaoJiaURL");
        inData.setVERSION("2.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("bizFrom", "sqfw_mng");

        FlutterRemoteBusiness remoteBusiness = new FlutterRemoteBusiness();
        remoteBusiness.setRemoteBusinessRequestListener(new JumpLuXiaJiaCallback(this, remoteBusiness));
        remoteBusiness.startPostRequest(inData, null, 101);
        return result;
    }

    /**
     * Response data holder with a single public result string, typed as an MTOP data object
     * through IMTOPDataObject.
     */
    public static class ResultOutData implements IMTOPDataObject {
        public String result;
    }
}
