/*
 * Scheduled task that acts only when the album list holds exactly one entry. It then loads that
 * album's videoPath into the panel's filter button, passing the filterbg resource and a
 * PluginIcons marked selected.
 */
package com.briretec.video.business.record.view;

import com.briretec.video.R;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

import java.util.List;

class AlbumSelectTask implements Runnable {

    final AlbumLoadCallback parent;
    final List albums;

    AlbumSelectTask( AlbumLoadCallback parent, List albums ) {
        this.parent = parent;
        this.albums = albums;
    }

    @Override
    public void run() {
        // 获取相册封面
        if( albums != null && albums.size() == 1 ) {
            ALHMediaAlbum data = (ALHMediaAlbum)albums.get( 0 );
            if( data != null ) {
                PluginIcons resIds = new PluginIcons();
                resIds.selected = true;
                parent.panel.loadStickerIcon( parent.panel.filterButton, R.drawable.filterbg,
                        data.videoPath, resIds );
            }
        }
    }
}
