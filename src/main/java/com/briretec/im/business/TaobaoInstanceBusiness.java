/*
 * Base class for this package's request classes; it picks their network instance id from the host
 * app. When the running app's package name equals DOCTOR_PKG_NAME, the no-arg constructor always
 * sets the fixed instance id, but the type constructor does so only for the type "LIGHTS_NEW". In
 * every other case the inherited default is kept.
 */
package com.briretec.im.business;

import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;

public class TaobaoInstanceBusiness extends BaseRemoteBusiness {
    private static final String DOCTOR_PKG_NAME = "com.briretec.manager";


    public TaobaoInstanceBusiness() {
        if (TextUtils.equals(GlobalConfig.getApplication().getPackageName(), DOCTOR_PKG_NAME)){
            setInstanceId("havana-instance-taobao");
        }
    }

    public TaobaoInstanceBusiness(String type) {
        if (TextUtils.equals(GlobalConfig.getApplication().getPackageName(), DOCTOR_PKG_NAME)){
            // Subclasses such as RecallMsgBusiness pass a conversation domain here, so the id is
            // switched only when that domain is exactly "LIGHTS_NEW".
            if ("LIGHTS_NEW".equals(type)) {
                setInstanceId("havana-instance-taobao");
            }
        }
    }

}
