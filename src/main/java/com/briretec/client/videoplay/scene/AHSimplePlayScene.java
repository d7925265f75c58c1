/*
 * Plain play scene whose view model, created in the base constructor, is the activity-scoped
 * AHSimplePlayViewModel. Its play URL comes from the first entry in the info's URL list.
 */
package com.briretec.client.videoplay.scene;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.base.AHBaseActivity;

/**
 * 简单的视频播放Scene。
 */
public class AHSimplePlayScene extends BaseVideoPlayScene {

    public AHSimplePlayScene(AHBaseActivity activity) {
        super(activity);
    }

    @Override
    protected BaseVideoPlayViewModel createViewModel() {
        return createSimpleViewModel();
    }

    protected AHSimplePlayViewModel createSimpleViewModel() {
        return ViewModelProviders.of(activity).get(AHSimplePlayViewModel.class);
    }

}
