/*
 * Requests the emoji list from the server with no extra parameters, unencoded, at version 1.0.
 */
package com.briretec.imuikit.business;

import com.briretec.imuikit.model.AlbumListOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class EmoticonBusiness extends BaseRemoteBusiness {
    public static final String REQUEST_GET_EMOJI_LIST = "mtop.briretec.iflow.im.msg.emoji.list";
    public static final int TYPE_REQUEST_GET_EMOJI_LIST = 1;


    public RemoteRequest getEmojiList(){
        DianApiInData data = new DianApiInData();
        data.setNEED_ECODE(false);
        data.setAPI_NAME(REQUEST_GET_EMOJI_LIST);
        data.setVERSION("1.0");

        // The reply is mapped to AlbumListOutData, and the request data is also passed as the last
        // argument.
        return startRequest(data, AlbumListOutData.class, TYPE_REQUEST_GET_EMOJI_LIST, data);
    }
}
