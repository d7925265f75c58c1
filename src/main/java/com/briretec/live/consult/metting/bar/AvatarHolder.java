package com.briretec.live.consult.metting.bar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Placeholder of one link-mic participant's video slot: an avatar over a plain background, shown
 * until that user's video is put in the slot. A floating slot (the small window) is dark.
 */
public class AvatarHolder {
    private final FrameLayout contentView;
    private String userId;

    public AvatarHolder(Context context) {
        contentView = new FrameLayout(context);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        contentView.addView(avatarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setFloating(boolean floating) {
        contentView.setBackgroundColor(floating ? Color.DKGRAY : Color.TRANSPARENT);
    }

    /** The rtc user whose slot this is ("0": the local user). */
    public void setUserId(String userId) {
        this.userId = userId;
        contentView.setContentDescription(userId);
    }

    public View getContentView() {
        return contentView;
    }
}
