/*
 * Reads a template id and template parameters from the ShareData extensions and, when both are
 * non-empty, asks the server for a share link through a new AHShareBusiness. The request is
 * asynchronous: process returns at once, and DynamicShareCallback updates the ShareData later.
 * When either value is missing or empty, only a monitor event is logged and no request is made.
 */
package com.briretec.share.core.processor;

import android.text.TextUtils;

import com.briretec.share.core.business.AHShareBusiness;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.model.ShareSettings;
import com.briretec.share.core.util.ShareLog;
import com.taobao.diandian.util.LogFacade;

public class DynamicShareProcessor implements ShareDataProcessor {
    @Override
    public void process(ShareSettings shareSettings, ShareData shareData) {
        // Each call makes a new business object, and the callback destroys it when the request
        // finishes.
        AHShareBusiness business = new AHShareBusiness();
        //根据sharetemplateId,请求接口获取短链,设置给shareData的url
        String templateId = shareData.getExtensions().getString("templateId");
        String templateParams = shareData.getExtensions().getString("templateParams");
        if(!TextUtils.isEmpty(templateId) && !TextUtils.isEmpty(templateParams)){
            LogFacade.error("DynamicShareDataProcessor","templateId: "+templateId+" templateParams: "+templateParams);
            ShareLog.logMonitor("DynamicShareDataProcessor_Request","templateId: "+templateId+" templateParams: "+templateParams);
            business.requestShareUrl(templateId,templateParams,new DynamicShareCallback(this,business,shareData,shareSettings));
        }else{
            ShareLog.logMonitor("DynamicShareDataProcessor_ParamEmpty",null);
        }

    }
}
