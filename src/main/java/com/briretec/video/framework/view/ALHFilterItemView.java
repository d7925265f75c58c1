/*
 * Filter thumbnail tile: a border container holding a centred, rounded cover image inset by 2 dp
 * padding, with a name label pinned to the bottom of the tile. bind loads the cover through
 * ImageLoader and sets the label text. setBorderSelected turns the border on or off and redraws
 * it.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.data.material.MaterialAttributes;
import com.briretec.video.framework.util.DrawableUtils2;

public class ALHFilterItemView extends FrameLayout {
    private ALHRoundRectImageView imageView;
    private TextView nameView;
    private ALHRoundBackgroundBorder border;
    private final int padding = DrawableUtils2.dipToPxInt(2f);
    public ALHFilterItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        //做选中背景图
        border = new ALHRoundBackgroundBorder(getContext());
        // The border is 54x69 dp, 4 dp larger in each axis than the 50x65 dp image, which leaves a
        // 2 dp ring round the centred image; the 10 dp bottom margin keeps it clear of the tile's
        // bottom edge.
        FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(DrawableUtils2.dipToPxInt(54), DrawableUtils2.dipToPxInt(69));
        borderParams.leftMargin=borderParams.rightMargin=DrawableUtils2.dipToPxInt(2.5f);
        borderParams.bottomMargin=DrawableUtils2.dipToPxInt(10);
        addView(border, borderParams);
        int width = DrawableUtils2.dipToPxInt(50);
        int height = DrawableUtils2.dipToPxInt(65);

        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(width, height);
        //image
        imageView = new ALHRoundRectImageView(getContext());
        imageView.setType(1);
        imageView.setBorderRadius(DrawableUtils2.dipToPxInt(4f));
        imageView.setPadding(padding, padding, padding, padding);

        imgParams.gravity = Gravity.CENTER;
        border.addView(imageView, imgParams);
        //name
        nameView = new TextView(getContext());
        // Label text is black when the label is in selected state and white otherwise.
        nameView.setTextColor(nameColors());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
        nameView.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        nameView.setPadding(0,0,0, DrawableUtils2.dipToPxInt(6));
        int nameWidth = DrawableUtils2.dipToPxInt(68);
        FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        addView(nameView, nameParams);
        // The background is cleared, so the selected look comes only from the border toggled in
        // setBorderSelected.
        border.setBackgroundDrawable(null);
    }

    public void bind(MaterialAttributes data) {
        ImageLoader.getInstance().loadWithFlag(data.coverUrl, imageView, true);
        nameView.setText(data.url);
    }

    private ColorStateList nameColors(){
        // ColorStateList uses the first row that matches, so the selected row must stay before its
        // negation.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_selected},
                new int[] {-android.R.attr.state_selected},
        };
        int [] colors = new int[] {
                Color.BLACK,
                Color.WHITE
        };
        return new ColorStateList(states, colors);
    }

    public void setBorderSelected(boolean selected) {
        // invalidate redraws the border right away with the new flag.
        if(border!=null){
            border.setShowBorder(selected);
            border.invalidate();
        }
    }

}
