/*
 * Builds and drives the live room's title bar. It inflates the layout once in the constructor,
 * keeps references to its duration, network, like, watch and avatar views, and updates them from
 * live info, counts and timing calls. bindLiveInfo formats counts for display, while
 * updateLikeCount and updateWatchCount show the strings they get as given. The avatar click goes
 * to TitleBarClickListener, which reads the callback set through setCallback.
 */
package com.briretec.livestreamer.metting.bottombar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.live.module.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.custom.LiveRoomView;
import com.briretec.client.livebase.view.LiveDurationTimeView;
import com.briretec.live.streamer.scene.LiveStreamerScene;
import com.briretec.livestreamer.metting.LiveActionCallback;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.util.Preconditions;

import java.util.Locale;

public class MeetingPresenter implements LiveRoomView {

    private final String tag = "AHLiveTitleBarViewD";
    private View rootView;
    private LiveDurationTimeView durationView;
    private TextView networkTipView;
    private TextView zanView;
    private TextView watchingView;
    private JKUrlImageView avatarView;
    private Activity activity;
    private LiveStreamerScene scene;
    /**
     * These hold the last count strings passed to the update methods; both start as "0".
     */
    private String likeCount = "0";
    private String watchCount = "0";
    LiveActionCallback callback;

    public MeetingPresenter(Context context, LiveStreamerScene scene) {
        // The context must be an Activity or this cast throws ClassCastException; getActivity
        // later uses it to load string resources.
        this.activity = ((Activity) context);
        this.scene = scene;
        initView(context);
    }

    public void setCallback(LiveActionCallback callback) {
        this.callback = callback;
    }

    private void initView(Context context) {
        // The layout is inflated with no parent, so the root view stays detached until a caller
        // adds the view from getContentView to a container.
        rootView = LayoutInflater.from(context).inflate(
            R.layout.live_consult_title_bar_d, null);
        durationView = (LiveDurationTimeView) rootView.findViewById(R.id.ah_living_duration);
        networkTipView = (TextView) rootView.findViewById(R.id.ah_live_network_tip);
        zanView = (TextView) rootView.findViewById(R.id.ah_live_tv_zan);
        watchingView = (TextView) rootView.findViewById(R.id.ah_live_tv_watching);
        avatarView = (JKUrlImageView) rootView.findViewById(R.id.ah_live_iv_avatar);
        avatarView.setFastCircleViewFeature();
        getAvatarView().setOnClickListener(new TitleBarClickListener(this));
    }

    @Override
    @NonNull
    public View getContentView() {
        return rootView;
    }

    @NonNull
    public Activity getActivity() {
        return activity;
    }

    @NonNull
    public View getAvatarView() {
        Preconditions.checkNotNull(this.rootView);
        // Looks the avatar up again by id on each call instead of returning avatarView; it finds
        // the same id that initView stored in avatarView.
        return this.rootView.findViewById(R.id.ah_live_iv_avatar);
    }

    public void setNetworkTip(String s, int res) {
        // An unchanged tip text returns early, which skips the drawable reset as well.
        if (TextUtils.equals(s, networkTipView.getText()))
            return;
        networkTipView.setText(s);
        // res becomes the left drawable; the three zeros leave the top, right and bottom empty.
        networkTipView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public void startTiming(long time) {
        if (this.durationView != null) {
            this.durationView.startTiming(time);
        }
    }

    public void stopTiming() {
        if (this.durationView != null) {
            this.durationView.stopTiming();
        }
    }

    public void bindLiveInfo(@NonNull AHLiveInfo ahliveinfo) {
        // Nothing is updated unless both property groups are present. The avatar also needs
        // hostInfo, its extraInfo and a "pic" key.
        if (ahliveinfo.liveFixedProperties != null && ahliveinfo.liveVaryingProperties != null) {
            zanView.setText(getActivity().getString(
                R.string.zan, new Object[]{
                    formatCount(ahliveinfo.liveVaryingProperties.likeNum)
                }));
            watchingView.setText(getActivity().getString(
                R.string.watching, new Object[]{
                    formatCount(ahliveinfo.liveVaryingProperties.totalWatchNum)
                }));
            if (ahliveinfo.liveFixedProperties.hostInfo != null && ahliveinfo.liveFixedProperties.hostInfo.extraInfo != null
                && ahliveinfo.liveFixedProperties.hostInfo.extraInfo.containsKey("pic")) {
                avatarView.setImageUrl(ahliveinfo.liveFixedProperties.hostInfo.extraInfo.get("pic"));
            }
        }
    }

    private String formatCount(String s) {
        // Null or empty becomes "". Strings that are not a positive integer without leading zeros,
        // such as "0" or "007", pass through unchanged.
        if (TextUtils.isEmpty(s)) {
            s = "";
        } else if (s.matches("^[1-9]\\d*$")) {
            // A digit string too long for an int makes parseInt throw NumberFormatException.
            int i = Integer.parseInt(s);
            // Only values above 10000 are shortened. For example, "12345" gives 1.2345, formatted
            // with one decimal as "1.2w", while "10000" stays as is.
            if (i > 10000) {
                return String.format(Locale.CHINA, "%.1f", new Object[]{i / 10000.0F}) + "w";
            }
        }
        return s;
    }

    public void updateLikeCount(@NonNull String s) {
        // Unlike bindLiveInfo, the string is shown without formatCount, so "12345" stays "12345".
        zanView.setText(getActivity().getString(R.string.zan, new Object[] {s}));
        likeCount = s;
    }

    public void updateWatchCount(String s) {
        // Null or empty input shows "0" on screen.
        if (!TextUtils.isEmpty(s)) {
            watchingView.setText(getActivity().getString(R.string.watching, new Object[] {s}));
            watchCount = s;
        } else {
            watchingView.setText(getActivity().getString(R.string.watching, new Object[] {"0"}));
            watchCount = s;
        }
    }
}
