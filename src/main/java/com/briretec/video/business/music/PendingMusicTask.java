/*
 * Groups a controller, a music bean and its progress dialog in final fields. cacheMusicFile
 * creates one; the class has no methods.
 */
package com.briretec.video.business.music;

import android.app.Dialog;

import com.briretec.video.framework.model.data.material.MusicMaterialBean;

class PendingMusicTask {

    final AHMusicController controller;
    final MusicMaterialBean material;
    final Dialog dialog;

    PendingMusicTask(AHMusicController controller, MusicMaterialBean material, Dialog dialog) {
        this.controller = controller;
        this.material = material;
        this.dialog = dialog;
    }


}
