/*
 * Renders rows of the recommended-medicine history list. Each row wraps a
 * RecommendMedicineListItem, and its views are cached in a ViewHolder kept as the row's tag.
 * getItemView inflates a row on first use and rebinds it on every call. bindItemView writes the
 * image, the title and the add control from the inner item, and blanks the row when the inner item
 * is null. Taps either show the maximum-count prompt or flip the item's selected flag and post a
 * MedicineSelectedStatusUpdateEvent on the default EventBus, leaving icon updates to subscribers.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.business.out.RecommendMedicineHistoryListItem;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

public class RecommendMedicineHistoryProvider implements IViewProvider {
    private static final String TAG = RecommendMedicineHistoryProvider.class.getSimpleName();

    private View createItemView(LayoutInflater inflater) {
        // Inflating with a null root means the layout's root layout parameters are not applied
        // from a parent.
        return inflater.inflate(R.layout.selvodor_dr_consult_recommended_medicine_list_item, null);
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData,
                            int position) {
        if (convertView == null) {
            convertView = createItemView(inflater);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // New and recycled rows both go through bindItemView, which reads back the holder set as
        // the tag above.
        bindItemView(context, convertView, originData, position);
        return convertView;
    }

    private void bindItemView(final Context context, View convertView, Object originData, int position) {
        // A null originData leaves the row untouched. Otherwise it must be a
        // RecommendMedicineHistoryListItem, which the next lines cast without a check.
        if (originData != null) {
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final RecommendMedicineHistoryListItem HistoryItem = (RecommendMedicineHistoryListItem) originData;
            final RecommendMedicineListItem item = HistoryItem.item;
            if(item != null){
                holder.jkUrlImageView.setImageUrl(item.picUrl);
                // A non-empty spuTitle is used directly. Otherwise the title joins the non-empty
                // name fields, and here manufactures does not depend on spuId. For example, empty
                // spuTitle, drugName "A", packSpec "S" and manufactures "M" give "A S M".
                if (!TextUtils.isEmpty(item.spuTitle)) {
                    holder.contentTv.setText(item.spuTitle);
                } else {
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(item.drugName)) {
                        sb.append(item.drugName).append(" ");
                    }
                    if (!TextUtils.isEmpty(item.drugCommonName)) {
                        sb.append(item.drugCommonName).append(" ");
                    }
                    if (!TextUtils.isEmpty(item.packSpec)) {
                        sb.append(item.packSpec).append(" ");
                    }
                    if (!TextUtils.isEmpty(item.manufactures)) {
                        sb.append(item.manufactures);
                    }
                    holder.contentTv.setText(sb.toString());
                }

                // Selected items disable both the tap area and the icon, so they stop receiving
                // clicks and cannot be toggled back from this row.
                if (!item.selected) {
                    holder.touchLayout.setEnabled(true);
                    holder.timeTv.setEnabled(true);
                    holder.timeTv.setImageResource(R.drawable.selvodor_dr_consult_medicine_recommend_add_enable);
                } else {
                    holder.touchLayout.setEnabled(false);
                    holder.timeTv.setEnabled(false);
                    holder.timeTv.setImageResource(R.drawable.selvodor_dr_consult_medicine_recommend_add_unable);
                }
                // When the item is at its limit, a tap shows only the prompt string resource and
                // posts nothing.
                if (item.barCountMax) {
                    holder.touchLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageUtils.showToast(context.getString(R.string.selvodor_dr_consult_medicine_recommend_add_max_prompt));
                        }
                    });
                } else {
                    holder.touchLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is flipped on the shared item before posting, so
                            // subscribers see the new state; timeTv is passed along as the icon
                            // view to update.
                            item.selected = item.selected ? false : true;
                            MedicineSelectedStatusUpdateEvent event = new MedicineSelectedStatusUpdateEvent(item, holder.timeTv);
                            EventBus.getDefault().post(event);
                        }
                    });
                }
            }else{
                // With no inner item, the row is blanked and disabled, and its listener is cleared
                // so a recycled row cannot post events for an earlier item.
                holder.jkUrlImageView.setImageUrl("");
                holder.contentTv.setText("");
                holder.timeTv.setEnabled(false);
                holder.timeTv.setBackgroundResource(R.drawable.selvodor_dr_consult_medicine_recommend_list_unselected_button);
                holder.touchLayout.setEnabled(false);
                holder.touchLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * timeTv is the add icon looked up by the _selected id, and touchLayout is the tap area around
     * it.
     */
    private class ViewHolder {
        View view;
        JKUrlImageView jkUrlImageView;
        TextView contentTv;
        JKUrlImageView timeTv;
        RelativeLayout touchLayout;

        ViewHolder(View view) {
            this.view = view;

            jkUrlImageView = (JKUrlImageView) view.findViewById(R.id.selvodor_dr_consult_recommended_medicine_list_item_pic);
            contentTv = (TextView) view.findViewById(R.id.selvodor_dr_consult_recommended_medicine_list_item_text);
            timeTv = (JKUrlImageView) view.findViewById(R.id.selvodor_dr_consult_recommended_medicine_list_item_selected);
            touchLayout = (RelativeLayout) view.findViewById(R.id.selvodor_dr_consult_recommended_medicine_list_item_selected_rl);
        }
    }
}
