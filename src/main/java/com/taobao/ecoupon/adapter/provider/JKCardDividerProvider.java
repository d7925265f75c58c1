/*
 * Supplies a plain coloured spacer row for list adapters: a new full-width View, 12dp high,
 * coloured from JKCardDividerData. The view is created only when no recycled view is given.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.adapter.JKCardDividerData;

public class JKCardDividerProvider implements com.taobao.selvodor.adapter.provider.IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object obj, int position) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, obj, new Integer(position)});
        } else if (view == null) {
            return createDivider(context, (JKCardDividerData) obj);
        } else {
            return view;
        }
    }

    private View createDivider(Context context, JKCardDividerData jkCardDivider) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("createDivider.(Landroid/content/Context;Lcom/taobao/ecoupon/adapter/JKCardDividerData;)Landroid/view/View;", new Object[]{this, context, jkCardDivider});
        }
        View view = new View(context);
        // -1 is MATCH_PARENT. The height is 12 times the display density, truncated to int, so
        // density 3.0 gives 36 pixels.
        AbsListView.LayoutParams dividerParams = new AbsListView.LayoutParams(-1, (int) (context.getResources().getDisplayMetrics().density * 12.0f));
        view.setLayoutParams(dividerParams);
        // Any exception here, such as one from a null data object, is printed, and the view is
        // still returned without a set colour.
        try {
            view.setBackgroundColor(jkCardDivider.color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
