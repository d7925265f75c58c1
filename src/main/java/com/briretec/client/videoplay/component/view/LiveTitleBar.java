/*
 * A live-stream title bar that is not a View itself. It inflates a layout and exposes it via
 * getView(), fills in creator and hospital details, and forwards bar and follow clicks to a
 * TitleBarListener. showFollowAnimation starts a three-stage chain. The icon pops in here, then
 * FollowAnimationListener settles it, then CollapseAnimationListener and PaddingUpdateListener
 * hide the button and shrink the bar. The package-private fields exist so those listeners can read
 * and change this bar's views and sizes.
 */
package com.briretec.client.videoplay.component.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.videoplay.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class LiveTitleBar {
    private final String tag = "AHLiveTitleBarView";

    /**
     * Read by the click listeners; a null value makes clicks do nothing.
     */
    TitleBarListener listener;
    private Activity activity;
    private View rootView;

    LinearLayout titleBarLayout;
    private TextView nameText;
    private TextView doctorText;
    private TextView hospitalText;
    private TextView levelText;
    private JKUrlImageView avatarView;
    FrameLayout followLayout;
    private TextView followText;
    ImageView followIcon;

    /**
     * Filled only by startFollowAnimation and unboxed by the animation listeners, so they stay
     * null until an animation starts.
     */
    Integer barWidth;
    Integer followWidth;

    public LiveTitleBar(Context context) {
        // The context must be an Activity or this cast throws ClassCastException.
        this.activity = (Activity) context;

        initView(context);
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        // Inflating with a null parent means the root's layout_ attributes apply only once a
        // caller adds the view to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.video_title_bar_c,null);
        bindViews();
    }

    private void bindViews() {
        nameText = rootView.findViewById(R.id.ah_live_tv_name);
        doctorText = rootView.findViewById(R.id.ah_live_tv_doctor_title);
        hospitalText = rootView.findViewById(R.id.ah_live_tv_hospital);
        levelText = rootView.findViewById(R.id.ah_live_tv_hospital_level);
        avatarView = rootView.findViewById(R.id.ah_live_iv_avatar);
        followLayout = rootView.findViewById(R.id.ah_live_follow_fl);
        followText = rootView.findViewById(R.id.ah_live_follow_tv);
        followIcon = rootView.findViewById(R.id.ah_live_follow_iv);
        // Clicks pass through ClickThrottle before reaching the listener.
        rootView.findViewById(R.id.ah_live_follow_fl).setOnClickListener(ClickThrottle.throttle(new TitleBarFollowClickListener(LiveTitleBar.this)));

        rootView.findViewById(R.id.ah_live_ll_bar).setOnClickListener(ClickThrottle.throttle(new TitleBarClickListener(LiveTitleBar.this)));

        // The same view that received the bar click listener above; it is also the view resized by
        // the follow animation.
        titleBarLayout = rootView.findViewById(R.id.ah_live_ll_bar);
    }

    public View getView() {
        return rootView;
    }

    public void bindFullInfo(String creatorName, String doctorName, String doctorTitle, String hospitalName, String hospitalLevel, String headPicUrl, boolean isFollow) {
        // Empty values keep whatever the views already showed, so rebinding with blanks leaves old
        // data in place.
        if (!TextUtils.isEmpty(headPicUrl)){
            avatarView.setImageUrl(headPicUrl);
            avatarView.setFastCircleViewFeature();
        }
        if(!TextUtils.isEmpty(creatorName)){
            nameText.setText(creatorName);
        }
        // Only the title is shown, and only when a name is also present.
        if(!TextUtils.isEmpty(doctorName) && !TextUtils.isEmpty(doctorTitle)){
            doctorText.setText(doctorTitle);
        }
        if(!TextUtils.isEmpty(hospitalName)){
            hospitalText.setText(hospitalName);
        }
        if(!TextUtils.isEmpty(hospitalLevel)){
            levelText.setVisibility(View.VISIBLE);
            levelText.setText(hospitalLevel);
        } else {
            levelText.setVisibility(View.GONE);
        }

        // Resets the bar to wrap its content, which undoes any fixed width left by a previous
        // follow animation.
        ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleBarLayout.setLayoutParams(layoutParams);

        // Already-followed creators get no button. Otherwise the button shows text only; the icon
        // appears only during the animation.
        if (isFollow) {
            followLayout.setVisibility(View.GONE);
        } else {
            followText.setText("关注");
            followIcon.setVisibility(View.GONE);
            followLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compact variant that hides the doctor, level and follow views. Unlike bindFullInfo, the
     * hospital text is set even when empty.
     */
    public void bindSimpleInfo(String creatorName, String lastHospitalName,String headPicUrl) {
        doctorText.setVisibility(View.GONE);
        levelText.setVisibility(View.GONE);
        followLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(headPicUrl)){
            avatarView.setImageUrl(headPicUrl);
            avatarView.setFastCircleViewFeature();
        }
        if(!TextUtils.isEmpty(creatorName)){
            nameText.setText(creatorName);
        }
        hospitalText.setText(lastHospitalName);

        ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleBarLayout.setLayoutParams(layoutParams);
    }

    public void showFollowAnimation() {
        startFollowAnimation();
    }

    private void startFollowAnimation() {
        ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
        // Measured widths are 0 if the views have not been laid out yet, and the later stages
        // would then animate nothing.
        barWidth = titleBarLayout.getMeasuredWidth();
        followWidth = followLayout.getMeasuredWidth();

        // Swaps the button's text for the icon before the icon animates in.
        followText.setText("");
        followIcon.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Pop-in: over 280 ms the icon grows from 0.5 to 1.05 scale and swings from -45° to 10°,
        // while fading in over 200 ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(followIcon, "scaleX", 0.5f, 1.05f).setDuration(280),
                ObjectAnimator.ofFloat(followIcon, "scaleY", 0.5f, 1.05f).setDuration(280),
                ObjectAnimator.ofFloat(followIcon, "alpha", 0f, 1f).setDuration(200),
                ObjectAnimator.ofFloat(followIcon, "rotation", -45f, 10f).setDuration(280)
        );

        animatorSet.start();
        animatorSet.addListener(new FollowAnimationListener(LiveTitleBar.this, animatorSet, layoutParams));
    }

    public interface TitleBarListener{
        void onTitleBarClicked();
        void onFollowClicked();
    }
}
