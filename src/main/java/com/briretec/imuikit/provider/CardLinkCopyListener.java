/*
 * Click handler that copies the url of a card message, as returned by provider.getUrl, to the
 * system clipboard and then shows a short confirmation toast.
 */
package com.briretec.imuikit.provider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.briretec.imuikit.message.vo.MessageVO;

class CardLinkCopyListener implements View.OnClickListener {
    final CardLinkInfoProvider provider;
    final Context context;
    final MessageVO message;

    CardLinkCopyListener(CardLinkInfoProvider provider, Context context, MessageVO message) {
        this.provider = provider;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = provider.getUrl(message);
        // The url serves as both the clip's label and its plain-text content.
        ClipData mClipData = ClipData.newPlainText(text, text);
        clipboardManager.setPrimaryClip(mClipData);
        // The toast is built with the application context taken from the provider's imContext, not
        // with the captured Context.
        Toast.makeText(provider.imContext.getContext().getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }
}
