/*
 * Shows a pull-to-refresh conversation list titled "会话列表". The base list view calls the overridden
 * hooks: createContentView supplies the layout, initViews returns the list with an item-click
 * listener, and createPresenter returns a ConvListPresenter built from the intent extras. Both
 * auto-load and load-on-create return true. initViews also calls into the application's Mtop
 * instance with EnvModeEnum.PREPARE.
 */
package com.briretec.consult.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.briretec.client.base.mvp.contract.MvpContract;
import com.briretec.client.base.mvp.view.BaseListActivityView;
import com.briretec.client.res.R;
import com.briretec.consult.presenter.ConvListPresenter;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.GlobalConfig;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

public class DemoConvListActivity extends BaseListActivityView {

    @Override
    protected MvpContract.RefreshView createPresenter() {
        return createPresenter2();
    }

    @Override
    protected TMPullToRefreshListView initViews() {
        // The inflated content layout must contain this id, or the cast and listener call fail.
        TMPullToRefreshListView refresh = (TMPullToRefreshListView) findViewById(R.id.selvodor_list_view);
        Mtop.instance(GlobalConfig.getApplication()).a(EnvModeEnum.PREPARE);
        refresh.setOnItemClickListener(new DemoConvItemClickListener(this));

        return refresh;
    }


    protected ConvListPresenter createPresenter2() {
        // The extras are passed through as they are and may be null when the screen is started
        // without any.
        return new ConvListPresenter(this, getIntent().getExtras());
    }


    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected View createContentView() {
        // The layout is inflated with no parent; the base class decides where it is attached.
        return LayoutInflater.from(this).inflate(R.layout.selvodor_pull_to_refresh_list_view_layout,null);
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "会话列表";
    }
}
