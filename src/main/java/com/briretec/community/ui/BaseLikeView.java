/*
 * Like button variant of BaseInteractiveView, with the same count formatting, apply step and
 * setter wrappers as the favorite button, but with the like Lottie files and the default word 赞.
 * Its setters write the shared base fields and then call only the refresh they affect, so an image
 * size change does not touch the text, and a text size change does not touch the image.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Description: 点赞按钮
 */
public class BaseLikeView extends BaseInteractiveView {


    public BaseLikeView(Context context) {
        super(context);
    }

    public BaseLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setGrayAnimation() {
        animationView.setAnimation("ah_local_like.json");
    }

    @Override
    protected void setWhiteAnimation() {
        animationView.setAnimation("ah_local_like_white.json");
    }

    @Override
    protected void updateCountText() {
        // Zero shows 赞 or hides the label; counts of 10000 and up show truncated tenths of ten
        // thousand, so 25080 becomes 2.5万; anything else shows the plain number.
        if (count == 0) {
            if (showDefaultWord) {
                currentTextView.setText("赞");
            } else {
                currentTextView.setVisibility(GONE);
            }
        } else if (count >= 10000) {
            currentTextView.setVisibility(VISIBLE);
            float num = (float)(int)(count / 10000f * 10) / 10f;
            currentTextView.setText(String.format("%.1f万", num));
        } else {
            currentTextView.setVisibility(VISIBLE);
            currentTextView.setText(String.valueOf(count));
        }
    }

    //对外接口
    public void setLikeCount(int count) {
        super.setCount(count);
    }

    public void setLikeState(boolean state) {
        super.setState(state);
    }

    public void setLikeTextImageType(EnumUtil.AHCommunityTextImageType textImageType) {
        super.setTextImageType(textImageType);
    }

    @Override
    protected void applyAction() {
        // Marks liked and adds one before the frame changes, so the label updates even when
        // playback is skipped.
        state = true;
        count++;
        updateCountText();

        if (useAnimation) {
            animationView.playAnimation();
        } else {
            animationView.cancelAnimation();
            animationView.setProgress(1.0f);
        }


    }

    /**
     * Both values are dp; 24 by 24 on a screen with density 2.0 gives a 48 by 48 px icon.
     */
    public void setLikeImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        updateImageSize();
    }

    public void setLikeTextSize(int textSize) {
        this.textSize = textSize;
        updateTextSize();
    }

    public void setLikeTextImageMargin(int margin) {
        this.textImageMargin = margin;
        updateMargins();
    }
}
