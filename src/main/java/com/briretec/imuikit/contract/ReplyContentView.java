/*
 * Contract for the quoted-reply strip: showReply displays a ReplyContent, clearReply hides and
 * empties it, getReplyCiteMessage returns the cited message as string pairs, and
 * ReplyStatusListener hears when the strip appears or disappears.
 */
package com.briretec.imuikit.contract;

import android.view.View;

import com.briretec.consult.data.ReplyContent;

import java.util.Map;

/**
 * 回复内容视图
 */
public interface ReplyContentView {
    /**
     * 显示回复内容
     */
    void showReply(ReplyContent reply);

    /**
     * 隐藏回复（清空）
     */
    void clearReply();

    /**
     * 返回当前回复的引用消息
     */
    Map<String, String> getReplyCiteMessage();

    /**
     * 返回回复视图
     */
    View getContentView();

    interface ReplyStatusListener {
        /**
         * 回复内容弹出
         */
        void onReplyShown();

        /**
         * 回复内容消失
         */
        void onReplyHidden();
    }

    /**
     * 设置回复状态监听
     */
    void setOnStatusChangedListener(ReplyStatusListener statusListener);
}
