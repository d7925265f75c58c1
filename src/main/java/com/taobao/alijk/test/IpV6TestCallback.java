/*
 * Result listener for the IPv6 test request started by IpV6TestRunner; it reports the outcome as a
 * toast, and on error appends the response's return message after a newline.
 */
package com.taobao.alijk.test;

import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class IpV6TestCallback implements RequestListener {
    /**
     * Back-reference to the runner that created this listener; neither callback reads it.
     */
    final IpV6TestRunner owner;

    IpV6TestCallback(IpV6TestRunner owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RemoteRequest baseRemoteBusiness, Object reqContext, int target, Object Content) {
        DialogHelper.showToastOrNetworkError("onSuccess");
    }

    @Override
    public void onError(RemoteRequest baseRemoteBusiness, Object reqContext, int target, MtopResponse error) {
        DialogHelper.showToastOrNetworkError("onError \n" + error.getRetMsg());
    }
}
