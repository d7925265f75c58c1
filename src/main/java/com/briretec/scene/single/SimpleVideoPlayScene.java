/*
 * Scene base for VideoInfo2 videos that uses a SimpleVideoPlayViewModel. It only passes the
 * activity on to BaseVideoPlayScene.
 */
package com.briretec.scene.single;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.scene.VideoInfo2;

public abstract class SimpleVideoPlayScene<VIDEO extends VideoInfo2, VM extends SimpleVideoPlayViewModel<VIDEO>> extends BaseVideoPlayScene<VIDEO, VM> {

    public SimpleVideoPlayScene(AHBaseActivity activity) {
        super(activity);
    }



}
