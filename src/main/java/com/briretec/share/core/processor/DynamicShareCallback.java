/*
 * Handles the result of the share-link request started by DynamicShareProcessor and writes the
 * server's title, description, link and icon into the ShareData being shared. It keeps the
 * ShareData, settings and business object it was built with, and destroys the business object
 * after either outcome, so one callback serves one request. When the icon changes, it hands the
 * settings and data back to ShareManager's default channel handler.
 */
package com.briretec.share.core.processor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.share.core.ShareManager;
import com.briretec.share.core.business.AHShareBusiness;
import com.briretec.share.core.business.ShareOutData;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.model.ShareSettings;
import com.briretec.share.core.util.ShareLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class DynamicShareCallback implements RequestListener {
    final DynamicShareProcessor processor;
    final AHShareBusiness business;
    final ShareData data;
    final ShareSettings settings;

    DynamicShareCallback(DynamicShareProcessor processor,
                                AHShareBusiness business,ShareData shareData,ShareSettings shareSettings) {
        this.processor = processor;
        this.business = business;
        this.data=shareData;
        this.settings =shareSettings;
    }

    @Override
    public void onError(RemoteRequest request, Object loadMoreParam, int requestType,
                        MtopResponse mtopResponse) {
        // Failure only logs a monitor event with the response message, so the ShareData keeps its
        // original values.
        business.destroy();
        ShareLog.logMonitor("DynamicShareDataProcessor_Fail",mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object loadMoreParam, int requestType,
                          Object responseData) {
        // Only request type 1, the share-link call, is handled here; any other type goes straight
        // to destroy.
        if(requestType==1) {
            ShareOutData outData = (ShareOutData) responseData;
            ShareLog.logMonitor("DynamicShareDataProcessor_Success", JSON.toJSONString(responseData));
            //更新shareData
            if(!TextUtils.isEmpty(outData.shareTitle)){
                data.setTitle(outData.shareTitle);
            }
            if(!TextUtils.isEmpty(outData.shareDesc)){
                data.setContent(outData.shareDesc);
            }
            if(!TextUtils.isEmpty(outData.targetUrl)){
                // This must run before setShareUrl, because it compares against the old link. When
                // qrcodeUrl equals the current share URL, it moves to the new link as well, and a
                // different qrcodeUrl is left alone. Example: share URL and qrcodeUrl are both X
                // and the target is Y, so both become Y.
                String qrUrl =data.getExtensions().getString("qrcodeUrl");
                if(TextUtils.equals(data.getShareUrl(),qrUrl)){
                    data.getExtensions().put("qrcodeUrl",outData.targetUrl);
                }
                data.setShareUrl(outData.targetUrl);
            }
            // The handler runs again only when the icon is non-empty and differs from the current
            // thumb URL.
            if(!TextUtils.isEmpty(outData.shareIcon) && !outData.shareIcon.equals(data.getThumbUrl())){
                data.setThumbUrl(outData.shareIcon);
                ShareManager.getInstance().getDefaultChannelHandler().process(settings,data);
            }
        }
        business.destroy();
    }

}
