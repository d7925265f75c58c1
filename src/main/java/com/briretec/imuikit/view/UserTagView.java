/*
 * Shows one user tag either as an image or as text. Each constructor reaches the three-argument
 * one, which inflates the tag layout into this view and looks up its child views. The UserTag
 * constructor then binds the tag.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.briretec.imuikit.model.UserTag;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class UserTagView extends LinearLayout {

    protected LinearLayout tagLayout;
    protected JKUrlImageView tagImage;

    protected LinearLayout customLayout;
    protected TextView tagText;

    public UserTagView(Context context) {
        this(context, (AttributeSet) null);
    }

    public UserTagView(Context context, AttributeSet attrs) {
        // -1 is passed on as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public UserTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public UserTagView(Context context, UserTag tag) {
        this(context);
        bindTag(tag);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.ah_im_uikit_user_tag_view, this);

        tagLayout = findViewById(R.id.ah_im_uikit_user_tag_layout);
        tagImage = findViewById(R.id.ah_im_uikit_tag_image);

        customLayout = findViewById(R.id.ah_im_uikit_user_tag_custom_layout);
        tagText = findViewById(R.id.ah_im_uikit_tag_text);

        tagImage.setTransparentPlaceHolder();
    }

    /**
     * tag must not be null. Priority runs local drawable, then image URL, then text, so a tag with
     * both a nonzero imageResource and an imageUrl shows the drawable.
     */
    private void bindTag(UserTag tag) {
        if (tag.imageResource != 0) {
            customLayout.setVisibility(GONE);
            tagImage.setImageResource(tag.imageResource);
        } else if (!TextUtils.isEmpty(tag.imageUrl)) {
            customLayout.setVisibility(GONE);
            tagImage.setImageUrl(tag.imageUrl);
        } else {
            customLayout.setVisibility(VISIBLE);
            // Only the text branch hides the image; the image branches leave its visibility as the
            // layout set it.
            tagImage.setVisibility(GONE);
            tagText.setText(tag.text);
        }
    }
}
