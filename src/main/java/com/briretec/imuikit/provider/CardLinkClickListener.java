/*
 * Click handler that hands the card message and the captured Context to
 * CardLinkInfoProvider.openUrl. The listener does no url handling of its own.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.view.View;

import com.briretec.imuikit.message.vo.MessageVO;

class CardLinkClickListener implements View.OnClickListener {
    final CardLinkInfoProvider provider;
    final MessageVO message;
    final Context context;

    CardLinkClickListener(CardLinkInfoProvider provider, MessageVO message, Context context) {
        this.provider = provider;
        this.message = message;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        provider.openUrl(message, context);
    }
}
