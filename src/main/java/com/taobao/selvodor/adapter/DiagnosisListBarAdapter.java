/*
 * Renders selectable diagnosis rows, each with a name, an optional management-fee line and a tap
 * area that toggles the item's selection. Rows come from the base adapter's holder. A tap flips
 * the selected flag on the item itself and posts an event on the default EventBus carrying the
 * item and its selection image; the listener changes no view itself.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.event.DiagnosisSelectedStatusUpdateEvent;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DiagnosisListBarAdapter extends AbsBaseAdapter<DiagnosisItem> {

    public static transient IpChange $ipChange;

    public DiagnosisListBarAdapter(Context context, List<DiagnosisItem> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }

        final ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.selvodor_dr_consult_diagnosis_shopping_cart_list_item);

        TextView content = holder.getView(R.id.content);
        TextView priceTv = holder.getView(R.id.price);
        final JKUrlImageView selectBtn = holder.getView(R.id.selected_image);
        RelativeLayout touchLayout = holder.getView(R.id.selected_layout);

        final DiagnosisItem data = getItem(position);
        content.setText(data.diagnoseName);
        // The fee line appears only when both price and period are non-empty; for example, price
        // "30" and period "7" show 病程管理费：30元/7天. Otherwise the line is hidden so a recycled row
        // does not keep an old fee.
        if (!TextUtils.isEmpty(data.servicePrice) && !TextUtils.isEmpty(data.servicePeriod)) {
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText("病程管理费：" + data.servicePrice + "元/" + data.servicePeriod + "天");
        } else {
            priceTv.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on every bind, so a tap on a recycled row always
        // acts on the item at that row's current position.
        touchLayout.setOnClickListener(new View.OnClickListener() {

            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                // The flag lives on the data object rather than the row, so it survives row
                // recycling.
                data.selected = !data.selected;
                DiagnosisSelectedStatusUpdateEvent event = new DiagnosisSelectedStatusUpdateEvent(data, selectBtn);
                EventBus.getDefault().post(event);
            }
        });
        return holder.getView();
    }
}
