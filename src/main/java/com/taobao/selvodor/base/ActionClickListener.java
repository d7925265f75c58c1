package com.taobao.selvodor.base;

import android.view.View;

/**
 * Button of the fragment's no-login page: starts the login.
 */
class ActionClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    ActionClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.presenter != null) {
            fragment.presenter.startLogin();
        }
    }
}
