/*
 * Shows the in-call floating window: an avatar plus either a call-status text or a remaining-time
 * countdown, and it can be dragged around the screen. The manager builds it with the window's
 * layout params and then drives it through the CallStateView methods. Touch handling keeps the
 * press offset and press point between events. Each drag step writes a clamped x/y into the shared
 * layout params and asks the WindowManager to relayout. A release within 10 px of the press point
 * fires the stored click listener.
 */
package com.briretec.rtc.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.client.res.R;
import com.briretec.rtc.common.CallTimeFormatter;
import com.briretec.rtc.floating.util.DisplayUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

public class BrireTecRtcFloatingView extends FrameLayout implements View.OnClickListener, CallStateView {
    private View floatingRoot;
    private LinearLayout callFloatingLayout;
    private JKUrlImageView headImage;
    private TextView descView;
    private LinearLayout leftTimeLayout;
    private TextView leftTimeView;

    private WindowManager windowManager;
    private Context context;
    /**
     * Read from dimension resources in initViews and used only by updatePosition to keep the whole
     * window on screen.
     */
    private float viewWidth;
    private float viewHeight;
    /**
     * Latest touch point in screen coordinates; rawY has the status bar height taken off, so it
     * lines up with the layout params' y.
     */
    private float rawX;
    private float rawY;
    /**
     * Where the finger landed inside the view on ACTION_DOWN; updatePosition subtracts it so the
     * window does not jump to put its corner under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Press point, both values unadjusted raw coordinates, because ACTION_UP measures the click
     * distance against unadjusted event.getRawX()/getRawY().
     */
    private float downRawX;
    private float downRawY;
    private OnClickListener clickListener;
    private WindowManager.LayoutParams layoutParams;


    /**
     * This is the constructor the manager uses, and it is the one that stores layoutParams, which
     * updatePosition writes into and hands to updateViewLayout.
     */
    public BrireTecRtcFloatingView(Context context, WindowManager.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        initViews(context);
    }

    public BrireTecRtcFloatingView(Context context) {
        this(context, (AttributeSet)null);
    }

    public BrireTecRtcFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrireTecRtcFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.context = context;

        // Passing this as the root attaches the inflated layout to the frame, so the findViewById
        // calls below search it.
        floatingRoot = inflate(this.getContext(), R.layout.ali_health_rtc_floating_layout, this);
        callFloatingLayout = (LinearLayout)findViewById(R.id.call_floating_layout);

        headImage = (JKUrlImageView)findViewById(R.id.head_img);
        headImage.setFastCircleViewFeature();
        // Placeholder and error image are the same avatar, so an empty or failing URL from
        // setCalleeInfo still shows the default picture.
        headImage.setPlaceHoldImageResId(R.drawable.alih_default_doctor_avatar);
        headImage.setErrorImageResId(R.drawable.alih_default_doctor_avatar);

        descView = (TextView)findViewById(R.id.desc_view);

        leftTimeLayout = (LinearLayout)findViewById(R.id.left_time_layout);
        leftTimeView = (TextView)findViewById(R.id.left_time_view);

        viewHeight = getResources().getDimension(R.dimen.alih_rtc_floating_window_height);
        viewWidth = getResources().getDimension(R.dimen.alih_rtc_floating_window_width);
    }

    // Drags the floating window; a release close to the press point counts as a click.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        // The status bar height is subtracted so a finger position maps to the window coordinate
        // space used by layoutParams.y.
        rawY = event.getRawY() - DisplayUtils.getStatusBarHeight(GlobalConfig.getApplication());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = rawX;
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                updatePosition();
                // Offsets are cleared after the final move so a stale offset is not reused before
                // the next ACTION_DOWN sets it.
                touchOffsetX = touchOffsetY = 0;
                // Example: press at (200, 300), release at (206, 307) gives 36 + 49 = 85 < 100, so
                // it counts as a click; release at (210, 300) gives exactly 100, so it is only a
                // drag.
                if (distanceSquared(event.getRawX(), event.getRawY(), downRawX, downRawY) < 100.0F) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                break;
        }
        // Every action is consumed; returning false on ACTION_DOWN would stop MOVE and UP from
        // arriving, so neither dragging nor the click test would work.
        return true;
    }

    /**
     * The listener is kept in a field instead of being passed to super, so it runs only from the
     * release-distance test in onTouchEvent, not from the standard View click path.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (!isClickable()) {
            setClickable(true);
        }

        clickListener = l;
    }

    /**
     * Example: screen width 1080, viewWidth 200, touch x 1000 with offset 50 gives x = 950; 950 +
     * 200 > 1080, so x is clamped to 880. Negative values are clamped to 0 first.
     */
    private void updatePosition() {
        int x = (int) (rawX - touchOffsetX);
        int y = (int) (rawY - touchOffsetY);

        if (x < 0) {
            x = 0;
        }

        if (y < 0) {
            y = 0;
        }

        if (x + viewWidth > DisplayUtils.getScreenWidth(context)) {
            x = DisplayUtils.getScreenWidth(context) - (int)viewWidth;
        }

        if (y + viewHeight > DisplayUtils.getScreenHeight(context)) {
            y = DisplayUtils.getScreenHeight(context) - (int)viewHeight;
        }

        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public void onClick(View view){
        if (view.getId() == R.id.head_img) {
            Toast.makeText(context, "我是头像。。。。。。。。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The squared distance is compared, so no square root is needed; the 100 threshold in
     * onTouchEvent corresponds to 10 px.
     */
    private float distanceSquared(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;

        return dx * dx + dy * dy;
    }

    @Override
    public void updateLeftTime(long restDurationInMs) {
        LogFacade.warn("BrireTecRtcSm", "BrireTecRtcFloatingView updateLeftTime leftTimeMs: " + restDurationInMs);
        // The countdown and the status text share one slot: this method and setCallStageDesc each
        // show their own view and hide the other, so the most recent call wins.
        descView.setVisibility(View.GONE);
        leftTimeLayout.setVisibility(View.VISIBLE);

        String formatTime = CallTimeFormatter.formatDuration(restDurationInMs);
        leftTimeView.setText(formatTime);
    }

    @Override
    public void setLeftTimeColor(int uiShowType) {
        // Values 1 and 2 pick rtc_time_left_5_min, values 3 and 5 pick rtc_time_left_2_min, and
        // any other value leaves the current text color unchanged.
        if (uiShowType == 1) {
            leftTimeView.setTextColor(getResources().getColor(R.color.rtc_time_left_5_min));
        } else if (uiShowType == 3) {
            leftTimeView.setTextColor(getResources().getColor(R.color.rtc_time_left_2_min));
        } else if (uiShowType == 2) {
            leftTimeView.setTextColor(getResources().getColor(R.color.rtc_time_left_5_min));
        } else if (uiShowType == 5) {
            leftTimeView.setTextColor(getResources().getColor(R.color.rtc_time_left_2_min));
        }
    }

    @Override
    public void setCallStageDesc(String content) {
        LogFacade.warn("BrireTecRtcSm", "BrireTecRtcFloatingView setCallStageDesc: " + content);
        descView.setVisibility(View.VISIBLE);
        leftTimeLayout.setVisibility(View.GONE);

        descView.setText(content);
    }

    @Override
    public void setCalleeInfo(boolean isCaller, String userName, String imageUrl) {
        // Only imageUrl is used; isCaller and userName are ignored.
        headImage.setImageUrl(imageUrl);
    }
}
