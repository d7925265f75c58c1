/*
 * Receives the result of a batch media URL fetch. It maps each entry that came back with a
 * non-empty url by its mediaId. It then hands that map to the owning service's load listener, if
 * one is set when the batch completes.
 */
package com.briretec.imuikit.history;

import android.text.TextUtils;

import com.briretec.im.AHIMMediaService;
import com.briretec.im.model.AHIMMediaInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MediaUrlCallback implements AHIMMediaService.MediaBatchCallback {

    final MessageService owner;

    MediaUrlCallback(MessageService service) {
        owner = service;
    }

    @Override
    public void onComplete(List<AHIMMediaInfo> list) {
        Map<String, AHIMMediaInfo> mediaInfoMap = new HashMap<String, AHIMMediaInfo>();
        for (AHIMMediaInfo mediaInfo :list) {
            if (!TextUtils.isEmpty(mediaInfo.url)) {
                mediaInfoMap.put(mediaInfo.mediaId, mediaInfo);
            }
        }
        if (owner.listener != null) {
            owner.listener.onMediaInfoLoaded(mediaInfoMap);
        }
    }
}
