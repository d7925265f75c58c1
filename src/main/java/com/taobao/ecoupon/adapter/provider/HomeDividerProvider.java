/*
 * Builds a gray spacer row in code for list adapters and reuses any recycled view as is. The item
 * is ignored, and $ipChange, when set, routes the call through ipc$dispatch.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.utils.Utils;

public class HomeDividerProvider implements IViewProvider {

    public static transient IpChange $ipChange;

    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, layoutInflater, item, new Integer(position)});
        } else if (convertView != null) {
            return convertView;
        } else {
            // Created once per new row; since nothing depends on the item, a recycled view needs
            // no rebinding.
            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_f5f5f5));
            // A width of -1 is MATCH_PARENT, and the height is 15 dp converted to pixels by
            // Utils.dip2px. AbsListView.LayoutParams is the type a ListView or GridView parent
            // expects for its rows.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, Utils.dip2px(context, 15.0f)));
            return view;
        }
    }
}
