/*
 * Supplies a fixed placeholder row for the quick consult list. The layout is inflated once with no
 * parent and then reused as is, with no data bound, so the data object and the position are
 * ignored.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

public class AlihQuickConsultEmptyProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object mDataObj, int position) {
        ViewHolder holder;

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, mDataObj, new Integer(position)});
        }
        // 首先判断ConvertView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alih_quick_consult_empty_layout, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag is read but not used; a recycled view is returned unchanged.
            convertView.getTag();
        }

        return convertView;
    }


    private class ViewHolder {
        public ViewHolder(View convertView) {
        }
    }
}
