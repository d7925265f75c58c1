/*
 * Groups the views of a select-all header: root, title, select-all checkbox and summary text.
 */
package com.taobao.selvodor.dr.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class SelectAllViews {

    public View rootView;
    public TextView titleView;
    public CheckBox selectAllBox;
    public TextView summaryView;

    /**
     * Prints only the title and checkbox, each through the view's own toString.
     */
    @Override
    public String toString() {
        String ret = "title: " + titleView;
        ret += ", selectAll: " + selectAllBox;
        return ret;
    }
}
