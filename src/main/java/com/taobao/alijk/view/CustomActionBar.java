/*
 * Declares what an action bar implementation offers: title and back-button visibility, one of
 * three colour styles, and options given as MessageTag values whose selection arrives as an int
 * tag.
 */
package com.taobao.alijk.view;

import android.view.View;

public interface CustomActionBar {

    enum Style {
        WHITE, GREEN, GRAY
    }

    interface OptionSelectedListener {
        void onOptionSelected(int tag);
    }

    void setTitle(String text);

    void setTitleVisible(int visibility);

    View getView();

    void setOptions(MessageTag... tags);

    void clearOptions();

    void showOptions();

    void setActionBarStyle(Style style);

    void setOptionSelectedListener(OptionSelectedListener optionSelectedListener);

    void setBackBtnVisible(int visibility);
}
