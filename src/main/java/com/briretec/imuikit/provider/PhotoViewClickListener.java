/*
 * Click handler that opens a photo viewer. It routes "Photo.viewPhoto" through the chat's
 * renderer, with the picture strings in a Bundle under "pics".
 */
package com.briretec.imuikit.provider;

import android.os.Bundle;
import android.view.View;

import com.briretec.imuikit.chat.ChatContext;

class PhotoViewClickListener implements View.OnClickListener {
    final BaseViewProvider provider;
    final String[] pictures;
    final ChatContext chatContext;

    PhotoViewClickListener(BaseViewProvider provider, String[] pictures, ChatContext chatContext) {
        this.provider = provider;
        this.pictures = pictures;
        this.chatContext = chatContext;
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        params.putStringArray("pics", pictures);
        // The renderer is fetched from the chat context on each click.
        chatContext.getRenderer().route("Photo.viewPhoto", params, null);
    }
}
