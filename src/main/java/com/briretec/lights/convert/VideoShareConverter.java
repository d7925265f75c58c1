/*
 * Maps a message's JSON "data" payload, parsed as a VideoShareDTO, onto a new VideoShareVO, which
 * then becomes the target message's content. Returns false and leaves targetMsg unchanged when the
 * content or "data" is absent or parses to null.
 */
package com.briretec.lights.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.lights.message.VideoShareVO;
import com.briretec.lights.message.dto.VideoShareDTO;

import java.util.List;

public class VideoShareConverter implements MessageConverter {
    @Override
    public boolean convert(AHIMMessage sourceMsg, MessageVO targetMsg) {
        JSONObject content = JSON.parseObject(sourceMsg.content);
        if (null == content || TextUtils.isEmpty(content.getString("data")))  return false;
        VideoShareDTO result = JSON.parseObject(content.getString("data"), VideoShareDTO.class);
        if (null == result)  return false;

        VideoShareVO target = new VideoShareVO();

        target.title = result.title;
        // The view's id is taken from the DTO's jumpId, not from any field named id.
        target.id = result.jumpId;
        target.jumpUrl = result.jumpUrl;

        List<VideoShareDTO.ImagesItem> images = result.images;
        // Only the first image is used. With a null or empty list, or a null first entry, the
        // picture URLs and size keep their defaults (null and 0).
        if (null != images && !images.isEmpty() && null != images.get(0)) {
            target.originPicUrl = images.get(0).pic;
            target.thumbNailUrl = images.get(0).thumbnail;
            target.width = images.get(0).width;
            target.height = images.get(0).height;
        }

        // Without sourceInfo, the avatar URL and source name stay null.
        if (null != result.sourceInfo) {
            target.sourceAvatarUrl = result.sourceInfo.image;
            target.sourceName = result.sourceInfo.name;
        }

        targetMsg.content = target;
        return true;
    }
}
