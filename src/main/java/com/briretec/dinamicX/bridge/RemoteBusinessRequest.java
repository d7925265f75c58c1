/*
 * Subclass of BaseRemoteBusiness whose only override forwards startRequest unchanged to the
 * superclass. The override makes the protected method callable from MtopRequestAbility in this
 * package.
 */
package com.briretec.dinamicX.bridge;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class RemoteBusinessRequest extends BaseRemoteBusiness {

    @Override
    protected RemoteRequest startRequest(DianApiInData inData, Class<?> class1, int type) {
        return super.startRequest(inData, class1, type);
    }
}
