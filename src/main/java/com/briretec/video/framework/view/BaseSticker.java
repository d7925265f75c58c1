/*
 * Base for a sticker view placed in an AbsoluteLayout-based container. It stores the sticker
 * centre as an offset (posX, posY) from the centre of `bounds`, plus a scale and a rotation. Drag
 * and pinch calls change these numbers, and refreshLayout writes them into the view's layout
 * params and recomputes screen and normalized coordinates. Hit testing undoes the rotation and
 * checks a padded touch rectangle. `bounds` must be set through setBounds before refreshLayout,
 * contains or getStickerRect run.
 */
package com.briretec.video.framework.view;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import androidx.annotation.RequiresApi;

import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.util.DrawableUtils2;

public abstract class BaseSticker implements ActionReceiver {
    protected ALHStickerContainerPanel container;
    /**
     * Reference area whose centre is the origin for posX and posY.
     */
    protected Rect bounds;
    protected View view;
    protected float maxWidth;
    protected float maxHeight;

    /**
     * Offset of the sticker centre from the centre of bounds, in pixels.
     */
    protected float posX;
    protected float posY;
    /**
     * Letterbox gaps computed in refreshLayout. offsetX comes from the height gap and is
     * subtracted from screenY; offsetY comes from the width gap and is subtracted from screenX.
     */
    protected float offsetX;
    protected float offsetY;

    protected float screenX; // screen x for display
    protected float screenY;
    /**
     * Position relative to the content size, filled by refreshLayout.
     */
    protected float normalizedX;
    protected float normalizedY;

    protected float width;
    protected float height;
    protected boolean active;

    /**
     * Starts at -1; bringToFront sets it to 0.
     */
    protected int zOrder = -1;

    /**
     * Kept in (-360, 360) by applyTransform, and can be negative.
     */
    protected float rotation; // for motion matrix
    protected float rotationDegrees;  // rotation in [0, 360)
    protected float scale = 1.0f;
    protected boolean dragging;
    protected boolean scaling;

    protected long time;
    /**
     * -1 until setLifetime is called.
     */
    protected long lifetime = -1;

    protected String text;
    protected float textSize;
    protected String textColor;

    /**
     * Both paddings are overwritten with 25 dip in the constructor. touchPadding grows the touch
     * rect left and top; touchPaddingBottom grows it right and bottom.
     */
    protected int touchPadding = DrawableUtils2.dipToPxInt(20);
    protected int touchPaddingBottom = 0;

    protected float contentWidth;
    protected float contentHeight;

