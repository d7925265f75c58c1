/*
 * Builds and starts the red packet requests: sending a packet, asking whether it has been grabbed,
 * querying a receipt, and updating the current user's packet status in a conversation. Each method
 * fills a fresh request object, names the API and hands it to startRequest with a response class
 * and an int request type from 1 to 4, so replies can be told apart. The three packet calls set
 * NEED_ECODE to true, while the status update leaves that flag unset. The status and receive
 * queries read their parameters from a JSONObject, which must not be null.
 */
package com.briretec.imuikit.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.imuikit.business.in.SendPacketInData;
import com.briretec.imuikit.business.out.RedPacketReceiveData;
import com.briretec.imuikit.business.out.RedPacketStatusData;
import com.briretec.imuikit.business.out.SendPacketOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 *@类描述：红包相关请求
 *
 */
public class RedPacketBusiness extends TaobaoInstanceBusiness {
     //发红包的API
    public static final String REQUEST_SEND_RED_PACKET = "mtop.redpacket.cluster.send";
    public static final int TYPE_REQUEST_SEND_RED_PACKET = 1;

     //查询红包抢没抢状态 的API
    private static final String GET_RED_PACKET_STATUS = "mtop.redpacket.cluster.status";
    public static final int REQUEST_GET_RED_PACKET_STATUS = 2;

    ////查询红包领取状态 的API
    private static final String GET_RED_PACKET_RECEIVE = "mtop.redpacket.cluster.receive";
    public static final int REQUEST_GET_RED_PACKET_RECEIVE = 3;

    ///修正 当前用户在会话之后的红包消息红包状态
    private static final String GET_UPDATE_RED_PACKET_STATUS = "mtop.briretec.common.im.message.updateRedPacketUserStatus";
    public static final int REQUEST_GET_UPDATE_RED_PACKET_STATUS = 4;

    /**
     * size and amount are sent as strings: size 3 gives "3", amount 5.0 gives "5.0" and amount
     * 0.01 gives "0.01".
     */
    public RemoteRequest sendRedPacket(long size, double amount, String sendBlessing, String sceneId, String conversationName, String spokesmanId, String avatarName, String headImg, String expire){
        SendPacketInData data = new SendPacketInData();
        // Optional fields are assigned only when the argument is non-empty, so a null or ""
        // argument leaves that field null in the request data.
        if (!TextUtils.isEmpty(spokesmanId)){
            data.domain = spokesmanId;
        }

        data.size = Long.toString(size);
        data.amount = Double.toString(amount);
        data.sendBlessing = sendBlessing;
        data.sceneId = sceneId;
        data.convName = conversationName;

        if (!TextUtils.isEmpty(avatarName)){
            data.senderIcon = avatarName;
        }

        if (!TextUtils.isEmpty(headImg)){
            data.senderConvNickname = headImg;
        }

        if (!TextUtils.isEmpty(expire)){
            data.expire = expire;
        }

        // Only this call sets version 1.0; the other three never call setVERSION.
        data.setNEED_ECODE(true);
        data.setAPI_NAME(REQUEST_SEND_RED_PACKET);
        data.setVERSION("1.0");

        // The request data is also passed as a fourth argument, while the other three calls use
        // the three-argument startRequest.
        return startRequest(data, SendPacketOutData.class, TYPE_REQUEST_SEND_RED_PACKET, data);
    }

    /**
     * 查询红包抢没抢状态
     *
     * @param sendExt  domain
     *                 clusterId
     *                 sceneId
     */
    public RemoteRequest getRedPacketStatus(JSONObject sendExt) {

        DianApiInData data = new DianApiInData();
        data.setAPI_NAME(GET_RED_PACKET_STATUS);

        // A key missing from sendExt is passed to addDataParam as null instead of being skipped; a
        // null sendExt throws NullPointerException at the first containsKey.
        data.addDataParam("domain", sendExt.containsKey("domain") ? sendExt.getString("domain") : null);
        data.addDataParam("clusterId", sendExt.containsKey("clusterId") ? sendExt.getString("clusterId") : null);
        data.addDataParam("sceneId",sendExt.containsKey("sceneId") ? sendExt.getString("sceneId") : null);

        data.setNEED_ECODE(true);

        return startRequest(data, RedPacketStatusData.class, REQUEST_GET_RED_PACKET_STATUS);
    }

    /**
     * 查询领取红包状态
     *
     * @param sendExt  domain
     *                 clusterId
     *                 sceneId
     *                 convName
     *                 receiverIcon
     *                 receiverConvNickname
     */
    public RemoteRequest getRedPacketReceive(JSONObject sendExt) {
        DianApiInData data = new DianApiInData();
        data.setAPI_NAME(GET_RED_PACKET_RECEIVE);

        // Same pattern as the status query, with three more keys for the receiver's conversation
        // name, icon and nickname.
        data.addDataParam("domain", sendExt.containsKey("domain") ? sendExt.getString("domain") : null);
        data.addDataParam("clusterId", sendExt.containsKey("clusterId") ? sendExt.getString("clusterId") : null);
        data.addDataParam("sceneId", sendExt.containsKey("sceneId") ? sendExt.getString("sceneId") : null);
        data.addDataParam("convName", sendExt.containsKey("convName") ? sendExt.getString("convName") : null);
        data.addDataParam("receiverIcon", sendExt.containsKey("receiverIcon") ? sendExt.getString("receiverIcon") : null);
        data.addDataParam("receiverConvNickname", sendExt.containsKey("receiverConvNickname") ? sendExt.getString("receiverConvNickname") : null);

        data.setNEED_ECODE(true);

        return startRequest(data, RedPacketReceiveData.class, REQUEST_GET_RED_PACKET_RECEIVE);
    }

    /**
     * 更新当前用户的红包消息状态
     *
     * @param domain   domain
     * @param appMsgId string 发红包消息id
     * @param appCid   string cid
     * @param status   状态
     */
    public RemoteRequest updateRedPacketStatus(String domain, String appMsgId, String appCid, String status) {

        DianApiInData data = new DianApiInData();
        data.setAPI_NAME(GET_UPDATE_RED_PACKET_STATUS);

        // The arguments go in as given, with no empty checks, and the reply has no response class.
        data.addDataParam("domain", domain);
        data.addDataParam("appMsgId", appMsgId);
        data.addDataParam("appCid", appCid);
        data.addDataParam("status", status);
        return startRequest(data, null, REQUEST_GET_UPDATE_RED_PACKET_STATUS);
    }
}
