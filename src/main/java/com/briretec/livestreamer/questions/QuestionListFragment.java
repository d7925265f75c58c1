/*
 * Bottom dialog that lists a live session's questions from an activity-wide LiveConsultViewModel.
 * On init it builds the adapter, observes the view model's question LiveData, shows the cached
 * value, asks for a refresh and may scroll to an anchor question. Adapter taps return through
 * FragmentAdapterListener as startQuestion or finishQuestion. These send requests through the view
 * model, and their callbacks then notify the listener passed to newInstance.
 */
package com.briretec.livestreamer.questions;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.live.res.generated.R;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.business.out.QuestionStatus;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.livestreamer.model.LiveConsultViewModel;
import com.taobao.tao.log.TLog;

import java.util.List;

public class QuestionListFragment extends LiveBaseDialogFragment {

    private static final String TAG = QuestionListFragment.class.getName();

    /**
     * Must be non-null by the time getAdapter runs, because it is unboxed into the adapter's
     * boolean parameter.
     */
    private Boolean isStreamer; // 是否是主播
    private String liveId;
    /**
     * A blank value or "0" means no anchor, and no scrolling happens.
     */
    private String questionId; // 需要定位的提问id

    /**
     * Package-private so the request callbacks can read it. It is separate from the adapter's
     * listener.
     */
    QuestionListAdapter.OnQuestionActionListener actionListener;
    private QuestionListAdapter adapter;

    private TextView emptyView;
    RecyclerView recyclerView;

    private LiveConsultViewModel viewModel;

    public static QuestionListFragment newInstance(String liveId, String questionId, Boolean isStreamer, QuestionListAdapter.OnQuestionActionListener actionListener) {
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.liveId = liveId;
        fragment.questionId = questionId;
        fragment.actionListener = actionListener;
        fragment.isStreamer = isStreamer;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_consult_fragment_question_list;
    }

    @Override
    protected int getMaxHeight() {
        // Heights are fractions of the screen height. On a 2000-pixel display the maximum is 1220
        // pixels and the minimum is 700.
        return (int) (DensityUtil.getDisplayMetrics().heightPixels * 0.61);
    }

    @Override
    protected int getMinHeight() {
        return (int) (DensityUtil.getDisplayMetrics().heightPixels * 0.35);
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.ah_live_rv_question_list);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(getAdapter());

        // Scoped to the activity, so this dialog shares question data with other users of the view
        // model in that activity.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveConsultViewModel.class);
        // The observer is registered before loading, so a refresh result that arrives later still
        // reaches the list.
        observeQuestions();

        loadQuestions(view);
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.live_consult_bottom_dialog_white_header;
    }

    @Override
    public void onDialogDismissed() {
    }

    @Override
    public void cancel() {
        
    }

    private void loadQuestions(View view) {
        // The cached value is shown at once. Passing it to the adapter reorders that same list in
        // place, so scrollToAnchorQuestion then sees any answering question at index 0.
        showQuestions(viewModel.getQuestions().getValue());
        viewModel.refreshQuestionsIfChanged(liveId);
        scrollToAnchorQuestion();
    }

    private void scrollToAnchorQuestion() {
        List<AHLiveDetailOutdata.Extensions.Question> list = viewModel.getQuestions().getValue();
        if (TextUtils.isEmpty(questionId) || questionId.equals("0")
                || list == null || list.isEmpty()) {
            return;
        }

        // If a question is being answered, it is already at the top and the list is left there,
        // even when an anchor was given.
        if (list.get(0).status.equals(QuestionStatus.ANSWERING.getStatus())) {
            return;
        }

        // The list was reordered in place by showQuestions, so an index found here matches the
        // displayed order.
        for (int i = 0; i < list.size(); ++i) {
            AHLiveDetailOutdata.Extensions.Question question = list.get(i);
            if (question != null && question.id.equals(questionId)) {
                TLog.logd(TAG,"find the anchor question ( " + questionId + " ), position = " + i);

                // Posting defers the scroll until the RecyclerView has handled the new items. For
                // example, an anchor at index 7 scrolls to row 7 on the next pass of the view's
                // queue.
                recyclerView.post(new ScrollToPositionTask(this, i));
                return;
            }
        }
    }

    void showQuestions(List<AHLiveDetailOutdata.Extensions.Question> questions) {
        if (questions == null || questions.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the empty view's layout space.
            emptyView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            getAdapter().setItems(questions);
        }
    }

    private void observeQuestions() {
        // Tied to the view lifecycle, so updates stop once the dialog's view is destroyed.
        viewModel.getQuestions().observe(getViewLifecycleOwner(), new QuestionListObserver(this));
    }

    private QuestionListAdapter getAdapter() {
        // Created once on first use. requireContext means the fragment must be attached by then.
        if (adapter == null) {
            adapter = new QuestionListAdapter(requireContext(), isStreamer);
            adapter.setActionListener(new FragmentAdapterListener(this));
        }
        return adapter;
    }

    void startQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        // The external listener hears of the start only from StartQuestionCallback.onSuccess. A
        // failed request leaves it untold.
        viewModel.submitQuestion(liveId, question.id, new StartQuestionCallback(this, question));
    }

    void finishQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        // As with starting, the external listener is told about the finish only when this request
        // succeeds.
        viewModel.fetchDiagnose(liveId, question.id, new FinishQuestionCallback(this, question));
    }
}
