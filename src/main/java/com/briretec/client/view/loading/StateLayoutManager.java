package com.briretec.client.view.loading;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.widget.NestedScrollView;

/**
 * 加载布局管理，将实际内容替换为加载中、数据为空、错误信息等内容。
 */
public class StateLayoutManager implements StateDisplay {
    private static final String TAG = "b";
    private final View targetView;
    private final StateLayoutConfig config;
    @ColorInt
    private int backgroundColor;
    private LayoutInflater inflater;
    private ViewGroup contentParent;
    /**
     * This is the slot in contentParent held by the target or by the wrapper that replaces it;
     * switchContent assumes nothing else shifts this index.
     */
    private int contentIndex;
    /**
     * Captured once, so the target and every wrapper get the target's original layout params.
     */
    private ViewGroup.LayoutParams targetLayoutParams;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private ImageView loadingImage;
    private TextView errorText;
    private TextView errorRetryView;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView emptyTodoView;
    OnStateClickListener retryListener;
    OnStateClickListener emptyTodoListener;
    /**
     * Starts true, so isLoadingShown reports true until the first switchContent sets it.
     */
    private boolean loadingShown = true;

    private StateLayoutManager(View targetView, StateLayoutConfig config) {
        this.targetView = targetView;
        this.config = config;
        validateArguments();
        initViews();
    }

    public static StateLayoutManager create(View targetView, StateLayoutConfig config) {
        return new StateLayoutManager(targetView, config);
    }

    private void validateArguments() {
        if (targetView == null) {
            throw new IllegalArgumentException("loadingTargetView can not be null!");
        }

        if (config == null) {
            throw new IllegalArgumentException("loadingConfig can not be null!");
        }
    }

    private void initViews() {
        inflater = LayoutInflater.from(targetView.getContext());
        targetLayoutParams = targetView.getLayoutParams();

        // A target with no parent falls back to the window's android.R.id.content. The target
        // needs one of the two, or contentParent is null and the child scan below fails.
        if (targetView.getParent() != null) {
            contentParent = (ViewGroup)targetView.getParent();
        } else {
            contentParent = targetView.getRootView().findViewById(android.R.id.content);
        }

        /**
         * 获取当前布局在ContentView中的位置
         */
        final int childCount = contentParent.getChildCount();

        // Identity scan for the target's index; if the target is not a child, contentIndex stays 0
        // and state views replace the first child.
        for (int i = 0; i < childCount; i++) {
            if (targetView == contentParent.getChildAt(i)) {
                contentIndex = i;
                break;
            }
        }
    }

    /**
     * 设置点击事件。
     *
     * @param listener 事件处理
     *
     * @return this
     */
    public StateLayoutManager setRetryListener(final OnStateClickListener listener) {
        this.retryListener = listener;
        return this;
    }

    /**
     * 设置点击事件。
     *
     * @param listener 事件处理
     *
     * @return this
     */
    public StateLayoutManager setEmptyTodoListener(final OnStateClickListener listener) {
        this.emptyTodoListener = listener;
        return this;
    }

    @Override
    public void showLoading() {
        showLoadingView(0, null, null);
    }

    @SuppressLint("InflateParams")
    private void showLoadingView(@DrawableRes int imageResId, Drawable drawable, View customView) {
        // A custom view replaces the cached loadingView, so later plain showLoading calls reuse it
        // instead of inflating the config layout.
        if (customView != null) {
            loadingView = customView;
            switchContent(loadingView);
            return;
        }

        inflateLoadingView();

        // Nothing changes when the config has no loading layout (id 0) and no view is cached.
        if (loadingView == null) {
            return;
        }

        if (loadingImage != null) {
            // A resource id wins over a drawable; with neither, the image keeps whatever it showed
            // before.
            if (imageResId != 0) {
                loadingImage.setImageResource(imageResId);
            } else if (drawable != null) {
                loadingImage.setImageDrawable(drawable);
            }
        }

        switchContent(loadingView);
    }

    private void inflateLoadingView() {
        if (config.getLoadingLayoutId() == 0) {
            return;
        }

        if (loadingView == null) {
            // No parent is passed; switchContent supplies layout params when it adds the view.
            loadingView = inflater.inflate(config.getLoadingLayoutId(), null);
        }

        if (loadingView == null) {
            return;
        }

        final View imageView = loadingView.findViewById(config.getLoadingImageViewId());

        if (imageView instanceof ImageView) {
            loadingImage = (ImageView)imageView;
        }
    }

