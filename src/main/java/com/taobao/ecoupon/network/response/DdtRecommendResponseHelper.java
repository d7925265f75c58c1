/*
 * Parses an mtop response whose payload sits at data.result[0].data. That inner object is bound to
 * outDoClass with fastjson, or passed through as a JSON string when no class is set. Null
 * responses, API failures and exceptions get the same codes and messages as in DdtResponseHelper.
 */
package com.taobao.ecoupon.network.response;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

import org.json.JSONArray;
import org.json.JSONObject;

public class DdtRecommendResponseHelper extends DdtResponseHelper {
    public static transient IpChange $ipChange;

    /**
     * The constructor always passes a null class, so models stay raw JSON strings until
     * setOutClass supplies a type.
     */
    protected DdtRecommendResponseHelper() {
        super(null);
    }

    public Result<Object> doParser(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Result) ipChange.ipc$dispatch("doParser.(Lmtopsdk/mtop/domain/MtopResponse;)Lmtopsdk/mtop/util/Result;", new Object[]{this, response});
        }
        Result<Object> result = new Result<>();
        result.setSuccess(false);
        if (response == null) {
            result.setErrCode("ERR_SERVER_EXCEPTION");
            result.setErrInfo("网络连接失败，请稍候再试");
        } else {
            result.setErrCode(response.getRetCode());
            result.setErrInfo(response.getRetMsg());
            if (response.isApiSuccess()) {
                result.setSuccess(true);
                try {
                    String jsonData = "";
                    JSONObject dataObj = response.getDataJsonObject();
                    if (dataObj != null) {
                        JSONArray resultArray = dataObj.getJSONArray("result");
                        // Only the first element of the result array is used. An empty array, or a
                        // first element without a data object, leaves jsonData as the empty
                        // string.
                        if (resultArray != null && resultArray.length() > 0) {
                            JSONObject resultObj = resultArray.getJSONObject(0);
                            if (resultObj != null && (dataObj = resultObj.getJSONObject("data")) != null) {
                                jsonData = dataObj.toString();
                            }
                        }
                    }
                    Object tempModel = jsonData;
                    if (this.outDoClass != null) {
                        tempModel = JSON.parseObject(jsonData, this.outDoClass);
                    }
                    result.setModel(tempModel);
                } catch (Exception e) {
                    // Any exception from the lookups or the binding clears success and replaces
                    // the server's code and message with a system-error pair.
                    e.printStackTrace();
                    result.setSuccess(false);
                    result.setErrCode("ERR_SERVER_EXCEPTION");
                    result.setErrInfo("系统错误，请稍候再试。");
                }
            }
        }
        return result;
    }
}
