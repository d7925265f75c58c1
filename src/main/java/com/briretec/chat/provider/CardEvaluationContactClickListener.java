/*
 * Routes a click to the renderer's "Consult.contactCustomer" target with no bundle or extra
 * argument, so the chat renderer decides how customer contact opens.
 */
package com.briretec.chat.provider;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;

class CardEvaluationContactClickListener implements View.OnClickListener {
    final CardEvaluationProvider provider;

    final ChatContext imContext;

    CardEvaluationContactClickListener(CardEvaluationProvider provider, ChatContext imContext) {
        this.provider = provider;
        this.imContext = imContext;
    }

    @Override
    public void onClick(View v) {
        imContext.getRenderer().route("Consult.contactCustomer",null,null);
    }

}
