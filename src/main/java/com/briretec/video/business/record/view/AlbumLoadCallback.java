/*
 * Media load callback that does no work on the loading side. It wraps the loaded album list in an
 * AlbumSelectTask and hands it to TaskScheduler with first argument 2, ignoring hasMore.
 */
package com.briretec.video.business.record.view;

import com.briretec.video.framework.component.b.MediaLoadCallback;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.util.TaskScheduler;

import java.util.List;

class AlbumLoadCallback implements MediaLoadCallback<ALHMediaAlbum> {

    final ALHCameraPanel panel;

    AlbumLoadCallback( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onLoadFinished( final List<ALHMediaAlbum> list, boolean hasMore ) {
        TaskScheduler.schedule( 2, new AlbumSelectTask( this, list ) );
    }
}
