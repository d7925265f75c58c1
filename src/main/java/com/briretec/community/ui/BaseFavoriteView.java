/*
 * Favorite button built on BaseInteractiveView: it picks the gray or white favorite Lottie file
 * and shows the count as a label. On apply it marks the item favorited, adds one to the count and
 * then plays the animation or jumps to the filled frame. The public setters store size, margin and
 * layout values in the base fields and call the matching base refresh.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Description: 收藏按钮
 */
public class BaseFavoriteView extends BaseInteractiveView {
    public BaseFavoriteView(Context context) {
        super(context);
    }

    public BaseFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFavoriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setGrayAnimation() {
        animationView.setAnimation("ah_local_favorite.json");
    }

    @Override
    protected void setWhiteAnimation() {
        animationView.setAnimation("ah_local_favorite_white.json");
    }

    @Override
    protected void updateCountText() {
        // A zero count shows the default word, or hides the label when showDefaultWord is false;
        // the other two branches make the label visible again.
        if (count == 0) {
            if (showDefaultWord) {
                currentTextView.setText("收藏");
            } else {
                currentTextView.setVisibility(GONE);
            }
        } else if (count >= 10000) {
            currentTextView.setVisibility(VISIBLE);
            // Truncates to one decimal in units of ten thousand: 12345 gives 1.2345 * 10 = 12.345,
            // which is cut to 12 and then 1.2, shown as 1.2万; 19999 shows 1.9万, not 2.0.
            float num = (float)(int)(count / 10000f * 10) / 10f;
            currentTextView.setText(String.format("%.1f万", num));
        } else {
            currentTextView.setVisibility(VISIBLE);
            currentTextView.setText(String.valueOf(count));
        }
    }

    @Override
    protected void applyAction() {
        state = true;
        count++;
        updateCountText();

        if (useAnimation) {
            animationView.playAnimation();
        } else {
            // Stops any running playback first so it cannot overwrite the final frame set next.
            animationView.cancelAnimation();
            animationView.setProgress(1.0f);
        }
    }

    //对外接口
    public void setFavoriteTextImageType(EnumUtil.AHCommunityTextImageType textImageType) {
        super.setTextImageType(textImageType);
    }

    public void setFavoriteImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        updateImageSize();
    }

    public void setFavoriteTextSize(int textSize) {
        this.textSize = textSize;
        updateTextSize();
    }

    public void setFavoriteTextImageMargin(int margin) {
        this.textImageMargin = margin;
        updateMargins();
    }

    public void setFavoriteCount(int count) {
        super.setCount(count);
    }

    public void setFavoriteState(boolean state) {
        super.setState(state);
    }
}
