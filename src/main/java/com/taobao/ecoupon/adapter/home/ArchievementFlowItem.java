/*
 * Renders the achievement flow row of a list: when no recycled view is supplied it creates a
 * DrArchievementFlowView in code, then hands that view the item's dataList.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.ecoupon.business.out.DrArchievementOutData;
import com.taobao.ecoupon.view.DrArchievementFlowView;

public class ArchievementFlowItem implements ViewProvider {
    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        DrArchievementOutData archievementData = (DrArchievementOutData) data;
        // No layout is inflated here, so a recycled view is cast on the assumption that this
        // provider created it as a DrArchievementFlowView.
        if (convertView == null) {
            convertView = new DrArchievementFlowView(context);
        }
        // A null data item skips binding and returns the view as it is.
        if (archievementData != null) {
            bindFlow(context, (DrArchievementFlowView) convertView, archievementData);
        }
        return convertView;
    }

    private void bindFlow(Context context, DrArchievementFlowView flowView, DrArchievementOutData data) {
        flowView.setData(data.dataList);
    }
}
