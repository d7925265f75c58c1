/*
 * Starts an asynchronous download of the thumb URL only when ShareData has a URL but no thumb
 * bytes yet. ThumbDownloadCallback fills in the bytes later, so process returns before they exist.
 */
package com.briretec.share.core.processor;

import com.briretec.share.core.ShareManager;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.model.ShareSettings;

public class ThumbProcessor implements ShareDataProcessor {
    @Override
    public void process(ShareSettings shareSettings, ShareData shareData) {
        if (shareData.getThumbData() == null && shareData.getThumbUrl() != null) {
            ShareManager.getInstance().getImageLoader().loadImage(shareData.getThumbUrl(), new ThumbDownloadCallback(this, shareData));
        }
    }
}
