/*
 * Wraps an EditText and a counter label in one inflated layout. setEditTextHint sets the hint and
 * derives maxCount from the number extractNumber finds in it. setEditTextNum shows or hides the
 * counter and attaches the shared watcher. setEditView runs hint, counter and line setup in that
 * order. The watcher is a separate class given this view, and it can reach the package-private
 * fields and listener.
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
import com.taobao.ecoupon.util.EmojiUtils;

public class EditTextView extends LinearLayout {
    EditText editText;
    TextView numView;
    private Context context;
    private View rootView;
    private Resources resources;
    /**
     * Stays 0 until a hint has been parsed.
     */
    int maxCount = 0;
    TextWatcher textWatcher = new EditTextWatcher(this);
    OnTextChangedListener onTextChangedListener;

    public EditTextView(Context context) {
        super(context);
        init(context);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        resources = context.getResources();
        rootView = LayoutInflater.from(context).inflate(BaseResources.LayoutIds.common_edittext_layout, this);
        editText = rootView.findViewById(BaseResources.ViewIds.editTextView);
        numView = rootView.findViewById(BaseResources.ViewIds.editTextNum);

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
        // A hint from which extractNumber returns "50" sets maxCount to 50 and shows "50".
        // parseInt throws NumberFormatException unless a plain decimal integer comes back.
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
        // The watcher is added even when the counter is hidden. A second call registers the same
        // watcher again, so this should run once per view.
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * A value of 1 also turns on single-line mode, and setLines fixes the height at maxLine lines.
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

    /** Hears every change of the text (after the length limit is applied). */
    public interface OnTextChangedListener {
        void onTextChanged(android.text.Editable editable);
    }
}
