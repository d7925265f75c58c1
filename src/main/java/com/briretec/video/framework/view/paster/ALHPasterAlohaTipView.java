/*
 * Lays out the text and image elements of an AlohaTipContent over this frame, placed by
 * coordinates on a 540 x 960 design canvas scaled to the screen. show clears pending timers and
 * old children, then rebuilds the elements. Each element can appear after its delay and disappear
 * after its duration, through runnables posted on a main-looper handler. hide cancels those
 * runnables and hides the frame.
 */
package com.briretec.video.framework.view.paster;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.video.framework.component.material.audio.MaterialPaths;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.AlohaElement;
import com.briretec.video.framework.model.data.AlohaTipContent;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.util.ScreenUtils;

import java.io.File;

/**
 * aloha渲染view
 */
public class ALHPasterAlohaTipView extends FrameLayout {

    /**
     * Static, so all instances share them, and each constructor overwrites them with the current
     * screen's ratios.
     */
    private static float scaleX;
    private static float scaleY;

    private HandlerUtil.MainHandler handler = new HandlerUtil.MainHandler("PasterAlohaTipView",
            Looper.getMainLooper());
    private AlohaTipContent content;
    private String materialDir;

    public ALHPasterAlohaTipView(@NonNull Context context, AlohaTipContent content, String materialDir) {
        super(context);
        // For example, on a 1080 x 1920 screen both scales are 2, so an element at x = 100 gets a
        // 200px left margin.
        scaleX = ScreenUtils.getScreenWidth(context) / 540f;
        scaleY = ScreenUtils.getScreenHeight(context) / 960f;
        this.content = content;
        this.materialDir = materialDir;
    }

    private void renderElements() {
        if (content == null) {
            return;
        }
        if (content.elements == null) {
            return;
        }
        for (AlohaElement element : content.elements) {
            if ("text".equalsIgnoreCase(element.type)) {
                TextView textView = new TextView(getContext());
                textView.setText(element.text);
                // Text size is treated as dp, converted to pixels and applied in pixel units; it
                // is not scaled by scaleX or scaleY.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt((float) element.textSize));
                textView.setTextColor(Color.WHITE);
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-2, -2);
                applyElementLayout(element, textView, p);
                addView(textView, p);
            } else if ("image".equalsIgnoreCase(element.type)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Image paths are resolved relative to the directory MaterialPaths finds for
                // materialDir.
                String localPath = new File(MaterialPaths.findDirPath(materialDir),
                        element.image).getAbsolutePath();
                ImageLoader.getInstance().loadWithOptions(localPath, imageView, new PluginIcons());
                FrameLayout.LayoutParams p = null;
                // Images are scaled only when both width and height are positive; otherwise they
                // wrap their content.
                if (element.width > 0 && element.height > 0) {
                    p = new FrameLayout.LayoutParams((int) (element.width * scaleX),
                            (int) (element.height * scaleY));
                } else {
                    p = new FrameLayout.LayoutParams(-2, -2);
                }
                applyElementLayout(element, imageView, p);
                addView(imageView, p);
            }
        }
    }


    private void applyElementLayout(AlohaElement element, View view,
                                    FrameLayout.LayoutParams params) {

        // An align value sets horizontal gravity and x is then ignored, with unknown values
        // falling back to left. Only when align is empty is x used, as a scaled left margin.
        if (!TextUtils.isEmpty(element.align)) {
            if ("left".equalsIgnoreCase(element.align)) {
                params.gravity = Gravity.LEFT;
            } else if ("center".equalsIgnoreCase(element.align)) {
                params.gravity = Gravity.CENTER_HORIZONTAL;
            } else if ("right".equalsIgnoreCase(element.align)) {
                params.gravity = Gravity.RIGHT;
            } else {
                params.gravity = Gravity.LEFT;
            }
        } else {
            params.leftMargin = (int) (element.x * scaleX);
        }

        params.topMargin = (int) (element.y * scaleY);

        // Delay and duration are in seconds. For example, delay 1.5 and duration 2 queue a
        // ShowViewRunnable at 1500 ms and a HideViewRunnable at 3500 ms.
        if (element.delay > 0) {
            view.setVisibility(View.GONE);
            handler.postDelayed(new ShowViewRunnable(this, view),
                    (long) (element.delay * 1000));
        } else {
            view.setVisibility(View.VISIBLE);
        }

        if (element.duration > 0) {   //到一定时间后隐藏
            handler.postDelayed(new HideViewRunnable(this, view),
                    (long) ((element.delay + element.duration) * 1000));
        }
    }

    public void show() {
        // Cancels runnables from a previous show before the views are removed and rebuilt.
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        renderElements();
        setVisibility(View.VISIBLE);
    }

    public void hide(boolean withTrackEvent) {
        handler.removeCallbacksAndMessages(null);
        setVisibility(View.GONE);
    }

}
