/*
 * Carries the state of one red packet click so the status-query response can finish it.
 * handleRedPacketClick fills the fields and registers the callback before starting the query. On a
 * type-2 response it dismisses the shared loading dialog, then either opens the detail page or
 * shows RedPacketView, and destroys the business object.
 */
package com.briretec.imuikit.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.business.RedPacketBusiness;
import com.briretec.imuikit.business.out.RedPacketStatusData;
import com.briretec.imuikit.chat.LifecycleCallback;
import com.briretec.imuikit.view.RedPacketView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

final class RedPacketRequestCallback implements RequestListener {
  final LifecycleCallback callback;
  final RedPacketBusiness business;
  final Context context;
  final JSONObject domainParams;
  final String conversationId;
  final String sceneId;
  final JSONObject redPacketParams;
  RedPacketRequestCallback(LifecycleCallback callback , RedPacketBusiness business , Context context , JSONObject domainParams,
                           String conversationId , String sceneId , JSONObject redPacketParams) {
    this.callback = callback;
    this.business = business;
    this.context = context;
    this.domainParams = domainParams;
    this.conversationId = conversationId;
    this.sceneId = sceneId;
    this.redPacketParams = redPacketParams;
  }

  @Override
  public void onError(RemoteRequest remoteRequest, Object requestContext, int requestType, MtopResponse mtopResponse)
  {
    // Responses with any other request type are ignored, and the business object is left alive for
    // them.
    if(requestType == 2) {
      RedPacketDialogs.dismissLoadingDialog();
      business.destroy();
    }
  }

  @Override
  public void onSuccess(RemoteRequest remoteRequest, Object requestContext, int requestType, Object object)
  {
    if(requestType == 2) {
      RedPacketDialogs.dismissLoadingDialog();
      RedPacketStatusData data = (RedPacketStatusData) object;
      // A null result or null model only dismisses the dialog; receiveStatus must be non-null,
      // since equals is called on it.
      if(data != null && data.model != null) {
        if(data.model.receiveStatus.equals(RedPacketDialogs.receivedStatus)){
          // An already received packet goes to the detail page; any other status shows the receive
          // dialog, which gets the stored parameters and lifecycle callback.
          RedPacketDialogs.openRedPacketPage(context, domainParams.getString("domain"), conversationId, RedPacketDialogs.getConversationType(domainParams.getString("domain")),  sceneId, redPacketParams.getString("redPacketId") , RedPacketDialogs.buildRedPacketExtra(domainParams.getString("domain"), redPacketParams));
          business.destroy();
        } else {
          RedPacketView redPacketView = new RedPacketView(context, data.model, domainParams, redPacketParams, callback);
          redPacketView.showDialog();
          business.destroy();
        }
      }
    }
  }
}
