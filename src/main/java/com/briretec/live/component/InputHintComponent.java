/*
 * Shows the chat hint view, routes taps on it through InputHintClickListener to open the input,
 * and updates its hint text from UI-change events named input_box. The scene lifecycle methods and
 * release do nothing. This class does not register itself on the event bus, so its handler runs
 * only if it is registered from outside.
 */
package com.briretec.live.component;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.custom.LiveInputHintView;
import com.briretec.client.livebase.event.AHLiveUiChangeEvent;
import com.briretec.client.livebase.event.UiChangeEnum;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;

public class InputHintComponent implements LiveComponent {

    private static final String TAG = "com.briretec.live.component.m";
    private LiveInputHintView hintView;

    public InputHintComponent(LiveInputHintView hintView) {
        this.hintView = hintView;
    }

    @Override
    public View getView() {
        View view = hintView.getContentView();
        // Each call attaches a fresh listener that holds this component.
        view.setOnClickListener(new InputHintClickListener(this));
        return view;
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {

    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {

    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {
    }

    /**
     * When the name matches, the event value is cast to String, so any other type throws
     * ClassCastException.
     */
    public void onEventMainThread(AHLiveUiChangeEvent event) {
        if (TextUtils.isEmpty(event.name)) {
            return;
        }
        if (null == hintView) {
            return;
        }
        if (UiChangeEnum.input_box.name().equals(event.name)) {
            String hint = (String) event.value;
            hintView.setEnterHint(hint);
        }
    }

    @Override
    public void release() {

    }

}
