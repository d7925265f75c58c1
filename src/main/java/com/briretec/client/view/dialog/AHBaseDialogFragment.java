/*
 * Base dialog fragment that turns a serialized Config from its arguments into window settings and
 * wraps a content view supplied by a subclass. onCreate copies the Config into fields,
 * onCreateView asks createContentView for the view once and caches it, and onStart applies width,
 * height, dim, gravity and outside-touch cancel to the dialog window. The Config is read only in
 * onCreate, so it must be in the arguments before the fragment is created, and later changes to
 * that Config object have no effect. show and dismiss both commit while allowing state loss, and
 * onDismiss reports to an optional listener.
 */
package com.briretec.client.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briretec.client.ae.ResourceIds;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.AHMaxHeightContainer;

import java.io.Serializable;

/**
 * AHUI Dialog基类
 *
 * 该Dialog有关的尺寸、位置信息等可以通过Config类配置。
 *
 */
public abstract class AHBaseDialogFragment extends DialogFragment {

    /**
     * View的背景Alpha(透明度) 0.0f(背景全透明) ~ 1.0f(背景全黑)
     */
    private float bgAlpha = 0.5f;
    /**
     * Only "top", "bottom" and "center" are matched in applyWindowConfig; any other value leaves
     * the window gravity untouched.
     */
    private String dialogGravity = "center";

    /**
     * Colour string handed to Color.parseColor; null or empty keeps whatever background the
     * content view already has.
     */
    private String contentBgColor;

    /**
     * Fractions of the screen size where the default 0 means unset; a widthPercent outside (0, 1]
     * gives a full-width window.
     */
    private float widthPercent;
    private float heightPercent;
    /**
     * When above 0, the content is wrapped in a container whose maximum height is this fraction of
     * the screen height.
     */
    private float maxHeightPercent;

    /**
     * Passed to setCanceledOnTouchOutside; cancelling by back press is controlled separately
     * through the fragment's setCancelable.
     */
    private boolean outCancelable = true;

    /**
     * Cached root returned by onCreateView, kept when the view is recreated so createContentView
     * runs once per fragment instance.
     */
    private View contentView;

