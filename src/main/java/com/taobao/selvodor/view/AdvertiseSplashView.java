/*
 * Shows a splash advertisement and tells its owner, through Callback.finish, when the splash
 * should end. After init registers the view on the default EventBus, a matching AdvertiseEvent
 * puts the bitmap on screen and starts a one-second countdown that reaches finish at zero, unless
 * the user taps skip or the image first. Separately, sendWaitSplashTimeOut and
 * setAdvertiseWaitTime schedule timeouts that end the splash only while no advertisement has
 * arrived. All timer work runs in handleMessage, which this view serves as Handler.Callback for
 * its WeakHandler. clearAdvertise unregisters from the bus and drops every pending message, so no
 * timer fires after it.
 */
package com.taobao.selvodor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utils.AdvertiseEvent;
import com.taobao.diandian.util.WeakHandler;
import com.taobao.diandian.util.TaoLog;

import de.greenrobot.event.EventBus;

public class AdvertiseSplashView extends RelativeLayout implements Handler.Callback {
    public static transient IpChange $ipChange;
    public static final String TAG = "AdvertiseSplashView";
    public static final String TAG2 = "AdvertiseSplashView2";
    /**
     * Message what codes dispatched in handleMessage; ADVERTISE_JUMP_TIMER drives the countdown,
     * SET_ADVERTISE_WAIT_TIME starts the ready wait, and the two WAIT_ codes end the splash if no
     * advertisement was shown.
     */
    public static final int ADVERTISE_JUMP_TIMER = 2;
    public static final int TIMER_ADVERTISE_JUMP_UPDATE_MS = 1000;
    public static final int SET_ADVERTISE_WAIT_TIME = 3;
    public static final int WAIT_ADVERTISE_READY = 1;
    public static final int WAIT_SPLASH_TIME_OUT = 0;
    /**
     * Request code passed to Util.openSelvodorForResult when the advertisement image with a jump
     * URL is tapped.
     */
    public static final int REQUEST_CODE_OPEN_ADVERTISE_ACTIVITY = 1;
    /**
     * Set when a type 6 event arrives, even one with a null bitmap; the WAIT_ timeouts check it so
     * they never end a splash that is showing an advertisement.
     */
    private boolean needShowAdvertise = false;
    /**
     * Seconds left on the countdown; with 3 the label reads 3S at start, then 2S, 1S, and after
     * the third tick it hits 0, finish runs and the label shows 0S.
     */
    private int advertiseTimeJumpTime = 3;
    private String jumpStr = "";
    private TextView timerTextView;

    @SuppressLint("HandlerLeak")
    private WeakHandler mHandler = new WeakHandler(this);
    /**
     * Null until init; while null, finish does nothing.
     */
    private Callback callback;

    public AdvertiseSplashView(Context context) {
        super(context);
        this.initView();
    }

    public AdvertiseSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public AdvertiseSplashView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    private void initView() {
        // When $ipChange is set, the call goes to its ipc$dispatch with the method descriptor and
        // arguments and the body below is skipped; each method in this file except the
        // constructors starts with this check.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // Inflates into this view as root, which is what lets later findViewById calls find the
        // advertisement image and timer text.
        LayoutInflater.from(getContext()).inflate(R.layout.selvodor_advertise_splash, this);
    }


