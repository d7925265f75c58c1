/*
 * A bottom input dialog that opens focused with the soft keyboard shown and publishes the typed
 * text through its own CommentPresenter. Its builder carries the target id, root id, reply comment
 * and tracking extras; create passes the builder to the constructor, which inflates and wires the
 * views and then sizes the window. updateSendButton switches the input bar between two constraint
 * layouts. onCommentPublished sends a local add broadcast that the comment list uses to update its
 * count and rows.
 */
package com.briretec.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.briretec.client.track.UserTrack;
import com.briretec.community.broadcast.CommentLocalReceiver;
import com.briretec.community.business.out.CommentDTO;
import com.briretec.community.comment.KeyboardHeightWatcher;
import com.briretec.community.ui.R;

import java.util.Map;

public class InputCommentDialog extends AppCompatDialog implements ICommentView.IPublishCommentView {
    EditText inputEditText;
    int maxLength = 300;

    private ConstraintLayout inputBarLayout;
    /**
     * Both sets must describe the same view ids so that applyTo can move the bar's children
     * between the two layouts.
     */
    private ConstraintSet collapsedSet;
    private ConstraintSet expandedSet;
    private TextView sendView;
    private CommentPresenter presenter;

    private InputMethodManager inputMethodManager;
    private KeyboardHeightWatcher keyboardHelper;
    private InputCommentDialogBuilder builder;

    private InputCommentDialog(@NonNull Context context, InputCommentDialogBuilder builder) {
        super(context, R.style.bottomAnimDialog);
        this.builder = builder;
        setupViews();
        setupWindow();
    }

    private void setupViews() {
        setContentView(R.layout.ah_dialog_input_comment);
        inputBarLayout = findViewById(R.id.comment_input_bar_layout);
        sendView = findViewById(R.id.input_send);
        inputEditText = findViewById(R.id.input_editText);
        if (inputEditText != null) {
            inputEditText.requestFocus();
        }
        collapsedSet = new ConstraintSet();
        expandedSet = new ConstraintSet();
        // Cloned from the bar exactly as inflated, before any other set is applied, so applying it
        // restores the original layout.
        collapsedSet.clone(inputBarLayout);
        expandedSet.clone(getContext(), R.layout.ah_layout_comment_input_bar1);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // In reply mode the hint shows the name; a replyName of "abc" gives "回复 abc：".
        if (!TextUtils.isEmpty(builder.replyName)) {
            inputEditText.setHint(String.format("回复 %s：", builder.replyName));
        }
        inputEditText.addTextChangedListener(new InputTextWatcher(this));
        findViewById(R.id.view_close).setOnClickListener(this::onCloseClick);
        sendView.setOnClickListener(this::onSendClick);
        keyboardHelper = new KeyboardHeightWatcher(findViewById(R.id.bottom_line),
                new InputDialogDismissListener(this));
        // The presenter is bound to this dialog as its publish view.
        presenter = new CommentPresenter(this, getContext());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Tracks the send, publishes, dismisses, then clears the field. The text is read for
     * publishing before setText clears it.
     */
    private void onSendClick(View view) {
        if (presenter != null) {
            // The content is written into the same extras map the list dialog passed in, so that
            // map keeps the last sent text.
            builder.extras.put("commentcontent",inputEditText.getText().toString());
            UserTrack.trackEvent("alihospital_app.videodetail.comment.commentsend","socialtab",builder.extras);
            presenter.publishComment(builder.targetId, builder.rootId, builder.replyComment, inputEditText.getText().toString());
            dismiss();
            inputEditText.setText("");
        }
    }

    /**
     * A visible keyboard sets the label to "发送" and animates to expandedSet; a hidden one empties
     * the label and animates back. The label doubles as the current-state flag, so repeated calls
     * with the same visibility do nothing.
     */
    void updateSendButton(boolean keyboardVisibility) {
        AutoTransition transition = new AutoTransition();
        transition.setDuration(200);
        if (keyboardVisibility) {
            if (TextUtils.isEmpty(sendView.getText())) {
                sendView.setText("发送");
                TransitionManager.beginDelayedTransition(inputBarLayout, transition);
                expandedSet.applyTo(inputBarLayout);
            }
        } else {
            if (!TextUtils.isEmpty(sendView.getText())) {
                sendView.setText("");
                TransitionManager.beginDelayedTransition(inputBarLayout, transition);
                collapsedSet.applyTo(inputBarLayout);
            }
        }
    }

    /**
     * Every dismiss path, whether close, send or cancel, hides the keyboard and detaches the
     * keyboard watcher callback before the window closes.
     */
    @Override
    public void dismiss() {
        if (inputMethodManager != null && inputEditText != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
        if (keyboardHelper != null) {
            keyboardHelper.setCallback(null);
            keyboardHelper = null;
        }
        super.dismiss();
    }

    /**
     * SOFT_INPUT_STATE_VISIBLE, together with the focus requested in setupViews, brings up the
     * keyboard when the dialog shows; the window sits at the bottom at full width.
     */
    private void setupWindow() {
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            setCancelable(true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void onCommentPublished(String targetId, CommentDTO comment, CommentDTO commentDTO) {
       // Passes both the new comment and its parent; the list receiver uses the parent to place a
       // reply directly below it.
       CommentLocalReceiver.sendAddBroadcast(getContext(),targetId,comment,commentDTO);
    }

    /**
     * Holds the dialog settings. create passes the builder itself into the dialog, which reads
     * these fields directly.
     */
    public static class InputCommentDialogBuilder {
        private String targetId;
        private String rootId;
        private String replyName;
        private CommentDTO replyComment;
        private Map<String,String> extras;

        public InputCommentDialogBuilder(String targetId) {
            this.targetId = targetId;
        }

        public InputCommentDialogBuilder setRootId(String rootId) {
            this.rootId = rootId;
            return this;
        }

        public InputCommentDialogBuilder setReplyName(String replyName) {
            this.replyName = replyName;
            return this;
        }

        public InputCommentDialogBuilder setReplyComment(CommentDTO replyComment) {
            this.replyComment = replyComment;
            return this;
        }

        public InputCommentDialogBuilder setExtras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Each call builds a new dialog that shares this builder and its extras map.
         */
        public Dialog create(@NonNull Context context) {
            return new InputCommentDialog(context, this);
        }

    }

}
