/*
 * Draws a plain gray spacer row: a bare View, full width and 15 dp tall. It is built in code on
 * first use and reused untouched afterwards, since the data item is never read.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.SystemUtils;

/**
 * 灰色分割线
 */
public class GrayDividerItem implements ViewProvider {
    @Override
    public View getView(
            Context context, View convertView, LayoutInflater inflater, Object data, int position) {

        if (convertView == null) {
            convertView = new View(context);
            int bgColor = context.getResources().getColor(PortalResources.Color2.selvodor_ui_color_gray_f5f5f5);
            convertView.setBackgroundColor(bgColor);
            // AbsListView.LayoutParams lets the row sit in a ListView or GridView parent.
            // dipToPixels converts the 15 dp height to pixels for the device density.
            ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dipToPixels(context, 15.0F));
            convertView.setLayoutParams(layoutParams);
        }
        return convertView;
    }
}
