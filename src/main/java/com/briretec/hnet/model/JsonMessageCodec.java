/*
 * Turns requests and response heads into JSON text, and turns received ReceiveMsg frames into
 * HNetSyncMsg or HNetResponse objects. A request becomes URL, a Header object whose every value is
 * wrapped as a JSON array, and a Body packed by CodecFacade under dataType, then Base64 encoded
 * without line wraps. On the way back, only non-200 responses have their body unpacked, and such a
 * response always leaves with a non-null error.
 */
package com.briretec.hnet.model;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.serialization.CodecFacade;
import com.briretec.client.uitils.StringParser;
import com.briretec.hnet.connection.ReceiveMsg;
import com.briretec.hnet.b.HNetUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 默认编码解析
 *
 */
public class JsonMessageCodec implements MessageCodec {

    /**
     * Static and mutable: it fills the dt header, selects the CodecFacade format for both body
     * packing and error unpacking, and is copied into each response's protocol, so changing it
     * affects every instance.
     */
    public static String dataType = "p";

    @Override
    public String encodeRequest(HNetRequest request) throws Exception {
        JSONObject object = new JSONObject();
        object.put("URL", request.getUrl());
        object.put("Header", buildHeader(request));
        object.put("Body", encodeBody(request.getBody(), dataType));
        return object.toString();
    }

    /**
     * 构建请求头
     *
     * @return
     */
    private JSONObject buildHeader(HNetRequest request) {
        JSONObject object = new JSONObject();

        Map<String, String> headers = request.getHeaders();
        // Requires at least one addHeader call beforehand, because HNetRequest creates its header
        // map lazily and getHeaders returns null until then.
        Iterator<String> iter = headers.keySet().iterator();

        while (iter.hasNext()) {
            String key = iter.next();
            object.put(key, HNetUtils.toJsonArray(headers.get(key)));
        }

        // The fixed entries are put after the custom ones, so a custom header named zip, mid or dt
        // is overwritten.
        object.put("zip", HNetUtils.toJsonArray("false"));
        object.put("mid", HNetUtils.toJsonArray(request.getMid()));
        object.put("dt", HNetUtils.toJsonArray(dataType));
        return object;
    }

    /**
     * 构建响应头
     *
     * @return
     */
    public JSONObject buildMidObject(String mid) {
        JSONObject midObject = new JSONObject();
        midObject.put("mid", HNetUtils.toJsonArray(mid));
        return midObject;
    }


    /**
     * 数据体进行Pack
     *
     * @param body
     * @param requestDateType
     * @return
     * @throws Exception
     */
    private String encodeBody(List<Object> body, String requestDateType) throws Exception {
        // Also requires at least one addBody call, since the body list is created lazily; its
        // elements become the packed array in order.
        return Base64.encodeToString(CodecFacade.encode(requestDateType, body.toArray(), false), Base64.NO_WRAP);
    }

    @Override
    public String encodeResponse(ResponseHead responseHead) {
        JSONObject object = new JSONObject();
        object.put("StatusCode", responseHead.statusCode);
        object.put("Header", buildMidObject(responseHead.mid));
        return object.toString();
    }

    @Override
    public HNetSyncMsg decodeSyncMsg(ReceiveMsg message) {
        HNetSyncMsg msg = new HNetSyncMsg();
        // Header values are lists; only the first mid value is kept, or null when there is none.
        msg.mid = HNetUtils.firstOrNull(message.Header.get("mid"));
        msg.url = message.URL;
        msg.headers = new HashMap<>();
        // Copies the map itself into a new HashMap, but the value lists stay shared with the
        // frame.
        msg.headers.putAll(message.Header);
        msg.body = message.Body;

        return msg;
    }

    @Override
    public HNetResponse decodeResponse(ReceiveMsg message) {
        HNetResponse response = new HNetResponse();
        response.mid = HNetUtils.firstOrNull(message.Header.get("mid"));
        // A missing or unparsable status becomes 0, which is then handled as an error below.
        response.statusCode = StringParser.parseIntOrDefault(message.StatusCode, 0);
        response.protocol = dataType;

        if (null != message.Body) {
            response.body = message.Body;
        }

        // A non-200 body is read as Base64 of a packed HNetError. If Base64 succeeds but unpacking
        // fails, the raw bytes become the body text and code 90092 is used; if Base64 itself
        // fails, the outer catch only prints the trace.
        if (200 != response.statusCode) {
            try {
                if (!TextUtils.isEmpty(response.body)) {
                    byte[] bodyBytes = Base64.decode(response.body, Base64.NO_WRAP);
                    try {
                        response.error = CodecFacade.decodeObject(dataType, bodyBytes, HNetError.class);
                    } catch (Throwable t) {
                        response.body = new String(bodyBytes);
                        response.error = new HNetError("90092", "未知内部错误 90092", response.body);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Reached when the body was empty or Base64 failed, so a non-200 response falls back
            // to code 90091 with the body in DeveloperMessage.
            if (null == response.error) {
                response.error = new HNetError();
                response.error.Code = "90091";
                response.error.Reason = "未知内部错误 90091";
                response.error.DeveloperMessage = "error body=" + response.body;
            }
        }

        // Headers are copied for every status, success or not.
        response.headers = new HashMap<>();
        response.headers.putAll(message.Header);


        return response;
    }
}
