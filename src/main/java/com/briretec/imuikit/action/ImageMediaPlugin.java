/*
 * MediaPlugin variant whose album shows pictures only, because getContentMode returns the picture
 * mode.
 */
package com.briretec.imuikit.action;

import com.briretec.video.constant.AlbumContentMode;

public class ImageMediaPlugin extends MediaPlugin {

    @Override
    protected AlbumContentMode getContentMode() {
        return AlbumContentMode.CONTENT_MODE_PIC;
    }

}