    @Override
    public void showError() {
        // An empty message leaves the error text as it is, so after showErrorMessage("Timeout") a
        // plain showError() still shows Timeout.
        showErrorMessage("");
    }

    public void showErrorMessage(String message) {
        showErrorMessageWithRetry(message, true);
    }

    /**
     * showRetry false hides the retry view; its text never changes here, because both callers of
     * showErrorView pass an empty retry text.
     */
    public void showErrorMessageWithRetry(String message, boolean showRetry) {
        showErrorView(message, showRetry, "", null);
    }

    @Override
    public void showError(View view) {
        showErrorView("", true, "", view);
    }

    @SuppressLint("InflateParams")
    private void showErrorView(String message, boolean showRetry, String retryText, View customView) {
        // For this call, a custom error view is shown as it is, with no text, retry or click
        // wiring, and it replaces the cached error view.
        if (customView != null) {
            errorView = customView;
            switchContent(errorView);
            return;
        }

        inflateErrorView();

        if (errorView == null) {
            return;
        }

        if (errorText != null) {
            if (!TextUtils.isEmpty(message)) {
                errorText.setText(message);
            }
        }

        if (errorRetryView != null) {
            if (showRetry) {
                errorRetryView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(retryText)) {
                    errorRetryView.setText(retryText);
                }
            } else {
                errorRetryView.setVisibility(View.GONE);
            }
        }

