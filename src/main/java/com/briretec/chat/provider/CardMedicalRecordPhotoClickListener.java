/*
 * Opens the photo viewer for a medical record card. A click packs the card's full picture list and
 * the tapped picture's index into a bundle and routes it to "Photo.viewPhoto".
 */
package com.briretec.chat.provider;

import android.os.Bundle;
import android.view.View;

class CardMedicalRecordPhotoClickListener implements View.OnClickListener {
    final CardMedicalRecordProvider provider;

    final String[] pics;
    final int index;

    CardMedicalRecordPhotoClickListener(CardMedicalRecordProvider provider, String[] pics, int index) {
        this.provider = provider;
        this.pics = pics;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("pics", pics);
        bundle.putInt("index", index);
        // When the provider has no chat context, the click is ignored.
        if (provider.imContext != null) {
            provider.imContext.getRenderer().route("Photo.viewPhoto", bundle, null);
        }
    }
}
