/*
 * Adapter that renders each recommended-medicine item as a list row with a picture, a composed
 * title, an optional price line and a tappable selection area. getView fills the row from the item
 * at that position. A tap flips the item's selected flag and posts a
 * MedicineSelectedStatusUpdateEvent on the default EventBus. The event carries the item and its
 * selection marker view, leaving any visual update to event subscribers. As in the other classes,
 * a non-null IpChange in $ipChange takes over each method call through ipc$dispatch.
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
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MedicineRecommendListBarAdapter extends AbsBaseAdapter<RecommendMedicineListItem> {
    public static transient IpChange $ipChange;

    public MedicineRecommendListBarAdapter(Context context, List<RecommendMedicineListItem> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }
        // The holder is built from convertView, parent and the row layout, and every child view
        // below is looked up through it.
        AbsBaseAdapter.ViewHolder viewHolder = AbsBaseAdapter.ViewHolder.getInstance(this.context, convertView, parent, R.layout.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item);
        JKUrlImageView icon = (JKUrlImageView) viewHolder.getView(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_pic);
        icon.setPlaceHoldImageResId(R.drawable.selvodor_dr_consult_medicine_default_icon);
        TextView name = (TextView) viewHolder.getView(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_text);
        TextView spec = (TextView) viewHolder.getView(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_price);
        final JKUrlImageView changeTime = (JKUrlImageView) viewHolder.getView(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_selected);
        RelativeLayout onClickView = (RelativeLayout) viewHolder.getView(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_selected_rl);
        final RecommendMedicineListItem data = (RecommendMedicineListItem) getItem(position);
        icon.setImageUrl(data.picUrl);
        // A non-empty spuTitle is shown alone; only when it is empty is a title composed from the
        // individual drug fields.
        if (!TextUtils.isEmpty(data.spuTitle)) {
            name.setText(data.spuTitle);
        } else {
            StringBuilder strBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(data.drugName)) {
                strBuilder.append(data.drugName).append(" ");
            }
            if (!TextUtils.isEmpty(data.drugCommonName)) {
                strBuilder.append(data.drugCommonName).append(" ");
            }
            if (!TextUtils.isEmpty(data.packSpec)) {
                strBuilder.append(data.packSpec).append(" ");
            }
            // manufactures is appended only when spuId is also non-empty, with no trailing space.
            // For example, drugName "A", packSpec "10g", manufactures "M" and an empty spuId give
            // "A 10g " (with a trailing space).
            if (!TextUtils.isEmpty(data.manufactures) && !TextUtils.isEmpty(data.spuId)) {
                strBuilder.append(data.manufactures);
            }
            name.setText(strBuilder.toString());
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so an empty showPrice removes the price line
        // from the layout entirely. Otherwise "5" displays as the fixed label, then "5", then the
        // currency suffix.
        if (!TextUtils.isEmpty(data.showPrice)) {
            spec.setVisibility(0);
            spec.setText("参考价：" + data.showPrice + "元");
        } else {
            spec.setVisibility(8);
        }
        // The listener captures the same data and changeTime instances bound in this getView call,
        // so a tap affects only this row's item.
        onClickView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The flag is flipped before posting so subscribers see the new state on the item.
                // This listener does not touch the marker view itself.
                RecommendMedicineListItem recommendMedicineListItem = data;
                boolean newSelected = true;
                if (recommendMedicineListItem.selected) {
                    newSelected = false;
                }
                recommendMedicineListItem.selected = newSelected;
                MedicineSelectedStatusUpdateEvent statusUpdateEvent = new MedicineSelectedStatusUpdateEvent(data, changeTime);
                EventBus.getDefault().post(statusUpdateEvent);
            }
        });
        // Returns the row view held by the holder, which is then reused as convertView on later
        // calls.
        return viewHolder.getView();
    }
}
