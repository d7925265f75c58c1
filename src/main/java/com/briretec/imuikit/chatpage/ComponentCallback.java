package com.briretec.imuikit.chatpage;

import com.briretec.imuikit.chatlist.ViewProviderAdapter;
import com.briretec.imuikit.util.EmoticonAlbumManager;

/**
 * Redraws the message list once the emoticon album has loaded, so emoticon messages shown before
 * it arrived get their pictures.
 */
class ComponentCallback implements EmoticonAlbumManager.AlbumLoadListener {
    final ChatPage page;

    ComponentCallback(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onLoaded() {
        ViewProviderAdapter adapter = page.getChatListComponent().getBottomBar();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
