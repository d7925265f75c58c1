/*
 * ListView-style adapter that shows drug suggestion cards, each with a name and a remote image.
 * getView reuses rows through a CardViewHolder stored in the row's tag and fills it from the item
 * at that position. For the patient role only, it also wires a CardItemClickListener that reports
 * the tap to the listener set through setListener. The item list may be null, and counting and
 * lookups then treat it as empty.
 */
package com.briretec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.consult.R;
import com.briretec.consult.ConsultSdk;
import com.briretec.imkit.message.vo.CardDrugSuggestionItemVO;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class CardDrugSuggestionAdapter extends BaseAdapter {

    /**
     * Package-private so CardItemClickListener can read it when a card is tapped.
     */
    ItemClickListener listener;
    private List<CardDrugSuggestionItemVO> items = new ArrayList<CardDrugSuggestionItemVO>();
    private Context context;

    public CardDrugSuggestionAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<CardDrugSuggestionItemVO> items) {
        // Keeps the caller's list itself, which may be null.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder cardViewHolder = null;
        // A fresh row builds its holder once and stores it in the tag, and recycled rows read it
        // back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ah_consult_drug_suggestion_card_item, parent, false);
            cardViewHolder = new CardViewHolder(convertView);
            convertView.setTag(cardViewHolder);
        } else {
            cardViewHolder = (CardViewHolder) convertView.getTag();
        }
        // For a missing or null item nothing is bound, and the row is returned as it was.
        if (items != null && items.size() > position && items.get(position) != null) {
            CardDrugSuggestionItemVO item = (CardDrugSuggestionItemVO) getItem(position);
            if (item == null) return convertView;
            if (cardViewHolder != null) {
                // An empty name or URL leaves that view as it already was.
                if (!TextUtils.isEmpty(item.drugName)) {
                    cardViewHolder.name.setText(item.drugName);
                }
                if (!TextUtils.isEmpty(item.imgUrl)) {
                    cardViewHolder.image.setImageUrl(item.imgUrl);
                }
                // Non-patient roles get no click listener from here.
                if (ConsultSdk.isPatientRole()) {
                    cardViewHolder.layout.setOnClickListener(new CardItemClickListener(this, position, item));
                }
            }
        }
        return convertView;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    public interface ItemClickListener{
        void onItemClick(int position, CardDrugSuggestionItemVO vo);
    }

    private class CardViewHolder {
        private LinearLayout layout;
        private JKUrlImageView image;
        private TextView name;

        CardViewHolder(View convertView) {
            layout = (LinearLayout) convertView.findViewById(R.id.drug_suggestion_card_item_layout);
            image = (JKUrlImageView) convertView.findViewById(R.id.drug_suggestion_card_item_img);
            name = (TextView) convertView.findViewById(R.id.drug_suggestion_card_item_name);
        }
    }

}
