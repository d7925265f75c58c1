/*
 * Forwards a click to the conclusion card provider's removeUnfold, passing the text view, icon and
 * key captured when the listener was built.
 */
package com.briretec.chat.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RemoveUnfoldClickListener implements View.OnClickListener {
    final CardConclusionProvider provider;
    final TextView text;
    final ImageView icon;
    /**
     * Identifies which card's unfold state removeUnfold acts on.
     */
    final String key;

    RemoveUnfoldClickListener(CardConclusionProvider provider, TextView text, ImageView icon, String key) {
        this.provider = provider;
        this.text = text;
        this.icon = icon;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        provider.removeUnfold(text, icon, key);
    }
}
