/*
 * Fetches pages of a conversation's messages on demand. Each request uses a new RequestMsgBusiness
 * that is its own listener and destroys itself after its single response. With addToDB true, the
 * fetched list goes through the main synchronizer's addMessages, and the caller's listener gets
 * the collated list from that callback. Otherwise the converted list is passed on as is. Type 111
 * results and errors are reported to the previous-messages listener.
 */
package com.briretec.im.dc;

import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.dc.business.out.DCIMMsgListOutData;
import com.briretec.im.interfaces.AHIMMsgListNextMsgsListener;
import com.briretec.im.interfaces.AHIMMsgListPreviousMsgsListener;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.utils.Utils;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class DCIMMsgFrontSync {
    private String cid;
    private AHIMUserId userId;
    private DCIMMsgSynchronizer mainSync;
    /**
     * Shared extension map, sent unchanged with every request.
     */
    private Map extensions;

    public DCIMMsgFrontSync(DCIMMsgSynchronizer mainSync, String cid, AHIMUserId userId, Map extensions){
        AHLog.Logi("AHIM.MsgFrontSync", "create() cid=" + cid);
        this.mainSync = mainSync;
        this.cid = cid;
        this.userId = userId;
        this.extensions = extensions;
    }

    /**
     * addToDB becomes the business object's continuousMsg flag.
     */
    public void requestPreviousMsgs(long startCursor, int contCount, AHIMMsgListPreviousMsgsListener prevMsgListener, boolean addToDB){
        RequestMsgBusiness business = new RequestMsgBusiness(prevMsgListener, addToDB);
        business.getPreviousUserMsgList(cid, startCursor, contCount, -1,
                                        extensions);
    }

    public void requestNextMsgs(long startCursor, int contCount, AHIMMsgListNextMsgsListener nextMsgListener, boolean addToDB){
        RequestMsgBusiness business = new RequestMsgBusiness(nextMsgListener, addToDB);
        // Next-list requests send no local extension.
        business.getNextUserMsgList(cid, startCursor, contCount, -1,null,
                                    extensions);
    }

    /**
     * Only logs; requests already in flight still complete and destroy their own business objects.
     */
    public void release(){
        AHLog.Logi("AHIM.MsgFrontSync", "release()");
    }

    public class RequestMsgBusiness extends DCIMBusiness implements IRemoteBusinessRequestListener {
        private AHIMMsgListPreviousMsgsListener previousMsgsListener;
        private AHIMMsgListNextMsgsListener nextMsgsListener;
        private boolean continuousMsg;
        /**
         * Each constructor sets one listener and leaves the other null.
         */
        public RequestMsgBusiness(AHIMMsgListPreviousMsgsListener prevMsgListener, boolean continuousMsg){
            this.previousMsgsListener = prevMsgListener;
            this.continuousMsg = continuousMsg;
            setRemoteBusinessRequestListener(this);
        }
        public RequestMsgBusiness(AHIMMsgListNextMsgsListener nextMsgListener, boolean continuousMsg){
            this.nextMsgsListener = nextMsgListener;
            this.continuousMsg = continuousMsg;
            setRemoteBusinessRequestListener(this);
        }

        @Override
        public void onSuccess(RemoteBusiness remoteBusiness, Object requestContext,
                              int requestType, Object result) {
            if (requestType == 110){
                DCIMMsgListOutData msgListOutput = (DCIMMsgListOutData)result;
                ArrayList<AHIMMessage> msgs = Utils.convertToAHIMMessageList(msgListOutput.userMsgs);
                // Type 110 messages go through the main synchronizer, with forward true, only when
                // continuousMsg is set.
                if (continuousMsg) {
                    mainSync.addMessages(msgs, true, true, false, new DCIMMsgSynchronizer.AddMessageResultCallback() {
                        @Override
                        public void onResult(List<AHIMMessage> collatedMsgs) {
                            new ArrayList<AHIMMessage>(collatedMsgs);
                        }
                    });
                }
            } else if (requestType == 111){
                // Declared final so the callback below can read hasMore.
                final DCIMMsgListOutData msgListOutput = (DCIMMsgListOutData)result;
                ArrayList<AHIMMessage> msgs = Utils.convertToAHIMMessageList(msgListOutput.userMsgs);
                if (continuousMsg){
                    mainSync.addMessages(msgs, false, true, false, new DCIMMsgSynchronizer.AddMessageResultCallback() {
                        @Override
                        public void onResult(List<AHIMMessage> collatedMsgs) {
                            // The listener receives a copy of the collated list together with the
                            // hasMore flag from the server response.
                            previousMsgsListener.OnSuccess(new ArrayList<AHIMMessage>(collatedMsgs), msgListOutput.hasMore);
                        }
                    });
                } else {
                    // Without continuousMsg, the converted list goes straight to the listener and
                    // mainSync is not called.
                    previousMsgsListener.OnSuccess(msgs, msgListOutput.hasMore);
                }
            }
            // Runs after the result has been handed on, so each business object serves one
            // response; the callbacks use only captured values.
            destroy();
        }

        @Override
        public void onError(RemoteBusiness remoteBusiness, Object requestContext,
                            int requestType, MtopResponse apiResult) {
            if (requestType == 110){
                AHIMError error = new AHIMError();
            } else if (requestType == 111){
                AHIMError error = new AHIMError();
                // The listener gets a null first argument and a new AHIMError; nothing from
                // apiResult is copied into it.
                previousMsgsListener.OnFailure(null, error);
            }
            // Destroyed on error as well, so each business object handles exactly one response.
            destroy();
        }
    }


}
