/*
 * Live-scene component that owns a QuestionFloatView, created in streamer or viewer mode. Each
 * question operation and listener setter passes straight through to that view. The scene lifecycle
 * callbacks and release are empty, so the view is the controller's only state.
 */
package com.briretec.livestreamer.questions;

import android.view.View;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.view.QuestionFloatView;
import com.taobao.selvodor.base.BaseActivity;

public class QuestionFloatController implements LiveComponent {
    private QuestionFloatView floatView;

    /**
     * The streamer flag is fixed here. The view is created once, and getView returns that same
     * instance for the controller's lifetime.
     */
    public QuestionFloatController(BaseActivity activity, boolean isStreamer) {
        floatView = new QuestionFloatView(activity);
        floatView.setIsSteamer(isStreamer);
    }

    @Override
    public View getView() {
        return floatView;
    }

    /**
     * No scene handling happens here. The float view changes only through the public methods
     * below.
     */
    @Override
    public void onSceneAttached(AHLiveScene scene) {

    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState sceneState) {

    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {

    }

    @Override
    public void release() {

    }

    public void setCount(int count) {
        floatView.setCount(count);
    }

    public void hide() {
        floatView.hide();
    }

    public void addQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        floatView.addQuestion(question);
    }

    public void updateQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        floatView.updateQuestion(question);
    }

    public void showQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        floatView.showQuestion(question);
    }

    public void dismiss() {
        floatView.dismiss();
    }

    public void setFloatListener(QuestionFloatView.FloatListener l) {
        floatView.setFloatListener(l);
    }

    public void setQuestionClickListener(QuestionFloatView.OnQuestionClickListener l) {
        floatView.setOnQuestionClick(l);
    }
}
