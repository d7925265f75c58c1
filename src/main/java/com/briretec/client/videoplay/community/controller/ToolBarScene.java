/*
 * Inflates the tool bar layout on the first getView call and caches it for later calls. The back
 * button gets a BackClickListener, which finishes the activity held in the package-private
 * activity field. release does nothing, so the cached view is kept for as long as this scene is.
 */
package com.briretec.client.videoplay.community.controller;

import android.app.Activity;
import android.view.View;

import com.briretec.client.scene.AHSceneComponent;
import com.briretec.client.videoplay.R;

public class ToolBarScene implements AHSceneComponent {
    private View view;
    Activity activity;

    public ToolBarScene(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView() {
        if (view == null) {
            view = View.inflate(activity,
                    R.layout.ah_video_feed_tool_bar, null);
            view.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        }
        return view;
    }


    @Override
    public void release() {

    }
}
