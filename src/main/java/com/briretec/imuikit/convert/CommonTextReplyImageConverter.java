/*
 * Fills the reply card for a text reply that quotes an image, an emoticon or a video, chosen by
 * the parent's content type 2, 11 or 4. Images get their thumbnail box scaled by setImageThumbSize
 * and either a direct URL or a media id. Emoticons resolve their URL through the emoticon album.
 * Videos keep the cover as the media id and the video id separately. Other parent types leave the
 * card with only the shared reply data.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.util.EmoticonAlbumManager;
import com.briretec.imuikit.message.vo.BaseReplyCardVO;
import com.briretec.imuikit.message.vo.CommonTextReplyImageCardVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.DisplayUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

/**
 * 引用文本-引用图片、表情、视频
 *
 */
public class CommonTextReplyImageConverter extends BaseTextReplyConverter {

    private static final String TAG = "CommonTextReplyImageConverter";

    @Override
    BaseReplyCardVO createReplyCardVO() {
        return new CommonTextReplyImageCardVO();
    }

    @Override
    void converting(BaseReplyCardVO replyData, AHIMMessage parentMessage, AHIMMessage current, MessageVO uiMessageVO) {
        // Parent content that parses to null leaves the card without media fields.
        if (parentMessage == null) {
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(parentMessage.content);
        if (jsonObject == null) {
            return;
        }

        CommonTextReplyImageCardVO replyImageCardVO = ((CommonTextReplyImageCardVO) replyData);

        if (parentMessage.contentType == 2) {
            // 引用消息为图片
            String mediaId = "";
            try {
                mediaId = jsonObject.getString("pic");
            } catch (Exception e) {
                LogFacade.error("CommonTextReplyImageConverter", e.getMessage());
            }
            int imageWidth = 0;
            int imageHeight = 0;
            // A missing thumbWidth or thumbHeight throws when unboxed into int; the error is
            // logged, values read before the failure are kept, and the rest stay 0.
            try {
                imageWidth = jsonObject.getInteger("thumbWidth");
                imageHeight = jsonObject.getInteger("thumbHeight");
            } catch (Exception e) {
                LogFacade.error("CommonTextReplyImageConverter", e.getMessage());
            }

            replyImageCardVO.imgWidth = imageWidth;
            replyImageCardVO.imgHeight = imageHeight;
            setImageThumbSize(replyImageCardVO);

            int platform = 0;
            // platform defaults to 0 when absent.
            if (jsonObject.containsKey("platform")) {
                platform = jsonObject.getInteger("platform");
            }
            replyImageCardVO.platform = platform;

            // Only platform 0 with a URL-shaped pic uses it directly as image and thumbnail; other
            // platforms keep it as a media id even if it looks like a URL.
            if (platform == 0 && DisplayUtils.isUrl(mediaId)) {
                // 媒体ID本身是url时直接作为图片地址
                replyImageCardVO.imgUrl = mediaId;
                replyImageCardVO.thumbUrl = mediaId;
            } else {
                replyImageCardVO.mediaId = mediaId;
            }
        } else if (parentMessage.contentType == 11) {
            //引用消息是表情
            String id = jsonObject.getString("id");
            replyImageCardVO.mediaId = id;
            replyImageCardVO.imgUrl = EmoticonAlbumManager.getInstance().getEmojiUrlById(replyImageCardVO.mediaId);
        } else if (parentMessage.contentType == 4) {
            // 引用消息是视频：videoMediaId 为空时取 mediaId
            String videoMediaId = TextUtils.isEmpty(jsonObject.getString("videoMediaId")) ?
                    jsonObject.getString("mediaId") : jsonObject.getString("videoMediaId");
            String coverMediaId = jsonObject.getString("coverMediaId");
            // Boxed types let absent sizes stay null instead of throwing; a null width becomes 0,
            // and a null or zero height leaves imgHeight unchanged.
            Integer width = 0;
            Integer height = 0;
            try {
                width = jsonObject.getInteger("width");
                height = jsonObject.getInteger("height");
            } catch (Exception e) {
                LogFacade.error("CommonTextReplyImageConverter", " convert size error");
            }
            replyImageCardVO.imgWidth = width != null ? width : 0;
            if (height != null && height != 0) {
                replyImageCardVO.imgHeight = height;
            }
            // 展示封面图
            replyImageCardVO.mediaId = coverMediaId;
            // 用于存储视频
            replyImageCardVO.videoMediaId = videoMediaId;
        }
    }

    /**
     * 计算缩略图展示尺寸
     */
    private void setImageThumbSize(CommonTextReplyImageCardVO replyImageCardVO) {
        // Scales the longer side to 144 dp and the other side in proportion, raising it to at
        // least 66 dp; a width of 0 or less leaves the sizes as read. Example at 3 px per dp: 1000
        // x 250 gives width 432 and height 108, which is below 198, so the height becomes 198. A
        // square image takes the else branch and becomes 432 x 432.
        double imgWidth = replyImageCardVO.imgWidth;
        double imgHeight = replyImageCardVO.imgHeight;

        if (imgWidth <= 0) {
            return;
        }
        int minViewLength = DensityUtils.dpToPx(GlobalConfig.getApplication(), 66);
        int maxViewLength = DensityUtils.dpToPx(GlobalConfig.getApplication(), 144);
        // Equal sides count as portrait, so height is the side fixed to the maximum.
        if (imgWidth > imgHeight) {
            replyImageCardVO.imgWidth = maxViewLength;
            replyImageCardVO.imgHeight = (int) (imgHeight / imgWidth * replyImageCardVO.imgWidth);
            if (replyImageCardVO.imgHeight < minViewLength) {
                replyImageCardVO.imgHeight = minViewLength;
            }
        } else {
            replyImageCardVO.imgHeight = maxViewLength;
            replyImageCardVO.imgWidth = (int) (imgWidth / imgHeight * replyImageCardVO.imgHeight);
            if (replyImageCardVO.imgWidth < minViewLength) {
                replyImageCardVO.imgWidth = minViewLength;
            }
        }
    }
}
