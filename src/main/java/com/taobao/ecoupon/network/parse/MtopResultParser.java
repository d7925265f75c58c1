/*
 * Turns an MtopResponse into a Result. A null response becomes a network failure. An API success
 * carries its data JSON, either as raw text or parsed into the configured model class. Any other
 * response keeps the server's ret code and message with success left false.
 */
package com.taobao.ecoupon.network.parse;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

/**
 * 用来解析Mtop返回的网络结果并统一整理返回的数据。
 *
 */
public class MtopResultParser {
    /**
     * When null, parse returns the data JSON text itself as the model instead of a parsed object.
     */
    protected Class<?> modelClass;

    public MtopResultParser(Class<?> modelCls) {
        this.modelClass = modelCls;
    }

    public Result<Object> parse(MtopResponse mtopResponse) {
        Result result = new Result();
        result.setSuccess(false);
        if (mtopResponse == null) {
            result.setErrCode("ERR_SERVER_EXCEPTION");
            result.setErrInfo("网络连接失败，请稍候再试");
            return result;
        }

        result.setErrCode(mtopResponse.getRetCode());
        result.setErrInfo(mtopResponse.getRetMsg());

        if (mtopResponse.isApiSuccess()) {
            result.setSuccess(true);
            try {
                String jsonStr;
                Object resultObject = jsonStr = "";
                if (mtopResponse.getDataJsonObject() != null) {
                    resultObject = jsonStr = mtopResponse.getDataJsonObject().toString();
                }

                if (modelClass != null) {
                    resultObject = JSON.parseObject(jsonStr, modelClass);
                }
                result.setModel(resultObject);
            } catch (Exception e) {
                e.printStackTrace();
                result.setSuccess(false);
                result.setErrCode("ERR_SERVER_EXCEPTION");
                result.setErrInfo("系统错误，请稍候再试。");
            }
        }
        return result;
    }
}
