/*
 * Opens the share dialog for a live, using the recorders activity's preview response. The title is
 * the configured share prefix, if any, followed by the subject. The description joins the doctor's
 * name, hospital, department and title. The link wraps a playback route into an app link, and that
 * app link into a share page link. Extra live and doctor details go to the dialog as a JSON map.
 * Any exception thrown inside the try block is logged rather than thrown.
 */
package com.briretec.livestreamer.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.media.utils.ShareHelper;
import com.taobao.diandian.util.LogFacade;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class ShareClickListener implements View.OnClickListener {

    final LiveLinkMicRecordersActivity activity;

    ShareClickListener(LiveLinkMicRecordersActivity recordersActivity) {
        this.activity = recordersActivity;
    }

    @Override
    public void onClick(View view) {
        String sharePrefix = LiveConfigHelper.getInstance().getLiveConfig().getLiveSharePrefixTitle();
        // A null or empty prefix becomes "", so prefix null with subject S gives the title S, not
        // "nullS".
        String title = (TextUtils.isEmpty(sharePrefix) ? "" : sharePrefix) + this.activity.previewResponse.subject;
        // The cover is the dialog image in both branches below, and it is also sent as
        // originPicUrl in the extra details.
        String imageUrl = this.activity.previewResponse.coverUrl;
        // A single space separates name and hospital; hospital, department and title are joined
        // with no separator.
        String description = this.activity.previewResponse.doctorInfo.doctorName + " " + this.activity.previewResponse.doctorInfo.hospitalName + this.activity.previewResponse.doctorInfo.departName + this.activity.previewResponse.doctorInfo.doctorTitle;
        try {
            // A non-empty configured value replaces the default route format and is filled with
            // the same six values in the same order: biz type, room, live, doctor, hospital and
            // media id.
            String configUrl = ServiceRegistry.getInstance().get(ValueLookup.class).getStringValue("briretec_live_consult_config", "living_share_url");
            // The playback route is encoded into the app link, which is encoded again into the share page link
            String linkUrl = "https://share.example/static/hospital/share?client=a&biz=live&link="
                    + URLEncoder.encode("aklink://app.example/eae327430a4af471bd310e984981ac1c?action=open_biz&biz="
                    + URLEncoder.encode(String.format(TextUtils.isEmpty(configUrl)
                    ? "/native/live_consult_route/playback?bizType=%s&roomId=%s&liveId=%s&doctorId=%s&hospitalId=%s&mediaId=%s"
                    : configUrl, AHLiveConstants.advisoryLiveBizType, this.activity.roomId, this.activity.liveId, this.activity.doctorId, this.activity.hospitalId, this.activity.mediaId)));
            // These details are sent to the dialog as one JSON string, next to the smaller JSON
            // that holds only the liveId.
            Map<String, String> extendsInfo = new HashMap<>();
            extendsInfo.put("liveId", this.activity.liveId);
            extendsInfo.put("liveStatus", this.activity.previewResponse.status);
            extendsInfo.put("liveTime", this.activity.previewResponse.beginTime);
            extendsInfo.put("originPicUrl", this.activity.previewResponse.coverUrl);
            extendsInfo.put("streamerAvatarUrl", this.activity.previewResponse.doctorInfo.doctorPic);
            extendsInfo.put("streamerDepartment", this.activity.previewResponse.doctorInfo.departName);
            extendsInfo.put("streamerName", this.activity.previewResponse.doctorInfo.doctorName);
            extendsInfo.put("streamerOrganization", this.activity.previewResponse.doctorInfo.hospitalName);
            extendsInfo.put("streamerTitle", this.activity.previewResponse.doctorInfo.doctorTitle);
            extendsInfo.put("title", this.activity.previewResponse.subject);
            String sharePic = this.activity.previewResponse.sharePic;
            // Without a sharePic, the dialog gets autoSharePic, the link again and the numbers 36,
            // 40 and 68. With a sharePic, it gets sharePic, a null link and zeros in those three
            // places.
            if (TextUtils.isEmpty(sharePic)) {
                String autoSharePic = this.activity.previewResponse.autoSharePic;
                ShareHelper.openShareDialog(linkUrl, "advisory_live", title, description, imageUrl, "liveD", "{\"liveId\":\"" + this.activity.liveId + "\"}", autoSharePic, linkUrl, 36, 40, 68, "LIGHTS_NEW", "309", JSONObject.toJSONString(extendsInfo));
                return;
            }
            ShareHelper.openShareDialog(linkUrl, "advisory_live", title, description, imageUrl, "liveD", "{\"liveId\":\"" + this.activity.liveId + "\"}", sharePic, null, 0, 0, 0, "LIGHTS_NEW", "309", JSONObject.toJSONString(extendsInfo));
        } catch (Exception e) {
            // Only the exception message is logged, and no dialog appears.
            LogFacade.warn(this.activity.tag, "onShare exception: " + e.getMessage());
        }
    }
}
