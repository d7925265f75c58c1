/*
 * Shows an achievement list item as a DrArchievementFlowView built in code, reused when the
 * adapter hands back a recycled view, and passes the item's dataList to it. Each method defers to
 * ipc$dispatch when the static $ipChange is set.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.ecoupon.business.out.DrArchievementOutData;
import com.taobao.ecoupon.view.DrArchievementFlowView;

public class DrPersonalArchievementItemProvider implements IViewProvider {

    public static transient IpChange $ipChange;

    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, layoutInflater, item, new Integer(position)});
        }
        DrArchievementOutData data = (DrArchievementOutData) item;
        // No layout file or holder is used; the custom view itself is the row.
        if (convertView == null) {
            convertView = new DrArchievementFlowView(context);
        }
        if (data != null) {
            // The cast assumes any recycled view was created here, because any other view type
            // would throw ClassCastException. A null item skips binding, so a recycled view keeps
            // its previous list.
            bindData(context, (DrArchievementFlowView) convertView, data);
        }
        return convertView;
    }

    private void bindData(Context context, DrArchievementFlowView convertView, DrArchievementOutData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/ecoupon/view/DrArchievementFlowView;Lcom/taobao/ecoupon/business/out/DrArchievementOutData;)V", new Object[]{this, context, convertView, data});
        } else {
            // Only dataList is handed to the view; the item's other fields are not shown.
            convertView.setData(data.dataList);
        }
    }
}
