/*
 * Returns a fixed empty-contacts placeholder. The item and position are ignored, a recycled view
 * is handed back unchanged, and otherwise the layout is inflated with no parent. ipc$dispatch
 * handles the call instead when $ipChange is set.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;

public class HomeContactsEmptyProvider implements IViewProvider {

    public static transient IpChange $ipChange;

    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, layoutInflater, item, new Integer(position)});
        } else if (convertView != null) {
            return convertView;
        } else {
            // With a null root, the layout's root attributes are not turned into layout params at
            // this point.
            return layoutInflater.inflate(R.layout.selvodor_home_contacts_empty_provider, null);
        }
    }
}
