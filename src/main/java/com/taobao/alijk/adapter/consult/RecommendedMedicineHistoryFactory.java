/*
 * Builds rows for previously recommended medicines. getView inflates the row once and caches its
 * child views in a HistoryViewHolder tag; bindView then fills them from the item wrapped in the
 * history entry. The item's selected flag sets whether the add control is enabled and which icon
 * it shows. barCountMax chooses whether a tap shows the limit prompt or toggles selection through
 * a listener that posts an event.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.RecommendMedicineHistoryListItem;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class RecommendedMedicineHistoryFactory implements ViewProvider {

    private static final String TAG = "br";

    public RecommendedMedicineHistoryFactory() {
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (convertView == null) {
            convertView = createItemView(inflater);
            convertView.setTag(new HistoryViewHolder(convertView));
        }
        // Binding runs for both new and recycled rows, so every view state set below must be set
        // on every path.
        bindView(context, convertView, data, position);

        return convertView;
    }

    private View createItemView(LayoutInflater inflater) {

        View view = inflater.inflate(ConsultResources.Layout.selvodor_dr_consult_recommended_medicine_list_item, null);


        return view;
    }

    private void bindView(Context context, View itemView, Object data, int position){
        // With null data the method returns at once, so a recycled row keeps whatever it last
        // showed.
        if (data == null) {
            return;
        }
        HistoryViewHolder viewHolder = (HistoryViewHolder)itemView.getTag();
        // Data must be a RecommendMedicineHistoryListItem; its inner item may be null, which is
        // handled in the else branch below.
        RecommendMedicineListItem item = ((RecommendMedicineHistoryListItem) data).item;
        if (item != null) {
            viewHolder.picImage.setImageUrl(item.picUrl);
            if (!TextUtils.isEmpty(item.spuTitle)) {
                viewHolder.titleText.setText(item.spuTitle);
            } else {
                // Without a title, the non-empty parts are joined with spaces, e.g. drugName "A",
                // empty common name, packSpec "B", manufacturer "C" gives "A B C".
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(item.drugName)) {
                    builder.append(item.drugName).append(" ");
                }
                if (!TextUtils.isEmpty(item.drugCommonName)) {
                    builder.append(item.drugCommonName).append(" ");
                }
                if (!TextUtils.isEmpty(item.packSpec)) {
                    builder.append(item.packSpec).append(" ");
                }
                if (!TextUtils.isEmpty(item.manufactures)) {
                    builder.append(item.manufactures);
                }
                viewHolder.titleText.setText(builder.toString());
            }

            // A selected item disables both the tap area and the icon and shows the unable icon.
            // An unselected one is enabled and shows the add icon.
            if (!item.selected) {
                viewHolder.selectLayout.setEnabled(true);
                viewHolder.selectedIcon.setEnabled(true);
                viewHolder.selectedIcon.setImageResource(ConsultResources.Drawable.selvodor_dr_consult_medicine_recommend_add_enable);
            } else {
                viewHolder.selectLayout.setEnabled(false);
                viewHolder.selectedIcon.setEnabled(false);
                viewHolder.selectedIcon.setImageResource(ConsultResources.Drawable.selvodor_dr_consult_medicine_recommend_add_unable);
            }

            // A new listener is set on every bind, replacing the one from the row's previous item.
            if (item.barCountMax) {
                viewHolder.selectLayout.setOnClickListener(new HistoryMaxCountClickListener(this, context));
            } else {
                viewHolder.selectLayout.setOnClickListener(new HistorySelectClickListener(this, item, viewHolder));
            }
        } else {
            // With no inner item the row is blanked, disabled and its listener removed, so a
            // recycled row carries no stale content or click.
            viewHolder.picImage.setImageUrl("");
            viewHolder.titleText.setText("");
            viewHolder.selectedIcon.setEnabled(false);
            viewHolder.selectedIcon.setBackgroundResource(ConsultResources.Drawable.selvodor_dr_consult_medicine_recommend_list_unselected_button);
            viewHolder.selectLayout.setEnabled(false);
            viewHolder.selectLayout.setOnClickListener(null);
        }
    }

    /**
     * Looks up the row's child views once per inflated row so rebinding avoids repeated
     * findViewById calls.
     */
    class HistoryViewHolder {
        View rootView;

        JKUrlImageView picImage;
        JKUrlImageView selectedIcon;
        TextView titleText;
        RelativeLayout selectLayout;

        HistoryViewHolder(View view) {
            rootView = view;
            picImage = (JKUrlImageView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_list_item_pic);

            titleText = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_list_item_text);
            selectedIcon = (JKUrlImageView) rootView.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_list_item_selected);

            selectLayout = (RelativeLayout) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_list_item_selected_rl);
        }
    }

}
