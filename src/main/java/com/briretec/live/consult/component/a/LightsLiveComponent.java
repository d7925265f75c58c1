/*
 * Shows a compact live-room card: a muted video player, hot count, title, kudos animation, market
 * link banner, red-packet countdown and a message line. onActivityAttached inflates and binds all
 * views, and onLiveInfo depends on that having run. onLiveInfo fills the texts, restarts the
 * countdown through CountdownHandler and schedules banner changes through MarketWidgetHelper.
 * Every change to the banner or red-packet visibility is followed by updateMsgVisibility, so the
 * message line appears only when both are hidden. onSceneDetached drops pending countdown ticks.
 */
package com.briretec.live.consult.component.a;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.bean.PlayerConfigData;
import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.component.MarketLinksComponent;
import com.briretec.client.livebase.component.MarketWidgetHelper;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.livebase.view.LightsLiveKudosView;
import com.briretec.client.uitils.FontLoader;
import com.briretec.live.component.LiveComponent;
import com.briretec.live.consult.bean.RedPacketData;
import com.briretec.media.utils.LongParser;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.ui.ControllerVideoView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

public class LightsLiveComponent extends BaseLiveComponent implements LiveComponent {
    private static final String TAG = "a";
    private View rootView;
    private ControllerVideoView videoView;
    private TextView hotText;
    private LightsLiveKudosView kudosView;
    private TextView titleText;
    private TextView msgText;
    private View marketView;
    private View redPacketView;
    private TextView marketText;
    private TextView marketButton;
    private TextView redPacketText;
    private View clickArea;
    private ViewGroup container;

    private String topic;
    /**
     * Remaining red-packet time in milliseconds; it has package access so CountdownHandler can
     * read it and subtract 1000 on each tick.
     */
    int countdown = 0;
    protected Handler handler;

    private MarketWidgetHelper helper;
    private List<HangLinkInfo> hangLinks;
    private HangLinkInfo currentLink;
    private List<Syllabus> syllabusList;

    private RedPacketData redPacketData;

    public LightsLiveComponent(FragmentActivity context) {
        super(context);
    }

    /**
     * Zero or a negative value hides the red packet; a positive value shows it as mm:ss. Either
     * way the message line is re-evaluated.
     */
    void showCountdown(int countdownDuration) {
        if (countdownDuration <= 0) {
            redPacketView.setVisibility(View.GONE);
        } else {
            redPacketText.setText(formatTime(countdownDuration));
            redPacketView.setVisibility(View.VISIBLE);
        }
        updateMsgVisibility();
    }

    /**
     * Splits milliseconds into minutes and leftover seconds and zero-pads each to two digits. For
     * example, 125000 gives minutes 2 and seconds 125000 % 60000 / 1000 = 5, so "02:05". Minutes
     * above 99 keep all their digits, so 6000000 gives "100:00".
     */
    public static String formatTime(long time) {
        String min = "" + (time / 60 / 1000);
        String sec = "" + (time % (60 * 1000) / 1000);
        if (min.length() < 2) {
            min = "0" + min;
        }
        if (sec.length() < 2) {
            sec = "0" + sec;
        }
        return min + ":" + sec;
    }


