/*
 * Handles a tap on a search suggestion: it posts a keyword-selected event on the default EventBus
 * carrying the suggestion's name.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.RecommendMedicineSearchSuggestListItem;
import com.taobao.selvodor.event.MedicineSearchKeywordSelectedEvent;
import de.greenrobot.event.EventBus;

class SuggestClickListener implements View.OnClickListener {
    final SearchSuggestViewFactory factory;
    final RecommendMedicineSearchSuggestListItem item;

    SuggestClickListener(SearchSuggestViewFactory factory, RecommendMedicineSearchSuggestListItem item) {
        this.factory = factory;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // recmAttrs is read at click time; when it is null the event carries an empty keyword,
        // matching the text the row displayed.
        MedicineSearchKeywordSelectedEvent event = new MedicineSearchKeywordSelectedEvent(item.recmAttrs != null ? item.recmAttrs.name : "");
        EventBus.getDefault().post(event);
    }
}
