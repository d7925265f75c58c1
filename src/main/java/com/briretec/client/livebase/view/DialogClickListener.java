/*
 * On a debounced click, builds the end-question dialog from the clicked view's context and the
 * float view's end-question listener, then shows it; the listener is read at click time, not at
 * construction.
 */
package com.briretec.client.livebase.view;

import android.view.View;

import com.briretec.client.livebase.chat.EndQuestionDialogs;
import com.briretec.client.livebase.util.DebouncedClickListener;

class DialogClickListener extends DebouncedClickListener{

    final QuestionFloatView floatView;

    DialogClickListener(QuestionFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onDebouncedClick(View v) {
        EndQuestionDialogs.showEndQuestionDialog(v.getContext(), floatView.endQuestionListener).show();
    }
}
