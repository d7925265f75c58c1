/*
 * Builds a vertical menu button: a FrameLayout holding three stacked icon layers of the same size
 * (a plain ImageView, a circle-cropping image view and a rounded-rectangle image view) above a
 * one-line scrolling name label. Most icon setters and the two visibility methods pick a layer by
 * making it VISIBLE and the others INVISIBLE. Because the hidden layers keep their space, the
 * button size does not change between icon styles. Path-based icons are either decoded on the
 * calling thread with BitmapFactory or handed to ImageLoader with PluginIcons options. Any
 * BitmapDrawable given to the circle layer is cropped to a circle before it is shown.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.util.DrawableUtils2;

public class ALHCircleMenuButton extends LinearLayout {
    private TextView nameView;
    private ImageView imageView;
    private ImageView circleImageView;
    private ALHRoundRectImageView roundRectImageView;
    private FrameLayout container;
    /**
     * Side in pixels of all three icon layers; starts from a dimension resource and is replaced by
     * setIconSize.
     */
    private int iconSize;

    public ALHCircleMenuButton(Context context) {
        this(context, null);
    }

    public ALHCircleMenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ALHCircleMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 垂直排列
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // 按钮
        container = new FrameLayout(getContext());
        // Wraps content, so the container takes the size of its largest layer, which is iconSize
        // square.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        container.setLayoutParams(containerParams);

        // getDimension already returns pixels; the cast drops the fraction, e.g. 44.6 becomes 44.
        iconSize = (int) getResources().getDimension(AppResources.DimenRes.circle_menu_button_icon_size);

        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(iconSize, iconSize);
        p.gravity = Gravity.CENTER;
        imageView.setLayoutParams(p);
        // Layers start INVISIBLE rather than GONE, so the FrameLayout still measures them and
        // reserves the icon area before any icon is set.
        imageView.setVisibility(View.INVISIBLE);
        container.addView(imageView);

        circleImageView = new CircleCropImageView(getContext());
        circleImageView.setVisibility(View.INVISIBLE);
        container.addView(circleImageView, iconSize, iconSize);

        roundRectImageView = new ALHRoundRectImageView(getContext());
        roundRectImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        roundRectImageView.setVisibility(View.INVISIBLE);
        container.addView(roundRectImageView, iconSize, iconSize);

        this.addView(container);

        // The label is a single-line marquee text view; names wider than its 46 dp width scroll
        // instead of wrapping.
        nameView = new MarqueeTextView(getContext());
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        nameView.setGravity(Gravity.CENTER);
        // 1.5 dp padding on all sides, converted to whole pixels.
        int padding = DrawableUtils2.dipToPxInt(1.5f);
        nameView.setPadding(padding, padding, padding, padding);
        LayoutParams textParams = new LayoutParams(DrawableUtils2.dipToPxInt(46), LayoutParams.WRAP_CONTENT);
        this.addView(nameView, textParams);
    }

    /**
     * Edits the existing layout params of the three layers in place and sets the label width to
     * the same size, so the name is no wider than the icon; the values take effect on the next
     * layout pass.
     */
    public void setIconSize(int size) {
        iconSize = size;
        ViewGroup.LayoutParams params1 = imageView.getLayoutParams();
        params1.width = size;
        params1.height = size;
        ViewGroup.LayoutParams params2 = circleImageView.getLayoutParams();
        params2.width = size;
        params2.height = size;
        ViewGroup.LayoutParams params3 = roundRectImageView.getLayoutParams();
        params3.width = size;
        params3.height = size;

        // for text
        ViewGroup.LayoutParams nameParams = nameView.getLayoutParams();
        nameParams.width = size;
    }

    public void setMenuNameTopMargin(int marginTop) {
        // The cast holds because the label was added with LinearLayout.LayoutParams, a
        // MarginLayoutParams subclass; requestLayout applies the new margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) nameView.getLayoutParams();
        params.topMargin = marginTop;
        nameView.requestLayout();
    }

    public void setNameTextSize(int textSize) {
        // Size is in pixels here, unlike the 11 sp used at construction.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setName(int resId) {
        String text = getResources().getString(resId);
        setName(text);
    }

    public void setName(String text) {
        nameView.setText(text);
    }

    /**
     * Shows the plain layer and hides the circle and rounded layers.
     */
    public void setIcon(Drawable drawable) {
        imageView.setVisibility(View.VISIBLE);
        circleImageView.setVisibility(View.INVISIBLE);
        roundRectImageView.setVisibility(View.INVISIBLE);
        imageView.setImageDrawable(drawable);
    }

    public void setIcon(String path) {
        setIcon(path, false);
    }

    /**
     * Shows the circle layer. Without ImageLoader the file is decoded synchronously with default
     * options, and a null result (missing or unreadable file) clears the image instead of keeping
     * the old one.
     */
    public void setIcon(String path, boolean useImageLoader) {
        circleImageView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
        if (!useImageLoader) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            if (bitmap != null && !bitmap.isRecycled()) {
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                circleImageView.setImageDrawable(d);
            } else {
                circleImageView.setImageDrawable(null);
            }
        } else {
            // Loading is delegated to ImageLoader with PluginIcons options.
            ImageLoader.getInstance().loadWithOptions(path, circleImageView, new PluginIcons());
        }
    }

    /**
     * Same decode-or-ImageLoader flow as setIcon, but it targets the rounded-rectangle layer and
     * hides the other two.
     */
    public void setRoundIcon(String path, boolean useImageLoader) {
        circleImageView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        roundRectImageView.setVisibility(View.VISIBLE);
        if (!useImageLoader) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            if (bitmap != null && !bitmap.isRecycled()) {
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                roundRectImageView.setImageDrawable(d);
            } else {
                roundRectImageView.setImageDrawable(null);
            }
        } else {
            ImageLoader.getInstance().loadWithOptions(path, roundRectImageView, new PluginIcons());
        }
    }

    public void setRoundIcon(Drawable drawable) {
        imageView.setVisibility(View.INVISIBLE);
        circleImageView.setVisibility(View.INVISIBLE);
        roundRectImageView.setVisibility(View.VISIBLE);
        // A null drawable still switches the visible layer but keeps whatever image the rounded
        // layer already had.
        if (drawable != null) {
            roundRectImageView.setImageDrawable(drawable);
        }
    }

    public void setIconBackground(Drawable drawable) {
        // Only the plain layer gets the background; the circle and rounded layers are unaffected.
        imageView.setBackgroundDrawable(drawable);
    }

    public ALHRoundRectImageView getRoundRectImageView() {
        return roundRectImageView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Switches layers without touching their images, like setImageViewVisable below.
     */
    public void setRoundRectImageViewVisable(){
        imageView.setVisibility(View.INVISIBLE);
        circleImageView.setVisibility(View.INVISIBLE);
        roundRectImageView.setVisibility(View.VISIBLE);
    }

    public void setImageViewVisable(){
        imageView.setVisibility(View.VISIBLE);
        circleImageView.setVisibility(View.INVISIBLE);
        roundRectImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the FrameLayout that stacks the icon layers, not the whole button.
     */
    public FrameLayout getLayout() {
        return container;
    }

    /**
     * Public-field holder for one button's settings; apart from setting enabled to false, the
     * constructor leaves every field at its Java default.
     */
    public static class ButtonConfig {
        public ButtonConfig() {
            enabled = false;
        }

        /**
         * 是否显示按钮
         */
        public boolean visible;
        /**
         * 按钮的标题
         */
        public int textResId;
        /**
         * 图标的资源ID，默认为0
         */
        public int iconResId;
        /**
         * 图标资源路径
         */
        public String iconPath;
        /**
         * 图标资源
         */
        public Drawable iconDrawable;
        /**
         * 是否有“选中”功能，默认为false
         */
        public boolean checkable;
        /**
         * 选中状态的图标资源
         */
        public String selectedPath;

        /**
         * 选中状态的图标资源
         */
        public Drawable selectedDrawable;
        /**
         * 启用按钮，默认为false
         */
        public boolean enabled;
        /**
         * 外部用来保存按钮信息的Tag对象
         */
        public Object tag;
    }

    /**
     * Image view that circle-crops bitmap drawables as they are set.
     */
    private static class CircleCropImageView extends AppCompatImageView {
        public CircleCropImageView(Context context) {
            super(context);
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            // Only bitmap drawables are cropped; null or other drawable types pass through
            // unchanged.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap = circleCrop(bitmap);
                    // If cropping returned null, the original uncropped drawable is shown.
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(bitmap);
                    }
                }
            }

            super.setImageDrawable(drawable);
        }

        /**
         * Crops to a circle whose diameter is the shorter side. A 200x100 source gives a 100x100
         * result: an opaque circle is drawn first, then SRC_IN keeps source pixels only where the
         * circle is. The source is drawn at the origin, so the left 100x100 square is used, not
         * the centre.
         */
        public static Bitmap circleCrop(Bitmap sourceBitmap) {
            // size
            int size = 0;
            if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
                size = sourceBitmap.getWidth();
            } else {
                size = sourceBitmap.getHeight();
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Integer division: for size 101 the centre and radius are both 50.
                canvas.drawCircle(size / 2, size / 2, size / 2, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            } catch (Exception e) {
                // If createBitmap throws, null is returned and the caller keeps the original
                // drawable.
                e.printStackTrace();
            }
            return bitmap;
        }
    }

    /**
     * Label that scrolls its text horizontally in a loop.
     */
    private static class MarqueeTextView extends ALHShadowTextView {

        public MarqueeTextView(Context context) {
            super(context);
            setSingleLine();
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A very large repeat limit keeps the marquee running practically without end.
            setMarqueeRepeatLimit(10000000);
            setHorizontallyScrolling(true);
            setFocusable(false);
            // A marquee only animates while the view is selected or focused; since focus is turned
            // off, setSelected(true) is what starts it.
            setSelected(true);
        }
    }
}
