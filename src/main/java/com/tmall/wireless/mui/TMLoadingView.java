/*
 * Shows a loading animation as a floating window view, separate from any activity layout. The
 * constructor inflates one root view holding three ImageViews. showLoading picks which of them is
 * visible, starts its frame animation, and adds the root to the WindowManager or updates its
 * layout if it is already there; dismiss removes it again. mViewAdded records whether the view is
 * attached, so repeated show and dismiss calls do not add or remove it twice.
 */
package com.tmall.wireless.mui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.taobao.alijk.res.BaseResources;
import com.tmall.wireless.mui.utils.TMLog;

import java.lang.reflect.Field;

public class TMLoadingView {
    public static final String TAG = TMLoadingView.class.getName();
    /**
     * STYLE_CAT_WITH_BG and STYLE_CAT_BLACK_BG share one ImageView and differ only in its
     * background resource.
     */
    public enum LoadStyle {
        STYLE_ITEM,
        STYLE_CAT,
        STYLE_CAT_WITH_BG,
        STYLE_CAT_BLACK_BG
    }

    private Context mContext;
    private View mLoadingRootView;
    private ImageView mItemLoadingView;
    private ImageView mCatLoadingView;
    private ImageView mCatWithBgLoadingView;
    private LoadStyle mLoadStyle;
    /**
     * True while mLoadingRootView is attached to the window manager. It is set only after addView
     * succeeds and cleared only after removeViewImmediate succeeds.
     */
    private boolean mViewAdded = false;
    /**
     * Chooses between the two window flag values used in addToWindow; changed through
     * setOutsideTouchble.
     */
    private boolean mTouchble = true;

    public TMLoadingView(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the root is attached straight to the window manager,
        // not to a layout.
        mLoadingRootView = inflater.inflate(BaseResources.LayoutIds.tm_loading_view, null);
        mItemLoadingView = (ImageView) mLoadingRootView.findViewById(BaseResources.ViewIds.loadingView_item);
        mCatLoadingView = (ImageView) mLoadingRootView.findViewById(BaseResources.ViewIds.loadingView_cat);
        mCatWithBgLoadingView = (ImageView) mLoadingRootView.findViewById(BaseResources.ViewIds.loadingView_cat_with_bg);
    }

    public void showLoading() {
        showLoading(LoadStyle.STYLE_CAT);
    }

    public void showLoading(LoadStyle loadStyle) {
        // When the same style is already showing, this returns early so the animation is not
        // restarted and the window not updated. A different style while shown switches images and
        // updates the layout.
        if (mViewAdded && this.mLoadStyle != null && this.mLoadStyle == loadStyle) {
            return;
        }

        // A null style falls back to STYLE_CAT, the same as the no-argument overload.
        this.mLoadStyle = loadStyle == null ? LoadStyle.STYLE_CAT : loadStyle;
        if (mLoadStyle == LoadStyle.STYLE_ITEM) {
            // Each branch casts the chosen ImageView's drawable to AnimationDrawable, so that
            // drawable has to be a frame animation.
            mItemLoadingView.setVisibility(View.VISIBLE);
            mCatLoadingView.setVisibility(View.GONE);
            mCatWithBgLoadingView.setVisibility(View.GONE);
            ((AnimationDrawable) mItemLoadingView.getDrawable()).start();
        } else if (mLoadStyle == LoadStyle.STYLE_CAT) {
            mItemLoadingView.setVisibility(View.GONE);
            mCatLoadingView.setVisibility(View.VISIBLE);
            mCatWithBgLoadingView.setVisibility(View.GONE);
            ((AnimationDrawable)mCatLoadingView.getDrawable()).start();
        } else if (mLoadStyle == LoadStyle.STYLE_CAT_WITH_BG) {
            mItemLoadingView.setVisibility(View.GONE);
            mCatLoadingView.setVisibility(View.GONE);
            mCatWithBgLoadingView.setVisibility(View.VISIBLE);
            // The background is set on every call, so switching back from STYLE_CAT_BLACK_BG
            // restores this style's own background.
            mCatWithBgLoadingView.setBackgroundResource(BaseResources.IconIds.tm_black_coner_shap);
            ((AnimationDrawable)mCatWithBgLoadingView.getDrawable()).start();
        } else if (mLoadStyle == LoadStyle.STYLE_CAT_BLACK_BG) {
            mItemLoadingView.setVisibility(View.GONE);
            mCatLoadingView.setVisibility(View.GONE);
            mCatWithBgLoadingView.setVisibility(View.VISIBLE);
            mCatWithBgLoadingView.setBackgroundResource(BaseResources.IconIds.tm_selvodor_loading_dark);
            ((AnimationDrawable)mCatWithBgLoadingView.getDrawable()).start();
        }
        addToWindow();
    }

