/*
 * Tip bubble with a title, a close button and top and bottom arrow images, positioned over an
 * anchor view inside a parent view. setHost turns the style into arrow side, arrow gravity,
 * offsets and maximum width, then registers global-layout and scroll-changed listeners on the
 * anchor's ViewTreeObserver; each callback runs changeTipsLocation, which converts the screen
 * positions of anchor and parent into this view's x and y within the parent. The view starts
 * INVISIBLE and a callback shows it once the anchor has a usable position. close hides it,
 * detaches the listeners and drops the anchor; the close button also stores the shown flag and
 * reports a click.
 */
package com.briretec.ahdxcontainer.view.tips;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.briretec.ahdxcontainer.R;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.dinamicX.util.SpmTracker;
import com.taobao.android.dinamicx.e.a_2;

import java.util.HashMap;
import java.util.Map;

public class AHTipsView extends ConstraintLayout implements View.OnClickListener, LifecycleObserver {
    private static final String TAG = "AHTipsView";
    /**
     * Reused buffers filled by getLocationOnScreen on each layout or scroll callback.
     */
    private final int[] mAnchorViewLocation = new int[2];
    private final int[] mParentLocation = new int[2];
    /**
     * Inset of the arrow from the bubble edge for LEFT and RIGHT gravity.
     */
    private final int mArrowOffsetX = ScreenUtils.dpToPx(12.0F);
    /**
     * Title width limit used whenever the style gives no positive tipMaxWidth.
     */
    private final int mMaxWidth = ScreenUtils.dpToPx(196.0F);
    private ImageView mIvArrowTop;
    private ImageView mIvArrowBottom;
    private TextView mTvTitle;
    private ImageView mIvClose;
    private AHTipsData mTipData;
    private Callback mCallback;
    /**
     * While set, changeTipsLocation hides the tip instead of moving it; resumeMove clears it.
     */
    private boolean isPauseMove = false;
    /**
     * 箭头方向，
     * {@link Gravity#BOTTOM}
     * {@link Gravity#TOP}
     */
    private int mTipsArrowLocation;

