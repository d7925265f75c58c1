/*
 * Builds rows for search suggestions. getView inflates a row and tags it with a holder the first
 * time, and bindView shows the suggestion's name on every call. Tapping the whole row posts the
 * chosen keyword through a SuggestClickListener.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.business.out.RecommendMedicineSearchSuggestListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;

public class SearchSuggestViewFactory implements ViewProvider {

    private static final String TAG = "bx";

    public SearchSuggestViewFactory() {
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (convertView == null) {
            convertView = createView(inflater);
            convertView.setTag(new SuggestViewHolder(convertView));
        }
        // Bound for new and recycled rows alike, so the text and listener always reflect the
        // current item.
        bindView(context, convertView, data, position);

        return convertView;
    }

    private View createView(LayoutInflater inflater) {
        View view = inflater.inflate(ConsultResources.Layout.selvodor_dr_consult_recommended_medicine_search_suggest_list_item, null);
        return view;
    }

    private void bindView(Context context, View itemView, Object data, int position){
        // Null data skips binding, and the recycled row keeps its previous text and listener.
        if (data == null) {
            return;
        }
        RecommendMedicineSearchSuggestListItem item = (RecommendMedicineSearchSuggestListItem)data;
        SuggestViewHolder viewHolder = (SuggestViewHolder)itemView.getTag();
        // A missing recmAttrs shows an empty string instead of failing.
        viewHolder.textView.setText(item.recmAttrs != null ? item.recmAttrs.name : "");
        // The listener holds the item itself, so a click reports this row's suggestion even after
        // the row is recycled and rebound.
        viewHolder.rootView.setOnClickListener(new SuggestClickListener(this, item));
    }

    private class SuggestViewHolder {
        View rootView;
        TextView textView;

        SuggestViewHolder(View view) {
            rootView = view;
            textView = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_text);
        }
    }

}
