/*
 * Builds a VideoVO from a video message's JSON and returns false unless it has both a video
 * reference, taken from videoMediaId or else mediaId, and a cover reference. The reported size is
 * scaled into an 81 to 144 dp box. Each reference is stored as a URL or an object key depending on
 * its form, and file type, duration and size are copied as strings.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.VideoVO;
import com.briretec.imuikit.utils.DisplayUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

public class VideoMessageConverter implements MessageConverter {

    @Override
    public boolean convert(AHIMMessage originMessage, MessageVO messageVO) {
        VideoVO vo = new VideoVO();
        JSONObject jo = JSON.parseObject(originMessage.content);
        String videoUrl;
        if (TextUtils.isEmpty(jo.getString("videoMediaId"))) {
            videoUrl = jo.getString("mediaId");
        } else {
            videoUrl = jo.getString("videoMediaId");
        }
        String imageUrl = jo.getString("coverMediaId");
    
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        // A lookup that throws on an unconvertible value is logged, and whatever was read before
        // it is kept.
        Integer width = 0;
        Integer height = 0;
        try {
            width = jo.getInteger("width");
            height = jo.getInteger("height");
        } catch (Exception e) {
            LogFacade.error("VideoMessageConverter", " convert size error");
        }

        vo.width = width!=null?width:0;
        if (height != null && height != 0) {
            vo.height = height;
        }

        setImageThumbSize(vo);
        // The video and the cover are classified independently, so a URL video may pair with a
        // keyed cover.
        if (DisplayUtils.isUrl(videoUrl)) {
            vo.url = videoUrl;
        } else {
            vo.objectKey = videoUrl;
        }
        if (DisplayUtils.isUrl(imageUrl)) {
            vo.thumbUrl = imageUrl;
        } else {
            vo.thumbKey = imageUrl;
        }
        vo.type = jo.getString("fileType");
        vo.duration = jo.getString("duration");
        vo.size = jo.getString("size");
        // size wins when it is non-empty; otherwise fileSize is used.
        if (TextUtils.isEmpty(jo.getString("size"))) {
            vo.size = jo.getString("fileSize");
        } else {
            vo.size = jo.getString("size");
        }
    
        messageVO.content = vo;
        return true;
    }

    /**
     * Fits the size the same way as the image thumbnail, but with a larger minimum. Where 144 dp
     * is 288 px and 81 dp is 162 px, a 720x1280 video gets height 288 and width 720/1280*288 =
     * 162, exactly the minimum.
     */
    private void setImageThumbSize(VideoVO vo) {
        double width = vo.width;
        double height = vo.height;
        if (width <= 0) {
            return;
        }
        int minWH = DensityUtils.dpToPx(GlobalConfig.getApplication(), 81);
        int maxWH = DensityUtils.dpToPx(GlobalConfig.getApplication(), 144);
        if (width > height) {
            vo.width = maxWH;
            vo.height = (int) ((height / width) * vo.width);
            if (vo.height < minWH) {
                vo.height = minWH;
            }
        } else {
            vo.height = maxWH;
            vo.width = (int) ((width / height) * vo.height);
            if (vo.width < minWH) {
                vo.width = minWH;
            }
        }
    }
}
