/*
 * Like toggle with the same flow as the favorite view. A logged-out user is sent to login.
 * Otherwise a relation request is sent before BaseLikeView flips the state. onReset reports the
 * count, the state and both request parameters to the click listener.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.briretec.community.business.RelationRemoteBusiness;
import com.briretec.community.comment.CommentViewConfig;
import com.uc.havana.AccountSDKAPI;

public class AHLikeView extends BaseLikeView {
    private final String bizId = "6003";
    private boolean enabled = true;
    private LikeClickListener clickListener;
    private RelationRemoteBusiness businessRequest;
    /**
     * Static, so every instance writes the same field; refreshViews reads it right after setting
     * it.
     */
    private static String likeApiName;
    private String mtopParam2;
    String extraParam;
    CommentViewConfig mtopListener;
    String mtopParam1;

    public AHLikeView(Context context) {
        super(context);
    }

    public AHLikeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AHLikeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setMtopParams(String param1, String param2) {
        this.mtopParam1 = param1;
        this.mtopParam2 = param2;
    }

    /**
     * Chooses the request from the state before the toggle: true means remove and false means add.
     * Each call builds a new business object with its own callback.
     */
    private void refreshViews() {
        if (this.state) {
            likeApiName = "mtop.briretec.alidoc.social.interaction.remove";
        } else {
            likeApiName = "mtop.briretec.alidoc.social.interaction.add";
        }

        this.businessRequest = new RelationRemoteBusiness(likeApiName, this.mtopParam1, this.mtopParam2, "6003");
        this.businessRequest.setRemoteBusinessRequestListener(new LikeRequestCallback(this));
        this.businessRequest.fetchRelation();
    }

    @Override
    protected void toggle() {
        // Without login, neither the request nor super.toggle runs, so the only effect is the
        // login prompt.
        if (!AccountSDKAPI.isLogin(this.getContext())) {
            AccountSDKAPI.login(true, null);
        } else {
            this.refreshViews();
            super.toggle();
        }
    }

    public void setLikeMtopListener(CommentViewConfig config) {
        this.mtopListener = config;
    }

    public void setLikeClickListener(LikeClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onReset() {
        if (this.clickListener != null) {
            this.clickListener.onClick(this.count, this.state, this.mtopParam1, this.mtopParam2);
        }

    }

    public interface LikeClickListener {
        void onClick(int count, boolean state, String mtopParam1, String mtopParam2);
    }
}
