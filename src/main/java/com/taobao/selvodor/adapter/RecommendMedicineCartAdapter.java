/*
 * Shows recommended medicines in a cart-style list with a picture, a description, an optional
 * reference price and a selection area. Rows come from ViewHolderCache. Each bind fills the row
 * from the item at the position and attaches a new MedicineSelectClickListener, which toggles
 * selection and reports it over the event bus.
 */
package com.taobao.selvodor.adapter;


import com.taobao.alijk.adapter.BaseListAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class RecommendMedicineCartAdapter extends BaseListAdapter<RecommendMedicineListItem> {

    public RecommendMedicineCartAdapter(Context context, List<RecommendMedicineListItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderCache holder = ViewHolderCache.obtain(context, convertView, parent,
                ConsultResources.Layout2.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item);

        JKUrlImageView pic = (JKUrlImageView) holder
                .findView(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_pic);
        // The default medicine icon is set as placeholder on every bind, before the image URL is
        // applied.
        pic.setPlaceHoldImageResId(ConsultResources.DrawableRes2.selvodor_dr_consult_medicine_default_icon);
        TextView text = (TextView) holder
                .findView(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_text);
        TextView price = (TextView) holder
                .findView(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_price);
        JKUrlImageView selectedImage = (JKUrlImageView) holder
                .findView(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_selected);
        RelativeLayout selectedLayout = (RelativeLayout) holder
                .findView(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_selected_rl);

        RecommendMedicineListItem item = getItem(position);

        pic.setImageUrl(item.picUrl);

        // The SPU title is used when present; otherwise the text is built from drug name, common
        // name and pack spec, each followed by a space.
        if (!TextUtils.isEmpty(item.spuTitle)) {
            text.setText(item.spuTitle);
        } else {
            StringBuilder content = new StringBuilder();

            if (!TextUtils.isEmpty(item.drugName)) {
                content.append(item.drugName);
                content.append(" ");
            }
            if (!TextUtils.isEmpty(item.drugCommonName)) {
                content.append(item.drugCommonName);
                content.append(" ");
            }
            if (!TextUtils.isEmpty(item.packSpec)) {
                content.append(item.packSpec);
                content.append(" ");
            }
            // The manufacturer is added only when the item also has an spuId, and without a
            // trailing space. Name "A", spec "10g", manufacturer "M" and an spuId give "A 10g M".
            if (!TextUtils.isEmpty(item.manufactures) && !TextUtils.isEmpty(item.spuId)) {
                content.append(item.manufactures);
            }
            text.setText(content.toString());
        }

        // A price of "12.5" shows the label, 12.5, then 元. An empty price hides the view, so a
        // recycled row doesn't keep an old price.
        if (!TextUtils.isEmpty(item.showPrice)) {
            price.setVisibility(View.VISIBLE);
            price.setText("参考价：" + item.showPrice + "元");
        } else {
            price.setVisibility(View.GONE);
        }

        // A new listener on each bind ties the recycled selection area to the current item.
        selectedLayout.setOnClickListener(new MedicineSelectClickListener(this, item, selectedImage));

        return holder.getRootView();
    }
}
