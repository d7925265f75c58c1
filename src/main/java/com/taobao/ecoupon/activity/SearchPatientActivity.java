/*
 * Runs the patient search entry screen, where a keyword is typed into a custom action bar or
 * picked from a search history view. onCreate reads an optional "keyword" extra and builds the
 * action bar before wiring the input, because the wiring uses the input and clear button that the
 * action bar creates. Confirming a non-blank keyword with the keyboard's Done action, or tapping a
 * history entry, records it in the history and opens SearchPatientResultActivity with the keyword
 * in a Bundle. A TextWatcher shows the clear button only while the input holds text.
 * dispatchTouchEvent hides the soft keyboard on touches outside the focused EditText and the clear
 * button.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.search.R;
import com.taobao.ecoupon.view.SearchHistoryView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.AppConstants;

public class SearchPatientActivity extends DdtBaseActivity implements TextWatcher {

    /**
     * Filled in by getContainer; it records keywords and calls back into SearchHistoryCallback
     * when an entry is picked.
     */
    SearchHistoryView historyView;
    /**
     * Created in setupActionBar2 from the action bar layout, not from the content view, so it is
     * null until that method has run.
     */
    EditText searchInput;
    private ImageView clearButton;
    private String searchAction = "com.taobao.selvodor.dr.search.aidl.search";
    /**
     * The Handler is bound to the main looper, so any result delivered to this receiver arrives on
     * the UI thread.
     */
    private SearchResultReceiver resultReceiver = new SearchResultReceiver(new Handler(Looper.getMainLooper()));
    /**
     * Initial text for the input, from the launching Intent; it may be null when no extra was
     * passed.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before getContainer, which finds the history view in it.
        setContentView(R.layout.ddt_search);
        keyword = getIntent().getStringExtra("keyword");
        // Must run before getContainer, which attaches listeners to searchInput and reads
        // clearButton, both created here.
        setupActionBar2();
        getContainer();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted with a 150 ms delay on the input's queue, so focus and the keyboard are requested
        // again each time the screen comes back, not only on first creation.
        searchInput.postDelayed(new Runnable() {
            public void run() {
                searchInput.requestFocusFromTouch();
                InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
            }
        }, 150);
    }

    /**
     * Replaces the action bar content with an inflated search bar and keeps references to its
     * input and clear button in fields; the bar fills the height and takes its width from
     * AppConstants.tabIndex.
     */
    void setupActionBar2() {
        ActionBar mActionBar = getSupportActionBar();
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(AppConstants.tabIndex,
                ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = getLayoutInflater();
        View mCustomView = inflater.inflate(R.layout.selvodor_dr_search_actionbar, null);
        searchInput = (EditText) mCustomView.findViewById(R.id.core_head_show_search_text);
        clearButton = (ImageView) mCustomView.findViewById(R.id.guanbi);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        // Starts hidden; onTextChanged makes it visible once the input has text.
        clearButton.setVisibility(View.GONE);
        View searchBtn = mCustomView.findViewById(R.id.jk_search);
        searchBtn.setOnClickListener(new PatientSearchSubmitClickListener(this));
        View searchBack = mCustomView.findViewById(R.id.search_back);
        searchBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through this class's onBackPressed, so the keyboard is hidden before the
                // activity closes.
                SearchPatientActivity.this.onBackPressed();
            }
        });
        mActionBar.setCustomView(mCustomView, layout);
        mActionBar.show();
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard first, so it does not stay open over the previous screen.
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return "Page_Selvodor_Search";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires the history view and the search input; it needs the fields that setupActionBar2 has
     * already filled.
     */
    private void getContainer() {
        historyView = (SearchHistoryView) findViewById(R.id.searchHistory);
        historyView.setCallBack(new SearchHistoryCallback());
        historyView.setInfo(3);


        // Lets the input take focus from touch, which the touch listener and the delayed focus
        // requests below rely on.
        searchInput.setFocusableInTouchMode(true);

        // editorActionListener is a field initializer, so it is already set when onCreate reaches
        // this call.
        searchInput.setOnEditorActionListener(editorActionListener);

        // Added before setText below, so that call already fires onTextChanged and shows the clear
        // button when a keyword was passed in.
        searchInput.addTextChangedListener(this);
        searchInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchInput.requestFocusFromTouch();
                InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
                searchInput.setCursorVisible(true);
                // Returns false so the EditText still handles the touch itself, for example to
                // place the cursor.
                return false;
            }
        });


        // Setting null shows an empty input, and onTextChanged then keeps the clear button hidden.
        searchInput.setText(keyword);
        searchInput.postDelayed(new Runnable() {
            public void run() {
                searchInput.requestFocusFromTouch();
                InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
            }
        }, 150);

    }

    // 处理键盘的搜索按钮
    private OnEditorActionListener editorActionListener = new OnEditorActionListener() {

        // Handles only IME_ACTION_DONE and returns true to consume it; other actions return false
        // and get default handling. The text is trimmed, so input of only spaces counts as empty:
        // that shows a toast asking for a keyword and stays on this page. Otherwise the keyword
        // goes into the history, the result page opens with it under "keyword", and this activity
        // finishes.
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String text = null;
                if (textView != null && textView.getText() != null) {
                    text = textView.getText().toString();
                }

                if (text != null) {
                    text = text.trim();
                }
                // The cursor is hidden in both outcomes; the touch listener shows it again on the
                // next touch.
                searchInput.setCursorVisible(false);
                if ("".equals(text) || text == null) {
                    Toast.makeText(SearchPatientActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                } else {
                    historyView.addHistory(text);
                    Bundle bd = new Bundle();
                    bd.putString("keyword", text);

                    ActivityJumpUtil.getInstance().openActivityWithBundle(SearchPatientActivity.this, SearchPatientResultActivity.class, bd);
                    finish();
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a down event can hide the keyboard; the event is then passed on normally, so the
        // touched view still gets it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();

            // isOutsideEditText returns false when nothing has focus or focus is not an EditText,
            // which also keeps v from being null in the call below. Touches on the clear button
            // are excluded, so clearing the text keeps the keyboard open.
            if (isOutsideEditText(v, event)  && isOutsideClearButton(event)) {
                // 获得输入法管理对象
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event))
            return true;
        // For the other events this follows the default order: the window's view tree first, then
        // the activity's own onTouchEvent if no view consumed the event.
        return onTouchEvent(event);
    }

    /**
     * Compares the event's window coordinates with the clear button's bounds from
     * getLocationInWindow. The inequalities are strict, so a touch exactly on an edge pixel counts
     * as outside. While the button is GONE its width and height are 0, so no point is inside and
     * every touch counts as outside.
     */
    public boolean isOutsideClearButton(MotionEvent event) {
        int[] leftTop = {0, 0};
        clearButton.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + clearButton.getHeight();
        int right = left + clearButton.getWidth();
        if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same bounds test as isOutsideClearButton, applied to the focused view. For example, a field
     * at left 40, top 20 with width 300 and height 50 counts a touch at x 100, y 60 as inside and
     * one at y 80 as outside.
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取编辑框在当前窗口内的绝对坐标
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing when no view has focus; otherwise asks for the keyboard to be hidden with
     * HIDE_NOT_ALWAYS and passes resultReceiver for the outcome.
     */
    protected void hideSoftKeyboard() {
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS, resultReceiver);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole current text, so the check holds whether the text was typed, cleared
        // with the button or set by code.
        if (s.length() == 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 点击搜索
     */
    private class SearchHistoryCallback implements SearchHistoryView.SearchCallback {
        @Override
        public void onSearch(String keyword) {
            // Unlike the keyboard path, this does not call finish, so this screen stays below the
            // result page.
            historyView.addHistory(keyword);
            // Fills the input with the picked keyword, which also fires onTextChanged and shows
            // the clear button.
            searchInput.setText(keyword);
            Bundle bd = new Bundle();
            bd.putString("keyword", keyword);

            ActivityJumpUtil.getInstance().openActivityWithBundle(SearchPatientActivity.this, SearchPatientResultActivity.class, bd);
        }
    }

    private class SearchResultReceiver extends ResultReceiver {

        public SearchResultReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Receive a result from the receiver.  The contents of <var>resultData</var>
         * are user-defined.
         *
         * @param resultCode The result code propagated back from the receiver.
         * @param resultData The extended data propagated back from the receiver.
         */
        @Override
        protected synchronized void onReceiveResult(int resultCode, Bundle resultData) {
        }
    }
}
