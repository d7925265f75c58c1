/*
 * Receives configuration pushed over the ACCS channel. onData decodes the payload bytes as UTF-8
 * and hands the string to the config center manager singleton, while the bind, unbind, send and
 * response callbacks do nothing.
 */
package com.tmall.wireless.common.configcenter.network.accs;

import com.taobao.accs.base.TaoBaseService;
import com.tmall.wireless.common.configcenter.TMConfigCenterManager;

import java.io.UnsupportedEncodingException;

/**
 * 收到 accs 推送的配置下发
 */
public class TMConfigCenterAccsService extends TaoBaseService{
	
    @Override  
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo info) {
        // A null payload is dropped without calling the manager.
        if(data != null){
        	try {
				String configData = new String(data,"UTF-8");
				TMConfigCenterManager.getInstance().setAccsConfigData(configData);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo info) {
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo info) {
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info) {
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo info) {
    }
}
