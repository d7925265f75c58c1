/*
 * Builds and sends the request that marks messages in a conversation as read. updateMessageToRead
 * fills an UpdateMsgToReadInData with the conversation's domain and cid, joins the message ids
 * into one comma-separated string, and passes that object to startRequest twice: once as the
 * request data and once as the context value. The request is tagged with
 * REQUEST_TYPE_UPDATE_MESSAGE_TO_READ so the supplied listener can tell which call replied.
 */
package com.briretec.im.business;

import com.briretec.im.business.in.UpdateMsgToReadInData;
import com.briretec.im.model.AHIMCid;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;

public class MessageBusiness extends TaobaoInstanceBusiness {

    public static final int REQUEST_TYPE_UPDATE_MESSAGE_TO_READ = 1;

    public static final String API_UPDATE_MESSAGE_TO_READ
        = "mtop.briretec.common.im.message.readMessage";

    public MessageBusiness(String type) {
        super(type);
    }

    public RemoteRequest updateMessageToRead(AHIMCid cid, ArrayList<String> msgIdList, RequestListener listener) {
        UpdateMsgToReadInData inData = new UpdateMsgToReadInData();
        inData.setAPI_NAME(API_UPDATE_MESSAGE_TO_READ);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);

        inData.domain = cid.domain;
        inData.cid = cid.cid;
        // When msgIdList is null or empty, msgId is left unset and the request goes out without
        // any ids.
        if (msgIdList != null && msgIdList.size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < msgIdList.size(); i++){
                // A comma goes before every id but the first, so ["a","b","c"] becomes "a,b,c"
                // with no trailing separator.
                if (i > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(msgIdList.get(i));
            }
            inData.msgId = stringBuilder.toString();
        }

        return startRequest(inData, null, REQUEST_TYPE_UPDATE_MESSAGE_TO_READ, inData, listener);
    }

}
