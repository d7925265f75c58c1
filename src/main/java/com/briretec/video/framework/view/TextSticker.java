/*
 * Text sticker built on ALHScaleTextView. It sizes itself from the measured text plus fixed
 * padding and scales the displayed text size with the sticker scale. Visibility merges a visible
 * flag with a hidden flag, and hidden takes precedence. commitEdit asks the listener for the
 * current panel and sends different actions depending on the answer.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.videoedit.ALHTextEditMode;
import com.briretec.video.framework.view.videoedit.VideoEditPanels;

public class TextSticker extends BaseSticker implements ActionHandler, ActionReceiver {
    private ALHScaleTextView textView;
    private boolean selected;
    private boolean enabled = false;
    private boolean visible = false; // visible_flag
    private boolean hidden = false; // hidden_flag
    private ActionHandler listener;

    public TextSticker(Context context, ActionHandler l, String strText
            , String strColor, float size) {
        listener = l;
        textColor = strColor;
        // The stored textSize starts at 30 dip in pixels, independent of the size argument; that
        // argument only goes to the text view.
        textSize = DrawableUtils2.dipToPxInt(30);
        textView = new ALHScaleTextView(context);
        textView.setTextColor(Color.parseColor(strColor));
        textView.setTextSize(size);
        text = textView.wrapText(strText);
        textView.setText(text);
        textView.setScaleSize(scale);
        textView.measureText();

        // The sticker is 30 dip wider and 10 dip taller than the measured text.
        setSize(textView.getTextWidth() + DrawableUtils2.dipToPxInt(30)
                , textView.getTextHeight() + DrawableUtils2.dipToPxInt(10));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected View createView() {
        return textView;
    }

    public void updateText(String strText
            , String strColor, float size) {
        textColor = strColor;
        textView.setTextColor(Color.parseColor(textColor));
        textView.setTextSize(size);
        text = textView.wrapText(strText);
        textView.setText(text);
        textView.measureText();
        textView.setScaleSize(scale);
        setSize(textView.getTextWidth() + DrawableUtils2.dipToPxInt(30)
                , textView.getTextHeight() + DrawableUtils2.dipToPxInt(10));
        // The size argument is used for wrapping and measuring. After that the view is reset to
        // the stored, scale-adjusted textSize.
        textView.setTextSize((int) textSize);
    }

    @Override
    public void bringToFront() {
        super.bringToFront();
    }

    @Override
    public void refreshLayout() {
        super.refreshLayout();
        // The text size follows the scale. If dipToPx(30) returns 90, scale 1.5 gives 135.
        textSize = DrawableUtils2.dipToPx(30) * scale;
        textView.setScaleSize(scale);
        textView.setTextSize((int) (DrawableUtils2.dipToPx(30) * scale));
    }

    @Override
    public void commitEdit() {
        EventParams params1 = EventParams.obtain();
        // The listener must put an integer under PRIMARY in the out params; the value is unboxed
        // to int and the params are recycled right after.
        listener.handleAction(1120, null, params1);
        int panel = (int) params1.get(EventKeys.PRIMARY);
        params1.recycle();
        if (panel != VideoEditPanels.PanelIndex.SUBTITLE) {
            listener.handleAction(1113, null, null);
        } else {
            EventParams params2 = EventParams.obtain();
            params2.put(EventKeys.PRIMARY, textView.getText().toString());
            params2.put(EventKeys.SECONDARY, ALHTextEditMode.CHANGE);
            params2.put(EventKeys.TERTIARY, textColor);
            listener.handleAction(1114, params2, null);
            params2.recycle();
        }
        // Both branches end by re-selecting the text view and relaying it out.
        textView.setSelect(true);
        textView.invalidate();
        refreshLayout();
    }

    @Override
    public void select() {
        // Repeated calls return early, so the reset happens only on an unselected-to-selected
        // change.
        if (selected) {
            return;
        }
        selected = true;
        textView.resetState();
        textView.setSelect(true);
        textView.invalidate();
    }

    @Override
    public void deselect() {
        if (!selected) {
            return;
        }
        selected = false;
        textView.setSelect(false);
        textView.refreshState();
        textView.invalidate();
    }

    @Override
    public void setVisible(boolean visible) {
        // The flag is always stored, but visibility changes only while not hidden.
        this.visible = visible;
        if (!hidden) {
            if (visible) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        // Sets visibility directly, then reapplies the visible flag. When unhidden with visible
        // false, the view ends INVISIBLE. When hidden, setVisible does nothing, so it stays
        // INVISIBLE.
        if (this.hidden) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }

        setVisible(this.visible);
    }

    @Override
    public void clearUnselectBox() {
        if (null != textView) {
            textView.setUnSelectBox(false);
            textView.invalidate();
        }
    }

    @Override
    public boolean dispatchAction(int actionKey, EventParams in, EventParams out) {
        // Forwards to the text view and always reports false, whatever the text view does.
        textView.dispatchAction(actionKey, in, out);
        return false;
    }

    @Override
    public boolean handleAction(int actionKey, EventParams in, EventParams out) {
        return false;
    }
}
