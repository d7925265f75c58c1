/*
 * Finishes selecting a local track once its file load reports a path. A non-empty path becomes the
 * material id with a "local_" prefix, playback stops, and the controller returns the bean as the
 * result. An empty path stops playback and only closes the progress dialog.
 */
package com.briretec.video.business.music;

import android.app.Dialog;
import android.text.TextUtils;

import com.briretec.video.framework.component.material.audio.MaterialPaths;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;
import com.briretec.video.framework.util.file.CoverImageUtils;

class LocalMusicLoadCallback implements CoverImageUtils.FileLoadCallback {

    final AHMusicController controller;
    final MusicMaterialBean material;
    final Dialog dialog;

    LocalMusicLoadCallback(AHMusicController controller,
                           MusicMaterialBean material,
                           Dialog dialog) {
        this.controller = controller;
        this.material = material;
        this.dialog = dialog;
    }

    @Override
    public void onLoaded(String path) {
        if (!TextUtils.isEmpty(path)) {
            // e.g. path "a.mp3" gives the id "local_a.mp3".
            String id = "local_" + path;
            MaterialPaths.getCutAudioPath(id, controller.sourceType == 2);
            material.setMaterialId(id);
            controller.stopPlayback();
            // finishWithMusic closes the dialog itself, so this branch does not.
            controller.finishWithMusic(material, dialog);
        } else {
            controller.stopPlayback();
            dialog.dismiss();
        }
    }
}
