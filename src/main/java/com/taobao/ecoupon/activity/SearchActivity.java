/*
 * Provides the search entry screen: a custom action bar with the edit field, a clear button, a
 * search button and a back button, plus a SearchHistoryView. The "keyword" extra is put into the
 * field, and a keyboard task is posted 150 ms after setup and again on each resume. Text changes
 * show or hide the clear button. Picking a history item records it, fills the field and opens
 * SearchResultActivity with it. A down touch outside both the focused edit and the clear button
 * hides the soft keyboard.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.search.R;
import com.taobao.ecoupon.view.SearchHistoryView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.AppConstants;

public class SearchActivity extends DdtBaseActivity implements TextWatcher {
  private String keyword;
  EditText searchEdit;
  SearchHistoryView historyView;
  private ImageView closeButton;

  private String searchAction = "com.taobao.alijk.dr.search.aidl.search";
  /**
   * Bound to the main looper; onReceiveResult is empty, so the result of hideSoftKeyboard is
   * ignored.
   */
  private SearchResultReceiver resultReceiver = new SearchResultReceiver(new Handler(Looper.getMainLooper()));
  private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ddt_search);
    keyword = getIntent().getStringExtra("keyword");
    initActionBar();
    // Must run after initActionBar, because searchEdit is found in the action bar view and
    // getContainer uses it.
    getContainer();
  }

  @Override
  protected void onResume() {
    super.onResume();
    searchEdit.postDelayed(new ShowSearchKeyboardTask(this), 150);
  }

  void initActionBar() {
    ActionBar actionBar = getSupportActionBar();
    // The width comes from AppConstants.tabIndex and the height matches the parent.
    ActionBar.LayoutParams params = new ActionBar.LayoutParams(AppConstants.tabIndex, ViewGroup.LayoutParams.MATCH_PARENT);
    View customerView = getLayoutInflater().inflate(R.layout.selvodor_dr_search_actionbar, null);
    searchEdit = (EditText) customerView.findViewById(R.id.core_head_show_search_text);

    closeButton = (ImageView) customerView.findViewById(R.id.guanbi);
    closeButton.setOnClickListener(new ClearSearchClickListener(this));
    // Hidden at first; onTextChanged shows it once the field holds any text.
    closeButton.setVisibility(View.GONE);

    customerView.findViewById(R.id.jk_search).setOnClickListener(new SearchSubmitClickListener(this));
    customerView.findViewById(R.id.search_back).setOnClickListener(new BackClickListener(this));
    actionBar.setCustomView(customerView, params);
    actionBar.show();
  }

  @Override
  public void onBackPressed() {
    hideKeyboard();
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  private void getContainer() {
    historyView = (SearchHistoryView) findViewById(R.id.searchHistory);
    KeywordHistoryCallback callback = new KeywordHistoryCallback();
    historyView.setCallBack(callback);
    historyView.setInfo(3);

    searchEdit.setFocusableInTouchMode(true);
    searchEdit.setOnEditorActionListener(editorActionListener);
    searchEdit.addTextChangedListener(this);
    searchEdit.setOnTouchListener(new NoopTouchListener(this));
    // The watcher is added before this call, so a non-empty keyword shows the clear button right
    // away; a null keyword leaves the field empty.
    searchEdit.setText(keyword);
    searchEdit.postDelayed(new ShowKeyboardTask(this), 150);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent e) {
    if (e.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      // isTouchOutsideEdit returns false unless the focused view is an EditText, so v is non-null
      // whenever hideSoftInputFromWindow is reached.
      if (isTouchOutsideEdit(v, e) && isTouchOutsideClose(e)) {
        InputMethodManager inputMethodManager =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
          inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
      return super.dispatchTouchEvent(e);
    }

    // For events other than a down touch, this does the same as Activity.dispatchTouchEvent, which
    // calls onUserInteraction only on ACTION_DOWN.
    if (getWindow().superDispatchTouchEvent(e)) {
      return true;
    }
    return onTouchEvent(e);
  }

  public boolean isTouchOutsideClose(MotionEvent e) {
    int[] location = {0, 0};
    closeButton.getLocationInWindow(location);
    int left = location[0];
    int top = location[1];
    int bottom = top + closeButton.getHeight();
    int right = left + closeButton.getWidth();
    // The inequalities are strict, so a touch on an edge counts as outside. Example: left 100,
    // width 40 means x 120 is inside, while x 100 and x 140 are outside.
    return !(e.getX() > left && e.getX() < right && e.getY() > top && e.getY()
        < bottom);
  }

  public boolean isTouchOutsideEdit(View v, MotionEvent e) {
    if ((v != null) && (v instanceof EditText)) {
      int[] leftTop = {0, 0};
      v.getLocationInWindow(leftTop);
      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();
      return !(e.getX() > left && e.getX() < right && e.getY() > top && e.getY()
          < bottom);
    }
    return false;
  }

  protected void hideSoftKeyboard() {
    // Does nothing when no view has focus.
    if (getCurrentFocus() != null) {
      InputMethodManager imm =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS,
          resultReceiver);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() == 0) {
      closeButton.setVisibility(View.GONE);
    } else {
      closeButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

  @Override
  public void afterTextChanged(Editable editable) { }

  private class KeywordHistoryCallback implements SearchHistoryView.SearchCallback {
    @Override
    public void onSearch(String keyword) {
      // Records the keyword in history first, then fills the field (which shows the clear button),
      // then opens the results screen with the same keyword.
      historyView.addHistory(keyword);
      searchEdit.setText(keyword);
      Bundle params = new Bundle();
      params.putString("keyword", keyword);
      ActivityJumpUtil.getInstance().openActivityWithBundle(SearchActivity.this, SearchResultActivity.class, params);
    }
  }

  private class SearchResultReceiver extends ResultReceiver {
    public SearchResultReceiver(Handler handler) {
      super(handler);
    }

    @Override
    protected synchronized void onReceiveResult(int resultCode, Bundle resultData) {
    }
  }

  @Override
  public String getPageName() {
    return "Page_Selvodor_Search";
  }
}
