/*
 * Runs a service that shows a small overlay window for an ongoing meeting: a rounded card holding
 * a circular avatar and a corner icon, placed near the lower-right of the screen. onCreate builds
 * the views and adds the card to the WindowManager, then onStartCommand stores the start intent in
 * a static field and picks the avatar from an intent extra or a default drawable. Dragging moves
 * the card, and on release it snaps to the nearer side and is clamped vertically. A tap reopens
 * the meeting activity with the stored extras and stops the service; onDestroy clears the stored
 * intent and removes the card.
 */
package com.briretec.meeting;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.briretec.client.res.ClientResource;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.media.utils.MediaLog;
import com.briretec.meeting.activity.AHMeetingActivity;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * meeting 音视频会议服务
 */
public class MeetingFloatWindowService extends Service {

    protected RelativeLayout rootLayout;
    /**
     * Position and size of the overlay; with START|TOP gravity, x and y are pixel offsets from the
     * top-left corner. The touch listener changes it in place and passes it back through
     * updateViewLayout.
     */
    protected WindowManager.LayoutParams layoutParams;
    protected WindowManager windowManager;
    protected CardView cardView;

    /**
     * Static so the static helpers can read it without an instance. It is replaced on each
     * onStartCommand and cleared in onDestroy, so null means the service has not been started
     * since it was last destroyed.
     */
    private static Intent lastIntent;
    private JKUrlImageView avatarView;

    /**
     * ACTION_UP compares these times: a press longer than 100 ms counts as a drag even if the
     * finger did not move.
     */
    private long touchDownTime = 0;
    private long touchUpTime = 0;

    /**
     * Returned from onTouch; returning true skips the card's own touch handling for that event, so
     * a gesture marked as a drag does not trigger the click listener.
     */
    private boolean dragged = false;

    /**
     * Margins in dp, converted to pixels with DensityUtil.dip2px each time they are used. The top
     * margin only matters when snapping on release.
     */
    private int bottomMarginDp = 82;
    private int topMarginDp = 50;
    private int leftMarginDp = 12;
    private int rightMarginDp = 12;

