/*
 * Lists combined-medication drugs; each row has a picture, a name line, a description and a
 * join-prescription button. The host supplies a DrugActionListener. Every bind reports the row's
 * drugNum and root view to onDrugAddClick. A tap on the row goes through DrugClickListener to
 * onDrugJoinChanged, and the button gets a CombinedDrugClickListener that holds the adapter and
 * the position. setItems replaces the rows and redraws everything.
 */
package com.taobao.alijk.adapter;


import com.taobao.selvodor.adapter.CombinedDrugClickListener;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class CombinedDrugAdapter extends RecyclerView.Adapter {

    /**
     * Public so click listeners can reach the rows. setItems copies into this list rather than
     * replacing it.
     */
    public List<ConsultPrescriptionDrugListItem> items = new ArrayList<>();

    /**
     * May be null, and every place that calls it checks for null first.
     */
    public DrugActionListener listener;

    public CombinedDrugAdapter(DrugActionListener listener) {
        this.listener = listener;
    }

    /**
     * The argument must not be null, because addAll throws on null.
     */
    public void setItems(List<ConsultPrescriptionDrugListItem> items) {
        Log.i("onBindViewHolder", "addAll: ");
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ConsultResources.Layout2.selvodor_dr_revisit_combined_drugs_item, parent, false);
        return new DrugViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only DrugViewHolder is created by onCreateViewHolder, so this cast always matches.
        DrugViewHolder drugViewHolder = (DrugViewHolder) holder;

        ConsultPrescriptionDrugListItem item = items.get(position);

        // 设置加入状态
        setButtonState(drugViewHolder.addButton, item.unionJoin);

        // 药品标题（药品名+通用名+规格）
        drugViewHolder.titleText.setText(buildDrugName(item));

        // 药品内容
        drugViewHolder.contentText.setText(item.combDrugDesc);

        // 药品图片
        String image = TextUtils.isEmpty(item.majorPictureUrl) || !item.majorPictureUrl.startsWith("http") ? item.imageHost + item.majorPictureUrl : item.majorPictureUrl;
        // The URL is used as given only when it starts with "http"; otherwise imageHost is put in
        // front. For example, imageHost "host/" and majorPictureUrl "p/1.jpg" give "host/p/1.jpg".
        drugViewHolder.image.setImageUrl(image);

        // 设置点击事件：整项、加入处方
        drugViewHolder.rootView.setOnClickListener(new DrugClickListener(this,item));
        // Both listeners are created again on each bind, so a recycled row points at its current
        // item and position.
        drugViewHolder.addButton.setOnClickListener(new CombinedDrugClickListener(this, position));

        // 最后一项不显示分割线
        if(items.size() -1 == position){
            // The last row has no divider; other rows set it visible again, because a recycled
            // holder may have had it hidden.
            drugViewHolder.dividerView.setVisibility(View.GONE);
        }else{
            drugViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // This runs on every bind, including rebinds after scrolling or setItems, so
        // onDrugAddClick can fire more than once for the same drug.
        if (listener != null) {
            listener.onDrugAddClick(items.get(position).drugNum, drugViewHolder.rootView);
        }

    }

    @Override
    public int getItemCount() {
        if(items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * A joined drug gets a disabled button reading "已加入" in gray. A drug not yet joined gets an
     * enabled "加入处方" button in brand green. Both branches set text, background and color, so a
     * recycled button never keeps the other state.
     */
    private void setButtonState(TextView buttonText, boolean join) {
        buttonText.setEnabled(!join);
        if (!join) {
            buttonText.setText("加入处方");
            buttonText.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_circular_small_brand_color_button);
            buttonText.setTextColor(Color.parseColor("#FF00B451"));
        } else {
            buttonText.setText("已加入");
            buttonText.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_circular_small_brand_color_gray);
            buttonText.setTextColor(Color.parseColor("#FFAAAAAA"));
        }
    }



    /**
     * Callbacks to the host screen. This adapter calls onDrugAddClick during bind, and
     * DrugClickListener calls onDrugJoinChanged on row taps.
     */
    public interface DrugActionListener {
        void onDrugAddClick(String drugNum, View view);
        void onDrugDetailClick(ConsultPrescriptionDrugListItem item, int position);
        void onDrugJoinChanged(String drugNum, boolean join);
    }

    static class DrugViewHolder extends RecyclerView.ViewHolder {

        // 联合用药root view
        View rootView;
        // 分割线
        View dividerView;
        // 加入处方按钮
        TextView addButton;
        // 联合用药详情按钮
        TextView detailText;
        // 联合用药标题
        TextView titleText;
        // 联合用药简介
        TextView contentText;

        // 图片
        JKUrlImageView image;

        /**
         * rootView is the inflated row itself; the other fields are looked up once here so binding
         * doesn't search the tree again.
         */
        public DrugViewHolder(View view) {
            super(view);
            rootView = view;
            dividerView = view.findViewById(ConsultResources.Id.selvodor_dr_combined_drugs_item_driver);
            addButton = view.findViewById(ConsultResources.Id.selvodor_dr_combined_drugs_item_add);
            detailText = view.findViewById(ConsultResources.Id.selvodor_dr_combined_drugs_item_detail);
            titleText = view.findViewById(ConsultResources.Id.selvodor_dr_combined_drugs_item_title);
            contentText = view.findViewById(ConsultResources.Id.selvodor_dr_combined_drugs_item_content);
            image = view.findViewById(ConsultResources.Id.selvodor_dr_combined_drugs_item_image);
        }
    }

    /**
     * Joins the name, the common name and the pack spec with no separator and skips empty parts.
     * For example, "A", "B" and "10mg" give "AB10mg", and three empty parts give "".
     */
    public String buildDrugName(ConsultPrescriptionDrugListItem item) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.drugName)) {
            sb.append(item.drugName);
        }
        if (!TextUtils.isEmpty(item.drugCommonName)) {
            sb.append(item.drugCommonName);
        }
        if (!TextUtils.isEmpty(item.packSpec)) {
            sb.append(item.packSpec);
        }
        return sb.toString();
    }

}
