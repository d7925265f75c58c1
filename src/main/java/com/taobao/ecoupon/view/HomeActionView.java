/*
 * Grid-style home shortcut: an icon, an optional small corner icon, a title and an optional styled
 * badge. setContent fills all of them from URLs and an optional IconVO, then stores the title and
 * desc in package-visible fields for the click listener attached in initView. Badge styling runs
 * inside a try block, so a bad colour string is logged and the steps already applied stay in
 * effect.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.out.HomeDoctorModule;

public class HomeActionView extends LinearLayout {
    private JKUrlImageView iconImage;
    private JKUrlImageView smallIconImage;
    private TextView nameText;
    private TextView unreadText;

    /**
     * Kept for the dip-to-pixel conversions in setContent.
     */
    private Context context;
    /**
     * Package-visible and set only at the end of setContent.
     */
    String title;
    String desc;

    public HomeActionView(Context context) {
        this(context, null);
    }

    public HomeActionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, PortalResources.Layout2.selvodor_home_action_view, this);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;

        iconImage = (JKUrlImageView) findViewById(PortalResources.Id.home_action_img);
        iconImage.setTransparentPlaceHolder();

        smallIconImage = (JKUrlImageView) findViewById(PortalResources.Id.home_action_small_icon);

        nameText = (TextView) findViewById(PortalResources.Id.home_action_name);
        unreadText = (TextView) findViewById(PortalResources.Id.notify_message_unread);
        setOnClickListener(new HomeActionViewClickListener(this));
    }

    /**
     * Icon placeholder, error image and background are all transparent, so nothing shows while
     * loading or on failure. The corner icon is visible only for a non-empty redUrl.
     */
    public void setContent(String title, String url, String desc, String redUrl, HomeDoctorModule.IconVO iconUI) {
        iconImage.setPlaceHoldImageResId(PortalResources.Drawable2.transparent);
        iconImage.setErrorImageResId(PortalResources.Drawable2.transparent);
        iconImage.setBackgroundResource(PortalResources.Drawable2.transparent);
        iconImage.setImageUrl(url);
        iconImage.setSkipAutoSize(true);

        if (!TextUtils.isEmpty(redUrl)) {
            smallIconImage.setImageUrl(redUrl);
            smallIconImage.setVisibility(View.VISIBLE);
        } else {
            smallIconImage.setVisibility(View.GONE);
        }
        nameText.setText(title);
        // A null iconUI hides the badge; a non-null one shows it even when iconText is empty, in
        // which case the previous text stays.
        if (iconUI != null) {
            try {
                if (unreadText.getVisibility() != View.VISIBLE) {
                    unreadText.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(iconUI.iconText)) {
                    unreadText.setText(iconUI.iconText);
                    RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) unreadText.getLayoutParams();
                    // A negative right margin pushes the badge past the icon's right edge, further
                    // for longer text: "NEW" (length 3) gets -16dp and "5" gets -7dp.
                    rllp.rightMargin = iconUI.iconText.length() > 2 ?
                            DensityUtils.dip2px(context, -16.0F) :
                            DensityUtils.dip2px(context, -7.0F);
                    unreadText.setLayoutParams(rllp);
                }

                if (!TextUtils.isEmpty(iconUI.iconFontColor)) {
                    // Color.parseColor throws IllegalArgumentException on an unparsable string;
                    // the catch below absorbs it, leaving the text and margin already set.
                    unreadText.setTextColor(Color.parseColor(iconUI.iconFontColor));
                }

                if (!TextUtils.isEmpty(iconUI.iconBackColor)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        && getContext() != null) {

                    // Assumes the badge shape resource is a GradientDrawable; the cast and
                    // setColor then tint its fill with iconBackColor.
                    Drawable drawableSrc = ContextCompat.getDrawable(getContext(),
                            PortalResources.Drawable2.ah_shape_notify_message_unread);
                    GradientDrawable drawable = (GradientDrawable) drawableSrc;
                    drawable.setColor(Color.parseColor(iconUI.iconBackColor));
                    unreadText.setBackground(drawableSrc);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogFacade.error("HomeActionView", "HomeActionView|setContent|" + e.getMessage());
            }
        } else {
            unreadText.setVisibility(View.GONE);
        }
        this.title = title;
        this.desc = desc;
    }
}