    @Override
    public void onActivityAttached(FragmentActivity activity) {
        // The card height is fixed at 230 dp, converted to pixels with dpToPx.
        rootView = View.inflate(activity, R.layout.ah_main_component_lights_live, null);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(230)));
        container = (ViewGroup) rootView.findViewById(R.id.container);
        videoView = (ControllerVideoView) rootView.findViewById(R.id.video_view);
        hotText = (TextView) rootView.findViewById(R.id.tv_hot);
        kudosView = (LightsLiveKudosView) rootView.findViewById(R.id.like_view);
        titleText = (TextView) rootView.findViewById(R.id.tv_live_title);
        msgText = (TextView) rootView.findViewById(R.id.tv_msg);
        marketView = rootView.findViewById(R.id.cl_market);
        redPacketView = rootView.findViewById(R.id.cl_red_packet);
        marketText = (TextView) rootView.findViewById(R.id.tv_market);
        marketButton = (TextView) rootView.findViewById(R.id.tv_market_button);
        redPacketText = (TextView) rootView.findViewById(R.id.tv_red_packet);
        clickArea = rootView.findViewById(R.id.click_area);
        redPacketText.setTypeface(FontLoader.getRegularTypeface(activity));
        initPlayer();

        // The helper is created only once, so a repeated attach keeps using the same
        // MarketWidgetHelper for scheduled posts.
        if (null == helper) {
            helper = new MarketWidgetHelper(activity);
        }

        kudosView.scheduleNextAnimation();
    }

    /**
     * The player starts muted with its controls hidden. The seek offset is -6, and the position
     * and buffer settings are copied from the live config's player constant config.
     */
    private void initPlayer() {
        PlayerConfig2 config = new PlayerConfig2();
        config.setSeekOffset(-6);
        PlayerConfigData playerConstConfig = LiveConfigHelper.getInstance().getLiveConfig().getPlayerConstConfig();
        config.setMuted(true);
        config.setPosition(playerConstConfig.maxDelayTime);
        config.setMaxCacheSize(playerConstConfig.maxBufferDuration);
        config.setBufferDuration(playerConstConfig.highBufferDuration);
        config.setBufferLimit(playerConstConfig.startBufferDuration);
        config.setShowControls(false);

        videoView.setConfig(config);

        // Outline clipping exists only from API 21, so older devices get an unclipped container.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            container.setOutlineProvider(new ChatController(this));
            container.setClipToOutline(true);
        }
    }

    /**
     * Creates the CountdownHandler lazily, on the first countdown that needs it.
     */
    private void ensureHandler() {
        if (null != handler) {
            return;
        }
        handler = new CountdownHandler(this);
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {
        super.onSceneAttached(scene);
    }

    @Override
    protected void onLiveInfo(AHLiveInfo liveInfo) {
        // Shows hotNum when it is non-empty and not "0"; otherwise it falls back to totalWatchNum.
        if (!TextUtils.isEmpty(liveInfo.liveVaryingProperties.hotNum) && !liveInfo.liveVaryingProperties.hotNum.equals("0")) {
            hotText.setText(liveInfo.liveVaryingProperties.hotNum);
        } else {
            hotText.setText(liveInfo.liveVaryingProperties.totalWatchNum);
        }
        this.topic = liveInfo.liveFixedProperties.topic;
        // An empty topic leaves the previous title in place.
        if (!TextUtils.isEmpty(topic)) {
            titleText.setText(topic);
        }
        updateRedPacket(liveInfo);

        // The liveMarketLinks extra is parsed as a JSON array of HangLinkInfo, and updateHangLink
        // then picks which link the banner shows.
        String mutualData = liveInfo.getExtraInfo("liveMarketLinks");

        hangLinks = JSONObject.parseArray(
                mutualData, HangLinkInfo.class);

        updateHangLink();

        // The message line names the active syllabus entry, or a fixed line saying the host is
        // answering questions when none is found.
        syllabusList = liveInfo.getConvertTopicList();
        Syllabus currentSyllabus = findActiveSyllabus(syllabusList);
        if (null != currentSyllabus) {
            msgText.setText("当前讲解：" + currentSyllabus.description);
        } else {
            msgText.setText("当前讲解：主播正在进行互动答疑");
        }
        updateMsgVisibility();
    }

    /**
     * Returns the first entry with status 2. Failing that it returns the first entry, and it
     * returns null for a null or empty list. For example, statuses [1, 2, 2] give the second
     * entry, and [1, 3] give the first.
     */
    private Syllabus findActiveSyllabus(List<Syllabus> syllabusList) {
        if (syllabusList != null) {
            for (int i = 0; i < syllabusList.size(); i++) {
                Syllabus s = syllabusList.get(i);
                if (s.status == 2) {
                    return s;
                }
            }
        }

        if(syllabusList != null && syllabusList.size() > 0){
            return syllabusList.get(0);
        }
        return null;
    }


    /**
     * clickArea and rootView are set only in onActivityAttached, so both setters must be called
     * after it.
     */
    public void setClickAreaListener(View.OnClickListener listener) {
        clickArea.setOnClickListener(listener);
    }

    public void setViewClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }

    /**
     * Remaining time is expireTime minus now. For example, an expireTime of 1000000 against a
     * server time of 940000 leaves 60000 ms, which shows as "01:00" and then ticks down. An
     * expired status or a gap of zero or less hides the packet instead.
     */
    private void updateRedPacket(AHLiveInfo liveInfo) {
        redPacketData = liveInfo.paresExtraInfo("redPacketData", RedPacketData.class);
        if (redPacketData != null) {
            long expireTime = LongParser.parseLongOrZero(redPacketData.expireTime);
            long nowTime = System.currentTimeMillis();

            // Server time is preferred when present and positive; otherwise the device clock is
            // used.
            if (null != liveInfo.liveFixedProperties
                    && null != liveInfo.liveFixedProperties.serverTimeMillis
                    && liveInfo.liveFixedProperties.serverTimeMillis > 0) {
                nowTime = liveInfo.liveFixedProperties.serverTimeMillis;
            }

            Long leftTime = expireTime - nowTime;
            if (this.redPacketData.status == RedPacketData.RedPacketStatus.expired || leftTime <= 0) {
                redPacketView.setVisibility(View.GONE);
                LogFacade.warn(TAG, "onLiveInfoChanged|expired" + liveInfo.getExtraInfo("redPacketData"));
                updateMsgVisibility();
            } else {
                // countdown is an int, so the gap is narrowed with intValue; gaps up to
                // Integer.MAX_VALUE ms (about 24.8 days) carry over unchanged.
                countdown = leftTime.intValue();
                showCountdown(countdown);
                ensureHandler();
                // Clearing earlier messages first keeps a repeated onLiveInfo from running two
                // tick chains, which would subtract two seconds per second.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        } else {
            redPacketView.setVisibility(View.GONE);
            updateMsgVisibility();
        }
    }

    /**
     * A single link whose enableStyle is "1" is shown as it is; otherwise
     * MarketLinksComponent.findEnabledLink picks one. When nothing is picked, the banner is hidden
     * and, if a next link exists, this method is re-run at that link's startTime.
     */
    private void updateHangLink(){
        LogFacade.warn(TAG, "handleInfoShow");
        HangLinkInfo hangLinkInfo = null;
        if (hangLinks != null && hangLinks.size() == 1 && "1".equals(hangLinks.get(0).enableStyle)){
            hangLinkInfo = hangLinks.get(0);
        } else if (hangLinks != null){
            hangLinkInfo = MarketLinksComponent.findEnabledLink(hangLinks, null);
            LogFacade.warn(TAG, "did not find enable link.");
        }

        if (null == hangLinkInfo) {
            currentLink = null;
            marketView.setVisibility(View.GONE);
            updateMsgVisibility();
            LogFacade.warn(TAG, "hangLinkInfo|observeRoomData|onChanged|piclinks is null");
            HangLinkInfo next = MarketLinksComponent.findNextLink(hangLinks);
            if (next != null) {
                helper.postAtTime(() -> updateHangLink(), next.startTime);
            }
            return;
        }

        // When the first link's enableStyle is not "1", a re-run is scheduled at the chosen link's
        // endTime, so the banner changes or hides once the link ends.
        if (    null != hangLinks
                && hangLinks.size() > 0
                && !"1".equals(hangLinks.get(0).enableStyle)) {
            //设置定时器，到结束时间后取消
            helper.postAtTime(() -> updateHangLink(), hangLinkInfo.endTime);
        }

        // A link with the same id leaves the visibility untouched; only the texts are refreshed
        // below.
        if (null != currentLink && TextUtils.equals(currentLink.id, hangLinkInfo.id)) {
            LogFacade.warn(TAG, "same link id = " + hangLinkInfo.id);
        } else {
            marketView.setVisibility(View.VISIBLE);
            updateMsgVisibility();
        }
        currentLink = hangLinkInfo;
        String title = currentLink.title;
        // A title longer than 12 characters is cut to its first 11, so a 15-character title shows
        // 11. The button text is likewise cut to 4 characters when it is longer than 5.
        if (title != null && title.length() > 12) {
            title = title.substring(0, 11);
        }
        marketText.setText(title);
        String text = currentLink.text;
        if (text != null && text.length() > 5) {
            text = text.substring(0, 4);
        }
        marketButton.setText(text);
    }

    /**
     * The message line is shown only when both the market banner and the red packet are hidden.
     */
    private void updateMsgVisibility() {
        if (marketView.getVisibility() == View.VISIBLE
                || redPacketView.getVisibility() == View.VISIBLE) {
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public ControllerVideoView getVideoView() {
        return videoView;
    }

    /**
     * Multiplies by the default display's density and adds 0.5 before truncating, which rounds
     * half up; for example, 230 dp at density 2.75 is 632.5 + 0.5, giving 633 px.
     */
    int dpToPx(int dp) {
        WindowManager wm = (WindowManager) GlobalConfig.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public boolean isRedPacketShown() {
        return redPacketView.getVisibility() == View.VISIBLE;
    }

    public String getMarketText() {
        return marketText.getText().toString();
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Removing the handler's messages stops the countdown from ticking after the scene is gone.
     */
    @Override
    public void onSceneDetached(AHLiveScene scene) {
        super.onSceneDetached(scene);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