    @Nullable
    private OnDialogDismissListener dismissListener;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one AHDialogFragment.newInstance uses; a missing bundle, a
            // missing key or a value of another type leaves every field at its default.
            Serializable o = bundle.getSerializable("AHBaseDialogFragment.config");
            if (o instanceof Config) {
                Config config = (Config) o;
                widthPercent = config.getWidthPercent();
                heightPercent = config.getHeightPercent();
                maxHeightPercent = config.getMaxHeightPercent();
                contentBgColor = config.getContentBgColor();
                bgAlpha = config.getBgAlpha();
                dialogGravity = config.getDialogGravity();
                outCancelable = config.isOutCancelable();
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // The first call builds and caches the view; later calls, such as after the dialog's view
        // is recreated, return the same instance.
        if (contentView == null) {
            //如果没有已生成的Content View，则创建新的View
            View view = createContentView(inflater, container, savedInstanceState);
            //防止Dialog穿透点击
            view.setClickable(true);
            view.setFocusable(true);
            //初始化背景
            if (!TextUtils.isEmpty(contentBgColor)) {
                // Color.parseColor throws on a string it cannot parse; the error is printed and
                // the view keeps its own background.
                try {
                    view.setBackgroundColor(Color.parseColor(contentBgColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Example: maxHeightPercent 0.6 with a screen height of 2000 gives a cap of 1200 after
            // truncation to int; the cached view is then the container, not the subclass's view.
            if (maxHeightPercent > 0) {
                AHMaxHeightContainer container1 = new AHMaxHeightContainer(view.getContext());
                container1.setMaxHeight((int) (DensityUtils.getScreenHeight(view.getContext()) * maxHeightPercent));
                container1.addView(view);
                contentView = container1;
            } else {
                contentView = view;
            }
        } else if (contentView.getParent() != null) {
            //如果已生成的Content View已存在父视图，则从父视图中移除
            ViewParent parent = contentView.getParent();
            // A view can have only one parent, so the reused view is detached from the old layout
            // before it is returned and added again.
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
        return contentView;
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, when the dialog window already exists, so the settings are
        // reapplied if the fragment starts again.
        applyWindowConfig();
    }

    public abstract View createContentView(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup container,
                                           @Nullable Bundle savedInstanceState);

    private void applyWindowConfig() {
        Dialog dialog = getDialog();
        // getDialog can return null, for example when the fragment is not shown as a dialog; then
        // nothing is configured, not even outside-touch cancel.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            View view = window.getDecorView();
            if (view != null) {
                // Clears the decor view's padding so it does not shrink the space the computed
                // width and height give the content.
                view.setPadding(0, 0, 0, 0);
            }
            //将window默认背景设置为透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //View的背景Alpha(透明度) 0.0f(背景全透明) ~ 1.0f(背景全黑)
            WindowManager.LayoutParams params = window.getAttributes();
            // dimAmount takes bgAlpha directly; Config.setBgAlpha keeps that value inside 0..1.
            params.dimAmount = bgAlpha;

            //计算并设置View宽高
            if (widthPercent > 0 && widthPercent <= 1) {
                // Example: widthPercent 0.82 with a screen width of 1080 gives 885.6, truncated to
                // 885.
                params.width = (int) (DensityUtils.getScreenWidth(getContext()) * widthPercent);
            } else {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            }

            // Height has no fallback: outside (0, 1] the window keeps the height it already had.
            if (heightPercent > 0 && heightPercent <= 1) {
                params.height = (int) (DensityUtils.getScreenHeight(getContext()) * heightPercent);
            }

            // The empty check also keeps a null string out of the switch, which would otherwise
            // throw NullPointerException.
            if (!TextUtils.isEmpty(dialogGravity)) {
                switch (dialogGravity) {
                    // Top and bottom set both a gravity and a matching window animation; center
                    // keeps the window's existing gravity.
                    case "top":
                        params.gravity = Gravity.TOP;
                        window.setWindowAnimations(
                                ResourceIds.StyleIds.AHDialogTopAnimation);
                        break;
                    case "bottom":
                        params.gravity = Gravity.BOTTOM;
                        window.setWindowAnimations(
                                ResourceIds.StyleIds.AHDialogBottomAnimation);
                    case "center":
                        break;
                }
            }
            //应用WindowManager配置
            window.setAttributes(params);

        }
        //设置点击屏幕外是否消失
        dialog.setCanceledOnTouchOutside(outCancelable);
    }

    /**
     * 显示Dialog
     *
     * @param fragmentManager 当前DialogFragment的管理者
     */
    public void show(FragmentManager fragmentManager) {
        // A null manager makes show do nothing.
        if (fragmentManager == null) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An already added fragment is shown again instead of being added a second time, which the
        // FragmentManager would reject with an exception.
        if (isAdded()) {
            transaction.show(this);
        } else {
            // The tag is the current time in milliseconds as text, so callers cannot find the
            // fragment by a fixed tag.
            transaction.add(this, String.valueOf(System.currentTimeMillis()));
        }
        //状态保存后也允许提交
        transaction.commitAllowingStateLoss();
    }

    @CallSuper
    @Override
    public void dismiss() {
        // Dismissal also allows state loss, so dismissing after the activity has saved its state
        // does not throw.
        dismissAllowingStateLoss();
    }

    @CallSuper
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is called only after the superclass has handled the dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDialogDismissed(this, dialog);
        }
    }

    /**
     * Callback that receives both the fragment and the dialog interface that was dismissed.
     */
    public interface OnDialogDismissListener {
        void onDialogDismissed(@NonNull AHBaseDialogFragment fragment,
                               @NonNull DialogInterface dialog);
    }

    /**
     * Only one listener is held: a new call replaces the previous one and null clears it.
     */
    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.dismissListener = onDialogDismissListener;
    }

    public String getDialogGravity() {
        return dialogGravity;
    }

    /**
     * Serializable so it can be put in the fragment's argument Bundle; its defaults match the
     * fragment's field defaults and its setters return this for chaining.
     */
    public static class Config implements Serializable {
        private float bgAlpha = 0.5f;
        private String dialogGravity = "center";

        private String contentBgColor;

        private float widthPercent;
        private float heightPercent;
        private float maxHeightPercent;

        private boolean outCancelable = true;

        public Config() {

        }

        /**
         * Stored without a check; applyWindowConfig falls back to full width for values outside
         * (0, 1].
         */
        public Config setWidthPercent(@FloatRange(from = 0, to = 1, fromInclusive = false)
                                              float widthPercent) {
            this.widthPercent = widthPercent;
            return this;
        }

        /**
         * Stored without a check; values outside (0, 1] leave the window height unchanged.
         */
        public Config setHeightPercent(@FloatRange(from = 0, to = 1, fromInclusive = false)
                                               float heightPercent) {
            this.heightPercent = heightPercent;
            return this;
        }

        public Config setMaxHeightPercent(@FloatRange(from = 0, to = 1, fromInclusive = false)
                                                  float maxHeightPercent) {
            // Out-of-range values are ignored and the earlier value is kept.
            if (maxHeightPercent > 0 && maxHeightPercent <= 1) {
                this.maxHeightPercent = maxHeightPercent;
            }
            return this;
        }

        public Config setContentBgColor(String contentBgColor) {
            this.contentBgColor = contentBgColor;
            return this;
        }

        public Config setBgAlpha(@FloatRange(from = 0, to = 1) float bgAlpha) {
            // Values outside 0..1 are ignored, keeping the previous alpha.
            if (bgAlpha >= 0 && bgAlpha <= 1) {
                this.bgAlpha = bgAlpha;
            }
            return this;
        }

        public Config setDialogGravity(String dialogGravity) {
            this.dialogGravity = dialogGravity;
            return this;
        }

        public Config setOutCancelable(boolean outCancelable) {
            this.outCancelable = outCancelable;
            return this;
        }

        public float getWidthPercent() {
            return widthPercent;
        }

        public float getHeightPercent() {
            return heightPercent;
        }

        public float getMaxHeightPercent() {
            return maxHeightPercent;
        }

        public String getContentBgColor() {
            return contentBgColor;
        }

        public float getBgAlpha() {
            return bgAlpha;
        }

        public String getDialogGravity() {
            return dialogGravity;
        }

        public boolean isOutCancelable() {
            return outCancelable;
        }
    }

}
