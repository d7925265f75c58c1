/*
 * Parses a response with the parent parser, then replaces the model with an ExtraPageData. The
 * PageData fields are copied over and, on success, the response's data object is parsed again with
 * fastjson and stored, so callers can later read extra keys through getExtra and getExtraList.
 * ipc$super and rethrow$ give an installed IpChange a way to reach the superclass doParser.
 */
package com.taobao.selvodor;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.response.DdtListResponseHelper;
import com.taobao.ecoupon.network.response.PageData;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

public class DdtListExtraResponseHelper extends DdtListResponseHelper {
    public static transient IpChange $ipChange;

    public DdtListExtraResponseHelper(Class<?> out) {
        super(out);
    }

    public Result<Object> doParser(MtopResponse mtopResponse) {
        IpChange change = $ipChange;
        Result<Object> result;
        if (change != null) {
            result = (Result) change.ipc$dispatch("doParser.(Lmtopsdk/mtop/domain/MtopResponse;)Lmtopsdk/mtop/util/Result;", new Object[]{this, mtopResponse});
        } else {
            result = super.doParser(mtopResponse);
            // The model is read and copied before isSuccess is checked, so this expects
            // super.doParser to leave a PageData model even on failure.
            PageData pageData = (PageData) result.getModel();
            ExtraPageData extraPageData = new ExtraPageData();
            extraPageData.jsonData = pageData.jsonData;
            extraPageData.data = pageData.data;
            extraPageData.errorCode = pageData.errorCode;
            extraPageData.errStr = pageData.errStr;
            extraPageData.rawJson = pageData.rawJson;
            extraPageData.time = pageData.time;
            extraPageData.totalnum = pageData.totalnum;
            if (result.isSuccess()) {
                // If the response has no data object, an empty string is passed rather than
                // calling toString on null.
                JSONObject parseObject = JSONObject.parseObject(mtopResponse.getDataJsonObject() != null ? mtopResponse.getDataJsonObject().toString() : "");
                extraPageData.setResultJson(parseObject);
            }
            // The model is replaced even on failure. Callers then get an ExtraPageData with no
            // result JSON, and its getExtra and getExtraList return null.
            result.setModel(extraPageData);
        }
        return result;
    }

    // Lets patched code reach the superclass implementations by signature.
    public static Object ipc$super(DdtListExtraResponseHelper helper, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                // Only one hashcode is handled; any other signature raises InstantReloadException.
                case -160892401:
                    return helper.super$doParser((MtopResponse) os[0]);
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/selvodor/DdtListExtraResponseHelper"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private Result super$doParser(MtopResponse response) {
        return super.doParser(response);
    }
}