    @Override
    public void onCreate() {
        super.onCreate();
        MediaLog.info("MeetingFloatWindowService", "onCreate");

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        rootLayout = new RelativeLayout(getBaseContext());
        rootLayout.setBackgroundResource(ClientResource.drawable.ah_conference_float_window_shape);

        ImageView scaleImageView = new ImageView(this);
        scaleImageView.setImageResource(ClientResource.drawable.ah_conference_scale_big);
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, passed here for both width and
        // height.
        FloatWindowTopRightParams topRightParams = new FloatWindowTopRightParams(this, -2, -2);
        rootLayout.addView(scaleImageView, topRightParams);

        // Must run after windowManager is assigned, because it reads the display size from it.
        initLayoutParams();

        avatarView = new JKUrlImageView(this);
        avatarView.setFastCircleViewFeature();

        FloatWindowCenterParams centerParams;
        centerParams = new FloatWindowCenterParams(this,
            DensityUtils.dp2px(this, 40.0F), DensityUtils.dp2px(this, 40.0F));
        rootLayout.addView(avatarView, centerParams);

        cardView = new CardView(getBaseContext());
        // 设置CardView的radii
        cardView.setRadius(DensityUtils.dp2px(getBaseContext(), 6.0F));
        cardView.setBackgroundColor(Color.TRANSPARENT);
        cardView.addView(rootLayout);

        // Adds the card as a separate overlay window; this needs the system overlay permission,
        // which MeetingScene checks before it starts this service.
        windowManager.addView(cardView, layoutParams);
        cardView.setOnClickListener((View view) -> this.onFloatViewClick(view));
        cardView.setOnTouchListener(new FloatWindowTouchListener());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void onFloatViewClick(View view) {
        // Must run before stopSelf: stopping leads to onDestroy, which clears lastIntent, and
        // openMeetingActivity reads its extras.
        openMeetingActivity(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaLog.info("MeetingFloatWindowService", "onStartCommand");
        // The intent can be null, as the next line allows for; in that case lastIntent becomes
        // null and room matching and reopening do nothing.
        lastIntent = intent;

        String avatarUrl = intent == null ? null : intent.getStringExtra("");
        // A missing or empty extra falls back to the default avatar drawable.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(ClientResource.drawable.ah_meeting_grid_avatar);
        } else {
            avatarView.setImageUrl(avatarUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * On API 26 and later, TYPE_PHONE can no longer be used by ordinary apps, so
     * TYPE_APPLICATION_OVERLAY is chosen there. FLAG_NOT_FOCUSABLE lets key input go to the
     * windows behind the card.
     */
    protected void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = DensityUtils.dp2px(this, 75.0F);
        layoutParams.height = DensityUtils.dp2px(this, 100.0F);
        // 获取状态栏高度
        int statusBarHeight = getStatusBarHeight();
        // 定位到屏幕右下角
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // For example, if the card width converts to 225 px and the right margin to 36 px on a
        // 1080 px wide display, x = 1080 - 225 - 36 = 819.
        layoutParams.x = screenWidth - layoutParams.width - DensityUtil.dip2px(getBaseContext(), rightMarginDp);
        // The status bar height is subtracted as well, which lifts the starting y above the bottom
        // margin by that amount.
        layoutParams.y = screenHeight - layoutParams.height - DensityUtil.dip2px(getBaseContext(), bottomMarginDp) - statusBarHeight;
    }

    /**
     * Reads the internal status_bar_height resource id by reflection and resolves it to pixels. On
     * any exception the height stays 0.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The extra 15 px is added in every case, so a failed lookup yields 15, and a 63 px status
        // bar yields 78.
        statusBarHeight += 15;
        return statusBarHeight;
    }

    @Override
    public void onDestroy() {
        lastIntent = null;
        // Removes the card that onCreate added; the service is not usable again until it is
        // recreated.
        windowManager.removeView(cardView);
        super.onDestroy();
    }

    /**
     * Scans the running services reported by ActivityManager for this class name. Since API 26,
     * getRunningServices returns only the caller's own services, which is enough to find this one.
     */
    public static boolean isServiceRunning() {
        ActivityManager activityManager = (ActivityManager) GlobalConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
            if (MeetingFloatWindowService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * roomId must not be null, since equals is called on it. The check first requires a stored
     * intent whose "roomId" extra matches, and only then scans the running services.
     */
    public static boolean isRunningForRoom(String roomId) {
        if (lastIntent == null || !roomId.equals(lastIntent.getStringExtra("roomId"))) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) GlobalConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
            if (MeetingFloatWindowService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies every extra from the stored start intent and adds the fromFloatWindow and
     * fromSameRoom flags, so the activity receives the same extras that started the service. With
     * no stored intent it only logs an error.
     */
    public static void openMeetingActivity(boolean fromSameRoom) {
        if (lastIntent != null){
            Bundle bundle = new Bundle();
            bundle.putAll(lastIntent.getExtras());
            bundle.putBoolean("fromFloatWindow", true);
            bundle.putBoolean("fromSameRoom", fromSameRoom);
            PageJumpUtil.jumpToActivity(GlobalConfig.getApplication(), AHMeetingActivity.class.getName(), bundle);
        }
        else {
            MediaLog.error("MeetingFloatWindowService", "startMeetingActivity error, startIntent is null.");
        }
    }

    /**
     * Inner class, so it changes the service's layoutParams and dragged fields directly.
     */
    public class FloatWindowTouchListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates of the previous event. Raw values are used because view-relative
         * coordinates shift as the window moves under the finger.
         */
        private int lastX, lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    dragged = false;
                    touchDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    touchUpTime = System.currentTimeMillis();
                    if (touchUpTime - touchDownTime > 100) {
                        dragged = true;
                    } else {
                        dragged = false;
                    }
                    // Snaps to whichever side the card is closer to. With a 1080 px display and a
                    // 225 px card, the midpoint is (1080 - 225) / 2 = 427: an x of 500 moves to
                    // the right margin position, and an x of 300 moves to the left margin.
                    if (layoutParams.x > (windowManager.getDefaultDisplay().getWidth() - layoutParams.width) / 2) {
                        layoutParams.x = windowManager.getDefaultDisplay().getWidth() - layoutParams.width - DensityUtil.dip2px(getBaseContext(), rightMarginDp);
                    } else {
                        layoutParams.x = DensityUtil.dip2px(getBaseContext(), leftMarginDp);
                    }
                    // Vertically the card is only clamped, not snapped. Below the bottom limit it
                    // is pushed up to that limit, and above the top margin it is pulled down to
                    // it; otherwise y is left as it is.
                    if (layoutParams.y > windowManager.getDefaultDisplay().getHeight() - layoutParams.height - DensityUtil.dip2px(getBaseContext(), bottomMarginDp)) {
                        layoutParams.y = windowManager.getDefaultDisplay().getHeight() - layoutParams.height - DensityUtil.dip2px(getBaseContext(), bottomMarginDp);
                    } else {
                        if (layoutParams.y < DensityUtil.dip2px(getBaseContext(), topMarginDp)) {
                            layoutParams.y = DensityUtil.dip2px(getBaseContext(), topMarginDp);
                        }
                    }
                    windowManager.updateViewLayout(cardView, layoutParams);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    int dx = x - lastX;
                    int dy = y - lastY;
                    if (dx > 10 || dy > 10) {
                        dragged = true;
                    }
                    // Updated on every move so that dx and dy are deltas since the last event, not
                    // since ACTION_DOWN.
                    lastX = x;
                    lastY = y;
                    int newX = layoutParams.x + dx;
                    int newY = layoutParams.y + dy;
                    // While dragging, the card is only kept fully on screen with no margins; the
                    // margins are applied when the finger is released.
                    if (newX > windowManager.getDefaultDisplay().getWidth() - layoutParams.width) {
                        newX = windowManager.getDefaultDisplay().getWidth() - layoutParams.width;
                    } else if (newX < 0) {
                        newX = 0;
                    }
                    if (newY > windowManager.getDefaultDisplay().getHeight() - layoutParams.height) {
                        newY = windowManager.getDefaultDisplay().getHeight() - layoutParams.height;
                    } else {
                        if (newY < 0) {
                            newY = 0;
                        }
                    }
                    layoutParams.x = newX;
                    layoutParams.y = newY;
                    windowManager.updateViewLayout(cardView, layoutParams);
                    break;
            }
            return dragged;
        }
    }
}