    protected BaseSticker() {
        touchPaddingBottom = DrawableUtils2.dipToPxInt(25);
        touchPadding = DrawableUtils2.dipToPxInt(25);
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setTime(long entryTime) {
        time = entryTime;
    }

    public void setLifetime(long lifetime) {
        this.lifetime = lifetime;
    }

    public View getView() {
        return view;
    }

    public long getTime() {
        return time;
    }

    public long getLifetime() {
        return lifetime;
    }

    protected abstract View createView();

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void attachToContainer(ALHStickerContainerPanel container) {
        this.container = container;

        if (view == null) {
            view = createView();

            float viewWidth = width;
            float viewHeight = width;
            // The initial params sit at (0, 0); refreshLayout later sets the real size and
            // position.
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams((int) viewWidth, (int) viewHeight, 0, 0);
            view.setLayoutParams(lp);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
            this.container.addView(view);
        } else {
            refreshLayout();
        }
    }

    public void detach() {
        container.removeView(view);
        container = null;
    }

    public abstract void setVisible(boolean visible);

    public abstract void setHidden(boolean hidden);

    public abstract void commitEdit();

    public void startDrag() {
        dragging = true;
    }

    public void translate(float dx, float dy) {
        posX += dx;
        posY += dy;
    }

    public void endDrag() {
        dragging = false;
    }

    public void startScale(float angleDelta, float scaleDelta) {
        applyTransform(angleDelta, scaleDelta);
        scaling = true;
    }

    public void scale(float angleDelta, float scaleDelta) {
        applyTransform(angleDelta, scaleDelta);
    }

    /**
     * Multiplies the scale and clamps it to [0.5, 20]. For example, scale 0.6 times 0.5 gives 0.3,
     * which is raised to 0.5. Rotation accumulates with Java's sign-keeping remainder, so -370
     * becomes -10.
     */
    private void applyTransform(float angleDelta, float scaleDelta) {
        scale *= scaleDelta;
        scale = scale < 0.5f ? 0.5f : scale;
        scale = scale > 20 ? 20 : scale;
        rotation += angleDelta;
        rotation %= 360;
    }

    public void endScale() {
        scaling = false;
    }

    public abstract void select();

    public abstract void deselect();

    /**
     * Marks this sticker active and raises its view above its siblings in the container.
     */
    public void bringToFront() {
        zOrder = 0;
        active = true;
        view.bringToFront();
    }

    public abstract void clearUnselectBox();

    public void deactivate() {
        active = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void refreshLayout() {
        // lp is the object the view itself holds, so setting width and height here changes what
        // layoutX and layoutY read below. The size must therefore be set before the position is
        // computed.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();

        float viewWidth = width;
        float viewHeight = height;
        lp.width = (int) (viewWidth * scale);
        lp.height = (int) (viewHeight * scale);

        //screen xy
        if (!isHorizontallyInside()) {
            // A centre outside ±half-extent snaps to that edge. With bounds width 1000 and
            // touch-rect width 300, the half-width is 650, so posX 700 becomes 650.
            posX = posX < 0 ? getHalfWidth() * -1 : getHalfWidth();
        }
        lp.x = (int) layoutX(posX, view) ;
        screenX = toScreenX(posX);

        if (!isVerticallyInside()) {
            posY = posY < 0 ? getHalfHeight() * -1 : getHalfHeight();
        }
        lp.y = (int) layoutY(posY, view) ;
        view.setLayoutParams(lp);
        view.setRotation(rotation);
        screenY = toScreenY(posY);

        if (contentHeight < maxHeight) {
            offsetX = (maxHeight - contentHeight) / 2;
        }
        if (contentWidth < maxWidth) {
            offsetY = (maxWidth - contentWidth) / 2;
        }

        // Example: maxHeight 1200 and contentHeight 1000 give an offset of 100, so screenY 600
        // maps to 0.5. A zero content size gives infinity or NaN, not an exception.
        normalizedY = (screenY - offsetX) / contentHeight;
        normalizedX = (screenX - offsetY) / contentWidth;
        // Maps a negative rotation into [0, 360); for example, -30 becomes 330.
        rotationDegrees = rotation;
        if (rotation < 0) {
            rotationDegrees = rotation + 360;
        }
    }

    /**
     * Returns the left edge that centres a view of the current layout width on bounds centre plus
     * posX. The halving of width is integer division.
     */
    protected float layoutX(float posX, View view) {
        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        return bounds.centerX() + posX - viewLayoutParams.width / 2;
    }

    protected float layoutY(float posY, View view) {
        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        return bounds.centerY() + posY - viewLayoutParams.height / 2;
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getRotationDegrees() {
        return rotationDegrees;
    }

    public float getNormalizedX() {
        return normalizedX;
    }

    public float getNormalizedY() {
        return normalizedY;
    }

    public String getTextColor() {
        return textColor;
    }

    public float toScreenY(float y) {
        return bounds.centerY() + y;
    }

    public float toScreenX(float x) {
        return bounds.centerX() + x;
    }

    protected boolean isHorizontallyInside() {
        float halfWidth = getHalfWidth();
        return halfWidth * -1 <= posX && posX <= halfWidth;
    }

    protected boolean isVerticallyInside() {
        float halfHeight = getHalfHeight();
        return halfHeight * -1 <= posY && posY <= halfHeight;
    }

    /**
     * Half of bounds plus half of the padded touch rect, so the sticker may move partly past the
     * bounds edge.
     */
    protected float getHalfWidth() {
        return bounds.width() / 2 + getTouchRect().width() / 2;
    }

    protected float getHalfHeight() {
        return bounds.height() / 2 + getTouchRect().height() / 2;
    }

    public boolean contains(float x, float y) {
        return isPointInRect(x, y, getTouchRect());
    }

    /**
     * Rotates the point by -rotation about the sticker centre, which undoes the view's rotation,
     * then tests it against the axis-aligned rect. Coordinates are truncated to ints before the
     * test.
     */
    protected boolean isPointInRect(float x, float y, Rect rect) {
        PointF point = new PointF(x, y);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            float angle = -rotation;
            matrix.postRotate(angle, getStickerRect().centerX(), getStickerRect().centerY());
            float[] p = new float[]{x, y};
            matrix.mapPoints(p);
            point = new PointF(p[0], p[1]);
        }
        return rect.contains((int) point.x, (int) point.y);
    }

    /**
     * Returns false if either argument is null; otherwise uses equals.
     */
    public static boolean isSameSticker(BaseSticker left, BaseSticker other) {
        if (left == null || other == null) {
            return false;
        }
        return left.equals(other);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Rectangle of the scaled size (width and height times scale), centred on bounds centre plus
     * (posX, posY).
     */
    public Rect getStickerRect() {
        return new Rect((int) (bounds.centerX() + posX - (width * scale) / 2)
                , (int) (bounds.centerY() + posY - (height * scale) / 2)
                , (int) (bounds.centerX() + posX + (width * scale) / 2)
                , (int) (bounds.centerY() + posY + (height * scale) / 2));
    }

    protected Rect getTouchRect() {
        Rect rect = getStickerRect();
        return new Rect(rect.left - touchPadding, rect.top - touchPadding
                , rect.right + touchPaddingBottom, rect.bottom + touchPaddingBottom);
    }

    public void setContentWidth(int width) {
        this.contentWidth = width;
    }

    public void setContentHeight(int height) {
        this.contentHeight = height;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
