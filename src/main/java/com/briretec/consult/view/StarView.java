/*
 * Draws a horizontal row of five clickable star images used to pick a rating. Each star's tag
 * holds its 1-based position. In edit mode a click passes that tag to setStar, which stores the
 * rating, shows every star up to it as selected and tells the listener.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class StarView extends LinearLayout implements View.OnClickListener {


    /**
     * Holds the star views in the same order as the child views; refreshStars and setEditMode both
     * walk this list.
     */
    private List<ImageView> starViews = new ArrayList<>();
    private int starSize;
    private int starMargin;
    private boolean editMode = true;
    private int currentStar = 0;

    private OnStarChangeListener listener;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each star is 40dp square, with a 6dp gap between stars.
        starSize = DensityUtils.dip2px(context, 40f);
        starMargin = DensityUtils.dip2px(context, 6f);
        initLayout();
        buildStars();
    }

    private void initLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void buildStars() {
        removeAllViews();
        starViews.clear();
        for (int i = 0; i < 5; i++) {
            ImageView starView = createStarView();
            LinearLayout.LayoutParams layoutParams = new LayoutParams(starSize, starSize);
            // The gap goes only between stars, so the row is five star widths plus four gaps wide.
            if (i != 0) {
                layoutParams.leftMargin = starMargin;
            }
            // Tags run from 1 to 5; onClick and refreshStars read them back as the star's rating
            // value.
            starView.setTag(i + 1);
            addView(starView, layoutParams);
            starView.setContentDescription((i + 1) + "颗星");
            starViews.add(starView);
        }
    }

    private ImageView createStarView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.drawable.ah_consult_star_not_selected);
        imageView.setOnClickListener(this);
        return imageView;
    }

    private void refreshStars() {
        // 子 view 数量不是 5 个时重新创建星星
        if (getChildCount() != 5) {
            buildStars();
        }
        for (int i = 0; i < starViews.size(); i++) {
            ImageView starView = starViews.get(i);
            // A star is selected when its position is at or below the rating; with currentStar 3,
            // stars 1 to 3 show as selected and stars 4 and 5 do not.
            if ((int) starView.getTag() <= currentStar) {
                starView.setImageResource(R.drawable.ah_consult_star_selected);
            } else {
                starView.setImageResource(R.drawable.ah_consult_star_not_selected);
            }
        }
    }

    /**
     * Sets each star's clickable flag; onClick also checks editMode, so clicks are ignored while
     * it is off.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (ImageView starView : starViews) {
            starView.setClickable(this.editMode);
        }
    }

    public void setStar(int star) {
        // A value equal to the current rating, zero, or above the star count changes nothing, so
        // the listener fires only on a real change and the rating cannot go back to 0 through this
        // method.
        if (currentStar != star && star > 0 && star <= starViews.size()) {
            currentStar = star;
            refreshStars();
            if (listener != null) {
                listener.onStarChanged(currentStar);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (editMode) {
            setStar((int) v.getTag());
        }
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStarChangeListener {
        void onStarChanged(int star);
    }
}
