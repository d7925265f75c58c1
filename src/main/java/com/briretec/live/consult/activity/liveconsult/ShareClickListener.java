/*
 * Builds and launches the share for the current live preview. It refuses with a toast for role 2
 * and while the live detail has not loaded, and otherwise logs a share event. The title, text and
 * cover come from the detail. The link comes from a remote config value, falling back to a default
 * route, and is URL-encoded twice. A prepared share picture is used when present; otherwise a QR
 * code is built from the auto share picture and the link. Any exception while building the share
 * is logged, and no share is started.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.media.utils.ShareHelper;
import com.taobao.diandian.util.LogFacade;
import com.uc.havana.AccountSDKAPI;

import java.net.URLEncoder;

class ShareClickListener implements View.OnClickListener {

  final LivePreviewActivity activity;

  ShareClickListener(LivePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if(LiveRoleUtils.getRole() == 2){
      MessageUtils.showToast("暂不支持此功能~");
      return;
    }
    if (activity.liveDetail == null) {
      MessageUtils.showToast("暂时无法分享，请稍等");
      return;
    }
    UserTrack
        .trackEvent("alihospital_app.prenotice.live_info.share", "live", activity.getPageProperties());
    String titlePrefix = LiveConfigHelper.getInstance().getLiveConfig().getLiveSharePrefixTitle();
    // A missing prefix becomes an empty string, so the title is then just the subject.
    String title = TextUtils.isEmpty(titlePrefix) ? "" : titlePrefix;
    title += activity.liveDetail.subject;
    String picUrl = activity.liveDetail.coverUrl;
    // Name and hospital are separated by a space, while hospital, department and title are joined
    // with no separator.
    String content = activity.liveDetail.doctorInfo.doctorName + " " +
        activity.liveDetail.doctorInfo.hospitalName +
        activity.liveDetail.doctorInfo.departName +
        activity.liveDetail.doctorInfo.doctorTitle;
    try {
      String url = ServiceRegistry.getInstance().get(ValueLookup.class)
          .getStringValue("briretec_live_consult_config", "preview_share_url");
      // The configured value is used as a format string with the live id as its argument. The
      // result is then encoded twice, so for example "?" becomes "%3F" and then "%253F".
      url = ""
          + URLEncoder.encode(""
          + URLEncoder.encode(String.format(TextUtils.isEmpty(url) ? "/native/live_consult_route/preview?liveId=%s"
          : url, activity.liveId)));
      String picPath = activity.liveDetail.sharePic;
      ShareHelper.LiveShareInfo shareInfo = new ShareHelper.LiveShareInfo("liveC",
          activity.liveId,
          AccountSDKAPI.getAccountSession().getUserId());
      ShareHelper.ShareTemplate template = new ShareHelper.ShareTemplate(
          activity.liveId,
          activity.liveDetail.status,
          activity.liveDetail.originalBeginTime,
          activity.liveDetail.coverUrl,
          activity.liveDetail.doctorInfo.doctorPic,
          activity.liveDetail.doctorInfo.departName,
          activity.liveDetail.doctorInfo.doctorName,
          activity.liveDetail.doctorInfo.hospitalName,
          activity.liveDetail.doctorInfo.doctorTitle,
          activity.liveDetail.subject);
      ShareHelper.QrCodeConfig qrCodeConfig;
      // An empty share picture switches to a generated QR code built from the auto share picture
      // and the encoded link.
      if (TextUtils.isEmpty(picPath)) {
        String qrCode = activity.liveDetail.autoSharePic;
        qrCodeConfig = new ShareHelper.QrCodeConfig(qrCode, url, 37, 42, 65);
      } else {
        qrCodeConfig = new ShareHelper.QrCodeConfig(picPath);
      }
      ShareHelper.share(url, "", title, content, picUrl,
          shareInfo, qrCodeConfig, template);
    } catch (Exception e) {
      LogFacade.warn(activity.pageName, "onShare exception: " + e.getMessage());
    }
  }
}
