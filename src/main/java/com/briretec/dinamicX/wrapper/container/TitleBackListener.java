/*
 * Closes the activity that hosts the given fragment when the clicked view is tapped.
 */
package com.briretec.dinamicX.wrapper.container;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回：关闭所在页面
 */
class TitleBackListener implements View.OnClickListener {
    final AHComonDXCFragment fragment;

    TitleBackListener(AHComonDXCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        // getActivity() returns null once the fragment is detached, and then the click does
        // nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
