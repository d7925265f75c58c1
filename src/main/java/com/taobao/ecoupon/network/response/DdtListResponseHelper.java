/*
 * Turns an mtop response into a Result whose model is a PageData holding one page of a list. The
 * data object is parsed with fastjson, and the array under the list key is bound to the inherited
 * outDoClass. The total under the total key is raised to at least the number of parsed items. The
 * key names default to "list" and "total" and take effect for later doParser calls once the
 * setters change them.
 */
package com.taobao.ecoupon.network.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

public class DdtListResponseHelper extends DdtResponseHelper {
    /**
     * When this static hook is non-null, each method here passes its signature string and
     * arguments to ipc$dispatch instead of running its own body.
     */
    public static transient IpChange $ipChange;
    private String listKey = "list";
    private String totalKey = "total";

    public DdtListResponseHelper(Class<?> outDo) {
        super(outDo);
    }

    public Result<Object> doParser(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Result) ipChange.ipc$dispatch("doParser.(Lmtopsdk/mtop/domain/MtopResponse;)Lmtopsdk/mtop/util/Result;", new Object[]{this, response});
        }
        Result<Object> result = new Result<>();
        PageData pageData = new PageData();
        result.setSuccess(false);
        if (response == null) {
            result.setModel(pageData);
            result.setErrCode("ERR_SERVER_EXCEPTION");
            result.setErrInfo("网络连接失败，请稍候再试");
        } else {
            result.setErrCode(response.getRetCode());
            result.setErrInfo(response.getRetMsg());
            if (response.isApiSuccess()) {
                result.setSuccess(true);
                // Flag is false when either key is absent; parsing still goes on, and Flag only
                // decides how a later exception is reported.
                boolean Flag = true;
                try {
                    String jsonData = "";
                    if (response.getDataJsonObject() != null) {
                        jsonData = response.getDataJsonObject().toString();
                    }
                    pageData.time = System.currentTimeMillis();
                    JSONObject jsonObj = JSONObject.parseObject(jsonData);
                    pageData.rawJson = jsonObj;
                    if (!jsonObj.containsKey(this.listKey) || !jsonObj.containsKey(this.totalKey)) {
                        Flag = false;
                    }
                    String list = jsonObj.getJSONArray(this.listKey).toJSONString();
                    List<?> jsonJavaBeans = JSON.parseArray(list, this.outDoClass);
                    pageData.jsonData = list;
                    pageData.data = jsonJavaBeans;
                    Integer totalnum = jsonObj.getInteger(this.totalKey);
                    int currnum = pageData.data == null ? 0 : pageData.data.size();
                    // Example: a total of 5 with 20 parsed items gives totalnum 20, a missing
                    // total also gives 20, and a total of 100 with 20 items keeps 100.
                    if (totalnum == null || totalnum.intValue() < currnum) {
                        pageData.totalnum = currnum;
                    } else {
                        pageData.totalnum = totalnum.intValue();
                    }
                } catch (Exception e) {
                    // When a key was missing, the exception is swallowed, totalnum becomes 0 and
                    // the result still reports success. When both keys were present, any failure
                    // turns the result into a system error.
                    if (!Flag) {
                        pageData.totalnum = 0;
                    } else {
                        result.setSuccess(false);
                        result.setErrCode("ERR_SERVER_EXCEPTION");
                        result.setErrInfo("系统错误，请稍候再试。");
                    }
                }
            }
            // Every non-null response gets a PageData model, so after an API failure callers still
            // receive one with totalnum left at -1.
            result.setModel(pageData);
        }
        return result;
    }

    public void setDataListKey(String listKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDataListKey.(Ljava/lang/String;)V", new Object[]{this, listKey});
        } else {
            this.listKey = listKey;
        }
    }

    public void setTotalNumKey(String totalKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTotalNumKey.(Ljava/lang/String;)V", new Object[]{this, totalKey});
        } else {
            this.totalKey = totalKey;
        }
    }
}
