/*
 * Converts an mtop response into a Result. A null response becomes a network-failure error, and a
 * failed API call keeps the server's code and message with success false. A successful call binds
 * the data JSON to outDoClass. DdtListResponseHelper and DdtRecommendResponseHelper extend it,
 * share outDoClass and override doParser.
 */
package com.taobao.ecoupon.network.response;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

public class DdtResponseHelper {
    /**
     * When non-null, each method here hands its signature string and arguments to ipc$dispatch and
     * skips its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Target type for fastjson binding; when it is null, the model is the data object's JSON
     * string unchanged.
     */
    public Class<?> outDoClass;

    public DdtResponseHelper(Class<?> outDoClass) {
        this.outDoClass = outDoClass;
    }

    public Class<?> getOutClass() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Class) ipChange.ipc$dispatch("getOutClass.()Ljava/lang/Class;", new Object[]{this}) : this.outDoClass;
    }

    public void setOutClass(Class<?> outDOClass) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOutClass.(Ljava/lang/Class;)V", new Object[]{this, outDOClass});
        } else {
            this.outDoClass = outDOClass;
        }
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
            // The server's code and message are copied before the success check, so a successful
            // result carries them too unless the catch below overwrites them.
            result.setErrCode(response.getRetCode());
            result.setErrInfo(response.getRetMsg());
            if (response.isApiSuccess()) {
                result.setSuccess(true);
                try {
                    // Without a data object the empty string stands in as the text that is
                    // returned or bound.
                    String jsonData = "";
                    if (response.getDataJsonObject() != null) {
                        jsonData = response.getDataJsonObject().toString();
                    }
                    Object tempModel = jsonData;
                    if (this.outDoClass != null) {
                        tempModel = JSON.parseObject(jsonData, this.outDoClass);
                    }
                    result.setModel(tempModel);
                } catch (Exception e) {
                    // Any parse or binding exception is printed, then success is cleared and a
                    // system-error code and message replace the server's.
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
