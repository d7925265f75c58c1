/*
 * Top title bar of the album picker: a close icon on the left and a centered, tappable title with
 * a down arrow, which defaults to 我的相册. The icon's clicks go to TopBackClickListener and the title
 * area's clicks go to TopActionClickListener. Both are built around this view, whose listener
 * field they can reach. titleText is public, so callers can change the title.
 */
package com.briretec.video.business.album.view.mul;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.util.DrawableUtils2;

public class ALHAlbumMulTopView extends FrameLayout {
    public TextView titleText;
    ActionHandler listener;
    private ImageView closeIcon;

    public ALHAlbumMulTopView(@NonNull Context context, ActionHandler listener) {
        super(context);
        this.listener = listener;
        buildViews();
    }

    /**
     * The icon is 44dp square and sits 16dp from the left, so it ends 60dp in. The title wrapper's
     * 66dp side margins leave a 6dp gap from the icon and reserve the same space on the right, so
     * the title stays centered.
     */
    private void buildViews() {
        closeIcon = new ImageView(getContext());
        closeIcon.setImageDrawable(DrawableUtils2.getDrawable2(AppResources.DrawableIds.close_icon));
        LayoutParams lp = new LayoutParams(DrawableUtils2.dipToPxInt(44f), DrawableUtils2.dipToPxInt(44f));
        lp.leftMargin = DrawableUtils2.dipToPxInt(16f);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(closeIcon, lp);
        closeIcon.setOnClickListener(new TopBackClickListener(this));

        LinearLayout horizontalWrapper = new LinearLayout(getContext());
        LayoutParams hlp = new LayoutParams(-2, -2);
        hlp.gravity = Gravity.CENTER;
        hlp.leftMargin = DrawableUtils2.dipToPxInt(66f);
        hlp.rightMargin = DrawableUtils2.dipToPxInt(66f);

        titleText = new CheckedTextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setText("我的相册");
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_white));
        // setCompoundDrawables draws nothing unless bounds are set, so the arrow first gets a 22dp
        // square.
        Drawable right = getResources().getDrawable(AppResources.DrawableIds.album_selector_down);
        right.setBounds(0, 0, DrawableUtils2.dipToPxInt(22f), DrawableUtils2.dipToPxInt(22f));
        titleText.setCompoundDrawables(null, null, right, null);
        LayoutParams tlp = new LayoutParams(-2, -2);
        horizontalWrapper.addView(titleText, tlp);
        // The click listener sits on the wrapper rather than the text, so the title and its arrow
        // respond as one target.
        horizontalWrapper.setOnClickListener(new TopActionClickListener(this));
        addView(horizontalWrapper, hlp);
    }
}
