/*
 * Declares an error view's surface: its root view, extra child views, the title text and its
 * visibility, and a callback that reports a selected option as an int.
 */
package com.briretec.client.base.view;

import android.view.View;

public interface ErrorViewContract {
    View getView();

    void addViews(View... views);

    void setTitle(String title);

    void setTitleVisible(int visibility);

    // 选项点击事件
    void setOptionSelectedListener(OptionSelectedListener listener);

    interface OptionSelectedListener {
        void onOptionSelected(int option);
    }
}
