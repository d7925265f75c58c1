/*
 * Lays two scene components side by side in one horizontal LinearLayout and forwards the scene
 * lifecycle callbacks to each of them that is also a LiveComponent. The first scene stretches to
 * fill the width the second leaves, the second keeps its wrapped size with a 10dp gap, and the row
 * is padded down by the status bar height. release() frees every scene and sets the array to null,
 * so no scene callback may be made after it.
 */
package com.briretec.live.consult.component;

import android.taobao.windvane.util.DPUtil;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.DisplayUtils;
import com.briretec.client.scene.AHSceneComponent;

public class DualSceneContainerComponent implements LiveComponent {
    private LinearLayout container;
    private AHSceneComponent[] scenes;

    /**
     * Needs at least two scenes. Only the first two are laid out, but every scene passed in is
     * released and receives the callbacks.
     */
    public DualSceneContainerComponent(FragmentActivity activity, AHSceneComponent... scenes) {
        this.container = new LinearLayout(activity);
        // A width of 0 with weight 1 lets the first scene take the leftover space; -2 is
        // WRAP_CONTENT.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, -2);
        params1.weight = 1.0F;
        this.container.addView(scenes[0].getView(), params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2, -2);
        params2.leftMargin = DPUtil.dip2px(10.0F);
        this.container.addView(scenes[1].getView(), params2);
        this.container.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        this.scenes = scenes;
    }

    @Override
    public View getView() {
        return this.container;
    }

    @Override
    public void release() {
        for (AHSceneComponent scene : this.scenes) {
            scene.release();
        }
        this.scenes = null;
        this.container = null;
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {
        for (AHSceneComponent component : scenes) {
            if (component instanceof LiveComponent) {
                ((LiveComponent) component).onSceneAttached(scene);
            }
        }
    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {
        for (AHSceneComponent component : scenes) {
            if (component instanceof LiveComponent) {
                ((LiveComponent) component).onSceneDetached(scene);
            }
        }
    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState newState) {
        for (AHSceneComponent component : scenes) {
            if (component instanceof LiveComponent) {
                ((LiveComponent) component).onSceneStateChanged(newState);
            }
        }
    }
}
