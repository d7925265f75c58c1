/*
 * Groups a list row's root view, title and checkbox in public fields.
 */
package com.taobao.selvodor.dr.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class ItemViewHolder {

    public View rootView;
    public TextView titleView;
    public CheckBox checkBox;
}
