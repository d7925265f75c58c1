/*
 * Click handler for a history keyword view that posts a keyword-selected event on the default
 * EventBus for subscribers to react to.
 */
package com.taobao.selvodor.view;

import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.event.MedicineSearchKeywordSelectedEvent;

import de.greenrobot.event.EventBus;

class KeywordClickListener implements android.view.View.OnClickListener {
    final RecommendMedicineHistoryFragment fragment;
    final TextView keywordView;

    KeywordClickListener(RecommendMedicineHistoryFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.keywordView = textView;
    }

    public void onClick(View view) {
        // The keyword comes from the view's tag, not its text, so the tag must be set before any
        // click or toString throws.
        EventBus.getDefault().post(new MedicineSearchKeywordSelectedEvent(keywordView.getTag().toString()));
    }
}
