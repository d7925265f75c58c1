/*
 * Full-screen, transparent page showing one conversation's chat for replying to a red-packet
 * message; its content slides up from the bottom while the window background darkens. Conversation
 * id and type, message and packet ids and a JSON conversation description come from intent extras;
 * hideNotLoginView builds a ReplyRedPacketPresenter as the chat view and sets its header, top
 * navigator, hidden input and bottom drawer, and empty message handlers. Calling finish() only
 * starts the reverse animation; DismissAnimatorListener calls finishWithoutAnimation when the
 * slide ends, and onDestroy cancels both animators.
 */
package com.briretec.lights.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.util.ScreenUtil;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.chatpage.ChatView;
import com.briretec.imuikit.component.ComponentEnum;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.view.NoOpTipView;
import com.briretec.lights.activity.longpress.EmptyMessageMenuProvider;
import com.briretec.lights.activity.replyredpacket.ReplyRedPacketPresenter;
import com.briretec.lights.cardevent.QuickReplyMessageView;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.reply.GammaColorEvaluator;
import com.briretec.lights.view.ReplyRedPacketTopNavigatorView;
import com.taobao.diandian.util.LogFacade;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ReplyRedPacketDetailActivity extends AHBaseActivity {

    private ChatView chatComponent;
    private AHIMCid imCid;
    private String conversationId;
    private int conversationType;
    private LightsConversationInfo conversationInfo;
    private boolean alive = true;
    private boolean visible = true;

    /**
     * Fades the window's decor background; created on the first animatePage call and reused for
     * enter and exit.
     */
    private ValueAnimator alphaAnimator;
    /**
     * Moves pageContent vertically, created lazily like alphaAnimator; it carries the dismiss
     * listener on exit.
     */
    private ValueAnimator translateAnimator;

    private ViewGroup pageContent;
    private String redPacketMessageId;
    private String redPacketId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26, before super.onCreate, the requested orientation is cleared by
        // reflection.
        if (Build.VERSION.SDK_INT == 26) {
            unlockScreenOrientation();
        }
        // Zero resources turn off the system transition, leaving only the custom slide.
        overridePendingTransition(0,0);
        // Sets up the transparent window and status bar before super.onCreate and setContentView.
        showNotLoginView();
        super.onCreate(savedInstanceState);
        conversationId = getIntent().getStringExtra("conversationId");
        // conversationType defaults to 2 when the extra is absent.
        conversationType = getIntent().getIntExtra("conversationType", 2);
        redPacketMessageId = getIntent().getStringExtra("redPacketMessageId");
        redPacketId = getIntent().getStringExtra("redPacketId");
        // A parse failure is logged and leaves conversationInfo null, which later makes
        // reportEntryEvent skip reporting.
        try {
            conversationInfo = JSON.parseObject(getIntent().getStringExtra("lightsConversationInfo"), LightsConversationInfo.class);
        } catch (Exception e) {
            LogFacade.error(pageName, "lightsConversationInfo parse error: " + e.getMessage());
        }
        imCid = new AHIMCid("LIGHTS_NEW", conversationId);
        setContentView(R.layout.ah_lights_message_activity_layout);
        pageContent = findViewById(R.id.page_content_layout);
        pageContent.setBackgroundColor(Color.TRANSPARENT);
        // Content starts one screen height down, fully off-screen; the posted enterPage runs after
        // onCreate returns and slides it to 0.
        pageContent.setTranslationY(ScreenUtil.getScreenHeight());
        pageContent.post(() -> enterPage());
        hideNotLoginView();
        reportEntryEvent();
    }

    private void enterPage() {
        animatePage(false);
    }

    private void hideNotLoginView() {
        // The presenter is built first; each call below configures it, and the last steps add its
        // view to pageContent and show it.
        chatComponent = new ReplyRedPacketPresenter(this, imCid, LightsUserIMManager.getInstance().getUserId(), new QuickReplyMessageView(pageName), redPacketMessageId);
        // 设置topNavigator
        attachTopNavigator();
        refreshLoginState();
        // 对输入框对应的配置
        showInputComponent();
        bindCidListener();
        // 隐藏底部抽屉
        showBottomDrawer();
        attachEventListener();
        // 绑定各种消息对应逻辑
        attachMessageListener();
        // The chat view lives inside pageContent, so the slide animation moves it too.
        pageContent.addView(chatComponent.getInputView());
        chatComponent.getInputView().findViewById(R.id.chat_list_area).setBackgroundColor(Color.parseColor("#fff4f6f7"));
        Map<String, String> extras = new HashMap<>();
        // pub_params carries the SessionInfo user id; a copy of the map is handed over.
        extras.put("pub_params", SessionInfo.getInstance().getUserId());
        chatComponent.setExtras(new HashMap<>(extras));
        chatComponent.setScrollable(false);
        chatComponent.setDefaultShowStatus(new DefaultShowStatus(true, true, true));
        chatComponent.onShow();
        chatComponent.setConversationInfo(conversationInfo);
    }

    private void animatePage(boolean off) {
        // A call while the fade is still running is dropped, so finish() during the 300 ms enter
        // animation does not close the page.
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            return;
        }
        if (alphaAnimator == null) {
            alphaAnimator = new ValueAnimator();
            alphaAnimator.setDuration(300);
            alphaAnimator.addUpdateListener(
                    (animator) -> updateBackgroundAlpha(animator)
            );
        }

        // Values are ARGB ints: the alpha byte goes 0x40 to 0x00 on exit and 0x00 to 0x40 on
        // enter, with RGB black, and GammaColorEvaluator computes the colours in between.
        if (off) {
            // exit animator
            alphaAnimator.setIntValues(0x40000000, 0x00000000);
        } else {
            alphaAnimator.setIntValues(0x00000000, 0x40000000);
        }
        alphaAnimator.setEvaluator(GammaColorEvaluator.getInstance());


        alphaAnimator.start();

        // Screen height is read on each call and used as the off-screen offset.
        int screenHeight = ScreenUtil.getScreenHeight();

        if (translateAnimator == null) {
            // Created without a target, so its values reach the view only through
            // updateTranslation.
            translateAnimator = new ObjectAnimator();
            translateAnimator.setDuration(300);
            translateAnimator.addUpdateListener(
                    (animator) -> updateTranslation(animator)
            );
        }

        // Clears Animator listeners from the previous run so the enter slide never carries the
        // dismiss listener; update listeners are kept separately and stay.
        translateAnimator.removeAllListeners();

        if (off) {
            // exit animator
            translateAnimator.addListener(new DismissAnimatorListener(this));
            // Exit example: 0 to screenHeight over 300 ms, then DismissAnimatorListener ends the
            // activity.
            translateAnimator.setIntValues(0, screenHeight);
        } else {
            translateAnimator.setIntValues(screenHeight, 0);
        }

        translateAnimator.start();
    }

    private void updateBackgroundAlpha(ValueAnimator animator) {
        // Skipped when the window is gone; the animated int is the ARGB colour.
        if (this.getWindow() != null) {
            int color = (Integer) animator.getAnimatedValue();
            this.getWindow().getDecorView().setBackgroundColor(color);
        }
    }

    private void updateTranslation(ValueAnimator animator) {
        int translation = (int) animator.getAnimatedValue();
        pageContent.setTranslationY(translation);
    }

    private void refreshLoginState() {
        // Installs a NoOpTipView as the chat header.
        chatComponent.setHeaderView(new NoOpTipView(this));
    }

    private void bindCidListener() {
        chatComponent.setConversationId(pageName);
    }

    /**
     * 隐藏底部抽屉
     */
    private void showBottomDrawer() {
        chatComponent.hideComponent(ComponentEnum.BOTTOM_DRAWER_COMPONENT);
    }

    private void attachTopNavigator() {
        // 自定义topNavigator
        chatComponent.setInputHelper((TypingIndicatorView) new ReplyRedPacketTopNavigatorView(this));
    }

    private void showInputComponent() {
        // Hides the chat's input component.
        chatComponent.hideComponent(ComponentEnum.INPUT_COMPONENT);
    }

    private void attachEventListener() {
        // EmptyMessageMenuProvider is set as the chat adapter.
        chatComponent.setChatAdapter(new EmptyMessageMenuProvider());
    }

    private void attachMessageListener() {
        // Message select and long-press go to EmptyMessageActionListener, whose callbacks are
        // empty.
        chatComponent.setMessageActionListener(new EmptyMessageActionListener(this));
    }

    public void showNotLoginView() {

        // Exceptions while adjusting the window are printed and ignored.
        try {

            Window window = getWindow();

            // The transparent decor lets what lies below show through until the fade adds its
            // tint.
            window.getDecorView().setBackgroundResource(R.color.ahui_color_transparent);

            // API 21+ draws its own transparent status bar background under a fullscreen layout;
            // API 19 and 20 fall back to the translucent status flag.
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // Replaces the visibility set above on every version; the light status bar flag only
            // takes effect from API 23.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (chatComponent != null) {
            chatComponent.onHide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatComponent != null) {
            chatComponent.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        if (chatComponent != null) {
            chatComponent.scrollToBottom();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (chatComponent != null) {
            chatComponent.refreshData();
        }
        super.onStop();
    }

    /**
     * 分发activity的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on to the chat view.
        if (resultCode == Activity.RESULT_OK) {
            if (chatComponent != null) {
                chatComponent.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void finish() {
        // Starts the exit animation instead of finishing; the real finish comes from
        // finishWithoutAnimation when the slide ends.
        animatePage(true);
    }

    // 退出动画结束后真正关闭页面
    void finishWithoutAnimation() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        alive = false;
        // Listeners are removed before cancel because cancel also delivers onAnimationEnd, which
        // would otherwise call finishWithoutAnimation again.
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
            alphaAnimator.cancel();
        }
        if (translateAnimator != null) {
            translateAnimator.removeAllListeners();
            translateAnimator.cancel();
        }
        // Clears the chat input and drops the presenter.
        if (chatComponent != null) {
            chatComponent.clearInput();
            chatComponent = null;
        }
        super.onDestroy();
    }

    /**
     * Reaches Activity's private mActivityInfo by reflection and sets the requested orientation to
     * unspecified; returns true on success, or prints the exception and returns false.
     */
    private boolean unlockScreenOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void reportEntryEvent() {
        // Reported only with parsed conversation info, whose conversationId must be non-null; the
        // exposure map combines group id, name and category, the SessionInfo app key and the red
        // packet id.
        if (conversationInfo == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("groupid", conversationInfo.conversationId.cid);
        data.put("groupname", conversationInfo.getConversationName());
        data.put("categoryid", conversationInfo.getConversationCategoryId());
        data.put("userid", SessionInfo.getInstance().getAppKey());
        data.put("redpacketid", redPacketId);
        UserTrack.trackCustomExposure("alihospital_app.chatflow.redpacketreplygroupwindow.0", "nativechatgroup", data);
    }
}
