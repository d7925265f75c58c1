/*
 * Owns the floating question view shown over the live room and feeds it from the activity-scoped
 * LiveConsultViewModel. The question count follows the number live data. The first non-empty
 * question list decides, once, whether to show the question currently being answered. The scene
 * lifecycle hooks and release are empty, so the observers are tied only to the activity's
 * lifecycle.
 */
package com.briretec.live.consult.questions;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.view.QuestionFloatView;
import com.briretec.live.consult.model.LiveConsultViewModel;
import com.taobao.selvodor.base.BaseActivity;

public class QuestionFloatController implements LiveComponent {

    private QuestionFloatView floatView;

    public QuestionFloatController(BaseActivity activity, boolean isStreamer) {
        floatView = new QuestionFloatView(activity);
        floatView.setIsSteamer(isStreamer);
        // ViewModelProviders.of(activity) returns the activity's shared instance, the same one the
        // question-list fragment gets through getActivity().
        final LiveConsultViewModel viewModel = ViewModelProviders.of(activity).get(LiveConsultViewModel.class);
        // Observers registered with the activity as owner are removed when it is destroyed; the
        // answering observer also removes itself after its first non-empty list.
        viewModel.getQuestions().observe(activity, new AnsweringQuestionObserver(this, viewModel));
        viewModel.getNumber().observe(activity, this::onCountChanged);
    }

    private void onCountChanged(Integer aInt) {
        // A null count is shown as 0.
        int count = aInt == null ? 0 : aInt;
        setQuestionCount(count);
    }

    @Override
    public View getView() {
        return floatView;
    }

    public void setQuestionCount(int count) {
        floatView.setQuestionCount(count);
    }

    /**
     * Called by AnsweringQuestionObserver; a caller can also use it directly to show any question.
     */
    public void showQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        floatView.showQuestion(question);
    }

    public void dismiss() {
        floatView.dismiss();
    }

    @Override
    public void onSceneAttached(AHLiveScene ahLiveScene) {

    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState ahLiveSceneState) {

    }

    @Override
    public void onSceneDetached(AHLiveScene ahLiveScene) {

    }

    @Override
    public void release() {

    }

    public void setQuestionClickListener(QuestionFloatView.OnQuestionClickListener listener) {
        floatView.setOnQuestionClick(listener);
    }
}
