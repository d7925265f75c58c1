/*
 * Click handler for a diagnosis suggestion row. It posts a DiagnosisSearchKeywordSelectedEvent
 * carrying the item's diagnoseName on the default EventBus, and subscribers handle the keyword.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.DiagnosisSuggestItem;
import com.taobao.selvodor.event.DiagnosisSearchKeywordSelectedEvent;

import de.greenrobot.event.EventBus;

class DiagnosisSuggestClickListener implements View.OnClickListener {
    final DiagnosisSuggestItemProvider provider;
    final DiagnosisSuggestItem item;

    DiagnosisSuggestClickListener(DiagnosisSuggestItemProvider provider, DiagnosisSuggestItem item) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The name is read at click time, so the event carries the item's current diagnoseName.
        DiagnosisSearchKeywordSelectedEvent event = new DiagnosisSearchKeywordSelectedEvent(item.diagnoseName);
        EventBus.getDefault().post(event);
    }
}
