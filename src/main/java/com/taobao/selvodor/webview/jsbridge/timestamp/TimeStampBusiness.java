/*
 * Builds and sends the mtop request for the server timestamp. The request uses API
 * "mtop.common.getTimestamp" with version "*" and no ecode. The response goes to whatever listener
 * is registered on this business; TimeStampManager registers itself as that listener.
 */
package com.taobao.selvodor.webview.jsbridge.timestamp;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * @Description 提供获取服务器时间戳
 */
public class TimeStampBusiness extends BaseRemoteBusiness {
	public static transient IpChange $ipChange;

	public String API_NAME = "mtop.common.getTimestamp";
	public String version = "*";
	
    public RemoteRequest getTimeStamp(){
    	IpChange ipChange = $ipChange;
    	RemoteRequest mRemoteBusiness = null;
        if (ipChange != null) {
        	mRemoteBusiness = (RemoteRequest)ipChange.ipc$dispatch("getTimeStamp.()Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this});
        } else {
	    	DianApiInData inData = new DianApiInData();
	    	inData.setAPI_NAME(API_NAME);
	    	inData.setVERSION(version);
	    	inData.setNEED_ECODE(false);
	    	// The returned RemoteRequest is the caller's handle for cancelling the call while it
	    	// is in flight.
	    	mRemoteBusiness = this.startRequest(inData, null, 0);
	    }
    	return mRemoteBusiness;
    }
    
}
