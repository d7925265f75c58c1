/*
 * Uploads a log string by one of two routes: the platform behavior logger, or a direct HTTP post
 * to SDKConfig.getLogAPI(). The public request picks the route from DRM switches. The private
 * request wraps the data in a Letter enveloped by buildEnvelop and packs it with NetworkPacket
 * using the inherited isEncrypt and isUpGzip flags. It then posts the packet through
 * NetworkHandler, unpacks the reply and lets updatePublicKey store any new key, posting once more
 * after a key change.
 */
package com.alipay.android.msp.framework.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.msp.framework.drm.DrmManager;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.mobile.common.logging.LoggerFactoryBinder;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.json.JSONException;

public class LogUploadTask extends NetworkTask {
	public static transient /* synthetic */ IpChange $ipChange;

	/**
     * 日志上报
     * @param data
     * @return true -- success
     */
    public boolean request(String data) {
    	final String str = "request.(Ljava/lang/String;)Z";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch(str, new Object[]{this, data})).booleanValue();
		}
		
		Context context = GlobalHelper.getInstance().getContext();
        
        // The direct HTTP path is used only when there is no context or the disable_log_mdap
        // degrade switch is on.
        if(context != null && !DrmManager.getInstance(context).isDegrade("disable_log_mdap", false, context)) {
            //新的后台日志开关
            if(!DrmManager.getInstance(context).isGray("gray_statistic_new", false, context) 
                    || DrmManager.getInstance(context).isDegrade("degrade_force_statistic_old", false, context)) {

                // Data reaches the behavior logger only when the new-statistics gray switch is off
                // or the force-old degrade switch is on. In the remaining case nothing is sent,
                // and the method still returns true.
                LoggerFactoryBinder.bind(context);
                LoggerFactory.getBehavorLogger().customContent("alipaysdk", data);
            }
        } else {
            //无context或关闭mdap时直接上报
            return request(data, true);
        }
        
    	return true;
    }
    
	/** 
     * 上报日志，返回结果: true-成功
     * @param data
     * @return 
     */
    private boolean request(String data, boolean encrypt) {
    	final String str = "request.(Ljava/lang/String;Z)Z";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch(str, new Object[]{this, data, encrypt})).booleanValue();
		}
		
    	if ( TextUtils.isEmpty(data) ) {
    		return false;
    	}
    	boolean success = false;
    	// The encrypt parameter never reaches the packet; encryption follows the isEncrypt field.
    	// The parameter only decides whether a retry after a key update is allowed.
    	NetworkPacket packet = new NetworkPacket(isEncrypt);
    	try {
    		Letter letter = new Letter(buildEnvelop(), data);
        	PackInfo packInfo = packet.packet(letter, isUpGzip);
        	NetworkHandler handler = new NetworkHandler();
        	
            LogUtil.record(1, "LogUploadTask:request", SDKConfig.getLogAPI());
        	byte[] b = packInfo.getBytes();
        	if (null != b && b.length != 0) {
        	    HttpResponse response = handler.fetchResponse(SDKConfig.getLogAPI(),  b, null,
            		buildHeaders(packInfo.isGzip()));
        	    boolean isDownGzip = isDownGzip(response);
        	    byte[] result = handler.read(response);
        	    
                Letter retLetter = packet.unPacket(new PackInfo(isDownGzip, result));
            	if( retLetter != null ){
            		boolean isFetchKey = updatePublicKey(retLetter.getEnvelop());
            		
            		//如果升级了key重新上报一次
            		if (isFetchKey && encrypt) {
            		    // The retry passes false, so a further key update inside it cannot start a
            		    // third post. A failed retry makes the whole call return false.
            		    if (!request(data, false)) {
            		        return false;
            		    }
            		}
            		
            		success = true;
            	}
        	} else {
        	    // 空包
        	    success = false;
        	}
    	} catch (Throwable e) {
    	    //出现意外 不要影响正常流程
    	}
    	
    	// Any exception, an empty packed frame or a null unpacked reply leaves this false.
    	return success;
    }
    
    /**
     * 构造信封对象,子类可覆写
     * @see NetworkTask#buildEnvelop()
     * @return
     * @throws JSONException
     */
    public String buildEnvelop() throws JSONException {
    	final String str = "buildEnvelop.()Ljava/lang/String;";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(str, new Object[]{this});
		}
		
    	// Names the /sdk/log API at version 1.0.0 with log_v 1.0 as its only parameter.
    	// NetworkTask.buildEnvelop nests these values into the JSON envelope.
    	HashMap<String, String> data = new HashMap<String, String>();
    	data.put("api_name", "/sdk/log");
    	data.put("api_version", "1.0.0");
    	
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("log_v", "1.0");
    	
    	return buildEnvelop(data, params);
    }
}
