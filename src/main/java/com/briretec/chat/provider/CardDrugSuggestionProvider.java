/*
 * Renders a drug suggestion card: a title above a list of drugs shown in an AHListView through a
 * CardDrugSuggestionAdapter. The holder builds an adapter when it is created, and each bind
 * replaces it with a fresh adapter filled with the message's drug list. Item clicks are wired only
 * for the patient role, through a listener that is handed this provider. getUrl and getConvInfo
 * are package-visible helpers within that listener's reach.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.chat.adapter.CardDrugSuggestionAdapter;
import com.briretec.client.res.R;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.view.AHListView;
import com.briretec.imkit.message.vo.CardDrugSuggestionVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;

public class CardDrugSuggestionProvider extends BaseViewProvider {
    private final String parametersFormat = "search_type=true&q=%s";

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext chatContext) {
        // The context is passed in because the holder builds its first adapter, and possibly its
        // click listener, in its constructor.
        return new CardDrugSuggestionHolder(view, chatContext.getContext());
    }

    @Override
    protected void bindContentView(ChatContext chatContext, BaseProvider.ViewHolder viewHolder, Object o, int i, LayoutInflater layoutInflater) {
        bindItemView(chatContext, (CardDrugSuggestionHolder) viewHolder, (MessageVO) o, i);
    }

    @Override
    protected View getChildView(ChatContext chatContext, LayoutInflater layoutInflater, int i, ViewGroup viewGroup) {
        return createItemView(chatContext, layoutInflater);
    }

    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        return inflater.inflate(R.layout.ah_consult_drug_suggestion_card_layout, null);
    }

    private void bindItemView(ChatContext chatContext, CardDrugSuggestionHolder holder, MessageVO msg, int position) {
        Context context = chatContext.getContext();
        // Unlike the other card providers, a null message or content leaves the holder untouched
        // rather than hiding the card.
        if (msg != null && msg.content != null) {
            CardDrugSuggestionVO vo = (CardDrugSuggestionVO) msg.content;
            if (!TextUtils.isEmpty(vo.title)) {
                holder.titleView.setText(vo.title);
            }
            // A new adapter on every bind means a reused holder carries no items or listener from
            // the message it showed before.
            holder.drugAdapter = new CardDrugSuggestionAdapter(context);
            holder.drugListView.setAdapter(holder.drugAdapter);
            // Other roles get a list without an item click listener.
            if (ConsultSdk.isPatientRole()) {
                holder.drugAdapter.setListener(createAdapterCallBack(context));
            }
            // Items are set after the adapter is attached and any listener is registered.
            holder.drugAdapter.setItems(vo.drugList);
        }
    }

    private CardDrugSuggestionAdapter.ItemClickListener createAdapterCallBack(Context context) {
        return new CardDrugSuggestionClickListener(this, context);
    }

    final String getUrl(String value) {
        // The base URL comes from the registered ValueLookup service under the consult page config
        // keys. When it is empty, a built-in default ending in '?' is used, so a configured URL
        // must also end in '?' or '&'.
        String configUrl = ServiceRegistry.getInstance().get(ValueLookup.class).getStringValue("cms_consult_page_config", "recomendDrug");
        if (TextUtils.isEmpty(configUrl)) {
            configUrl = "https://s.m.taobao.com/h5?";
        }
        // The query is appended directly; a value of abc yields the base URL followed by
        // search_type=true&q=abc.
        String parameters = String.format("search_type=true&q=%s", value);
        configUrl += parameters;
        return configUrl;
    }

    /**
     * A null context gives null. Any other context must be a BaseConsultChatActivity, or the cast
     * fails.
     */
    final ConversationInfoVO getConvInfo(Context context) {
        if (context == null) {
            return null;
        }
        BaseConsultChatActivity activity = (BaseConsultChatActivity) context;
        return activity.getCurrentConversationInfo();
    }

    private class CardDrugSuggestionHolder extends BaseViewProvider.ViewHolder {
        private View rootView;

        private TextView titleView;

        private AHListView drugListView;

        private CardDrugSuggestionAdapter drugAdapter;

        public CardDrugSuggestionHolder(View itemView, Context context) {
            super(itemView);
            rootView = itemView;
            vCardLayout = rootView.findViewById(R.id.drug_suggestion_card_layout);
            titleView = itemView.findViewById(R.id.drug_suggestion_card_title);
            drugListView = itemView.findViewById(R.id.drug_suggestion_card_drug_list);
            // This first adapter is replaced by bindItemView on every bind, so it only serves the
            // list before the first bind.
            drugAdapter = new CardDrugSuggestionAdapter(context);
            drugListView.setAdapter(drugAdapter);
            if (ConsultSdk.isPatientRole()) {
                drugAdapter.setListener(createAdapterCallBack(context));
            }
        }
    }
}
