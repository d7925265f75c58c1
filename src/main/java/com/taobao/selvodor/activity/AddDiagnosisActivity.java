/*
 * Hosts a diagnosis picker: a pager of fragments driven by the search box, plus a diagnosis bar
 * seeded from the "selectedDiagnosis" JSON extra. The activity listens on the default EventBus
 * from onCreate to onDestroy. Selection and bar events are tracked and then passed on to the
 * registered listener lists. A confirm event writes the chosen list as JSON into the result and
 * closes the activity. Tag types 1 to 4 leave out the main fragment, so the pages are suggest and
 * search. Otherwise they are main, suggest and search.
 */
package com.taobao.selvodor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultAddDiagnosisMainLayoutBinding;
import com.taobao.selvodor.event.DiagnosisBarStatusUpdateEvent;
import com.taobao.selvodor.event.DiagnosisSearchKeywordSelectedEvent;
import com.taobao.selvodor.event.DiagnosisSelectConfirmEvent;
import com.taobao.selvodor.event.DiagnosisSelectedStatusUpdateEvent;
import com.taobao.selvodor.fragment.DiagnosisSearchFragment;
import com.taobao.selvodor.fragment.DiagnosisSearchSuggestFragment;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.view.AddDiagnosisMainFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddDiagnosisActivity extends DdtBaseActivity {
    SelvodorDrConsultAddDiagnosisMainLayoutBinding binding;
    /**
     * Read from the intent; values 1 to 4 turn on container mode in getContainer.
     */
    private int prescribePatientInfoTagType = 0;
    /**
     * Passed to the diagnosis bar as its limit; replaced by the "maxCount" extra, which defaults
     * to 5.
     */
    private int maxCount = 5;
    /**
     * Both lists skip duplicates on add, and events reach them in the order they were added.
     */
    private List<SelectedStatusListener> selectedStatusListeners = new ArrayList<>();
    private List<BarStatusListener> barStatusListeners = new ArrayList<>();
    private String actionBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, ConsultResources.Layout2.selvodor_dr_consult_add_diagnosis_main_layout);
        EventBus.getDefault().register(this);
        // Must run before getConversationInfo, because the title, the max count and the container
        // check all read fields set here.
        readIntentArgs();
        getConversationInfo();
        // In container mode mainFragment stays null, and addBarStatusListener skips null.
        addBarStatusListener(mainFragment);
        addBarStatusListener(searchFragment);
        // The diagnosis bar's type must implement SelectedStatusListener, or this cast throws
        // ClassCastException.
        addSelectedStatusListener((SelectedStatusListener) binding.diagnosisBar);
        // In container mode there is no main page, so the bar itself takes bar updates instead.
        if (getContainer()) {
            addBarStatusListener(binding.diagnosisBar);
        }
    }

    private void readIntentArgs() {
        prescribePatientInfoTagType = getIntent().getIntExtra("prescribePatientInfoTagType", 0);
        maxCount = getIntent().getIntExtra("maxCount", 5);
        // Falls back to the default title when the extra is absent.
        actionBarTitle = getIntent().getExtras().getString("actionBarTitle", "添加诊断信息");
    }

    private AddDiagnosisMainFragment mainFragment;
    private DiagnosisSearchSuggestFragment suggestFragment;
    private DiagnosisSearchFragment searchFragment;
    private List<Fragment> fragments;

    private void getConversationInfo() {
        binding.titleView.setText(actionBarTitle);
        String reCords = getIntent().getStringExtra("selectedDiagnosis");
        List<DiagnosisItem> tempList = JSONObject.parseArray(reCords, DiagnosisItem.class);
        binding.diagnosisBar.setDiagnosisList(tempList);
        binding.diagnosisBar.setAnimatorLayout(binding.mainAnimatorLayout);
        binding.diagnosisBar.setMaxCount(maxCount);

        fragments = new ArrayList<>();
        // Without the main fragment every page index shifts down by one: suggest becomes 0 and
        // search becomes 1, instead of 1 and 2.
        if (!getContainer()) {
            mainFragment = new AddDiagnosisMainFragment();
            mainFragment.setArguments(getIntent().getExtras());
            fragments.add(mainFragment);
        }
        suggestFragment = new DiagnosisSearchSuggestFragment();
        suggestFragment.setArguments(getIntent().getExtras());
        fragments.add(suggestFragment);
        searchFragment = new DiagnosisSearchFragment();
        searchFragment.setArguments(getIntent().getExtras());
        fragments.add(searchFragment);
        binding.viewPager.setAdapter(new DiagnosisPagerAdapter(getSupportFragmentManager()));
        binding.viewPager.setNoScroll(true);
        // A limit of 2 keeps both neighbours of the current page alive, so with at most three
        // pages every fragment stays created.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.searchEdit.addTextChangedListener(new DiagnosisSearchTextWatcher(this));
        binding.searchEdit.setOnClickListener(new DiagnosisSearchClickListener(this));
        binding.searchBtn.setOnClickListener(new DiagnosisQueryClickListener(this));
        binding.searchXIcon.setOnClickListener(new DiagnosisClearClickListener(this));
        binding.searchEdit.setOnEditorActionListener(new DiagnosisEditorActionListener(this));
        binding.backIcon.setOnClickListener(new BackPressClickListener(this));
    }





    /**
     * Duplicates are ignored. Unlike the bar variant there is no null check.
     */
    private void addSelectedStatusListener(SelectedStatusListener selectedStatusListener) {
        if (!selectedStatusListeners.contains(selectedStatusListener)) {
            selectedStatusListeners.add(selectedStatusListener);
        }
    }

    private void removeSelectedStatusListener(SelectedStatusListener selectedStatusListener) {
        selectedStatusListeners.remove(selectedStatusListener);
    }

    private void addBarStatusListener(BarStatusListener barStatusListener) {
        if (barStatusListener != null && !barStatusListeners.contains(barStatusListener)) {
            barStatusListeners.add(barStatusListener);
        }
    }

    private void removeBarStatusListener(BarStatusListener barStatusListener) {
        if (barStatusListener != null) {
            barStatusListeners.remove(barStatusListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // In container mode mainFragment is null, so this removal is a no-op because of the null
        // check.
        removeBarStatusListener(binding.diagnosisBar);
        removeBarStatusListener(mainFragment);
        removeBarStatusListener(searchFragment);
    }

    /**
     * The page index comes from indexOf, so it works in both modes. The page is changed only when
     * it differs, and suggestions are requested every time.
     */
    void showSuggestSearch(String text) {
        if (binding.viewPager.getCurrentItem() != fragments.indexOf(suggestFragment)) {
            binding.viewPager.setCurrentItem(fragments.indexOf(suggestFragment));
        }
        suggestFragment.requestSearchSuggest(text);
    }

    /**
     * Tracks the search text, moves to the search page if it is not already showing, then runs the
     * search.
     */
    void showDiagnosisSearch(String text) {
        UTHelper.trackEventArgs(null, "Page_Add_Diagnosis_Search_Button", "searchText=" + text);
        if (binding.viewPager.getCurrentItem() != fragments.indexOf(searchFragment)) {
            binding.viewPager.setCurrentItem(fragments.indexOf(searchFragment));
        }
        searchFragment.searchDiagnosis(text);
    }

    private class DiagnosisPagerAdapter extends FragmentPagerAdapter {
        DiagnosisPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // Reports 0 pages until the fragment list exists.
            return fragments == null ? 0 : fragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    public interface SelectedStatusListener {
        void onSelectedStatusUpdate(DiagnosisSelectedStatusUpdateEvent event);
    }

    public interface BarStatusListener {
        void onBarStatusUpdate(DiagnosisBarStatusUpdateEvent event);
    }

    /**
     * Ignores null events and empty keywords. The suggestion click is tracked only if the box
     * already held text, and that old text is logged before it is replaced by the keyword.
     */
    public void onEventMainThread(DiagnosisSearchKeywordSelectedEvent event) {
        if (event == null || TextUtils.isEmpty(event.text)) {
            return;
        }
        if (!TextUtils.isEmpty(binding.searchEdit.getText())) {
            UTHelper.trackEventArgs("Page_Suggestion_Diagnosis", "Page_Suggestion_Diagnosis_Click", "searchText=" + binding.searchEdit.getText(), "selectedDiagnosis=" + event.text);
        }
        binding.searchEdit.setText(event.text);
        Editable etext = binding.searchEdit.getText();
        // Puts the cursor at the end so that further typing appends to the chosen keyword.
        Selection.setSelection(etext, etext.length());
        showDiagnosisSearch(event.text);
    }

    public void onEventMainThread(DiagnosisSelectedStatusUpdateEvent event) {
        if (event == null || event.diagnosisItem == null) {
            return;
        }
        // A selection with an empty search box logs a plain event. With text, it also logs the
        // query, the item and the current search results as JSON. A deselection always logs a
        // plain event.
        if (event.diagnosisItem.selected) {
            if (TextUtils.isEmpty(binding.searchEdit.getText())) {
                UTHelper.trackEvent("Page_Add_Diagnosis_Select_Button");
            } else {
                UTHelper.trackEventArgs(null, "Page_Add_Diagnosis_Select_Button", "searchText=" + binding.searchEdit.getText(), "selectedDiagnosis=" + JSON.toJSONString(event.diagnosisItem), "diagnosisList=" + JSON.toJSONString(searchFragment.getSearchResults()));
            }
        } else {
            UTHelper.trackEvent("Page_Add_Diagnosis_Unselect_Button");
        }
        for (SelectedStatusListener selectedStatusListener : selectedStatusListeners) {
            selectedStatusListener.onSelectedStatusUpdate(event);
        }
    }

    /**
     * Returns without notifying anyone while the bar is null. Otherwise every registered bar
     * listener receives the event.
     */
    public void onEventMainThread(DiagnosisBarStatusUpdateEvent event) {
        if (binding.diagnosisBar == null) {
            return;
        }
        for (BarStatusListener barStatusListener : barStatusListeners) {
            barStatusListener.onBarStatusUpdate(event);
        }
    }

    /**
     * The result is set before showLoading finishes the activity, so the caller receives the JSON
     * list.
     */
    public void onEventMainThread(DiagnosisSelectConfirmEvent event) {
        if (event == null) {
            return;
        }
        Intent intentReturn = new Intent();
        intentReturn.putExtra("selectedDiagnosis", JSONObject.toJSONString(event.list));
        setResult(RESULT_OK, intentReturn);
        showLoading();
    }

    /**
     * Container mode covers tag types 1 to 4 only. Any other value, including the default 0, keeps
     * the main page.
     */
    private boolean getContainer() {
        return prescribePatientInfoTagType == 1 || prescribePatientInfoTagType == 2 || prescribePatientInfoTagType == 3 || prescribePatientInfoTagType == 4;
    }

    @Override
    public void onBackPressed() {
        // Back returns to page 0 from any other page. On page 0 it hides the keyboard and
        // finishes. In container mode page 0 is the suggest page.
        if (binding.viewPager.getCurrentItem() != 0) {
            binding.viewPager.setCurrentItem(0);
        } else  {
            showLoading();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so the keyboard hides at the start of a touch outside the
        // focused field, and the event is still passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hit-tests against the view's window position using strict bounds. For a field at left 100
     * with width 200, x values of 100 or 300 count as outside, while 150 is inside. Any focus that
     * is not an EditText gives false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token returns false without touching the input method manager.
     */
    boolean hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    /**
     * Hides the keyboard using the pager's window token, then finishes the activity.
     */
    private void showLoading() {
        hideKeyboard(binding.viewPager.getWindowToken());

        finish();
    }

    @Override
    public String getPageName() {
        return "Page_Add_Diagnosis";
    }

}
