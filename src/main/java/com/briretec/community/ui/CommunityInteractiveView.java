/*
 * Bottom bar that inflates a like view, a favorite view, a comment view and an edit-comment view,
 * switches the three icons to white image mode, and forwards identifiers, states, counts and
 * listeners to them. setup fills all three at once and attaches the comment and edit-comment click
 * listeners, so those are not wired until it runs. The comment count is also kept here, and a
 * CommentInteractionListener can be stored for the two comment actions.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CommunityInteractiveView extends LinearLayout {

    private AHLikeView likeView;
    private AHFavoriteView favoriteView;
    private AHCommentView commentView;
    private View editCommentView;

    public CommunityInteractiveView(Context context) {
        this(context, null);
    }

    public CommunityInteractiveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityInteractiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ah_community_interactive_view, this);

        likeView = findViewById(R.id.like_view);
        favoriteView = findViewById(R.id.favorite_view);
        commentView = findViewById(R.id.comment_view);
        editCommentView = findViewById(R.id.edit_comment);

        // Each of the three views is switched to white image mode right after inflation.
        likeView.setNormalImageMode(EnumUtil.AHCommunityNormalImageMode.AHNormalImageWhite);
        favoriteView.setNormalImageMode(EnumUtil.AHCommunityNormalImageMode.AHNormalImageWhite);
        commentView.setNormalImageMode(EnumUtil.AHCommunityNormalImageMode.AHNormalImageWhite);

        this.setOnClickListener(new CommunityClickListener(this));
    }

    public void setMtopParams(String contentId, String objectId) {
        // Only the like and favorite views receive the content and object ids; the comment view
        // gets none.
        likeView.setMtopParams(contentId, objectId);
        favoriteView.setMtopParams(contentId, objectId);
    }

    int commentCount;

    public void setCommentCount(int commentCount) {
        // Stored here and also pushed to the comment view, so both hold the same number.
        this.commentCount = commentCount;
        commentView.setCommentCount(commentCount);
    }

    public void setup(boolean likeState, int likeCount, boolean favoriteState, int favoriteCount, int commentCount) {
        this.commentCount = commentCount;
        likeView.setLikeState(likeState);
        likeView.setLikeCount(likeCount);
        favoriteView.setFavoriteCount(favoriteCount);
        favoriteView.setFavoriteState(favoriteState);
        commentView.setCommentCount(commentCount);

        // Each setup call makes fresh listener instances that wrap this bar.
        commentView.setCommentClickListener(new CommunityCommentListener(this));
        editCommentView.setOnClickListener(new CommunityActionClickListener(this));
    }

    public void setOnLikeClickListener(AHLikeView.LikeClickListener listener) {
        // Skips the call if the like view was not found during inflation.
        if (likeView != null) {
            likeView.setLikeClickListener(listener);
        }
    }

    public void setOnFavoriteClickListener(AHFavoriteView.FavoriteClickListener listener) {
        if (favoriteView != null) {
            favoriteView.setFavoriteClickListener(listener);
        }
    }

    CommentInteractionListener commentListener;

    public void setICommentClickListener(CommentInteractionListener commentListener) {
        this.commentListener = commentListener;
    }

    public interface CommentInteractionListener {

        void onPrimaryAction();

        void onSecondaryAction();

    }

}
