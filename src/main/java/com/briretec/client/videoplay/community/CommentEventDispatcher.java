/*
 * Forwards comment broadcasts for additions, removals and refreshes to the ViewHolder that the
 * scene reports as current. Each broadcast is wrapped in the matching ICommentEvent, and nothing
 * is forwarded when the current holder is not a SceneVideoViewHolder. An addition also resets the
 * list of the scene's comment dialog, but only when that dialog exists and is not on screen.
 */
package com.briretec.client.videoplay.community;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.videoplay.community.event.ICommentEvent;
import com.briretec.client.videoplay.community.feed.SceneVideoViewHolder;
import com.briretec.community.broadcast.CommentLocalReceiver;
import com.briretec.community.business.out.CommentDTO;

/**
 * Dispatches comment-related events to the current scene video ViewHolder.
 */
class CommentEventDispatcher implements CommentLocalReceiver.CommentEventListener {

    final VideoListScene scene;

    CommentEventDispatcher(VideoListScene scene) {
        this.scene = scene;
    }

    /**
     * Returns null when the scene has no current holder or it is of another type, because
     * instanceof is false for null; callers check for null before each use.
     */
    private SceneVideoViewHolder getSceneVideoHolder() {
        RecyclerView.ViewHolder vh = scene.getCurrentViewHolder();
        if (vh instanceof SceneVideoViewHolder) {
            return (SceneVideoViewHolder) vh;
        }
        return null;
    }

    @Override
    public void onCommentAdded(String targetId, CommentDTO comment, CommentDTO parentComment) {
        if (scene.commentDialog != null) {
            // A dialog whose window is not yet created (getDialog() is null) counts as not
            // showing, so its list is reset too.
            if (scene.commentDialog.getDialog() == null
                    || !scene.commentDialog.getDialog().isShowing()) {
                scene.commentDialog.resetList();
            }
        }
        // The holder is looked up again on each call, so the event goes to whichever holder is
        // current at that moment.
        if (getSceneVideoHolder() != null) {
            getSceneVideoHolder().onCommentEvent(new ICommentEvent.OnCommentAdd(targetId, comment, parentComment));
        }
    }

    @Override
    public void onCommentRemoved(String targetId, int type) {
        if (getSceneVideoHolder() != null) {
            getSceneVideoHolder().onCommentEvent(new ICommentEvent.OnCommentDel(targetId, type));
        }
    }

    @Override
    public void onCommentRefreshed(String targetId, int type) {
        if (getSceneVideoHolder() != null) {
            getSceneVideoHolder().onCommentEvent(new ICommentEvent.OnCommentRefresh(targetId, type));
        }
    }
}
