/*
 * Draws a vertical step list for an enter flow, one row per EnterPathVO, with a status icon, a
 * connector line, a title, a description and an optional button. setNodes replaces the steps and
 * redraws. bindFlowHolder chooses the icon and line by nodeStatus, the title color by title type,
 * the description color from the node with a gray fallback, and the button style by button type.
 * Each view state is set in both branches, because recycled holders would otherwise keep the
 * previous step's look.
 */
package com.taobao.alijk.adapter;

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

import com.taobao.ecoupon.business.out.EnterNodeVO;
import com.taobao.ecoupon.business.out.EnterPathVO;
import com.taobao.selvodor.dr.portal.PortalResources;

import java.util.ArrayList;
import java.util.List;

public class NurseEnterFlowAdapter extends RecyclerView.Adapter {

    /**
     * Owned copy filled by setNodes. It is final, so binding and getItemCount always read the same
     * list object.
     */
    private final List<EnterPathVO> nodes = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindFlowHolder((FlowViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFlowHolder(parent, viewType);
    }

    /**
     * The argument must not be null, because addAll throws on null.
     */
    public void setNodes(List<EnterPathVO> nodes) {
        this.nodes.clear();
        this.nodes.addAll(nodes);
        notifyDataSetChanged();
    }

    @NonNull
    public FlowViewHolder createFlowHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(PortalResources.Layout2.selvodor_doctor_enter_flow_item, parent, false);

        return new FlowViewHolder(view);
    }

    public void bindFlowHolder(@NonNull FlowViewHolder holder, int position) {

        final EnterPathVO node = nodes.get(position);
        int count = getItemCount();
        // The last step has nothing below it to connect to, so its connector line is hidden. With
        // 4 steps, position 3 hides the line and positions 0 to 2 show it.
        if (position == count - 1) {
            holder.leftProgress.setVisibility(View.GONE);
        } else {
            holder.leftProgress.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals("node_done", node.nodeStatus)) {
            holder.checkIcon.setImageResource(PortalResources.Drawable2.selvodor_doctor_enter_node_done);
            holder.leftProgress.setBackgroundResource(PortalResources.Drawable2.selvodor_home_notice_part_vertical_divider_green);
        } else if (TextUtils.equals("node_doing", node.nodeStatus)) {
            holder.checkIcon.setImageResource(PortalResources.Drawable2.selvodor_doctor_enter_node_doing);
            holder.leftProgress.setBackgroundResource(PortalResources.Drawable2.selvodor_home_notice_part_vertical_divider);
        } else {
            holder.checkIcon.setImageResource(PortalResources.Drawable2.selvodor_doctor_enter_node_todo);
            holder.leftProgress.setBackgroundResource(PortalResources.Drawable2.selvodor_home_notice_part_vertical_divider);
        }

        // 标题
        if (TextUtils.isEmpty(node.getTitle())) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(node.getTitle());

            // The text comes from getTitle(), but the color comes from the title object's type.
            // "title_done" turns the title gray aaaaaa; any other type, or a null title object,
            // gives dark gray 444444.
            EnterNodeVO title = node.title;
            Context context = holder.itemView.getContext();
            if (title != null && TextUtils.equals("title_done", title.type)) {
                holder.titleText.setTextColor(ContextCompat.getColor(
                        context, PortalResources.ColorRes.ah_color_gray_aaaaaa));
            } else {
                holder.titleText.setTextColor(ContextCompat.getColor(
                        context, PortalResources.ColorRes.ahui_color_gray_444444));
            }
        }

        //备注文案
        if (TextUtils.isEmpty(node.getDesc())) {
            holder.bottomDescText.setVisibility(View.GONE);
        } else {
            holder.bottomDescText.setVisibility(View.VISIBLE);
            holder.bottomDescText.setText(node.getDesc());

            // Default gray, replaced by the node's own textColor when the node has one.
            String color = "#FFAAAAAA";
            if (node.desc != null && !TextUtils.isEmpty(node.desc.textColor)) {
                color = node.desc.textColor;
            }

            // Color.parseColor throws IllegalArgumentException on a string it can't read, such as
            // "abc". The catch then falls back to the default gray, so the row still binds.
            try {
                holder.bottomDescText.setTextColor(Color.parseColor(color));
            } catch(Exception e) {
                holder.bottomDescText.setTextColor(Color.parseColor("#FFAAAAAA"));
            }
        }

        // 按钮
        if (TextUtils.isEmpty(node.getButtonText())) {
            holder.rightButton.setVisibility(View.GONE);
        } else {
            // 强弱按钮
            holder.setButtonStrong(node.button != null && TextUtils.equals(node.button.type, "button_strong"));
            // The button's style is set before it is shown, so a recycled row never flashes the
            // previous step's style.
            holder.rightButton.setVisibility(View.VISIBLE);
            // A new GuideStepClickListener on each bind keeps the click tied to the step this
            // recycled row now shows.
            holder.rightButton.setOnClickListener(new GuideStepClickListener(this, node));
            holder.rightButtonText.setText(node.getButtonText());
        }
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    public static class FlowViewHolder extends RecyclerView.ViewHolder {
        public FlowViewHolder(@NonNull View view) {
            super(view);
            checkIcon = view.findViewById(PortalResources.Id.selvodor_doctor_enter_item_check_box);
            leftProgress = view.findViewById(PortalResources.Id.selvodor_doctor_enter_item_left_progress);
            titleText = view.findViewById(PortalResources.Id.selvodor_doctor_enter_item_title);
            bottomDescText = view.findViewById(PortalResources.Id.selvodor_doctor_enter_item_bottom_desc);
            rightButton = view.findViewById(PortalResources.Id.selvodor_doctor_enter_item_right_button);

            // The text and icon are searched inside rightButton, not the whole row.
            rightButtonText = rightButton.findViewById(PortalResources.Id.selvodor_doctor_enter_item_right_button_tv);
            rightButtonIcon = rightButton.findViewById(PortalResources.Id.selvodor_doctor_enter_item_right_button_icon);
        }

        ImageView checkIcon;
        View leftProgress;
        TextView titleText;
        TextView bottomDescText;
        View rightButton;
        TextView rightButtonText;
        ImageView rightButtonIcon;

        /**
         * A strong button gets a filled green background with white text and icon. A weak button
         * gets a light background with green text and icon.
         */
        public void setButtonStrong(boolean strong) {
            if (strong) {
                rightButton.setBackgroundResource(PortalResources.Drawable2.selvodor_green_text_button_bg);
                rightButtonText.setTextColor(itemView.getResources().getColor(PortalResources.ColorRes.white));
                rightButtonIcon.setColorFilter(itemView.getResources().getColor(PortalResources.ColorRes.white));
            } else {
                rightButton.setBackgroundResource(PortalResources.Drawable2.selvodor_green_text_button_weak_bg);
                rightButtonText.setTextColor(itemView.getResources().getColor(PortalResources.ColorRes.selvodor_green_386));
                rightButtonIcon.setColorFilter(itemView.getResources().getColor(PortalResources.ColorRes.selvodor_green_386));
            }
        }
    }
}
