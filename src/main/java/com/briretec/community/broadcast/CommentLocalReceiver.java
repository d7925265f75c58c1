/*
 * Carries comment events inside the app process over LocalBroadcastManager. The static send
 * methods put a target id and event data into an Intent under one of three actions, and a receiver
 * created by register reads the same extras back and forwards them to a CommentEventListener.
 * Senders and receiver must agree on the action strings and extra keys, which are written as
 * literals in both places. unregister clears the listener and detaches the receiver.
 */
package com.briretec.community.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.briretec.community.business.out.CommentDTO;

/**
 * 这个receiver会发出评论有关的变化事件
 *
 */
public class CommentLocalReceiver extends BroadcastReceiver {

    /**
     * Null after unregister or when register was given null; onReceive then drops every event.
     */
    private CommentEventListener listener;

    /**
     * 注册评论广播的接收器
     */
    public static CommentLocalReceiver register(Context context, CommentEventListener listener) {
        // The filter accepts exactly the three actions used by the send methods.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.briretec.community.ON_COMMENT_ADD");
        filter.addAction("com.briretec.community.ON_COMMENT_REMOVE");
        filter.addAction("com.briretec.community.ON_COMMENT_REFRESH");
        CommentLocalReceiver receiver = new CommentLocalReceiver();
        receiver.setListener(listener);
        lbm.registerReceiver(receiver, filter);
        return receiver;
    }

    public void setListener(CommentEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.briretec.community.ON_COMMENT_ADD")) {
            String targetId = intent.getStringExtra("targetId");
            // Both DTOs travel as Serializable extras and are cast back to CommentDTO; either is
            // null when the sender passed null.
            CommentDTO newComment = (CommentDTO) intent.getSerializableExtra("newComment");
            CommentDTO root = (CommentDTO) intent.getSerializableExtra("parentComment");
            listener.onCommentAdded(targetId, newComment, root);
        } else if (TextUtils.equals(action, "com.briretec.community.ON_COMMENT_REMOVE")) {
            String targetId = intent.getStringExtra("targetId");
            // A missing removeCount arrives as 0.
            int removeCount = intent.getIntExtra("removeCount", 0);
            listener.onCommentRemoved(targetId, removeCount);
        } else if (TextUtils.equals(action, "com.briretec.community.ON_COMMENT_REFRESH")) {
            try {
                // The total is sent as a String and parsed here; a null or non-numeric value such
                // as "12k" throws NumberFormatException, which is caught, so the listener does not
                // hear about that refresh.
                int count = Integer.parseInt(intent.getStringExtra("totalNum"));
                String targetId = intent.getStringExtra("targetId");
                listener.onCommentRefreshed(targetId, count);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 发送评论添加广播
     */
    public static void sendAddBroadcast(Context context, String targetId, CommentDTO newComment,
                                        CommentDTO root) {
        Intent intent = new Intent();
        intent.setAction("com.briretec.community.ON_COMMENT_ADD");
        intent.putExtra("targetId", targetId);
        intent.putExtra("newComment", newComment);
        intent.putExtra("parentComment", root);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送评论移除广播
     */
    public static void sendRemoveBroadcast(Context context, String targetId, int removeCount) {
        Intent intent = new Intent();
        intent.setAction("com.briretec.community.ON_COMMENT_REMOVE");
        intent.putExtra("targetId", targetId);
        intent.putExtra("removeCount", removeCount);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送刷新评论广播
     */
    public static void sendRefreshBroadcast(Context context, String targetId, String totalNum) {
        Intent intent = new Intent();
        intent.setAction("com.briretec.community.ON_COMMENT_REFRESH");
        intent.putExtra("totalNum", totalNum);
        intent.putExtra("targetId", targetId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void unregister(Context context) {
        // Clearing the listener first makes onReceive return early for any event still delivered
        // to this instance.
        listener = null;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    /**
     * 事件监听接口
     */
    public interface CommentEventListener {
        /**
         * 某个评论数增加了
         */
        void onCommentAdded(String targetId, CommentDTO newComment, CommentDTO parent);

        /**
         * 某个评论数减少了
         */
        void onCommentRemoved(String targetId, int removeCount);

        /**
         * 更新评论数
         */
        void onCommentRefreshed(String targetId, int totalNum);
    }

}