        switchContent(errorView);
    }

    /**
     * Runs on every non-custom error call, so the child views are looked up again and a new retry
     * or root listener is attached each time.
     */
    private void inflateErrorView() {
        if (config.getErrorLayoutId() == 0) {
            return;
        }

        if (errorView == null) {
            errorView = inflater.inflate(config.getErrorLayoutId(), null);
        }

        if (errorView == null) {
            return;
        }

        final View textView = errorView.findViewById(config.getErrorTextViewId());

        if (textView instanceof TextView) {
            errorText = (TextView)textView;
        }

        View retryView = errorView.findViewById(config.getErrorRetryViewId());

        // With a retry view, only that view takes retry clicks; without one, a click anywhere on
        // the error layout retries.
        if (retryView != null) {
            retryView.setOnClickListener(new RetryClickListener(this));

            if (retryView instanceof TextView) {
                errorRetryView = (TextView)retryView;
            }
        } else {
            // 给根View设置点击事件
            setRootClickListener(errorView, new ErrorRootClickListener(this));
        }
    }

    /**
     * 设置根视图的点击事件
     */
    private void setRootClickListener(View rootView, View.OnClickListener listener) {
        try {
            // For a ScrollView or NestedScrollView, the listener goes on its first child; a scroll
            // view with no child throws, and the catch below logs that instead of crashing.
            if (rootView instanceof ScrollView || rootView instanceof NestedScrollView) {
                // ScrollView给其第一个子视图设置事件
                ((ViewGroup)rootView).getChildAt(0).setOnClickListener(listener);
            } else {
                rootView.setOnClickListener(listener);
            }
        } catch (Exception e) {
            Log.e(TAG, "setErrorRootViewClick exception: " + e.getMessage());
        }
    }

    /**
     * 显示空消息。
     */
    @Override
    public void showEmpty() {
        showEmptyMessage("");
    }

    /**
     * 显示自定义空消息。
     *
     * @param message 空显示消息
     */
    public void showEmptyMessage(String message) {
        showEmptyMessageWithTodo(message, "");
    }

    public void showEmptyMessageWithTodo(String message, String todoString) {
        showEmptyImageMessage(0, message, todoString);
    }

    public void showEmptyImageMessage(@DrawableRes int imageResId, String message, String todoString) {
        showEmptyView(imageResId, null, message, todoString, null);
    }

    @Override
    public void showEmpty(View view) {
        showEmptyView(0, null, "", "", view);
    }

    @SuppressLint("InflateParams")
    private void showEmptyView(@DrawableRes int imageResId, Drawable drawable, String message, String todoString, View customView) {
        if (customView != null) {
            emptyView = customView;
            switchContent(emptyView);
            return;
        }

        inflateEmptyView();

        if (emptyView == null) {
            return;
        }

        if (emptyImage != null) {
            if (imageResId != 0) {
                emptyImage.setImageResource(imageResId);
            } else if (drawable != null) {
                emptyImage.setImageDrawable(drawable);
            }
        }

        // As with errors, an empty message keeps the previous text.
        if (emptyText != null && !TextUtils.isEmpty(message)) {
            emptyText.setText(message);
        }

        if (emptyTodoView != null) {
            if (!TextUtils.isEmpty(todoString)) {
                emptyTodoView.setVisibility(View.VISIBLE);
                emptyTodoView.setText(todoString);
            } else {
                emptyTodoView.setVisibility(View.GONE);
            }
        }

        switchContent(emptyView);
    }

    private void inflateEmptyView() {
        if (config.getEmptyLayoutId() == 0) {
            return;
        }

        if (emptyView == null) {
            emptyView = inflater.inflate(config.getEmptyLayoutId(), null);
        }

        if (emptyView == null) {
            return;
        }

        final View imageView = emptyView.findViewById(config.getEmptyImageViewId());

        if (imageView instanceof ImageView) {
            emptyImage = (ImageView)imageView;
        }

        final View textView = emptyView.findViewById(config.getEmptyTextViewId());

        if (textView instanceof TextView) {
            emptyText = (TextView)textView;
        }

        final View todoView = emptyView.findViewById(config.getEmptyTodoViewId());

        if (todoView != null) {
            todoView.setOnClickListener(new EmptyTodoClickListener(this));

            if (todoView instanceof TextView) {
                emptyTodoView = (TextView)todoView;
            }
        }
    }

    /**
     * 显示目标内容。
     */
    @Override
    public void showTarget() {
        switchContent(targetView);
    }

    private void switchContent(View newView) {
        if (newView == null) {
            return;
        }

        // Only the target sits directly at contentIndex, since a state view sits inside a wrapper.
        // So this returns early only when the target is already shown, and repeating a state call
        // builds a fresh wrapper.
        if (contentParent.getChildAt(this.contentIndex) == newView) {
            return;
        }

        // A colour of 0 leaves state views with their own background, and the target is never
        // recoloured.
        if (backgroundColor != 0 && targetView != newView) {
            newView.setBackgroundColor(backgroundColor);
        }

        // A view can have only one parent, so newView is detached first, for example from the
        // previous wrapper's FrameLayout; otherwise addView would throw.
        final ViewGroup parent = (ViewGroup)newView.getParent();

        if (parent != null) {
            parent.removeView(newView);
        }

        // Removes whatever holds the slot: the target itself or a previous wrapper.
        contentParent.removeViewAt(this.contentIndex);

        if (targetView == newView) {
            targetView.setVisibility(View.VISIBLE);
            // The target returns with its original params, so the parent lays it out as before.
            contentParent.addView(targetView, contentIndex, targetLayoutParams);
        } else {
            /**
             * 將NestedScrollView 作爲內容的父布局
             */
            NestedScrollView scrollParent = new NestedScrollView(targetView.getContext());
            // fillViewport stretches the FrameLayout to the viewport height, so a short state
            // layout still fills the target's area.
            scrollParent.setFillViewport(true);
            contentParent.addView(scrollParent, contentIndex, targetLayoutParams);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            /**
             * FrameLayout作爲布局的根布局
             */
            FrameLayout rootFrameLayout = new FrameLayout(targetView.getContext());
            scrollParent.addView(rootFrameLayout, params);
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // 添加原始View至Frame布局上
            ViewGroup p = (ViewGroup)targetView.getParent();

            // The target may still sit in an old wrapper's frame, so it is detached before the
            // move.
            if (p != null) {
                p.removeView(targetView);
            }

            // Index 0 keeps the hidden target beneath the state view at index 1 in the frame's
            // drawing order.
            rootFrameLayout.addView(targetView, 0, params);
            targetView.setVisibility(View.GONE);
            rootFrameLayout.addView(newView, 1, params);
            newView.setClickable(true);
            newView.setFocusable(true);
        }

        // loadingShown follows the view last switched in; an animated loading image starts when
        // the loading view is shown and stops for any other view.
        loadingShown = newView == loadingView;

        if (loadingImage != null) {
            Drawable drawable = loadingImage.getDrawable();

            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable)drawable;

                if (loadingShown) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            }
        }
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }
}
