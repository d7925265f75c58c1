/*
 * Shows diagnosis entries, each with its name, an optional fee line and a selection area. Views
 * come from ViewHolderCache for the row layout. A tap on the selection area goes to a
 * DiagnosisSelectClickListener built for that row's item and selection image.
 */
package com.taobao.selvodor.adapter;


import com.taobao.alijk.adapter.BaseListAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class DiagnosisAdapter extends BaseListAdapter<DiagnosisItem> {

    public DiagnosisAdapter(Context context, List<DiagnosisItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderCache holder = ViewHolderCache.obtain(context, convertView, parent,
                ConsultResources.Layout2.selvodor_dr_consult_diagnosis_shopping_cart_list_item);

        TextView content = (TextView) holder.findView(ConsultResources.Id.content);
        TextView price = (TextView) holder.findView(ConsultResources.Id.price);
        JKUrlImageView selectedImage = (JKUrlImageView) holder.findView(ConsultResources.Id.selected_image);
        RelativeLayout selectedLayout = (RelativeLayout) holder.findView(ConsultResources.Id.selected_layout);

        DiagnosisItem item = getItem(position);
        content.setText(item.diagnoseName);

        // The fee line needs both price and period, and it is hidden if either is empty. With
        // price "30" and period "7" it shows the label followed by 30元/7天.
        if(TextUtils.isEmpty(item.servicePrice) || TextUtils.isEmpty(item.servicePeriod)) {
            price.setVisibility(View.GONE);
        }
        else {
            price.setVisibility(View.VISIBLE);
            price.setText("病程管理费：" + item.servicePrice + "元/" + item.servicePeriod + "天");
        }

        // A new listener on each bind, so a recycled row always toggles the item it currently
        // shows.
        selectedLayout.setOnClickListener(new DiagnosisSelectClickListener(this, item, selectedImage));

        return holder.getRootView();
    }

}
