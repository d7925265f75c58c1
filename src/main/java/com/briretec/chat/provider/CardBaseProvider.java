/*
 * Provides only a holder base that exposes the card container view.
 */
package com.briretec.chat.provider;

import android.view.View;

public class CardBaseProvider {

    public class CardBaseViewHolder {
        public View vCardLayout;
    }
}
