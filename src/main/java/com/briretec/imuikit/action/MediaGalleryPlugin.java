/*
 * Opens ImageVideoGalleryActivity for the serialized MediaViewerDTO under media_info, adds the
 * conversation id when it is known, and asks the gallery to load more automatically.
 */
package com.briretec.imuikit.action;

import android.content.Intent;
import android.os.Bundle;

import com.briretec.imuikit.activity.ImageVideoGalleryActivity;
import com.briretec.imuikit.model.MediaViewerDTO;

public class MediaGalleryPlugin extends BasePagePlugin{
    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        MediaViewerDTO mediaInfo = (MediaViewerDTO) params.getSerializable("media_info");
        // Returns false, without calling the callback, when the DTO or its list is missing or
        // empty.
        if(mediaInfo == null || mediaInfo.mediaInfoList == null || mediaInfo.mediaInfoList.isEmpty()){
            return false;
        }
        Intent intent = new Intent(host.getContext(), ImageVideoGalleryActivity.class);
        intent.putExtra("media_info", mediaInfo);
        // Checks both the conversation info and its id, since either may be null.
        if (host.getConversationInfo() != null && host.getConversationInfo().conversationId != null) {
            intent.putExtra("conversationId", host.getConversationInfo().conversationId.cid);
        }
        intent.putExtra("autoLoadMore", true);
        host.getContext().startActivity(intent);
        return true;
    }
}
