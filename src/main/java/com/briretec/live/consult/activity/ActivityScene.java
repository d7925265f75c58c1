/*
 * Wraps an existing container view as a scene component that hands the container back as its view
 * and frees nothing on release; the activity reference is only stored.
 */
package com.briretec.live.consult.activity;

import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.scene.AHSceneComponent;

class ActivityScene implements AHSceneComponent {

    final OnlineWatcherActivity activity;
    final ViewGroup container;

    ActivityScene(OnlineWatcherActivity aWatcherActivity, ViewGroup aActivityContainer) {

        activity = aWatcherActivity;
        container = aActivityContainer;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void release() {

    }
}
