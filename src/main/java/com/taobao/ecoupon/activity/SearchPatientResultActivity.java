/*
 * Shows patient search results as a list screen built on BaseListActivityView, with the keyword
 * from the launching Intent shown in a custom action bar. The list data comes from a
 * SearchPatientResultPresenter that receives all of the Intent's extras, so the "keyword" passed
 * by the search screen reaches it as well. The action bar's search button is hidden; tapping the
 * text field reopens SearchPatientActivity with the current text and finishes this screen, so the
 * two screens swap places instead of stacking up. The content view is inflated here, and the list
 * found in it is what createListView hands back to the base class.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.dr.search.R;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.ecoupon.presenter2.SearchPatientResultPresenter;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.AppConstants;

public class SearchPatientResultActivity extends BaseListActivityView {

    private TMPullToRefreshListView listView;
    /**
     * Read from the Intent in onCreate before setupActionBar3, which puts it into the action bar's
     * text field.
     */
    private String keyword;
    /**
     * Read from DoctorPrefs after the action bar is set up.
     */
    private String doctorId;
    /**
     * Hidden in setupActionBar3; nothing in this class makes it visible again, since no
     * TextWatcher is attached here.
     */
    private ImageView clearButton;
    EditText searchEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra("keyword");
        setupActionBar3();

        doctorId = DoctorPrefs.getInstance().getDoctorId();

    }

    private void setupActionBar3() {
        ActionBar mActionBar = getSupportActionBar();
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(AppConstants.tabIndex,
                ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = getLayoutInflater();
        View mCustomView = inflater.inflate(R.layout.selvodor_dr_search_actionbar, null);
        searchEdit = (EditText) mCustomView.findViewById(R.id.core_head_show_search_text);
        searchEdit.setText(keyword);
        View searchBtn = mCustomView.findViewById(R.id.jk_search);
        searchBtn.setVisibility(View.GONE);
        clearButton = (ImageView) mCustomView.findViewById(R.id.guanbi);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        clearButton.setVisibility(View.GONE);
        // The text field acts as a button back to the search screen; the current text is passed
        // under "keyword" so that screen opens pre-filled.
        searchEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                bd.putString("keyword", searchEdit.getText().toString());
                ActivityJumpUtil.getInstance().openActivityWithBundle(SearchPatientResultActivity.this, SearchPatientActivity.class, bd);
                // Finishing here means going back from the reopened search screen does not land on
                // this old result page.
                finish();

            }
        });
        View searchBack = mCustomView.findViewById(R.id.search_back);
        searchBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchPatientResultActivity.this.onBackPressed();
            }
        });
        mActionBar.setCustomView(mCustomView, layout);
        mActionBar.show();
    }

    @Override
    protected CustomActionBar.Style getActionBarStyle() {
        return null;
    }

    @Override
    protected boolean shouldRequestOnCreate() {
        return true;
    }

    @Override
    protected MvpContract.StateListener createPresenter() {
        // The presenter is created on each call, with the Intent's extras as its input.
        return getContainer();
    }

    protected SearchPatientResultPresenter getContainer() {
        return new SearchPatientResultPresenter(this, getIntent().getExtras());
    }

    @Override
    protected View createContentView() {

        // The layout is inflated without a parent; the list found in it is kept so createListView
        // can return it.
        View view = LayoutInflater.from(this).inflate(R.layout.selvodor_dr_search_activity_patient_result, null);
        listView = view.findViewById(R.id.selvodor_dr_search_list);
        return view;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected TMPullToRefreshListView createListView() {
        // Returns the list found in createContentView, so it is null until that method has run.
        return listView;
    }
}
