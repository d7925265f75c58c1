/*
 * Connects the paged list controller's UI callbacks to a BaseFragment, using the fragment's
 * activity as the context. showLoading passes the root view stored by initView, and showErrorView
 * always shows the network-error view whatever its flag.
 */
package com.taobao.selvodor.dr.controller;

import android.content.Context;

import com.taobao.selvodor.base.BaseFragment;

public abstract class JKFragmentListController extends JKListController {

    public BaseFragment mFragment;

    public JKFragmentListController(BaseFragment baseFragment){
        mFragment = baseFragment;
    }

    @Override
    public Context getContext(){
        return mFragment.getActivity();
    }

    @Override
    public void showLoading(){
        mFragment.showLoading(mRootView);
    }

    @Override
    public void dismissLoading(){
        mFragment.dismissLoading();
    }

    @Override
    public void showErrorView(boolean isNetErro){
        mFragment.showNetErrorView();
    }

    @Override
    public void hideErrorView(){
        mFragment.hideAllExceptionView();
    }

    @Override
    public void showEmptyView(){
        mFragment.showEmptyView();
    }
}
