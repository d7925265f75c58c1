/*
 * Listens for one remote message-list response and, on success or error alike, first destroys its
 * business object; on success it then converts the returned messages.
 */
package com.briretec.im.dc;

import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.dc.business.out.DCIMMsgListOutData;
import com.briretec.im.model.AHIMError;
import com.briretec.im.utils.Utils;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class DCIMMsgFilterServiceImpl implements IRemoteBusinessRequestListener {

	private DCIMBusiness mBusiness;

    public DCIMMsgFilterServiceImpl() {
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object requestContext,
                        int requestType, MtopResponse apiResult) {
        // destroy runs before anything else in both callbacks, so the business object is released
        // whatever the outcome.
        destroy();
        AHIMError error = new AHIMError();
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object requestContext,
                          int requestType, Object result) {
        destroy();
        // A null result skips both the cast and the conversion.
        if (result != null) {
            DCIMMsgListOutData output = (DCIMMsgListOutData)result;
            Utils.convertToAHIMMessageList(output.userMsgs);
        }
    }


    public void destroy() {
        // destroy does nothing while mBusiness is null, so either callback can call it without a
        // check.
        if (mBusiness != null) {
            mBusiness.destroy();
        }
    }
}
