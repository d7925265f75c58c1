/*
 * Favorite toggle that requires login. When logged out, it starts login instead of toggling. When
 * logged in, it sends an add or remove relation request based on the current state and then lets
 * BaseFavoriteView flip the state. onReset forwards the count, the state and both request
 * parameters to the click listener.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.briretec.community.business.RelationRemoteBusiness;
import com.briretec.community.comment.CommentViewConfig;
import com.uc.havana.AccountSDKAPI;

public class AHFavoriteView extends BaseFavoriteView {
    private final String bizId = "6001";
    private boolean enabled = true;
    private FavoriteClickListener clickListener;
    private RelationRemoteBusiness businessRequest;
    /**
     * Static, so it is shared by all instances; each refreshViews writes it and uses it right
     * away.
     */
    private static String favoriteApiName;
    private String mtopParam2;
    String mtopParam1;
     CommentViewConfig mtopListener;
    String extraParam;

    public AHFavoriteView(Context context) {
        super(context);
    }

    public AHFavoriteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AHFavoriteView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setMtopParams(String param1, String param2) {
        this.enabled = true;
        this.mtopParam1 = param1;
        this.mtopParam2 = param2;
    }

    @Override
    protected void toggle() {
        if (!AccountSDKAPI.isLogin(this.getContext())) {
            AccountSDKAPI.login(true, null);
        } else {
            this.refreshViews();
            super.toggle();
        }
    }

    /**
     * Runs before super.toggle, so state still holds the pre-click value: true sends the remove
     * request and false the add request. A new business object and callback are built for every
     * click.
     */
    public void refreshViews() {
        if (this.state) {
            favoriteApiName = "mtop.briretec.alidoc.social.interaction.remove";
        } else {
            favoriteApiName = "mtop.briretec.alidoc.social.interaction.add";
        }

        this.businessRequest = new RelationRemoteBusiness(favoriteApiName, this.mtopParam1, this.mtopParam2, "6001");
        this.businessRequest.setRemoteBusinessRequestListener(new FavoriteRequestCallback(this));
        this.businessRequest.fetchRelation();
    }

    public void setFavoriteMtopListener(CommentViewConfig config) {
        this.mtopListener = config;
    }

    public void setFavoriteClickListener(FavoriteClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onReset() {
        if (this.clickListener != null) {
            this.clickListener.onClick(this.count, this.state, this.mtopParam1, this.mtopParam2);
        }

    }

    public interface FavoriteClickListener {
        void onClick(int count, boolean state, String mtopParam1, String mtopParam2);
    }
}
