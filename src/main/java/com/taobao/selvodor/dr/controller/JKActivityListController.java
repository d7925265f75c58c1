/*
 * Connects the paged list controller's UI callbacks to a DdtBaseActivity, which also serves as the
 * context. showErrorView ignores its flag and always shows the activity's network-error view, and
 * the empty view uses the comment_empty string.
 */
package com.taobao.selvodor.dr.controller;

import android.content.Context;

import com.briretec.manager.R;
import com.taobao.selvodor.base.DdtBaseActivity;

public abstract class JKActivityListController extends JKListController {

    public DdtBaseActivity mActivity;

    public JKActivityListController(DdtBaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public Context getContext(){
        return mActivity;
    }

    @Override
    public void showLoading(){
        mActivity.showLoading();
    }

    @Override
    public void dismissLoading(){
        mActivity.dismissLoading();
    }

    @Override
    public void showErrorView(boolean isNetErro){
        mActivity.showNetErrorView();
    }

    @Override
    public void hideErrorView(){
        mActivity.hideAllExceptionView();
    }

    @Override
    public void showEmptyView(){
        mActivity.showEmptyView(mActivity.getString(R.string.comment_empty));
    }
}
