/*
 * Recycler adapter that shows TypedDataItem entries as DinamicX card views. Each item's itemType
 * decides the view type. Types from 10000 to 20000 get an AdapterCardView, which is bound to the
 * item's template and raw JSON.
 */
package com.briretec.ahdxcontainer;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.briretec.ahdxcontainer.card.AHDXBaseCardView;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;

public class AHDXSimpleAdapter<T extends TypedDataItem> extends AHBaseTypeAdapter<T> {
    /**
     * Read on each call by AdapterCardView.getEngineIdentifier. It is package-private, so it is
     * set from this package.
     */
    String engineIdentifier;

    protected AHDXSimpleAdapter() {
        super(null);
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (CardTypeUtils.isCardType(viewType)) {
            AdapterCardView cardView = new AdapterCardView(this, parent.getContext());
            return new AHBaseViewHolder(cardView);
        }
        return null;
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder viewHolder, int position, @NonNull T item) {
        int itemType = getItemType(position);
        // The same card-type check as createItemViewHolder, so the cast only applies to views that
        // method built as AdapterCardView.
        if (CardTypeUtils.isCardType(itemType)) {
            AHDXBaseCardView cardView = (AHDXBaseCardView) viewHolder.itemView;
            cardView.bindData(item.template, item.rawJsonObj);
        }
    }

    @Override
    protected int getItemType(int position) {
        // A null item maps to type 0, which lies outside the card range.
        T data = getItem(position);
        if (data != null ) {
            return (data).getItemType();
        }
        return 0;
    }
}
