/*
 * Feeds a RecyclerView of patients waiting for a follow-up visit, where the first row is a summary
 * card and the rest are patient rows. getItemViewType marks position 0 as type 1.
 * onCreateViewHolder builds a PrescriptionRecheckAreaView card for type 1 and inflates a
 * RecheckViewHolder for other types, and onBindViewHolder fills each by its holder type. Both
 * kinds read the same items list, so the item at index 0 supplies the card's count and items from
 * index 1 become patient rows. setItems replaces the list without notifying.
 */
package com.taobao.ecoupon.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.view.PrescriptionRecheckAreaView;
import com.taobao.ecoupon.viewholder.RecheckViewHolder;

import java.util.List;

/**
 * 待复诊
 */
public class RecheckPatientAdapter extends RecyclerView.Adapter {

    private List<ResultItem> items;

    /**
     * Set through setItemListener; null until then.
     */
    RecheckClickListener itemListener;

    public interface RecheckClickListener {
        void onRecheckClick(int position);
    }

    public void setItems(List<ResultItem> items) {
        this.items = items;
    }

    public void setItemListener(RecheckClickListener recheckClickListener) {
        itemListener = recheckClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            PrescriptionRecheckAreaView cardView = new PrescriptionRecheckAreaView(parent.getContext());
            return new RecheckCardViewHolder(cardView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(PortalResources.Layout2.ah_item_prescription_recheck, parent, false);
            return new RecheckViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecheckCardViewHolder) {
            // The card shows the waiting count from the first item, falling back to "0" when that
            // item is null or its count string is empty.
            ResultItem item = items.get(position);
            String countStr = "0";
            if (null != item && !TextUtils.isEmpty(item.waitRecheckNum)) {
                countStr = item.waitRecheckNum;
            }
            ((RecheckCardViewHolder) holder).setRecheckCount(countStr);

        } else if (holder instanceof RecheckViewHolder) {
            RecheckViewHolder viewHolder = (RecheckViewHolder) holder;
            ResultItem item = items.get(position);

            if (item != null) {
                // Patient rows are bound with a RecheckPatientCallback tied to this adapter; a
                // null item leaves the row unbound.
                viewHolder.bind(item, new RecheckPatientCallback(this), position);
            }

        }

    }

    @Override
    public int getItemCount() {
        // The card position is counted too: four items give one card and three patient rows.
        return items == null ? 0 : items.size();
    }


    /** 1：复诊数量卡片，2：复诊患者条目 */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    /**
     * Wraps the card view so onBindViewHolder can set its number through setRecheckCount.
     */
    public static class RecheckCardViewHolder extends RecyclerView.ViewHolder {

        private PrescriptionRecheckAreaView card;

        public RecheckCardViewHolder(PrescriptionRecheckAreaView cardView) {
            super(cardView);
            card = cardView;
        }

        public void setRecheckCount(String count) {
            card.setNumberText(count);
        }
    }

}
