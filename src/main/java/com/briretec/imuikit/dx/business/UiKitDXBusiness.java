/*
 * Builds the two remote requests the DX module issues: card data for a set of message extensions
 * and the AB test configuration. Each call fills an input object with the API name, version "1.0"
 * and its parameters. It then hands that object to an inherited start method together with the
 * response class and a request-type constant. The card list goes through startPostRequest, while
 * the AB test uses startRequest and also asks for a session.
 */
package com.briretec.imuikit.dx.business;

import android.os.Build;

import com.briretec.imuikit.dx.model.DXABTestResult;
import com.briretec.imuikit.dx.model.DXCardDataDTO;
import com.briretec.imuikit.dx.model.DXMessageItemDTO;
import com.briretec.imuikit.dx.model.DXMessageListInData;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

public class UiKitDXBusiness extends BaseRemoteBusiness {
    /**
     * 模板列表请求
     */
    public static final int REQUEST_TYPE_GET_MESSAGE_CARD_LIST = 2;

    /**
     * AB TEST请求
     */
    public static final int REQUEST_TYPE_GET_AB_TEST_CONFIG = 3;

    public static final String API_GET_MESSAGE_CARD_LIST = "mtop.briretec.mobile.app.card.getMessageCardData";

    public static final String API_GET_AB_TEST_CONFIG = "mtop.briretec.alihospital.common.abtest.jk";
    /**
     * 根据模板信息获取模板列表数据
     * @param extensions 消息卡片信息
     * @param templateName 应用名称
     * @return 请求对象
     */
    public RemoteRequest requestMessageCardList(Map<String, DXMessageItemDTO> extensions, String templateName) {
        // The platform is fixed to "android", while appKey, appVersion and osVersion come from the
        // channel id, client id and SDK level; extensions are sent unchanged.
        DXMessageListInData dataInParams = new DXMessageListInData();
        dataInParams.setAPI_NAME(API_GET_MESSAGE_CARD_LIST);
        dataInParams.setVERSION("1.0");
        dataInParams.setNEED_ECODE(true);
        dataInParams.appName = templateName;
        dataInParams.platform = "android";
        dataInParams.appKey = GlobalConfig.getChannelId();
        dataInParams.appVersion = GlobalConfig.getClientId();
        dataInParams.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        dataInParams.domain = "ALIDOC";
        dataInParams.extensions = extensions;
        return startPostRequest(dataInParams, DXCardDataDTO.class,
                REQUEST_TYPE_GET_MESSAGE_CARD_LIST, dataInParams);
    }

    /**
     * 请求AB实验配置
     * @return 请求对象
     */
    public RemoteRequest requestABTest() {
        DianApiInData dataInParams = new DianApiInData();
        dataInParams.setAPI_NAME(API_GET_AB_TEST_CONFIG);
        dataInParams.setVERSION("1.0");
        dataInParams.setNEED_ECODE(true);
        dataInParams.setNEED_SESSION(true);
        // The test point is fixed to "IMDx", and the AB app version is taken from the client id.
        dataInParams.addDataParam("testPoint", "IMDx");
        dataInParams.addDataParam("abAppVersion", GlobalConfig.getClientId());
        return startRequest(dataInParams, DXABTestResult.class,
                REQUEST_TYPE_GET_AB_TEST_CONFIG, dataInParams);
    }
}
