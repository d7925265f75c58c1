/*
 * Compact reply button that inflates an image, a fixed thanks label and a count, with setters for
 * the image, the count and the click listener.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.briretec.client.ui.R;

public class ReplyEmojiView extends LinearLayout {

    private View itemView;
    private ImageView likeImage;
    private TextView thanksText;
    private TextView likeCountText;

    public ReplyEmojiView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view, so itemView is the whole button and
        // its click listener covers every child.
        this.itemView = LayoutInflater.from(getContext()).inflate(R.layout.ah_im_uikit_reply_emoji_btn, this, true);
        this.likeImage = itemView.findViewById(R.id.reply_img);
        this.thanksText = itemView.findViewById(R.id.reply_text);
        this.thanksText.setText("感谢");
        this.likeCountText = itemView.findViewById(R.id.reply_num);
    }

    public void setLikeImg(@DrawableRes int resId) {
        likeImage.setImageResource(resId);
    }

    /**
     * The count is shown as given; no formatting or number check happens here.
     */
    public void setLikeNum(String like) {
        likeCountText.setText(like);
    }

    public void setLikeBtnOnClickListener(OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
