/*
 * Click handler for one drug suggestion card that forwards the bound position and item to the
 * adapter's ItemClickListener. It reads the listener at click time, so a listener set after
 * binding is still called, and a null one makes the click do nothing.
 */
package com.briretec.chat.adapter;

import android.view.View;

import com.briretec.imkit.message.vo.CardDrugSuggestionItemVO;

class CardItemClickListener implements View.OnClickListener {
    final CardDrugSuggestionAdapter adapter;
    final int position;
    final CardDrugSuggestionItemVO item;

    CardItemClickListener(CardDrugSuggestionAdapter adapter, int position, CardDrugSuggestionItemVO item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener!=null){
            adapter.listener.onItemClick(position, item);
        }
    }
}
