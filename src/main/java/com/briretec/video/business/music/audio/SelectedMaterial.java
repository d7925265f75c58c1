/*
 * Shared holder for one MusicMaterialBean. The instance is created through a nested holder class,
 * and setMaterial replaces the stored bean.
 */
package com.briretec.video.business.music.audio;

import com.briretec.video.framework.model.data.material.MusicMaterialBean;

public class SelectedMaterial {
    private MusicMaterialBean material;

    public static SelectedMaterial getInstance() {
        return SelectedMaterialHolder.instance;
    }

    public void setMaterial(MusicMaterialBean material) {
        this.material = material;
    }

    private static class SelectedMaterialHolder {
        private static SelectedMaterial instance = new SelectedMaterial();
    }
}