    public void dismiss() {
        if (mViewAdded) {
            // The view is hidden first so it disappears even if removal throws; mViewAdded then
            // stays true, and a later dismiss tries again.
            mLoadingRootView.setVisibility(View.GONE);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                try {
                    wm.removeViewImmediate(mLoadingRootView);
                    mViewAdded = false;
                } catch (Exception e) {
                    TMLog.Loge(TAG, e.getMessage());
                }
            }
        }
    }

    private void addToWindow() {
        try {
            int height = getLoadingHeight();
            // A non-activity context gives a height of 0, which becomes MATCH_PARENT so the
            // overlay fills the full height.
            height = height > 0 ? height : WindowManager.LayoutParams.MATCH_PARENT;

            int touchType = mTouchble? 0x00000098: 0x00000088;

            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, height,
                    WindowManager.LayoutParams.TYPE_TOAST,
                    touchType,
                    PixelFormat.TRANSLUCENT);

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // Bottom gravity, combined with a height that leaves out the status and action bars,
            // places the overlay over the content area only.
            params.gravity = Gravity.BOTTOM;
            if (!mViewAdded) {
                mLoadingRootView.setVisibility(View.VISIBLE);
                wm.addView(mLoadingRootView, params);
                mViewAdded = true;
            } else {
                wm.updateViewLayout(mLoadingRootView, params);
            }
        } catch (Exception e) {
            // Any failure is only logged. If addView threw, mViewAdded stays false, so the next
            // showLoading tries to add the view again.
            TMLog.Loge(TAG, e.getMessage());
        }
    }

    /**
     * Returns the content height: the bottom of the visible display frame minus the status bar
     * and, when one exists, the action bar. Example: frame bottom 1920, status bar 72 and action
     * bar 168 give 1920 - 72 - 168 = 1680.
     */
    private int getLoadingHeight() {
        if (mContext instanceof Activity) {
            Rect frame = new Rect();
            Activity activity = (Activity) mContext;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // When frame.top is 0, the status bar height is read from the system dimension
            // resource instead.
            if (statusBarHeight == 0) {
                statusBarHeight = getStatusBarHeight();
            }
            if (activity.getActionBar() != null) {
                int actionBarHeight = activity.getActionBar().getHeight();
                // getHeight is 0 until the action bar has been laid out, so the theme's
                // actionBarSize is used as a fallback.
                if (actionBarHeight == 0) {
                    actionBarHeight = getActionBarHeight();
                }
                return frame.bottom - statusBarHeight - actionBarHeight;
            }

            return frame.bottom - statusBarHeight;
        }

        return 0;
    }

    private int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Resolves the theme attribute and converts it to pixels for the current display; the
        // result is 0 if the theme does not define it.
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());
        }

        return actionBarHeight;
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height resource id from the platform's internal R class by
            // reflection, then resolves it to pixels; any failure leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = mContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * @param mTouchble true boolean 是否支持非窗口部分的触摸事件
     */
    public void setOutsideTouchble(boolean mTouchble) {
        // Takes effect at the next addToWindow, which is the next showLoading that is not skipped
        // as a repeat of the style already showing.
        this.mTouchble = mTouchble;
    }
}
