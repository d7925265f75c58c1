/*
 * Fills a RelativeLayout with a grid of square pictures, one JKUrlImageView per array entry. Views
 * are created only for positions beyond the current child count. Later calls reuse them by index
 * and refresh their URL, visibility and click handler; surplus children are hidden rather than
 * removed. Placement is relational: each child takes its 1-based position as its id and is
 * anchored BELOW the id one row up and RIGHT_OF the previous id. The column count comes from
 * containerWidth, picWidth and picMargin, so those must be set before filling.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.common.ResourceIds;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class JKPictureContainerView extends RelativeLayout {
    private int containerWidth;
    /**
     * Defaults are an 80dp side and a 10dp gap, converted to pixels at construction; the setters
     * below take raw pixel values.
     */
    private int picWidth = SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 80.0F);
    private int picMargin = SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 10.0F);

    public JKPictureContainerView(Context context) {
        super(context);
    }

    public JKPictureContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKPictureContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be set before filling: it starts at 0, and the derived column count is used as a
     * modulus divisor, so the width must allow at least one column.
     */
    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setPicMargin(int picMargin) {
        this.picMargin = picMargin;
    }

    public void setPicturesInContainer(final String[] items) {
        final int width = this.containerWidth;
        final int margin = picMargin;
        // n pictures take n widths plus n-1 gaps: with width 290, margin 10 and picWidth 80, (290
        // + 10) / (80 + 10) gives 3 columns.
        final int col = (width + margin) / (picWidth + margin);
        final int oldCount = getChildCount();

        for (int i = 1; i <= items.length; i++) {

            final int j = i - 1;
            final String imageUrl = items[j];
            JKUrlImageView urlImageView = null;

            // Reused children keep the layout params they were created with, so later changes to
            // width, margin or columns do not move them.
            if (i > oldCount) {
                urlImageView = new JKUrlImageView(getContext());
                urlImageView.setPlaceHoldImageResId(ResourceIds.DrawableRes.selvodor_common_pic_default);
                urlImageView.setErrorImageResId(ResourceIds.DrawableRes.selvodor_common_pic_default);
                urlImageView.setRoundCornerViewFeature(SystemUtils.dipToPixels(getContext(), 4.0F));
                urlImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(picWidth, picWidth);
                // With 3 columns, item 4 goes BELOW id 1 and starts a row because 4 % 3 == 1. Item
                // 5 goes BELOW id 2 and RIGHT_OF id 4.
                urlImageView.setId(i);
                if (i > col) {
                    lp.addRule(RelativeLayout.BELOW, i - col);
                    lp.topMargin = picMargin;
                }
                if (i % col != 1) {
                    lp.addRule(RelativeLayout.RIGHT_OF, j);
                    lp.leftMargin = picMargin;
                }
                urlImageView.setLayoutParams(lp);
                addView(urlImageView);
            } else {
                urlImageView = (JKUrlImageView) getChildAt(j);
            }

            urlImageView.setVisibility(View.VISIBLE);// 可能被隐藏，所以需要重新显示
            urlImageView.setImageUrl(imageUrl);
            urlImageView.setOnClickListener(new PictureContainerClickListener(this,
                    items, j));
        }

        // Children left over from a longer earlier array are hidden, so a later call can show them
        // again by index.
        if (items.length < oldCount) {
            for (int i = items.length; i < oldCount; i++) {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lays out the grid in the same way, but taps receive remoteUrls, paired with the display URLs
     * by index. Nothing changes when either array is null or their lengths differ.
     */
    public void setPicturesInContainer(final String[] items,
                                       final String[] remoteUrls) {
        if (items == null || remoteUrls == null || items.length != remoteUrls.length) {
            return;
        }

        final int containerWidth = this.containerWidth;
        final int col = (containerWidth + picMargin) / (picWidth + picMargin);
        final int oldCount = getChildCount();

        for (int i = 1; i <= items.length; i++) {

            final int j = i - 1;
            final String imageUrl = items[j];
            JKUrlImageView urlImageView = null;

            if (i > oldCount) {
                urlImageView = new JKUrlImageView(getContext());
                urlImageView.setPlaceHoldImageResId(ResourceIds.DrawableRes.selvodor_common_pic_default);
                urlImageView.setErrorImageResId(ResourceIds.DrawableRes.selvodor_common_pic_default);
                urlImageView.setRoundCornerViewFeature(SystemUtils.dipToPixels(getContext(), 4.0F));
                urlImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(picWidth, picWidth);
                urlImageView.setId(i);
                if (i > col) {
                    lp.addRule(RelativeLayout.BELOW, i - col);
                    lp.topMargin = picMargin;
                }
                if (i % col != 1) {
                    lp.addRule(RelativeLayout.RIGHT_OF, j);
                    lp.leftMargin = picMargin;
                }
                urlImageView.setLayoutParams(lp);
                addView(urlImageView);
            } else {
                urlImageView = (JKUrlImageView) getChildAt(j);
            }

            urlImageView.setVisibility(View.VISIBLE);// 可能被隐藏，所以需要重新显示
            urlImageView.setImageUrl(imageUrl);
            urlImageView.setOnClickListener(new PictureContainerTapListener(this,
                    remoteUrls, j));
        }

        if (items.length < oldCount) {
            for (int i = items.length; i < oldCount; i++) {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }
}
