/*
 * Combines a clickable left tag (an image and a text) with an EditText and a counter label.
 * setEditTextHint sets the hint and derives maxCount from the number found in the hint text.
 * setEditTextNum shows or hides the counter and attaches the shared watcher. setEditView runs
 * hint, counter and line setup in that order, so maxCount is set before the watcher is attached.
 * The watcher and the tag click listener are separate classes given this view, and the
 * package-private fields and listeners are reachable from the same package.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.util.EmojiUtils;

public class EditTextLeftTagView extends LinearLayout {
    TextView leftTagText;
    JKUrlImageView leftTagImage;
    EditText editText;
    TextView numView;
    private Context context;
    private View rootView;
    private LinearLayout leftTagLayout;
    private Resources resources;
    /**
     * Stays 0 until a hint has been parsed.
     */
    public int maxCount = 0;
    /**
     * A single watcher instance per view, reused by every setEditTextNum call.
     */
    TextWatcher textWatcher = new EditTextLeftTagTextWatcher(this);
    OnLeftTagClickListener onLeftTagClickListener;
    OnTextChangedListener onTextChangedListener;

    public EditTextLeftTagView(Context context) {
        super(context);
        init(context);
    }

    public EditTextLeftTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextLeftTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnLeftTagClickListener(OnLeftTagClickListener l) {
        onLeftTagClickListener = l;
    }

    private void init(Context context) {
        this.context = context;
        resources = context.getResources();
        rootView = LayoutInflater.from(context).inflate(BaseResources.LayoutIds.common_edittext_left_tag_layout, this);
        leftTagLayout = (LinearLayout) rootView.findViewById(BaseResources.ViewIds.edit_left_tag_linearlayout);
        leftTagText = (TextView) rootView.findViewById(BaseResources.ViewIds.edit_left_tag_textview);
        leftTagImage = (JKUrlImageView) rootView.findViewById(BaseResources.ViewIds.edit_left_tag_imageview);
        editText = (EditText) rootView.findViewById(BaseResources.ViewIds.editTextView);
        numView = (TextView) rootView.findViewById(BaseResources.ViewIds.editTextNum);
        // Taps anywhere on the tag layout, image or text, go to one listener built with this view.
        leftTagLayout.setOnClickListener(new EditTextLeftTagClickListener(this));
    }

    public void setLeftTagImageResources(int id) {
        leftTagImage.setImageResource(id);
    }

    public void setLeftTagText(String text) {
        leftTagText.setText(text);
    }

    /**
     * 编辑框设置
     */
    public void setEditView(String hint, boolean hasNumText, int maxLine) {
        setEditTextHint(hint);
        setEditTextNum(hasNumText);
        setEditTextLine(maxLine);
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
        // For a hint from which extractNumber returns "200", maxCount becomes 200 and the counter
        // shows "200". parseInt throws NumberFormatException unless a plain decimal integer is
        // returned.
        maxCount = Integer.parseInt(EmojiUtils.extractNumber(hint));
        numView.setText(maxCount + "");
    }

    /**
     * 设置编辑框的字数限制
     */
    public void setEditTextNum(boolean hasNumText) {
        if (hasNumText) {
            numView.setVisibility(VISIBLE);
        } else {
            numView.setVisibility(GONE);
        }
        // The watcher is attached whether or not the counter is shown. Each call registers it
        // again, so this should run once per view.
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * A value of 1 also switches to single-line mode. setLines then fixes the height at exactly
     * maxLine lines.
     */
    public void setEditTextLine(int maxLine) {
        if (maxLine == 1) {
            editText.setSingleLine(true);
        }
        editText.setLines(maxLine);
    }

    public EditText getEditTextView() {
        return editText;
    }

    public void setOnTextChangedListener(OnTextChangedListener l) {
        onTextChangedListener = l;
    }


    /** Hears a tap on the left tag (its image and its text). */
    public interface OnLeftTagClickListener {
        void leftTagClick(JKUrlImageView jkUrlImageView, TextView textView);
    }

    /** Hears every change of the text (after the length limit is applied). */
    public interface OnTextChangedListener {
        void onTextChanged(android.text.Editable editable);
    }
    

}
