/*
 * Card view that ServiceRecommendCard uses to render its recommendation template. It reports a
 * fixed engine identifier and keeps a reference to the dialog that owns it.
 */
package com.briretec.lights.dialog;

import android.content.Context;

import com.briretec.ahdxcontainer.card.AHDXBaseCardView;

class RecommendCardWindowView extends AHDXBaseCardView {

    final ServiceRecommendCard card;

    RecommendCardWindowView(ServiceRecommendCard card, Context context) {
        super(context);
        this.card = card;
    }

    @Override
    public String getEngineIdentifier() {
        return "imGroupServiceRecommendWindow";
    }
}
