/*
 * Issues conversation-level requests: toggling mute, pinning to top, hiding, and fetching the
 * conversations for a list of cids. Each method builds a request object with its API name, version
 * and a type code from 1 to 4. It then hands the object to startRequest together with the caller's
 * listener, passing the object again as the extra value. hideConversation differs: it posts with
 * no output class and no listener. parseExtensions supplies the JSON-then-Base64 encoding for the
 * extensions map.
 */
package com.briretec.im.business;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.briretec.im.business.in.AHIMSetTopConvInData;
import com.briretec.im.business.out.AHIMSetTopConvOutData;
import com.briretec.imkit.business.outData.AHIMUserInfoOutData;
import com.briretec.im.dc.business.in.DCIMBaseInData;
import com.briretec.im.dc.business.in.DCIMConvInData;
import com.briretec.im.dc.business.out.DCIMConvListOutData;
import com.briretec.im.model.AHIMCid;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;
import java.util.Map;

public class ConversationBusiness extends TaobaoInstanceBusiness {
    // Remote request
    // 更新免打扰状态的接口
    public static final String API_UPDATE_MUTE_STATE = "mtop.briretec.common.im.conversation.updateMuteState";
    // 设置置顶状态的接口
    public static final String API_SET_TOP_CONVERSATION = "mtop.briretec.common.im.conversation.topConversation";
    // hide会话接口
    public static final String API_HIDE_CONVERSATION = "mtop.briretec.common.im.conversation.hideConversation";
    public static final String API_GET_CONV_LIST_WITH_CIDS = "mtop.briretec.common.im.conversation.listUserConversations";

    public final static int REQUEST_TYPE_UPDATE_MUTE_STATE = 1;
    public final static int REQUEST_TYPE_SET_TOP = 2;
    public final static int REQUEST_TYPE_HIDE_CONVERSATION = 3;
    public final static int REQUEST_TYPE_GET_CONV_LIST_WITH_CIDS = 4;

    /**
     * cid and the mute flag go out as generic data params, with isMute sent as the string "1" or
     * "0". The reply is parsed as AHIMUserInfoOutData. cid must be non-null.
     */
    public RemoteRequest mute(AHIMCid cid, boolean isMute, RequestListener listener) {
        DCIMBaseInData inData = new DCIMBaseInData();
        inData.setAPI_NAME(API_UPDATE_MUTE_STATE);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.domain = cid.domain;
        inData.addDataParam("cid", cid.cid);
        inData.addDataParam("isMute", isMute ? "1" : "0");
        return startRequest(inData, AHIMUserInfoOutData.class, REQUEST_TYPE_UPDATE_MUTE_STATE, inData, listener);
    }

    /**
     * topRank carries the pin state as 1 for pinned and 0 for not pinned. Unlike mute, this method
     * takes domain and cid as plain strings.
     */
    public RemoteRequest setTop(String domain, String cid, boolean isTop, RequestListener listener) {
        AHIMSetTopConvInData inData = new AHIMSetTopConvInData();
        inData.domain = domain;
        inData.cid = cid;
        inData.topRank = isTop ? 1 : 0;
        inData.setNEED_ECODE(true);
        inData.setAPI_NAME(API_SET_TOP_CONVERSATION);
        inData.setVERSION("1.0");
        return startRequest(inData, AHIMSetTopConvOutData.class, REQUEST_TYPE_SET_TOP, inData, listener);
    }

    /**
     * Posted with a null output class and no listener argument, so the caller gets back only the
     * RemoteRequest handle.
     */
    public RemoteRequest hideConversation(String domain, String cid) {
        DCIMConvInData data = new DCIMConvInData();
        data.domain = domain;
        data.cid = cid;
        data.setNEED_ECODE(false);
        data.setAPI_NAME(API_HIDE_CONVERSATION);
        data.setVERSION("1.0");
        return startPostRequest(data, null, REQUEST_TYPE_HIDE_CONVERSATION, data);
    }

    // 按cid列表拉取会话列表
    public RemoteRequest getConvListWithCids(String domain, long cursor, boolean forward, int maxCount, Map extensions, List<String> cids, RequestListener listener) {
        // cursor, forward and maxCount set the paging for the cid-list query. expect is fixed to
        // false, and the version is 1.4 rather than the 1.0 used by the other methods here. A null
        // extensions map leaves encryptExtensions null.
        DCIMConvInData inData = new DCIMConvInData();
        inData.cursor = cursor;
        inData.maxCount = maxCount;
        inData.forward = forward;
        inData.encryptExtensions = parseExtensions(extensions);
        inData.expect = false;
        inData.domain = domain;
        inData.cids = cids;
        inData.setNEED_ECODE(false);
        inData.setAPI_NAME(API_GET_CONV_LIST_WITH_CIDS);
        inData.setVERSION("1.4");
        return startRequest(inData, DCIMConvListOutData.class, REQUEST_TYPE_GET_CONV_LIST_WITH_CIDS, inData, listener);
    }

    /**
     * Applies the same encoding as the other request classes: fastjson text, default-charset
     * bytes, then Base64 on one line. A null map returns null.
     */
    private String parseExtensions(Map extensions) {
        if(extensions != null) {
            String jsonString = JSON.toJSONString(extensions);
            if(jsonString != null) {
                return Base64.encodeToString(jsonString.getBytes(), Base64.NO_WRAP);
            }
        }
        return null;
    }
}
