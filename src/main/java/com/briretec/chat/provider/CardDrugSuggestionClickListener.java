/*
 * Handles a tap on one drug suggestion item. It opens the page the provider builds from that
 * drug's name, then reports a click event that carries the conversation's order parameters and the
 * tapped position.
 */
package com.briretec.chat.provider;

import android.content.Context;

import com.briretec.chat.adapter.CardDrugSuggestionAdapter;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.util.ConversationParams;
import com.briretec.imkit.message.vo.CardDrugSuggestionItemVO;
import com.taobao.selvodor.base.BaseActivity;

import java.util.Map;

class CardDrugSuggestionClickListener implements CardDrugSuggestionAdapter.ItemClickListener {
    final CardDrugSuggestionProvider provider;

    final Context context;

    CardDrugSuggestionClickListener(CardDrugSuggestionProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void onItemClick(int index, CardDrugSuggestionItemVO vo) {
        PageJumpUtil.jumpToActivity(context, provider.getUrl(vo.drugName));

        Map<String, String> params = ConversationParams.buildOrderParams(provider.getConvInfo(context));
        // The item position is added under the key "indexX"; for example, a tap on index 2 reports
        // "2".
        params.put("indexX", String.valueOf(index));
        // The context is cast to BaseActivity, so this listener must be built with such an
        // activity, or the cast throws ClassCastException after the page has already opened.
        SpmTracker.reportClick((BaseActivity) context, "im_recommended_drugs_index_clk", "recommended_drugs", "index", params);
    }
}
