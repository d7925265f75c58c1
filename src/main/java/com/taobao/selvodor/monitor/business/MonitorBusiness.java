/*
 * Sends one monitor log record. It stamps a fixed API name and version onto the input data, wraps
 * it in a remote request, attaches the stored listener and starts an asynchronous call. Set the
 * listener before calling sendMonitorLog, because each call copies the current listener into a new
 * request.
 */
package com.taobao.selvodor.monitor.business;

import android.content.Context;

import com.taobao.selvodor.monitor.network.IRequestListener;
import com.taobao.selvodor.monitor.network.MonitorRemoteBusiness;

public class MonitorBusiness {
	/**
	 * Passed through as the request type and handed back to the listener callbacks.
	 */
	public static  final int SEND_MONITOR_LOG_REQUEST = 8000;
	
	private IRequestListener mListener;
	private Context mContext;
    private final static String API_NAME = "mtop.briretec.monitor.log.sendMonitorLog";
	
	public MonitorBusiness(Context context) {
		this.mContext = context;
	}
	
	public void setRemoteBusinessRequestListener(IRequestListener listener){
		this.mListener = listener;
	}
	
	public MonitorRemoteBusiness sendMonitorLog(MonitorInData inData, int requestCode){
		inData.API_NAME = API_NAME;
		inData.VERSION = "1.0";
		// A null ttid is passed, so the underlying request is built without one.
		MonitorRemoteBusiness business =  MonitorRemoteBusiness.build(mContext, inData , null);
		business.setRemoteBusinessRequestListener(mListener);
		business.asyncRequest(requestCode);
		return business;
	}
}
