/*
 * Opens the share dialog for the current live session. It needs BottomBarView's share description,
 * which onLiveInfo sets, and until then it only shows a wait toast. It builds a share link from a
 * configurable route filled with the owner's ids, collects tracking fields from the scene's live
 * info, and picks one of two dialog variants by whether a sharePic extra exists. Any exception
 * along the way is logged, and no dialog opens.
 */
package com.briretec.livestreamer.metting.bottombar;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.media.utils.ShareHelper;
import com.taobao.diandian.util.LogFacade;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class ShareClickListener implements View.OnClickListener {
  final BottomBarView owner;

  ShareClickListener(BottomBarView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    if (TextUtils.isEmpty(owner.shareDesc)) {
      MessageUtils.showToast("暂时无法分享，请稍等");
      return;
    }
    try {
      String configSharePath = ServiceRegistry.getInstance().get(ValueLookup.class)
          .getStringValue("briretec_live_consult_config",
              "living_share_url");
      // A configured route replaces the default and must take five %s values in the same order:
      // biz type, roomId, liveId, doctorId and departId.
      String sharePath = TextUtils.isEmpty(configSharePath) ? "/native/live_consult_route/watching?bizType=%s&roomId=%s&liveId=%s&doctorId=%s&hospitalId=%s" : configSharePath;
      // The formatted route is encoded once as the biz parameter of the deep link, and the whole
      // deep link is encoded again so it travels as a single query value of the share page.
      String ext = URLEncoder.encode("aklink://app.example/eae327430a4af471bd310e984981ac1c?action=open_biz&biz="+URLEncoder.encode(String.format(sharePath, AHLiveConstants.advisoryLiveBizType,
              owner.roomId, owner.liveId, owner.doctorId, owner.departId)));
      String desensitUrl = "https://share.example/static_page/hospital/share?client=a&biz=live&link="+ext;
      Map<String,Object> trackMap = new HashMap<>();
      trackMap.put("liveId",owner.liveId);
      trackMap.put("liveStatus","LIVING");
      // These fields come from scene.getLiveInfo() rather than the owner's copied fields, so a
      // null live info or missing host info ends in the catch below.
      trackMap.put("liveTime",owner.scene.getLiveInfo().liveFixedProperties.liveStartTime);
      trackMap.put("originPicUrl",owner.scene.getLiveInfo().liveFixedProperties.cover);
      trackMap.put("streamerAvatarUrl",owner.scene.getLiveInfo().liveFixedProperties.hostInfo.extraInfo.get("pic"));
      trackMap.put("streamerDepartment",owner.scene.getLiveInfo().liveFixedProperties.hostInfo.extraInfo.get("departName"));
      trackMap.put("streamerName",owner.scene.getLiveInfo().liveFixedProperties.hostInfo.nickName);
      trackMap.put("streamerOrganization",owner.scene.getLiveInfo().liveFixedProperties.hostInfo.extraInfo.get("hospitalName"));
      trackMap.put("streamerTitle",owner.scene.getLiveInfo().liveFixedProperties.hostInfo.extraInfo.get("doctorTitle"));
      trackMap.put("title",owner.scene.getLiveInfo().liveFixedProperties.topic);
      owner.sharePic =  owner.scene.getLiveInfo().getExtraInfo("sharePic");
      // With a sharePic extra, the dialog gets null and zeros for the last link and size
      // arguments. Otherwise autoSharePic is used, and the share link plus 36, 40 and 68 are
      // passed.
      if (!TextUtils.isEmpty(owner.sharePic)) {
        ShareHelper.openShareDialog(desensitUrl, "advisory_live", owner.shareTitle,
                owner.shareDesc, owner.shareCover, "liveD", "{\"liveId\":\"" + owner.liveId + "\"}", owner.sharePic,
                null, 0, 0, 0, "LIGHTS_NEW", "309", (JSONObject.toJSONString(trackMap)));
      } else {
        owner.sharePic = owner.scene.getLiveInfo().getExtraInfo("autoSharePic");
        ShareHelper.openShareDialog(desensitUrl, "advisory_live", owner.shareTitle,
                owner.shareDesc, owner.shareCover, "liveD", "{\"liveId\":\"" + owner.liveId + "\"}", owner.sharePic,
                desensitUrl, 36, 40, 68, "LIGHTS_NEW", "309", (JSONObject.toJSONString(trackMap)));
      }
    } catch (Exception e) {
      LogFacade.warn("AHLiveBottomBarView", "onShare exception: " + e.getMessage());
    }
  }
}