    /**
     * 箭头在X轴方向位置
     * {@link Gravity#LEFT}
     * {@link Gravity#CENTER}
     * {@link Gravity#RIGHT}
     */
    private int mTipsArrowGravity;
    /**
     * tip view位置的偏移量
     */
    private float mTipYOffset = 0;
    private float mTipXOffset = 0;
    private float mTipMaxWidth = 0;
    private int mTipsArrowWidth;
    View mAnchorView;
    View mParentView;
    private int mTipsViewWidth;
    private int mTipsViewHeight;
    private int mAnchorViewWidth;
    private int mAnchorViewHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener mViewTreeGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mAnchorView == null || mParentView == null) {
                setVisibility(View.GONE);
                return;
            }
            changeTipsLocation();
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener mViewTreeScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            changeTipsLocation();
        }
    };

    public AHTipsView(Context context) {
        super(context);
        init(context);
    }

    public AHTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AHTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Only a LifecycleOwner context gets onDestroy called automatically; with other contexts
        // the listeners stay until close or a new setHost.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        View.inflate(getContext(), R.layout.ahdxc_view_tips, this);

        mIvArrowTop = findViewById(R.id.iv_tips_arrow_top);
        mIvArrowBottom = findViewById(R.id.iv_tips_arrow_bottom);
        mTvTitle = findViewById(R.id.tips_tv_title);
        mIvClose = findViewById(R.id.tips_iv_close);
        mIvClose.setOnClickListener(this);
    }

    public void setHost(View parent, View anchor, AHTipsData data) {
        mParentView = parent;
        setHost(anchor, data, null);
    }

    private void setHost(View anchor, AHTipsData tipData, Callback callback) {
        // On invalid input the tip is hidden, but the previous anchor and listeners are left as
        // they were.
        if (anchor == null || tipData == null || tipData.data == null ||
            TextUtils.isEmpty(tipData.data.tipsTitle)) {
            setVisibility(GONE);
            return;
        }

        initData(tipData);

        //之前的removeCurrListeners
        close();

        // close has already removed the listeners from the old anchor's view tree; it must run
        // before mAnchorView is replaced, or those listeners would stay registered.
        mAnchorView = anchor;
        mTipData = tipData;
        mCallback = callback;
        addCurrListeners();


        // INVISIBLE rather than GONE keeps the view in layout so it is measured;
        // changeTipsLocation reads its measured size before showing it.
        setVisibility(INVISIBLE);

        mTvTitle.setText(mTipData.data.tipsTitle);
        trackExposure();
    }

    private void initData(@NonNull AHTipsData tipData) {
        AHTipsData.TipStyle tipStyle = tipData.tipStyle;
        if (null == tipStyle) {
            mTipsArrowLocation = Gravity.BOTTOM;
            mTipsArrowGravity = Gravity.CENTER;
            mTipYOffset = 0;
            mTipXOffset = 0;
            mTipMaxWidth = 0;
        } else {
            // Any value other than "bottom", including null, selects TOP, so an absent field
            // differs from an absent style, which gives BOTTOM.
            if ("bottom".equals(tipStyle.tipsArrowLocation)) {
                mTipsArrowLocation = Gravity.BOTTOM;
            } else {
                mTipsArrowLocation = Gravity.TOP;
            }

            // 0 maps to LEFT, 1 to CENTER, and every other int to RIGHT.
            if (tipStyle.tipsArrowGravity == 0) {
                mTipsArrowGravity = Gravity.LEFT;
            } else if (tipStyle.tipsArrowGravity == 1) {
                mTipsArrowGravity = Gravity.CENTER;
            } else {
                mTipsArrowGravity = Gravity.RIGHT;
            }
            mTipXOffset = ScreenUtils.dpToPx(tipStyle.tipXOffset);
            mTipYOffset = ScreenUtils.dpToPx(tipStyle.tipYOffset);

            if (tipStyle.tipMaxWidth <= 0) {
                mTipMaxWidth = 0;
            } else {
                mTipMaxWidth = ScreenUtils.dpToPx(tipStyle.tipMaxWidth);
            }
        }

        if (mTipMaxWidth > 0) {
            mTvTitle.setMaxWidth((int)mTipMaxWidth);
        } else {
            mTvTitle.setMaxWidth(mMaxWidth);
        }

        // Only the arrow on the chosen side is visible; getIvArrow returns that same image.
        mIvArrowTop.setVisibility(mTipsArrowLocation == Gravity.TOP ? VISIBLE : GONE);

        mIvArrowBottom.setVisibility(mTipsArrowLocation == Gravity.BOTTOM ? VISIBLE : GONE);
    }

    private void addCurrListeners() {
        // Removing first keeps repeated calls from registering the same listeners twice.
        removeCurrListeners();
        if (mAnchorView != null) {
            mAnchorView.getViewTreeObserver().addOnGlobalLayoutListener(mViewTreeGlobalLayoutListener);
            mAnchorView.getViewTreeObserver().addOnScrollChangedListener(mViewTreeScrollChangedListener);
        }
    }

    private void removeCurrListeners() {
        if (mAnchorView != null) {
            mAnchorView.getViewTreeObserver().removeOnGlobalLayoutListener(mViewTreeGlobalLayoutListener);
            mAnchorView.getViewTreeObserver().removeOnScrollChangedListener(mViewTreeScrollChangedListener);
        }
    }

    final void changeTipsLocation() {
        // A closed tip (null anchor), a missing parent or a paused state hides the view.
        if (mAnchorView == null || mParentView == null || isPauseMove) {
            setVisibility(GONE);
            return;
        }

        try {

            mAnchorViewWidth = mAnchorView.getMeasuredWidth();
            mAnchorViewHeight = mAnchorView.getMeasuredHeight();

            mTipsViewWidth = this.getMeasuredWidth();
            mTipsViewHeight = this.getMeasuredHeight();

            mTipsArrowWidth = getIvArrow().getMeasuredWidth();

            mAnchorView.getLocationOnScreen(mAnchorViewLocation);
            // anchor位置无效时不展示tips
            int anchorLeftPosition = mAnchorViewLocation[0];
            int anchorTopPosition = mAnchorViewLocation[1];

            // Example: an anchor at (0, 0) or (-10, -5) hides the tip, while (0, 300) shows it.
            if (anchorLeftPosition <= 0 && anchorTopPosition <= 0) {
                setVisibility(View.GONE);
                return;
            } else {
                setVisibility(View.VISIBLE);
            }
            mParentView.getLocationOnScreen(mParentLocation);
            float parentLeftPosition = mParentLocation[0];
            float parentTopPosition = mParentLocation[1];

            int anchorCenterX = anchorLeftPosition + mAnchorViewWidth / 2;

            setIvArrowX(mTipsArrowGravity);

            float frameLayoutX = 0;
            // Example with anchor left 100, anchor width 200 and tip width 120: LEFT gives 100,
            // RIGHT gives 100 + 200 - 120 = 180, CENTER gives 200 - 60 = 140. Any other gravity
            // value is treated as CENTER.
            switch (mTipsArrowGravity) {
                case Gravity.LEFT:
                    frameLayoutX = anchorLeftPosition;
                    break;
                case Gravity.RIGHT:
                    frameLayoutX = anchorLeftPosition + mAnchorViewWidth - mTipsViewWidth;
                    break;
                default:
                case Gravity.CENTER:
                    frameLayoutX = anchorCenterX - mTipsViewWidth / 2f;
                    break;
            }

            // Screen x becomes parent-relative; with parent left 20 and xOffset 0, the CENTER case
            // gives 120.
            setX(frameLayoutX - parentLeftPosition + mTipXOffset);

            // A BOTTOM arrow puts the bubble above the anchor: anchor top 500, tip height 80 and
            // parent top 100 give y 320. A TOP arrow puts it below: with anchor height 60, y is
            // 500 + 60 - 100 = 460.
            if (mTipsArrowLocation == Gravity.BOTTOM) {
                setY(anchorTopPosition - mTipsViewHeight + mTipYOffset - parentTopPosition);
            } else {
                setY(anchorTopPosition + mAnchorViewHeight + mTipYOffset - parentTopPosition);
            }
        } catch (Exception e) {
            a_2.d("AHTipsView", "changeTipsLocation error: " + e.getMessage());
            setVisibility(View.GONE);
        }
    }

    /**
     * Arrow x is relative to the bubble. With tip width 120 and arrow width 20, CENTER gives 60 -
     * 10 = 50, and RIGHT gives 100 minus the 12dp inset.
     */
    private void setIvArrowX(int mTipsArrowGravity) {
        switch (mTipsArrowGravity) {
            case Gravity.LEFT:
                getIvArrow().setX(mArrowOffsetX);
                break;
            case Gravity.RIGHT:
                getIvArrow().setX(mTipsViewWidth - mTipsArrowWidth - mArrowOffsetX);
                break;
            default:
            case Gravity.CENTER:
                getIvArrow().setX(mTipsViewWidth / 2.0f -  mTipsArrowWidth / 2.0f);
                break;
        }
    }

    private View getIvArrow() {
        return mTipsArrowLocation == Gravity.BOTTOM ? mIvArrowBottom : mIvArrowTop;
    }

    private void trackExposure() {
        // Exposure needs both tipUt and data; the view itself is passed to SpmTracker with the
        // spmExposure code.
        if (mTipData != null) {
            AHTipsData.TipUt tipUt = mTipData.tipUt;
            AHTipsData.Data data = mTipData.data;
            if (tipUt != null && data != null) {
                Map<String, String> params = new HashMap<>();
                params.put("tipsId", data.tipsId);
                params.put("tipsTitle", data.tipsTitle);
                SpmTracker.trackViewExposure(tipUt.spmExposure, this, tipUt.evct,
                    "",
                    params, false);
            }
        }
    }

    private void trackClick() {
        if (mTipData != null) {
            AHTipsData.TipUt tipUt = mTipData.tipUt;
            AHTipsData.Data data = mTipData.data;
            if (tipUt != null && data != null) {
                Map<String, String> params = new HashMap<>();
                params.put("tipsId", data.tipsId);
                params.put("tipsTitle", data.tipsTitle);
                SpmTracker.trackExposure(tipUt.spmClick, tipUt.evct,
                    "",
                    params, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button is handled. Without data the tip is just hidden.
        if (view.getId() == R.id.tips_iv_close) {
            // 关闭弹窗
            close();

            // 设置不再展示
            if (mTipData != null && mTipData.data != null) {
                // After this, AHTipsUtil.showTips for the same scene type and id removes the view
                // instead of showing it.
                AHTipsUtil.setTipsShown(mTipData.sceneType, mTipData.data.tipsId);
                // 上报close点击ut
                trackClick();

                // 回调关闭事件
                if (mCallback != null) {
                    mCallback.onClosed(mTipData);
                }
            }
        }
    }

    private void close() {
        // mParentView and mTipData are kept, so a later setHost can bind the view again.
        this.setVisibility(GONE);
        removeCurrListeners();
        mAnchorView = null;
    }

    public boolean performCloseClick() {
        if (null != mIvClose) {
            // performClick reaches onClick only because init set this view as the button's
            // listener.
            mIvClose.performClick();
        }
        return false;
    }

    public void pauseMove() {
        isPauseMove = true;
    }

    public void resumeMove() {
        isPauseMove = false;
        changeTipsLocation();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        try {
            DxLogger.debug(TAG, "onDestroy:");
            removeCurrListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the data of a tip closed by its button; only the private setHost sets it.
     */
    public interface Callback {
        void onClosed(AHTipsData tipData);
    }
}
