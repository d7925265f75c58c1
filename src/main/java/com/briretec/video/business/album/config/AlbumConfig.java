/*
 * Holds one public timeout field, 5000 by default, on an ActionMarker type.
 */
package com.briretec.video.business.album.config;

import com.briretec.video.framework.markers.ActionMarker;

public class AlbumConfig implements ActionMarker {
    public int timeout = 5000;
}
