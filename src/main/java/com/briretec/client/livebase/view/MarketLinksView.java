/*
 * Inflates a market-link card with an image, a title or subtitle, a tag, button text and a close
 * area, and fills it from a HangLinkInfo. show makes the card visible at once. dismiss either
 * hides it instantly or runs a 300 ms fade, and the fade's listener hides the card when the fade
 * ends. The animating flag, shared with that listener, keeps a second fade from starting mid-way.
 * setVisibility sends callers down one of these two paths, and updateInfo with null info ends in
 * the fading dismiss.
 */
package com.briretec.client.livebase.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.livebase.LiveResIds;
import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.media.ui.HasContentView;
import com.taobao.selvodor.view.widget.JkImageGifView;

public class MarketLinksView implements HasContentView {

    private Activity activity;

    /**
     * Package-visible so MarketLinksAnimationListener can hide it after a fade.
     */
    View rootView; //总视图
    private JkImageGifView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView tagView;
    private TextView buttonView;
    private ImageView closeIconView;
    private View closeView;

    private final String tag = "AHLiveMarketLinksViewC";

    private AlphaAnimation fadeOutAnimation;
    private ScaleAnimation scaleInAnimation;

    /**
     * True from the start of a fade until MarketLinksAnimationListener.onAnimationEnd clears it.
     */
    boolean animating = false;

    public MarketLinksView(Context context) {
        // A context that is not an Activity throws ClassCastException here.
        this.activity = (Activity) context;

        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the root's layout params wait until a caller adds
        // getContentView to a container.
        rootView = LayoutInflater.from(context).inflate(LiveResIds.LayoutIds.live_consult_market_links_layout, null);
        imageView = rootView.findViewById(LiveResIds.ViewIds.iv_image);
        titleView = rootView.findViewById(LiveResIds.ViewIds.tv_text);
        subtitleView = rootView.findViewById(LiveResIds.ViewIds.tv_text2);
        buttonView = rootView.findViewById(LiveResIds.ViewIds.tv_btn);
        tagView = rootView.findViewById(LiveResIds.ViewIds.tv_tag);
        closeIconView = rootView.findViewById(LiveResIds.ViewIds.iv_close);
        closeView = rootView.findViewById(LiveResIds.ViewIds.view_close);

        // Rounds the image corners by 3 dp, converted to pixels for the device density.
        imageView.setRoundCornerViewFeature(DensityUtils.dp2px(context, 3));
        imageView.setPlaceHoldImageResId(LiveResIds.DrawableIds.ah_live_market_link_def_image);
    }

    public void show() {
        if (scaleInAnimation == null) {
            scaleInAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
            scaleInAnimation.setDuration(300);
        }
        rootView.setVisibility(View.VISIBLE);
    }

    public void dismiss(boolean fade) {
        // The instant hide skips the GONE and animating checks. If a fade is running, its end
        // listener still fires later and leaves the card GONE.
        if (!fade) {
            rootView.setVisibility(View.GONE);
            return;
        }

        // An already hidden card has nothing to fade.
        if (rootView.getVisibility() == View.GONE) {
            return;
        }

        // A fade that is already running is left to finish, not restarted.
        if (animating) {
            return;
        }

        animating = true;
        // The fade and its listener are built once and reused on later dismissals.
        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setDuration(300);
            fadeOutAnimation.setAnimationListener(new MarketLinksAnimationListener(this));
        }

        // The card stays VISIBLE while the fade runs; MarketLinksAnimationListener sets it GONE
        // when the 300 ms have passed.
        rootView.startAnimation(fadeOutAnimation);
    }

    @NonNull
    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * Returns the Activity that was passed to the constructor.
     */
    public Context getContext() {
        return activity;
    }

    /**
     * Hides the card and calls clearFeatures on the image view; the card is not removed from its
     * parent.
     */
    public void release() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }

        if (imageView != null) {
            imageView.clearFeatures();
        }
    }

    public void setVisibility(int vis) {
        // Any value other than VISIBLE, INVISIBLE included, takes the fading dismiss, which ends
        // in GONE.
        if (vis == View.VISIBLE) {
            show();
        } else {
            dismiss(true);
        }
    }

    public void updateInfo(HangLinkInfo info) {
        // Null info fades the card out and leaves its contents as they were.
        if (info == null) {
            setVisibility(View.GONE);
            return;
        }

        // With no label, the tag shows fixed text instead.
        if (TextUtils.isEmpty(info.label)) {
            tagView.setText("讲解中");
        } else {
            tagView.setText(info.label);
        }

        // With no icon URL, the card uses the subtitle layout: the title line hides, the subtitle
        // shows, the image uses the default drawable and the close icon is gray. With an icon, the
        // title line shows, the image loads the URL with autoplay on and the close icon is white.
        if (TextUtils.isEmpty(info.icon)) {
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.VISIBLE);
            imageView.setImageResource(LiveResIds.DrawableIds.ah_live_market_link_def_image);
            closeIconView.setImageResource(LiveResIds.DrawableIds.ah_live_market_link_close_gray);
        } else {
            titleView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.GONE);
            imageView.setAutoPlay(true);
            imageView.setUrlOrPath(info.icon);
            closeIconView.setImageResource(LiveResIds.DrawableIds.ah_live_market_link_close_white);
        }

        // A title longer than 12 characters keeps only its first 11: a 13-character title shows
        // characters 0 to 10, while a 12-character title shows in full. Both title views get the
        // same string, so either layout shows the same text.
        String title = info.title;
        if (title != null && info.title.length() > 12) {
            title = info.title.substring(0, 11);
        }

        titleView.setText(title);
        subtitleView.setText(title);

        // Button text longer than 5 characters keeps its first 4. A null title or text is passed
        // straight to setText, which a TextView shows as empty.
        String text = info.text;
        if (text != null && info.text.length() > 5) {
            text = info.text.substring(0, 4);
        }
        buttonView.setText(text);
    }

    /**
     * The listener goes on closeView, the close tap area, and not on closeIconView.
     */
    public void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    /**
     * Covers taps anywhere on the card. Once the close area has its own listener, taps there go to
     * that listener.
     */
    public void setRootClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }
}
