/*
 * An image view with a fixed aspect ratio that darkens itself while pressed and can take its
 * aspect ratio from a JSON content description. Each constructor wires a MaskController as the
 * touch listener with two listeners attached to it. setPressedEffect switches a color filter on or
 * off, and it acts only when the pressed state actually changes.
 */
package com.taobao.alijk.view.banner;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.diandian.util.SafeLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ClickMaskRatioImageView extends RatioImageView {

    /**
     * Current press state; it lets setPressedEffect ignore repeated calls with the same value.
     */
    private boolean pressed = false;

    public ClickMaskRatioImageView(Context context) {
        super(context);
        clearImage();
    }

    public ClickMaskRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearImage();
    }

    public ClickMaskRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearImage();
    }

    View.OnClickListener clickListener;

    /**
     * Stores the listener in the package-visible field instead of handing it to View, so View
     * itself never invokes it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    /**
     * Touch wiring happens even in the layout editor; only JSON parsing is skipped there. A
     * description such as {"aspectRatio":0.5} sets the ratio, and any parse, cast or missing-key
     * error is caught and printed, leaving the ratio unchanged.
     */
    private void clearImage(){
        MaskController controller = new MaskController(this);
        this.setOnTouchListener(controller);
        controller.addListener(new MaskStateListener(this));
        controller.addListener(new ClickForwarder(this));

        if (isInEditMode()) {
            return;
        }
        final CharSequence description = getContentDescription();
        if (description != null && !TextUtils.isEmpty(description)) {
            try {
                final String jsonText = description.toString();
                if (!TextUtils.isEmpty(jsonText)) {
                    final Object json = new JSONTokener(jsonText).nextValue();
                    final JSONObject jsonObject = (JSONObject) json;
                    final float ratio = (float) jsonObject.getDouble("aspectRatio");
                    setAspectRatio(ratio);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a change of state acts: a press applies a SRC_ATOP color filter over the image and a
     * release removes it.
     */
    final void setPressedEffect(boolean down) {
        if (pressed != down) {
            SafeLog.debug("ClickMaskImageView", "setPressedEffect " + down);
            pressed = down;
            if (pressed) {
                setColorFilter(new PorterDuffColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP));
            } else {
                setColorFilter(null);
            }
        }
    }

}
