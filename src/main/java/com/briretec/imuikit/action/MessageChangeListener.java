package com.briretec.imuikit.action;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * The message list as its presenter and the long-press menu see it: paging results, new
 * messages, single-row refreshes. ChatListComponent implements it.
 */
public interface MessageChangeListener {

    /** Older messages were loaded; false when none remain. */
    void showPreviousHasMore(boolean hasMore);

    void showPreviousLoadMoreFail(String error);

    /** Newer messages were loaded; false when the newest page is reached. */
    void showNextHasMore(boolean hasMore);

    void showNextLoadMoreFail(String error);

    /** A message arrived or was sent. */
    void onNewMessage();

    /** Rebinds the row at data index position (without list headers). */
    void notifyItemDataChange(int position);

    /** The previous-page loading indicator can stop. */
    void stopPreviousLoadMore();

    /** A next-page request finished; another one may be made. */
    void onLoadStart();

    /** Scrolls the list to its top. */
    void onLoadEnd();

    void notifyListMessageFromMessageIdSuccess();

    void notifyListMessageFromNewestSuccess();

    void notifyFirstLoadSuccess();

    /** Scrolls the list to its bottom. */
    void onLoadError();

    /** A message of this chat changed (for example by a menu item) and its row must be redrawn. */
    void onMessageChanged(ChatContext chatContext, MessageVO message);

    void setTimeTagEnabled(boolean enabled);
}
