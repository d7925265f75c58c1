/*
 * Builds the list a media viewer pages through from the chat items currently held by the adapter.
 * It walks every adapter item in order and turns image ("2_0") and video ("4_0") messages into
 * MediaInfo entries. It records as index the position of the entry whose URL equals the tapped
 * url. A second pass adds ignoreCache=true to http image URLs. Returns null for a missing context,
 * an empty url, a missing adapter, or a chat with no usable media.
 */
package com.briretec.imuikit.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.briretec.client.uitils.ImageHelper;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chatlist.ViewProviderAdapter;
import com.briretec.imuikit.message.vo.ImageVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.VideoVO;
import com.briretec.imuikit.model.MediaViewerDTO;
import com.taobao.alijk.album.data.CombineImageUrls;

public class MediaViewerDtoBuilder {

    /**
     * url must equal the raw url of an image or video message to be selected. If several match,
     * the last one wins, because index is overwritten each time.
     */
    public static MediaViewerDTO buildMediaViewerDto(ChatContext chatContext, String url) {
        if (chatContext == null || TextUtils.isEmpty(url)) {
            return null;
        }

        ViewProviderAdapter featureProvider = chatContext.getFeatureProvider();
        if (featureProvider == null) {
            return null;
        }

        MediaViewerDTO viewerDTO = new MediaViewerDTO();

        int count = featureProvider.getCount();
        for (int i =0; i< count; i++) {
            Object obj = featureProvider.getItem(i);
            if (obj instanceof MessageVO) {
                MessageVO msgVo = (MessageVO) obj;



                String type = msgVo.msgType;
                // 图片消息
                if ("2_0".equals(type)) {
                    MediaViewerDTO.MediaInfo info = new MediaViewerDTO.MediaInfo();
                    ImageVO imageVO = ((ImageVO)msgVo.content);
                    info.height = imageVO.height;
                    info.width = imageVO.width;
                    info.coverUrl = imageVO.thumbUrl;

                    // The viewer URL carries a cache key built from the object key and "origin".
                    // The match against url below still uses the raw imageVO.url.
                    info.url = ImageHelper.appendCacheKey(imageVO.url,imageVO.objectKey,"origin");
                    CombineImageUrls urls = new CombineImageUrls();
                    if (imageVO.bigUrl != null) {
                        urls.bigUrl = imageVO.bigUrl;
                    }
                    urls.url = imageVO.url;
                    urls.compressType = imageVO.compressType;
                    urls.objectKey = imageVO.objectKey;

                    info.combineImageUrls = urls;


                    // 0 marks an image and 1 a video; the second pass relies on this to rewrite
                    // only images.
                    info.type = 0;
                    // Entries with an empty URL are dropped, so index counts only entries that
                    // were actually added.
                    if  (!TextUtils.isEmpty(info.url)) {
                        viewerDTO.mediaInfoList.add(info);
                        if (url.equals(imageVO.url)) {
                            viewerDTO.index = viewerDTO.mediaInfoList.size() - 1;
                        }
                    }
                }
                // 视频消息
                else if ("4_0".equals(type) && msgVo.content instanceof VideoVO) {
                    MediaViewerDTO.MediaInfo info = new MediaViewerDTO.MediaInfo();
                    VideoVO videoVO = ((VideoVO)msgVo.content);
                    info.height = videoVO.height;
                    info.width = videoVO.width;
                    info.url = videoVO.url;
                    info.coverUrl = videoVO.thumbUrl;
                    info.type = 1;
                    if  (!TextUtils.isEmpty(info.url)) {
                        viewerDTO.mediaInfoList.add(info);
                        if (url.equals(videoVO.url)) {
                            viewerDTO.index = viewerDTO.mediaInfoList.size() - 1;
                        }
                    }
                }
            }
        }

        if (viewerDTO.mediaInfoList != null && !viewerDTO.mediaInfoList.isEmpty()) {
            // Only image entries are rewritten; video URLs keep their original form.
            for (int i =0; i < viewerDTO.mediaInfoList.size();i ++) {
                MediaViewerDTO.MediaInfo mediaInfo = viewerDTO.mediaInfoList.get(i);
                if (mediaInfo.type == 0) {
                    if (!TextUtils.isEmpty(mediaInfo.url) && mediaInfo.url.startsWith("http")) {
                    Uri uri=Uri.parse(mediaInfo.url);
                    boolean empty = TextUtils.isEmpty(uri.getQuery());
                    mediaInfo.url = mediaInfo.url + (empty ? "?":"&") + "ignoreCache=true";
                    }
                    // The same rewrite is applied to bigUrl and url in the combined image URLs,
                    // while compressType and objectKey stay as they were.
                    if (mediaInfo.combineImageUrls != null) {
                        if (!TextUtils.isEmpty(mediaInfo.combineImageUrls.bigUrl) && mediaInfo.combineImageUrls.bigUrl.startsWith("http")) {
                            Uri uri=Uri.parse(mediaInfo.combineImageUrls.bigUrl);
                            boolean empty = TextUtils.isEmpty(uri.getQuery());
                            mediaInfo.combineImageUrls.bigUrl = mediaInfo.combineImageUrls.bigUrl + (empty ? "?":"&") + "ignoreCache=true";
                        }
                        if (!TextUtils.isEmpty(mediaInfo.combineImageUrls.url) && mediaInfo.combineImageUrls.url.startsWith("http")) {
                            Uri uri=Uri.parse(mediaInfo.combineImageUrls.url);
                            boolean empty = TextUtils.isEmpty(uri.getQuery());
                            mediaInfo.combineImageUrls.url = mediaInfo.combineImageUrls.url + (empty ? "?":"&") + "ignoreCache=true";
                        }
                    }
                }
            }
            return viewerDTO;
        }

        return null;
    }
}
