/*
 * Continues a track download. On success it looks up the stored audio path by material id and
 * passes it to the controller's cacheMusicFile along with the same bean and dialog. On failure it
 * closes the progress dialog. Only the success flag is read.
 */
package com.briretec.video.business.music;

import android.app.Dialog;

import com.briretec.video.framework.component.material.audio.MaterialDownloader;
import com.briretec.video.framework.component.material.audio.MaterialPaths;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;

class MusicDownloadCallback implements MaterialDownloader.MaterialListener {

    final AHMusicController controller;
    final MusicMaterialBean material;
    final Dialog dialog;

    MusicDownloadCallback(AHMusicController controller,
                          MusicMaterialBean material,
                          Dialog dialog) {
        this.controller = controller;
        this.material = material;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(boolean result, String path, int type, String result1, long status, Object event) {
        if (result) {
            String filePath = MaterialPaths.findAudioPath(material.getMaterialId());
            controller.cacheMusicFile(filePath, material, dialog);
        } else {
            dialog.dismiss();
        }
    }
}
