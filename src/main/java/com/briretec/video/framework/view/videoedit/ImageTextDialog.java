/*
 * Full-screen text entry dialog with a top bar of cancel and finish labels, a multi-line centered
 * EditText and a color table along the bottom. A caller opens it by sending 1114 with the text,
 * the edit mode and an optional color. Afterwards, 1122 changes the color and 1123 clears the
 * text. Typed input passes through EmojiFilterWatcher, which deletes inserted runs that match its
 * pattern. The package-private fields are read by CancelClickListener and FinishClickListener,
 * which report to listener and then dismiss.
 */
package com.briretec.video.framework.view.videoedit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHHorizontalColorTabelView;

import java.util.regex.Pattern;

/**
 * 系统文字输入对话框
 */
public class ImageTextDialog
        extends Dialog
        implements ActionHandler {

    EditText editText;

    private TextView cancelText, finishText;
    private RelativeLayout rootLayout;
    private RelativeLayout actionBar;
    ActionHandler listener;
    ALHHorizontalColorTabelView colorTable;
    /**
     * Starts white and keeps the last chosen color across openings, because 1114 replaces it only
     * when a String color is passed.
     */
    String textColor = "#ffffff";
    ALHTextEditMode editMode;

    /**
     * Builds the view tree before setContentView needs rootLayout; the window is then stretched to
     * fill its parent in both directions.
     */
    public ImageTextDialog(Context context, ActionHandler listener) {
        super(context, AppResources.StyleRes.ImageTextDialog);
        this.listener = listener;

        buildUi();
        setContentView(rootLayout);
        Window win = getWindow();
        if (win != null) {
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clearing these two flags lets the dialog window work with the input method, so the
            // EditText can receive keyboard input.
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

    }

    /**
     * Lays out a 50 dp action bar with 20 dp side margins at the top, the EditText filling the
     * rest with 50 dp top and bottom margins, and the color table at the bottom.
     */
    public void buildUi() {
        rootLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rootLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        actionBar = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams actionBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(50.0F));
        actionBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        actionBarParams.leftMargin = DrawableUtils2.dipToPxInt(20.0F);
        actionBarParams.rightMargin = DrawableUtils2.dipToPxInt(20.0F);
        rootLayout.addView(actionBar, actionBarParams);

        cancelText = new TextView(getContext());
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        cancelText.setText(getContext().getResources().getString(AppResources.StringRes.editvideo_cancel));
        cancelText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams cancelLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cancelLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cancelLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        actionBar.addView(cancelText, cancelLP);

        finishText = new TextView(getContext());
        finishText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        finishText.setText(getContext().getResources().getString(AppResources.StringRes.editvideo_finish));
        finishText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams finishLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        finishLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        finishLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        actionBar.addView(finishText, finishLP);

        editText = new EditText(getContext());
        editText.setTextColor(Color.WHITE);
        editText.setText("");
        editText.setFocusable(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        RelativeLayout.LayoutParams left1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        left1.bottomMargin = DrawableUtils2.dipToPxInt(50.0F);
        left1.topMargin = DrawableUtils2.dipToPxInt(50.0F);
        left1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        editText.setBackgroundColor(0);
        int padding = DrawableUtils2.dipToPxInt(20.0F);
        editText.setPadding(padding, padding, padding, padding);
        editText.setTextColor(Color.WHITE);
        editText.setGravity(Gravity.CENTER);
        editText.setHorizontallyScrolling(false);
        editText.setCursorVisible(true);
        editText.setSingleLine(false);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.addTextChangedListener(new EmojiFilterWatcher());
        rootLayout.addView(editText, left1);


        // Passes this dialog as the color table's handler, so any action the table sends arrives
        // in handleAction.
        colorTable = new ALHHorizontalColorTabelView(getContext(), this);
        RelativeLayout.LayoutParams linsensourceLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linsensourceLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        colorTable.setLayoutParams(linsensourceLP);
        rootLayout.addView(colorTable, linsensourceLP);

        cancelText.setOnClickListener(new CancelClickListener(this));

        finishText.setOnClickListener(new FinishClickListener(this));

    }

    /**
     * Always returns false, even for the codes it acts on.
     */
    @Override
    public boolean handleAction(int code, EventParams data, EventParams ret) {
        switch (code) {
            case 1114: {
                // For 1114 and 1122, data must not be null; for 1114, FIRST holds the text and
                // SECOND the ALHTextEditMode.
                String text = (String) data.get(EventKeys.FIRST);
                editMode = (ALHTextEditMode) data.get(EventKeys.SECOND);
                if (data.get(EventKeys.THIRD) instanceof String) {
                    textColor = (String) data.get(EventKeys.THIRD);
                }
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which happens before the dialog is shown.
                editText.setTextColor(Color.parseColor(textColor));
                colorTable.selectItem(textColor);
                editText.setText(text);
                if (!TextUtils.isEmpty(text)) {
                    editText.setSelection(text.length() - 1);
                }
                // show() comes after the text and color are set, so the dialog opens already
                // filled.
                show();
                break;
            }

            case 1122: {
                textColor = (String) data.get(EventKeys.FIRST);
                editText.setTextColor(Color.parseColor(textColor));
                break;
            }

            case 1123: {
                editText.setText("");
                break;
            }

        }
        return false;
    }

    /**
     * Toggles the soft keyboard through InputMethodManager with SHOW_FORCED before the window is
     * dismissed.
     */
    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        super.dismiss();
    }


    /**
     * Removes inserted text that matches containsEmoji as soon as the text changes; being static,
     * it holds no reference to the dialog.
     */
    public static class EmojiFilterWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks only the part of the change that reaches past the replaced length. Typing
            // "ab" at index 4 gives start 4, before 0, count 2, so [4, 6) is tested; replacing 1
            // char with 3 at index 4 tests [5, 7).
            if (count - before > 0) {
                int des = start + before;
                int dee = start + count;
                String insert = s.subSequence(des, dee).toString();
                // Deleting through the SpannableStringBuilder cast edits the text in place. This
                // fires the watcher again for the deletion, where count - before is negative and
                // nothing is checked.
                if (containsEmoji(insert)) {
                    ((SpannableStringBuilder) s).delete(des, dee);
                }
            }
        }

        /**
         * Compiles the pattern on every call and returns true if any match occurs anywhere in
         * source.
         */
        private boolean containsEmoji(String source) {
            // emoji 为代理对，按代理对范围匹配
            Pattern pat = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00ff]");

            return pat.matcher(source).find();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
