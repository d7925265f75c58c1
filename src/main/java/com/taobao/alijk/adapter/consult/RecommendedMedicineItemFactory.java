/*
 * Builds rows for recommended medicines. On first use getView inflates the row and caches its
 * child views in a MedicineItemViewHolder tag; bindView fills them on every call. The title is
 * either spuTitle or a joined description led by optional badge images. The reference price is
 * shown or hidden. The add control's enabled state follows the selected flag. barCountMax chooses
 * between the limit prompt and a listener that toggles selection and posts an event.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class RecommendedMedicineItemFactory implements ViewProvider {

    private static final String TAG = "bu";

    public RecommendedMedicineItemFactory() {
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (convertView == null) {
            convertView = createItemView(inflater);
            convertView.setTag(new MedicineItemViewHolder(convertView));
        }
        bindView(context, convertView, data, position);

        return convertView;
    }

    private View createItemView(LayoutInflater inflater) {
        View view = inflater.inflate(ConsultResources.Layout.selvodor_dr_consult_recommended_medicine_list_item, null);
        return view;
    }

    private void bindView(Context context, View itemView, Object data, int position){
        // Null data returns before anything is bound, leaving a recycled row's previous content in
        // place.
        if (data == null) {
            return;
        }

        RecommendMedicineListItem item = (RecommendMedicineListItem)data;
        MedicineItemViewHolder viewHolder = (MedicineItemViewHolder)itemView.getTag();

        // The row layout is hidden when all five text fields are empty, yet binding still
        // continues so the views stay consistent for later reuse.
        if (TextUtils.isEmpty(item.spuTitle) && TextUtils.isEmpty(item.drugName)
                && TextUtils.isEmpty(item.drugCommonName) && TextUtils.isEmpty(item.packSpec)
                && TextUtils.isEmpty(item.manufactures)) {
            viewHolder.rootLayout.setVisibility(View.GONE);
        }else {
            viewHolder.rootLayout.setVisibility(View.VISIBLE);
        }

        viewHolder.picImage.setImageUrl(item.picUrl);
        // Badges appear only in the fallback branch; a row with spuTitle shows that title alone.
        if (!TextUtils.isEmpty(item.spuTitle)) {
            viewHolder.titleText.setText(item.spuTitle);
        } else {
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
            // The manufacturer is added only when spuId is also non-empty. With drugName "A" and
            // packSpec "B" alone, the text is "A B " with a trailing space.
            if (!TextUtils.isEmpty(item.manufactures) && !TextUtils.isEmpty(item.spuId)) {
                builder.append(item.manufactures);
            }
            // Placeholder text carrying up to two badge images at positions 0 and 2
            SpannableString spannableString = new SpannableString("    ");
            // Both drawables are loaded on every bind of a fallback-title row, whether or not
            // either badge is used.
            Drawable f1 = context.getResources().getDrawable(ConsultResources.Drawable.selvodor_dr_consult_self_owned);
            Drawable f2 = context.getResources().getDrawable(ConsultResources.Drawable.selvodor_dr_consult_commonly_used);
            // ImageSpan draws the drawable at its bounds, so each badge is given a fixed 26 by 16
            // dp size.
            f1.setBounds(0, 0, SystemUtils.dp2px(context, 26.0f), SystemUtils.dp2px(context,16.0f));
            f2.setBounds(0,0,SystemUtils.dp2px(context,26.0f),SystemUtils.dp2px(context,16.0f));
            ImageSpan span1 = new ImageSpan(f1);
            ImageSpan span2 = new ImageSpan(f2);
            // selfOwned (sent as 1/0, read as true/false) marks an own-stock drug. With both flags set, the badges sit on characters 0
            // and 2, leaving a space between them. With one flag, its badge takes character 0.
            // With neither, the prefix is empty and the title is only the joined text.
            if (item.selfOwned&&item.commonUseDrug){
                spannableString.setSpan(span1,0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(span2,2,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else if (item.selfOwned){
                spannableString.setSpan(span1,0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else if (item.commonUseDrug){
                spannableString.setSpan(span2,0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else {
                spannableString = new SpannableString("");
            }
            // setText puts the badge prefix first, and append adds the joined description after
            // it, keeping the badges in front.
            viewHolder.titleText.setText(spannableString);
            viewHolder.titleText.append(builder.toString());
        }
        // The price line is removed from layout when showPrice is empty, so the row collapses
        // instead of leaving a blank line.
        if (!TextUtils.isEmpty(item.showPrice)) {
            viewHolder.priceText.setVisibility(View.VISIBLE);
            // The price is wrapped in a fixed label and unit suffix; showPrice is inserted
            // unchanged.
            viewHolder.priceText.setText("参考价："+item.showPrice+"元");
        } else {
            viewHolder.priceText.setVisibility(View.GONE);
        }

        // Selected items get a disabled tap area and icon with the unable image; unselected items
        // get the enabled add image.
        if (!item.selected) {
            viewHolder.selectLayout.setEnabled(true);
            viewHolder.selectedIcon.setEnabled(true);
            viewHolder.selectedIcon.setImageResource(ConsultResources.Drawable.selvodor_dr_consult_medicine_recommend_add_enable);
        } else {
            viewHolder.selectLayout.setEnabled(false);
            viewHolder.selectedIcon.setEnabled(false);
            viewHolder.selectedIcon.setImageResource(ConsultResources.Drawable.selvodor_dr_consult_medicine_recommend_add_unable);
        }


        // The listener is replaced on every bind so a recycled row acts on its current item.
        if (item.barCountMax) {
            viewHolder.selectLayout.setOnClickListener(new MaxCountClickListener2(this, context));
        } else {
            viewHolder.selectLayout.setOnClickListener(new ItemSelectClickListener(this, item, viewHolder));
        }
    }

    /**
     * Caches the row's child views once per inflated row; the picture's placeholder image is also
     * set here, only once.
     */
    class MedicineItemViewHolder {
        View rootView;

        RelativeLayout rootLayout;
        JKUrlImageView picImage;
        JKUrlImageView selectedIcon;
        TextView titleText;
        TextView priceText;
        RelativeLayout selectLayout;

        MedicineItemViewHolder(View view) {
            this.rootView = view;
            rootLayout = (RelativeLayout)view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_list_item);
            picImage = (JKUrlImageView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_list_item_pic);
            picImage.setPlaceHoldImageResId(ConsultResources.Drawable.selvodor_dr_consult_medicine_default_icon);
            selectedIcon = (JKUrlImageView) rootView.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_list_item_selected);
            titleText = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_list_item_text);
            priceText = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_list_item_price);
            selectLayout = (RelativeLayout) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_list_item_selected_rl);
        }
    }

}
