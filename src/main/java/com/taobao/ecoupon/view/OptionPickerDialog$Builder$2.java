/*
 * A click handler whose body is empty unless the static $ipChange is set; then this and the view
 * are passed to ipc$dispatch.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class OptionPickerDialog$Builder$2 implements View.OnClickListener {
    public static transient IpChange $ipChange;


    @Override
    public void onClick(View v) {
        if ($ipChange == null) {
            return;
        }
        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
    }
}