    public void init(Callback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("init.(Lcom/taobao/selvodor/view/AdvertiseSplashView$Callback;)V", new Object[]{this, cb});
            return;
        }
        this.callback = cb;
        // Events are only delivered after this registration; clearAdvertise undoes it.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(AdvertiseEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/taobao/selvodor/utils/AdvertiseEvent;)V", new Object[]{this, event});
            return;
        }
        TaoLog.Logd(TAG2, "onEventMainThread event: " + event);
        // Null events and events of any other type are ignored and leave needShowAdvertise
        // unchanged.
        if (event == null || event.type != 6) {
            return;
        }
        needShowAdvertise = true;
        Bitmap advertiseBitmap = event.bitmap;
        ImageView advertiseImage = (ImageView)findViewById(R.id.aljk_splash_advertise);
        if (advertiseBitmap != null) {
            advertiseImage.setImageBitmap(advertiseBitmap);
            AdvertiseListener advertiseListener = new AdvertiseListener();
            timerTextView = (TextView) findViewById(R.id.advertise_timer);
            jumpStr = getResources().getString(R.string.selvodor_advertise_jump);
            // Label is the localized jump text, a space, the seconds and S, for example the jump
            // text followed by 3S.
            String text = jumpStr + " "+ advertiseTimeJumpTime + "S";
            timerTextView.setText(text);
            timerTextView.setVisibility(View.VISIBLE);
            advertiseImage.setOnClickListener(advertiseListener);
            timerTextView.setOnClickListener(advertiseListener);

            // The action is kept as the image's tag for AdvertiseListener to read back as the jump
            // URL; with no info the tag stays unset and a tap finishes instead.
            if (event.info != null) {
                advertiseImage.setTag(event.info.action);
            }
            // Starts the countdown and cancels the pending ready wait; a pending
            // WAIT_SPLASH_TIME_OUT is left queued but does nothing now that needShowAdvertise is
            // true.
            sendAdvertiseTimeMessage();
            mHandler.removeMessages(WAIT_ADVERTISE_READY);
            advertiseImage.setVisibility(View.VISIBLE);
        } else {
            TaoLog.Logd(TAG2, "Bitmap is null");
            // Without a bitmap there is nothing to show, so the splash ends at once.
            finish();
        }
    }

    /**
     * Posts one tick 1000 ms ahead; each tick in handleMessage posts the next until the count
     * reaches zero.
     */
    private void sendAdvertiseTimeMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("sendAdvertiseTimeMessage.()V", new Object[]{this});
            return;
        }
        Message message2 = Message.obtain();
        message2.what = ADVERTISE_JUMP_TIMER;
        mHandler.sendMessageDelayed(message2, TIMER_ADVERTISE_JUMP_UPDATE_MS);
    }

    /**
     * Delay is in milliseconds; when it fires it is handled like WAIT_ADVERTISE_READY.
     */
    public void sendWaitSplashTimeOut(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("sendWaitSplashTimeOut.(J)V", new Object[]{this, new Long(time)});
            return;
        }
        Message message1 = mHandler.obtainMessage();
        message1.what = WAIT_SPLASH_TIME_OUT;
        mHandler.sendMessageDelayed(message1, time);
    }

    public void setAdvertiseWaitTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setAdvertiseWaitTime.()V", new Object[]{this});
            return;
        }
        Message message3 = Message.obtain();
        message3.what = SET_ADVERTISE_WAIT_TIME;
        // Sent without delay, so waitForAdvertiseReady runs later on the handler's looper rather
        // than on the caller's stack.
        mHandler.sendMessage(message3);
    }

    /**
     * Reads the wait from the advertise_preference store; a stored 2500 makes the ready timeout
     * fire after 2.5 s, while a missing key or a stored 0 falls back to 1000 ms.
     */
    private void waitForAdvertiseReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("waitForAdvertiseReady.()V", new Object[]{this});
            return;
        }
        long waitTime = 1000L;  //默认1s
        SharedPreferences settings = getContext().getSharedPreferences("advertise_preference", Context.MODE_PRIVATE);
        long savedWaitTime = settings.getLong("splash_wait_advertise_time_ms", 0);
        TaoLog.Logd(TAG2, "savedWaitTime: " + savedWaitTime);
        if (savedWaitTime != 0) {
            waitTime = savedWaitTime;
        }
        TaoLog.Logd(TAG2, "set wait advertise time(ms): " + waitTime);
        Message message = Message.obtain();
        message.what = WAIT_ADVERTISE_READY;
        mHandler.sendMessageDelayed(message, waitTime);
    }

    public void clearAdvertise() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("clearAdvertise.()V", new Object[]{this});
            return;
        }
        TaoLog.Logd(TAG2, "clearAdvertise");
        // The isRegistered check keeps this callable when init never ran.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            // A null token removes every pending message of every what code, stopping the
            // countdown and both timeouts.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
        } else if (this.callback != null) {
            this.callback.finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        // Returns true for every message, marking it handled.
        TaoLog.Logd(TAG2, "handleMessage msg.what: " + msg.what);
        switch (msg.what) {
            case ADVERTISE_JUMP_TIMER:
                advertiseTimeJumpTime --;
                TaoLog.Logd(TAG2, "advertiseTimeJumpTime: " + advertiseTimeJumpTime);
                // At zero the splash ends; otherwise the next tick is queued, and in both cases
                // the label is refreshed afterwards.
                if (advertiseTimeJumpTime == 0) {
                    finish();
                } else {
                    sendAdvertiseTimeMessage();
                }
                TaoLog.Logd(TAG2, "timerTextView: " + timerTextView);
                if (timerTextView != null) {
                    String text = jumpStr + " "+ advertiseTimeJumpTime + "S";
                    timerTextView.setText(text);
                }
                break;
            case SET_ADVERTISE_WAIT_TIME:
                waitForAdvertiseReady();
                break;
            case WAIT_ADVERTISE_READY:
            case WAIT_SPLASH_TIME_OUT:
                // Both timeouts end the splash only when no advertisement event has arrived.
                if (!needShowAdvertise) {
                    TaoLog.Logd(TAG, "doInited1");
                    finish();
                }
                break;
            default:
                // Any unknown what code ends the splash.
                TaoLog.Logd(TAG, "doInited4");
                finish();
                break;
        }
        return true;
    }

    /**
     * Implemented by the owner; called on countdown end, timeouts, a skip tap, an empty jump URL
     * or a missing bitmap.
     */
    public interface Callback {
        void finish();
    }

    /**
     * One instance serves both the image and the timer text, telling them apart by view id.
     */
    public class AdvertiseListener implements OnClickListener {
        public static transient IpChange $ipChange;

        private AdvertiseListener() {
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            int id = v.getId();
            if (id == R.id.advertise_timer) {
                TaoLog.Logd(TAG, "onClick doInited2");
                // Tapping the timer skips the rest of the countdown.
                finish();
            } else if (id == R.id.aljk_splash_advertise) {
                // The tag is event.info.action set in onEventMainThread, or null if none was set.
                String jumpUrl = (String) v.getTag();
                TaoLog.Logd(TAG, "onClick jumpUrl: " + jumpUrl);

                if (!TextUtils.isEmpty(jumpUrl)) {
                    // Clears all timers so the countdown cannot end the splash while the opened
                    // page is up; finish is not called on this path.
                    mHandler.removeCallbacksAndMessages(null);
                    Util.openSelvodorForResult(getContext(), REQUEST_CODE_OPEN_ADVERTISE_ACTIVITY, jumpUrl, false);
                } else {
                    finish();
                }
            }
        }
    }
}
