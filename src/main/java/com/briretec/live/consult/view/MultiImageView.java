/*
 * Row of three small circular avatars that overlap slightly. initView builds all three image views
 * in code with a white round-corner border and placeholder drawables. setImageUrl replaces each
 * placeholder with a loaded image when a URL is given.
 */
package com.briretec.live.consult.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.briretec.client.live.res.R;
import com.briretec.client.uitils.DensityUtil;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class MultiImageView extends LinearLayout {

    private JKUrlImageView firstImage;
    private JKUrlImageView secondImage;
    private JKUrlImageView thirdImage;

    public MultiImageView(Context context) {
        super(context);
        initView(context);
    }

    public MultiImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Each image is a 15dp square, converted to pixels for the device density.
        int size = DensityUtil.dp2px(context, 15.0F);
        firstImage = new JKUrlImageView(context);
        LayoutParams layoutParams = new LayoutParams(size, size);
        addView(firstImage, layoutParams);
        firstImage.setFastCircleViewFeature();
        firstImage.setRoundCornerFeature(2, Color.WHITE);
        secondImage = new JKUrlImageView(context);
        layoutParams = new LayoutParams(size, size);
        // A -5dp left margin pulls the second and third images over the one before, so the three
        // 15dp images span 35dp instead of 45dp.
        layoutParams.leftMargin = DensityUtil.dp2px(context, -5.0F);
        addView(secondImage, layoutParams);
        secondImage.setFastCircleViewFeature();
        secondImage.setRoundCornerFeature(2, Color.WHITE);
        thirdImage = new JKUrlImageView(context);
        layoutParams = new LayoutParams(size, size);
        layoutParams.leftMargin = DensityUtil.dp2px(context, -5.0F);
        addView(thirdImage, layoutParams);
        thirdImage.setFastCircleViewFeature();
        thirdImage.setRoundCornerFeature(2, Color.WHITE);

        // The placeholders stay until a URL is passed; the third slot uses a different drawable
        // from the first two.
        firstImage.setImageResource(R.drawable.ahbase_error_page_error_icon);
        secondImage.setImageResource(R.drawable.ahbase_error_page_error_icon);
        thirdImage.setImageResource(R.drawable.ah_live_consult_group_image_right);
    }

    /**
     * A null or empty URL leaves that slot unchanged, keeping its placeholder or any image loaded
     * earlier.
     */
    public void setImageUrl(String pic1, String pic2, String pic3) {
        if (!TextUtils.isEmpty(pic1)) {
            firstImage.setImageUrl(pic1);
        }
        if (!TextUtils.isEmpty(pic2)) {
            secondImage.setImageUrl(pic2);
        }
        if (!TextUtils.isEmpty(pic3)) {
            thirdImage.setImageUrl(pic3);
        }
    }
}
