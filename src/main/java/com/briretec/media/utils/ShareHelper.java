/*
 * Turns share parameters into a route for a native share dialog and opens it through the app's
 * page-jump utility. share unpacks three optional holders into plain values: live template data,
 * poster and QR code placement, and an IM message template. openShareDialog then builds the query
 * string from those values and skips any that are empty. The IM template is serialized to JSON by
 * fastjson under its one-letter keys, while its domain and message type travel as separate
 * parameters. Nothing is opened when shareUrl or bizType is empty.
 */
package com.briretec.media.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.GlobalConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareHelper {
    /**
     * Live-room data for the share dialog; share turns liveId and shareId into the templateParams
     * JSON and sends templateId next to it.
     */
    public static class LiveShareInfo {
        String templateId = "liveC";
        String liveId;
        String shareId;

        public LiveShareInfo(String templateId, String liveId, String shareId) {
            this.templateId = templateId;
            this.liveId = liveId;
            this.shareId = shareId;
        }
    }

    /**
     * IM message template; share serializes the whole object into IMMsgContent and reads imDomain
     * and imMsgType separately as their own parameters.
     */
    public static class ShareTemplate {
        // serialized into the IM message content under these short keys
        @JSONField(name = "c")
        public String title;
        @JSONField(name = "d")
        public String content;
        @JSONField(name = "e")
        public String thumbUrl;
        @JSONField(name = "f")
        public String bizType;
        @JSONField(name = "g")
        public String shareUrl;
        @JSONField(name = "h")
        public String nickname;
        @JSONField(name = "i")
        public String avatarUrl;
        @JSONField(name = "j")
        public String remark;
        @JSONField(name = "k")
        public String hostName;
        @JSONField(name = "l")
        public String roomId;
        /**
         * Kept out of the JSON by serialize = false; share passes it as the IMDomain parameter
         * instead.
         */
        @JSONField(serialize = false)
        String imDomain = "LIGHTS_NEW";
        /**
         * Likewise kept out of the JSON; share sends it as IMMsgType.
         */
        @JSONField(serialize = false)
        String imMsgType = "309";

        /**
         * Leaves every serialized field null, keeping only the two IM routing defaults.
         */
        public ShareTemplate() {
        }

        public ShareTemplate(String title, String content, String thumbUrl, String bizType, String shareUrl, String nickname, String avatarUrl, String remark, String hostName, String roomId) {
            this.title = title;
            this.content = content;
            this.thumbUrl = thumbUrl;
            this.bizType = bizType;
            this.shareUrl = shareUrl;
            this.nickname = nickname;
            this.avatarUrl = avatarUrl;
            this.remark = remark;
            this.hostName = hostName;
            this.roomId = roomId;
        }
    }

    /**
     * Poster and QR code placement. share forwards the QR code URL, margins and size only when
     * qrcodeUrl is non-empty; otherwise only posterUrl is used.
     */
    public static class QrCodeConfig {
        public QrCodeConfig(String posterUrl, String qrcodeUrl, int qrcodeLeftMargin, int qrcodeBottomMargin, int qrcodeSize) {
            this.posterUrl = posterUrl;
            this.qrcodeUrl = qrcodeUrl;
            this.qrcodeLeftMargin = qrcodeLeftMargin;
            this.qrcodeBottomMargin = qrcodeBottomMargin;
            this.qrcodeSize = qrcodeSize;
        }

        /**
         * Poster-only form: qrcodeUrl stays null and the ints stay 0, so share sends posterUrl
         * alone.
         */
        public QrCodeConfig(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public String posterUrl;
        public String qrcodeUrl;
        public int qrcodeLeftMargin;
        public int qrcodeBottomMargin;
        public int qrcodeSize;
    }


    /**
     * Any of the three holders may be null; each null one leaves its parameters null or 0, and
     * openShareDialog then omits them.
     */
    public static void share(String shareUrl, String bizType, String title, String content, String thumbUrl,
                            LiveShareInfo liveShareInfo, QrCodeConfig qrCodeConfig, ShareTemplate imMsgTemplate) {
        String templateId = null;
        String templateParams = null;
        if (liveShareInfo != null) {
            templateId = liveShareInfo.templateId;
            // Built by plain concatenation, e.g. liveId 12 and shareId ab give
            // {"liveId":"12","shareId":"ab"}; a null id becomes the text null inside the quotes.
            templateParams = "{\"liveId\":\"" + liveShareInfo.liveId + "\",\"shareId\":\"" + liveShareInfo.shareId + "\"}";
        }

        String posterUrl = null;
        String qrcodeUrl = null;
        int qrcodeLeftMargin = 0;
        int qrcodeBottomMargin = 0;
        int qrcodeSize = 0;
        if (qrCodeConfig != null) {
            posterUrl = qrCodeConfig.posterUrl;
            // Margins and size are taken only together with a QR code URL, so a config with
            // margins but no URL sends just the poster.
            if (!TextUtils.isEmpty(qrCodeConfig.qrcodeUrl)) {
                qrcodeUrl = qrCodeConfig.qrcodeUrl;
                qrcodeLeftMargin = qrCodeConfig.qrcodeLeftMargin;
                qrcodeBottomMargin = qrCodeConfig.qrcodeBottomMargin;
                qrcodeSize = qrCodeConfig.qrcodeSize;
            }
        }

        String IMDomain = null;
        String IMMsgType = null;
        String IMMsgContent = null;
        if (imMsgTemplate != null) {
            IMDomain = imMsgTemplate.imDomain;
            IMMsgType = imMsgTemplate.imMsgType;
            // fastjson writes the public fields under their JSONField names, e.g.
            // {"c":...,"d":...}; with its default settings null fields are left out.
            IMMsgContent = JSONObject.toJSONString(imMsgTemplate);
        }

        openShareDialog(shareUrl, bizType,
                title, content, thumbUrl,
                templateId, templateParams,
                posterUrl, qrcodeUrl, qrcodeLeftMargin, qrcodeBottomMargin, qrcodeSize,
                IMDomain, IMMsgType, IMMsgContent);
    }

    /**
     * Builds /native/share/dialog?shareUrl=...&bizType=... and appends each further parameter, in
     * a fixed order, only when it is non-empty or positive.
     */
    public static void openShareDialog(String shareUrl,
                                       String bizType,
                                       String title,
                                       String content,
                                       String thumbUrl,
                                       String templateId,
                                       String templateParams,
                                       String posterUrl,
                                       String qrCodeUrl,
                                       int qrcodeLeftMargin,
                                       int qrcodeBottomMargin,
                                       int qrcodeSize,
                                       String IMDomain,
                                       String IMMsgType,
                                       String IMMsgContent) {
        // Both values are required; without them no dialog opens and the caller is told nothing.
        if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(bizType)) {
            return;
        }

        StringBuilder uri = new StringBuilder();
        uri.append("/native/share/dialog?");

        try {
            // Values that may hold URLs or JSON are encoded as UTF-8, so their own & and =
            // characters cannot split the query.
            uri.append("shareUrl=").append(URLEncoder.encode(shareUrl, "UTF-8"));
            // bizType and templateId are appended as given, with no encoding.
            uri.append("&bizType=").append(bizType);

            if (!TextUtils.isEmpty(title)) {
                uri.append("&title=").append(URLEncoder.encode(title, "UTF-8"));
            }

            if (!TextUtils.isEmpty(content)) {
                uri.append("&content=").append(URLEncoder.encode(content, "UTF-8"));
            }

            if (!TextUtils.isEmpty(thumbUrl)) {
                uri.append("&thumbUrl=").append(URLEncoder.encode(thumbUrl, "UTF-8"));
            }

            if (!TextUtils.isEmpty(templateId)) {
                uri.append("&templateId=").append(templateId);
            }

            if (!TextUtils.isEmpty(templateParams)) {
                uri.append("&templateParams=").append(URLEncoder.encode(templateParams, "UTF-8"));
            }

            if (!TextUtils.isEmpty(posterUrl)) {
                uri.append("&posterUrl=").append(URLEncoder.encode(posterUrl, "UTF-8"));
            }

            if (!TextUtils.isEmpty(qrCodeUrl)) {
                uri.append("&qrcodeUrl=").append(URLEncoder.encode(qrCodeUrl, "UTF-8"));
            }

            // Margins go out only as a pair: left 20 with bottom 0 sends neither of them.
            if (qrcodeLeftMargin > 0 && qrcodeBottomMargin > 0) {
                uri.append("&qrcodeLeftMargin=").append(qrcodeLeftMargin);
                uri.append("&qrcodeBottomMargin=").append(qrcodeBottomMargin);
            }

            // Size is independent of the margins and is sent whenever it is positive.
            if (qrcodeSize > 0) {
                uri.append("&qrcodeSize=").append(qrcodeSize);
            }

            if (!TextUtils.isEmpty(IMDomain)) {
                uri.append("&IMDomain=").append(URLEncoder.encode(IMDomain, "UTF-8"));
            }

            if (!TextUtils.isEmpty(IMMsgType)) {
                uri.append("&IMMsgType=").append(URLEncoder.encode(IMMsgType, "UTF-8"));
            }

            if (!TextUtils.isEmpty(IMMsgContent)) {
                uri.append("&IMMsgContent=").append(URLEncoder.encode(IMMsgContent, "UTF-8"));
            }

        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // does, no dialog opens.
            e.printStackTrace();
            return;
        }

        // Uses the application context from GlobalConfig, so callers need no Context of their own.
        openUrl(GlobalConfig.getApplication(), uri.toString());
    }

    /**
     * Hands the relative route to PageJumpUtil, which performs the navigation.
     */
    public static void openUrl(Context context, String uri) {
        PageJumpUtil.jumpToActivity(context, uri);
    }
}
