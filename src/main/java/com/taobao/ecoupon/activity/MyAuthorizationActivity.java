/*
 * List screen of the doctor's authorizations, driven by BaseListActivityView through these
 * overrides. createContentView inflates the layout and picks out the list view, and
 * createPresenter builds a MyAuthorizationPresenter from the intent extras. The screen asks for a
 * request on creation, allows pull-to-refresh, reports no further pages and requires a logged-in
 * user.
 */
package com.taobao.ecoupon.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.dr.portal.R;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.ecoupon.presenter2.MyAuthorizationPresenter;

/**
 * 我的授权页面
 */

public class MyAuthorizationActivity extends BaseListActivityView {

    private TMPullToRefreshListView listView;

    @Override
    protected MvpContract.StateListener createPresenter() {
        return getContainer();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.selvodor_dr_portal_my_authorization_title);
    }

    @Override protected CustomActionBar.Style getActionBarStyle() {
        return null;
    }

    @Override
    protected TMPullToRefreshListView createListView() {
        // Only non-null once createContentView has run and stored the list view.
        return listView;
    }

    @Override protected boolean shouldRequestOnCreate() {
        return true;
    }

    protected MyAuthorizationPresenter getContainer() {
        return new MyAuthorizationPresenter(this, getIntent().getExtras());
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected View createContentView() {
        final View contentLayout = LayoutInflater.from(this).inflate(R.layout.selvodor_dr_portal_activity_my_authorization, null);
        listView = (TMPullToRefreshListView)contentLayout.findViewById(R.id.selvodor_dr_portal_list);
        return contentLayout;
    }

    @Override protected String getEmptyText() {
        return getString(R.string.selvodor_dr_portal_my_authorization_empty);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only the result code is checked before the presenter's onStop
        // is called.
        if (resultCode == RESULT_OK) {
            ((MyAuthorizationPresenter) getPresenter()).onStop();
        }
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    public boolean hasMore() {
        // Reporting no further pages means the whole list comes from one request.
        return false;
    }
}
