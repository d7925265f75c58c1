/*
 * Builds the live-room title bar: the layout is inflated once, and the host name, title, hospital,
 * level, hot value and avatar views are bound, with the follow button and the bar wired to click
 * handlers. bindLiveInfo pulls these values out of an AHLiveInfo and passes them to updateTitle,
 * which callers can also invoke directly with plain strings. A follow tap goes through
 * FollowClickListener to the TopicListener given to setListener. showFollowButton plays an icon
 * animation and registers a FollowAnimationListener that holds this view, the AnimatorSet and the
 * bar's layout params.
 */
package com.briretec.live.consult.metting.bar;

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

import androidx.annotation.NonNull;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.custom.LiveRoomView;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.live.consult.metting.TopicListener;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class TitleBarView implements LiveRoomView {
    private Activity activity;
    private final String TAG = "AHLiveTitleBarView";
    private View rootView;

    // 昵称
    private TextView nameView;
    // 头衔
    private TextView titleView;
    // 医院
    private TextView hospitalView;
    // 医院级别
    private TextView levelView;
    // 火力值
    private TextView hotView;
    // 头像
    private JKUrlImageView avatarView;
    //关注按钮内容
    FrameLayout followLayout;
    LinearLayout titleBarLayout;
    Integer barWidth;
    Integer followWidth;
    private TextView followText;
    ImageView followIcon;

    /**
     * FollowClickListener reads this field directly; it stays null until setListener is called,
     * and until then follow taps do nothing.
     */
    TopicListener listener;


    public void setListener(TopicListener listener) {
        this.listener = listener;
    }

    public TitleBarView(Context context){
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity)context;
        initView(context);
    }

    private void initView(Context context) {
        // The view is inflated without a parent, so it stays detached until a caller adds
        // getContentView() to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.live_consult_title_bar_c, null);
        bindViews();
    }

    private void bindViews() {
        nameView = rootView.findViewById(R.id.ah_live_tv_name);
        titleView = rootView.findViewById(R.id.ah_live_tv_doctor_title);
        hospitalView = rootView.findViewById(R.id.ah_live_tv_hospital);
        levelView = rootView.findViewById(R.id.ah_live_tv_hospital_level);
        hotView = rootView.findViewById(R.id.ah_live_hot);
        avatarView = rootView.findViewById(R.id.ah_live_iv_avatar);
        followLayout = rootView.findViewById(R.id.ah_live_follow_fl);
        followText = rootView.findViewById(R.id.ah_live_follow_tv);
        followIcon = rootView.findViewById(R.id.ah_live_follow_iv);
        // The follow area and the whole bar both get handlers wrapped by ClickThrottle.throttle;
        // the bar's view is the same one stored in titleBarLayout below.
        FollowClickListener followClickListener = new FollowClickListener(this);
        rootView.findViewById(R.id.ah_live_follow_fl)
                .setOnClickListener(ClickThrottle.throttle(followClickListener));
        HotBarClickListener hotBarClickListener = new HotBarClickListener(this);
        rootView.findViewById(R.id.ah_live_ll_bar)
                .setOnClickListener(ClickThrottle.throttle(hotBarClickListener));
        titleBarLayout = rootView.findViewById(R.id.ah_live_ll_bar);

    }

    @NonNull
    @Override
    public View getContentView() {
        return rootView;
    }

    @NonNull
    public Activity getActivity() {
        return activity;
    }

    public void bindLiveInfo(AHLiveInfo info) {
        // If the info, its fixed or varying properties, or the host info is missing, every view
        // stays as it is.
        if (info == null || info.liveFixedProperties == null ||
                info.liveFixedProperties.hostInfo == null || info.liveVaryingProperties == null) {
            return;
        }
        String name = info.liveFixedProperties.hostInfo.nickName;
        nameView.setText(name);
        // A non-empty hot value wins; otherwise the total watch count is shown, so an empty hotNum
        // with totalWatchNum "350" displays "350".
        if (!TextUtils.isEmpty(info.liveVaryingProperties.hotNum)) {
            hotView.setText(info.liveVaryingProperties.hotNum);
        } else {
            hotView.setText(info.liveVaryingProperties.totalWatchNum);
        }
        String doctorTitle = null;
        String departName = null;
        String hospitalName = null;
        String hospitalLevelTitle = null;
        String head = null;
        // Without an extraInfo map all five strings stay null, so updateTitle keeps the current
        // title, hospital and avatar and hides the level view.
        if (info.liveFixedProperties.hostInfo.extraInfo != null) {
            doctorTitle = info.liveFixedProperties.hostInfo.extraInfo.get("doctorTitle");
            departName = info.liveFixedProperties.hostInfo.extraInfo.get("departName");
            hospitalName = info.liveFixedProperties.hostInfo.extraInfo.get("hospitalName");
            hospitalLevelTitle = info.liveFixedProperties.hostInfo.extraInfo.get("hospitalLevelTitle");
            head = info.liveFixedProperties.hostInfo.extraInfo.get("pic");
        }
        updateTitle(name, doctorTitle, departName, hospitalName, hospitalLevelTitle, head, info.liveFixedProperties.follow);

    }

    public void updateTitle(String name, String doctorTitle, String department,
                            String hospital, String position,
                            String avatarUrl, boolean follow) {

        // Each field is written only when its value is non-empty, so passing null keeps whatever
        // the view already shows.
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageUrl(avatarUrl);
            avatarView.setFastCircleViewFeature();
        }

        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }

        // Both parts are required: "Chief" and "Cardiology" become "Chief Cardiology", and if
        // either is empty the old title stays.
        if (!TextUtils.isEmpty(doctorTitle) && !TextUtils.isEmpty(department)) {
            titleView.setText(doctorTitle + " " + department);
        }

        if (!TextUtils.isEmpty(hospital)) {
            hospitalView.setText(hospital);
        }

        if (!TextUtils.isEmpty(position)) {
            levelView.setVisibility(View.VISIBLE);
            levelView.setText(position);
        } else {
            levelView.setVisibility(View.GONE);
        }

        // The bar is reset to wrap its content on every update, whatever width it had before.
        ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleBarLayout.setLayoutParams(layoutParams);

        // 显示或隐藏关注按钮
        if (follow) {
            // 已关注，隐藏按钮
            followLayout.setVisibility(View.GONE);
        } else {
            // Not followed yet: the text label comes back and the icon that playFollowAnimation
            // shows is hidden.
            followText.setText("关注");
            followIcon.setVisibility(View.GONE);
            followLayout.setVisibility(View.VISIBLE);
        }

    }
    // 设置火力值文本
    public void setHotText(String text) {
        hotView.setText(text);

    }

    /**
     * Only plays the icon animation; the visibility of followLayout is left as it is.
     */
    public void showFollowButton() {
        playFollowAnimation();
    }

    public void setHotClickListener(View.OnClickListener listener) {
        if (hotView != null) {
            hotView.setOnClickListener(listener);
        }
    }

    private void playFollowAnimation() {
        ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
        // Both widths are read before anything changes; they are zero if the views have not been
        // laid out yet.
        barWidth = titleBarLayout.getMeasuredWidth();
        followWidth = followLayout.getMeasuredWidth();

        // The label is cleared and the icon shown, so the animation runs on a visible icon with no
        // text beside it.
        followText.setText("");
        followIcon.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();

        // Scale and rotation last 280 ms and the fade lasts 200 ms, so the icon is fully opaque
        // before it finishes growing from 0.5 to 1.05 and turning from -45 to 10 degrees.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(followIcon, "scaleX", 0.5f, 1.05f).setDuration(280);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(followIcon, "scaleY", 0.5f, 1.05f).setDuration(280);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(followIcon, "alpha", 0.0f, 1.0f).setDuration(200);
        ObjectAnimator rotation = ObjectAnimator
                .ofFloat(followIcon, "rotation", -45f, 10f)
                .setDuration(280);

        animatorSet.playTogether(scaleX, scaleY, fadeIn, rotation);
        animatorSet.start();
        // The listener is added after start(), so it only receives callbacks that arrive after
        // this line.
        animatorSet.addListener(new FollowAnimationListener(this, animatorSet, layoutParams));
    }

}
