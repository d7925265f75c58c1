/*
 * Pairs a URL string with a MediaViewerDTO, both public and mutable.
 */
package com.briretec.imuikit.event;

import com.briretec.imuikit.model.MediaViewerDTO;

public class MediaViewerItem {
    public MediaViewerItem(String url, MediaViewerDTO mediaViewer) {
        this.url = url;
        this.mediaViewer = mediaViewer;
    }

    public String url;
    public MediaViewerDTO mediaViewer;
}
