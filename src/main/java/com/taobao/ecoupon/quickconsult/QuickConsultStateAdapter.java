/*
 * Backs a RecyclerView list of StateItem rows, each showing an icon, a title and a description.
 * The row whose state equals the value given to the constructor gets a checked background and a
 * tick. Clicks go through one StateClickListener per row to selectListener, which the adapter only
 * forwards to. The adapter never changes currentState, so the ticked row stays the same until a
 * new adapter is built.
 */
package com.taobao.ecoupon.quickconsult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.view.base.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class QuickConsultStateAdapter extends RecyclerView.Adapter<QuickConsultStateAdapter.StateViewHolder> {

    private final List<StateItem> items = new ArrayList<>();
    /**
     * Compared with each item's getState() in onBindViewHolder; there is no setter, so it is fixed
     * after construction.
     */
    private int currentState = 0;
    OnItemSelectListener<StateItem> selectListener;

    public QuickConsultStateAdapter(int currentState) {
        this.currentState = currentState;
    }

    public void setSelectListener(OnItemSelectListener<StateItem> listener) {
        this.selectListener = listener;
    }

    /**
     * Copies the given list into the adapter's own list and redraws every row; later changes to
     * the caller's list show only after another call.
     */
    public void setItems(List<StateItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(
                PortalResources.Layout2.selvodor_protal_doctor_bottom_state_item, parent, false);
        return new StateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StateViewHolder holder, int position) {
        StateItem stateItem = items.get(position);
        holder.iconView.setImageResource(stateItem.getIconRes());
        holder.titleView.setText(stateItem.getTitle());
        holder.descView.setText(stateItem.getDesc());
        holder.setChecked(stateItem.getState() == currentState);
        // A fresh listener on each bind captures this row's item, so a recycled holder never
        // reports the item it showed before.
        holder.itemView.setOnClickListener(new StateClickListener(this, stateItem));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class StateViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView descView;
        ImageView tickView;

        public StateViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(PortalResources.Id.selvodor_doctor_state_bottom_fragment_left_dot);
            titleView = itemView.findViewById(PortalResources.Id.selvodor_doctor_state_bottom_fragment_top_title);
            descView = itemView.findViewById(PortalResources.Id.selvodor_doctor_state_bottom_fragment_desc);
            tickView = itemView.findViewById(PortalResources.Id.selvodor_doctor_state_bottom_fragment_tick);
        }

        public void setChecked(boolean checked) {
            if (checked) {
                itemView.setBackgroundResource(PortalResources.Drawable2.selvodor_dr_portal_bottom_state_check_bg);
                tickView.setVisibility(View.VISIBLE);
            } else {
                // Both branches set the background and the tick, so a recycled row that was
                // checked loses them when it is rebound unchecked.
                itemView.setBackgroundDrawable(null);
                tickView.setVisibility(View.GONE);
            }
        }
    }
}
