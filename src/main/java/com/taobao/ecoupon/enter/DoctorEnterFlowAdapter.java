/*
 * Renders a step-by-step progress flow as a vertical list, one row per EnterPathVO, each with a
 * status icon, a connector line below it, and an optional title, description and action button.
 * setItems replaces the whole list and rebinds every row. RecyclerView's create and bind callbacks
 * hand off to createItemViewHolder and bindItemViewHolder, which work on FlowViewHolder. Each
 * visible button gets a NodeClickListener built from this adapter and the row's data, and that
 * listener handles the tap.
 */
package com.taobao.ecoupon.enter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.EnterNodeVO;
import com.taobao.ecoupon.business.out.EnterPathVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is raw rather than parameterized by its holder type, so onBindViewHolder receives
 * the base ViewHolder and has to cast it.
 */
@SuppressWarnings("Convert2Diamond")
public class DoctorEnterFlowAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list; setItems copies entries into it, so later structural changes to
     * the caller's list do not reach the rows until setItems is called again.
     */
    private final List<EnterPathVO> items = new ArrayList<EnterPathVO>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only FlowViewHolder instances from
        // createItemViewHolder.
        bindItemViewHolder((FlowViewHolder) holder, position);
    }

    /**
     * Passing null makes addAll throw NullPointerException. An empty list clears the flow.
     * notifyDataSetChanged rebinds every row without per-item animations.
     */
    public void setItems(List<EnterPathVO> pathVOS) {
        items.clear();
        items.addAll(pathVOS);
        notifyDataSetChanged();
    }

    @NonNull
    public FlowViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(PortalResources.Layout.selvodor_doctor_enter_flow_item,
                parent, false);
        return new FlowViewHolder(itemView);
    }

    public void bindItemViewHolder(@NonNull FlowViewHolder holder, int position) {
        final EnterPathVO data = items.get(position);

        // With three items the last position is 2, so only that row hides its connector line. Both
        // branches are needed because holders are recycled: without the VISIBLE branch, a row that
        // was once last would keep its line hidden.
        final int ordinary = getItemCount();

        if (position == ordinary - 1) {
            holder.leftProgress.setVisibility(View.GONE);
        } else {
            holder.leftProgress.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals("node_done", data.nodeStatus)) {
            holder.checkBox.setImageResource(PortalResources.Drawable.selvodor_doctor_enter_node_done);
            holder.leftProgress.setBackgroundResource(PortalResources.Drawable.selvodor_home_notice_part_vertical_divider_green);
        } else if (TextUtils.equals("node_doing", data.nodeStatus)) {
            holder.checkBox.setImageResource(PortalResources.Drawable.selvodor_doctor_enter_node_doing);
            holder.leftProgress.setBackgroundResource(PortalResources.Drawable.selvodor_home_notice_part_vertical_divider);
        } else {
            holder.checkBox.setImageResource(PortalResources.Drawable.selvodor_doctor_enter_node_todo);
            holder.leftProgress.setBackgroundResource(PortalResources.Drawable.selvodor_home_notice_part_vertical_divider);
        }

        // The text comes from getTitle(), but the colour comes from data.title.type. "title_done"
        // gives grey aaaaaa; a null title node or any other type gives 444444.
        if (TextUtils.isEmpty(data.getTitle())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(data.getTitle());

            final EnterNodeVO nodeTitle = data.title;

            final Context context = holder.itemView.getContext();
            if (nodeTitle != null && TextUtils.equals("title_done", nodeTitle.type)) {
                holder.titleView.setTextColor(ContextCompat.getColor(context, PortalResources.Color.ah_color_gray_aaaaaa));
            } else {
                holder.titleView.setTextColor(ContextCompat.getColor(context, PortalResources.Color.ahui_color_gray_444444));
            }
        }

        if (TextUtils.isEmpty(data.getDesc())) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(data.getDesc());

            // Colour comes from desc.textColor when it is non-empty, otherwise from the default
            // #FFAAAAAA.
            String textColor;
            if (data.desc != null && !TextUtils.isEmpty(data.desc.textColor)) {
                textColor = data.desc.textColor;
            } else {
                textColor = "#FFAAAAAA";
            }
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such
            // as "red1"; the catch then falls back to the default grey instead of failing the
            // bind.
            try {
                holder.descView.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                holder.descView.setTextColor(Color.parseColor("#FFAAAAAA"));
            }
        }

        // The button shows only when its text is non-empty, and it uses the strong style only when
        // data.button.type equals "button_strong". A fresh listener is attached on each bind so a
        // recycled row acts on its current item.
        if (TextUtils.isEmpty(data.getButtonText())) {
            holder.rightButton.setVisibility(View.GONE);
        } else {
            final EnterNodeVO button = data.button;
            holder.setButtonStyle(button != null && TextUtils.equals(button.type, "button_strong"));

            holder.rightButton.setVisibility(View.VISIBLE);
            holder.rightButton.setOnClickListener(new NodeClickListener(this, data));
            holder.rightButtonText.setText(data.getButtonText());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each row's views once per inflated row. The button's text and icon are searched
     * inside rightButton, so the layout must nest them there.
     */
    public static class FlowViewHolder extends RecyclerView.ViewHolder {

        ImageView checkBox;
        View leftProgress;
        TextView titleView;
        TextView descView;
        View rightButton;
        TextView rightButtonText;
        ImageView rightButtonIcon;

        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(PortalResources.Id.selvodor_doctor_enter_item_check_box);
            leftProgress = itemView.findViewById(PortalResources.Id.selvodor_doctor_enter_item_left_progress);
            titleView = itemView.findViewById(PortalResources.Id.selvodor_doctor_enter_item_title);
            descView = itemView.findViewById(PortalResources.Id.selvodor_doctor_enter_item_bottom_desc);
            rightButton = itemView.findViewById(PortalResources.Id.selvodor_doctor_enter_item_right_button);
            rightButtonText = rightButton.findViewById(PortalResources.Id.selvodor_doctor_enter_item_right_button_tv);
            rightButtonIcon = rightButton.findViewById(PortalResources.Id.selvodor_doctor_enter_item_right_button_icon);
        }

        /**
         * Strong gives the filled background with white text and icon; otherwise the weak
         * background with green text and icon. Each branch sets all three views so recycled rows
         * never mix styles.
         */
        public void setButtonStyle(boolean isStrong) {
            if (isStrong) {
                rightButton.setBackgroundResource(PortalResources.Drawable.selvodor_green_text_button_bg);
                rightButtonText.setTextColor(itemView.getResources().getColor(PortalResources.Color.white));
                rightButtonIcon.setColorFilter(itemView.getResources().getColor(PortalResources.Color.white));
            } else {
                rightButton.setBackgroundResource(PortalResources.Drawable.selvodor_green_text_button_weak_bg);
                rightButtonText.setTextColor(itemView.getResources().getColor(PortalResources.Color.selvodor_green_386));
                rightButtonIcon.setColorFilter(itemView.getResources().getColor(PortalResources.Color.selvodor_green_386));
            }
        }
    }
}
