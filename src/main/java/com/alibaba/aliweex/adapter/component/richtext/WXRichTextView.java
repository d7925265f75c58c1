/*
 * Provides the host view for rich text. It adds tap handling for ClickableSpan ranges on top of
 * WXTextView's own touch handling, and it binds ImgSpan instances to the view whenever a layout is
 * set. onTouchEvent runs the parent handling first, then updateSelection maps the touch point to a
 * character offset in the current layout. verifyDrawable always returns true, so any drawable is
 * accepted for redraw. As in the other classes, the static $ipChange hook takes over each method
 * when set.
 */
package com.alibaba.aliweex.adapter.component.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;

import com.alibaba.aliweex.adapter.component.richtext.span.ImgSpan;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.ui.view.WXTextView;

public class WXRichTextView extends WXTextView {
    public static transient IpChange $ipChange;

    public WXRichTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        // The parent result is kept and OR-ed with the span result, so the event counts as
        // consumed if either path handled it.
        boolean shouldReturn = super.onTouchEvent(event);


        boolean ret = false;
        CharSequence text = getText();

        // clickable spans are handled here on top of the default handling
        if (isEnabled() && getTextLayout() != null && text instanceof Spannable) {
            Spannable spanned = ((Spannable) text);
            // Only a Spannable can hold the selection and span queries that updateSelection uses.
            ret = updateSelection(event, spanned);
        }

        return ret || shouldReturn;
    }

    /**
     * Always accepts the drawable so that image spans can be redrawn.
     */
    @Override
    public boolean verifyDrawable(Drawable who) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("verifyDrawable.(Landroid/graphics/drawable/Drawable;)Z", new Object[]{this, who})).booleanValue();
        }
        // The parent is still called, but its result is ignored.
        super.verifyDrawable(who);
        return true;
    }

    @Override
    public void setTextLayout(Layout layout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTextLayout.(Landroid/text/Layout;)V", new Object[]{this, layout});
            return;
        }
        super.setTextLayout(layout);

        // Each new layout rebinds every ImgSpan in its text to this view; text that is not Spanned
        // has no spans to bind.
        if (layout.getText() instanceof Spanned) {
            Spanned spanned = (Spanned) layout.getText();
            ImgSpan[] imgSpans = spanned.getSpans(0, spanned.length(), ImgSpan.class);
            if (imgSpans != null) {
                for (ImgSpan imgSpan : imgSpans) {
                    imgSpan.setView(this);
                }
            }
        }
    }

    private boolean updateSelection(MotionEvent event, Spannable buffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("updateSelection.(Landroid/view/MotionEvent;Landroid/text/Spannable;)Z", new Object[]{this, event, buffer})).booleanValue();
        }
        // Only DOWN and UP are handled; MOVE and every other action return false and leave the
        // selection unchanged.
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates by removing the padding and adding
            // the scroll. Example: a touch at x=50 with left padding 10 and scrollX 30 gives a
            // layout x of 70.
            x -= getPaddingLeft();
            y -= getPaddingTop();
            x += getScrollX();
            y += getScrollY();

            Layout layout = getTextLayout();
            // Finds the line at that height, then the character offset nearest x on that line.
            int line = layout.getLineForVertical(y);
            int target = layout.getOffsetForHorizontal(line, x);

            // A zero-length range query returns the spans that cover the target offset; only the
            // first one found is used.
            ClickableSpan[] link = buffer.getSpans(target, target,
                    ClickableSpan.class);

            if (link.length != 0) {
                // UP fires the span's onClick, and DOWN highlights the span's range as a
                // selection; both cases consume the event.
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(this);
                } else {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                // A touch outside any link clears any earlier highlight.
                Selection.removeSelection(buffer);
            }
        }

        return false;
    }

    /**
     * Dispatches on the hash code of the name to the parent verifyDrawable, onTouchEvent or
     * setTextLayout. Boolean results are boxed, setTextLayout returns null, and an unknown name
     * throws InstantReloadException.
     */
    public static Object ipc$super(WXRichTextView view, String name, Object... args) {
        try {
            Boolean result;
            switch (name.hashCode()) {
                case -1894755994:
                    {
                        boolean verifyDrawable = view.super$verifyDrawable((Drawable) args[0]);
                        result = new Boolean(verifyDrawable);
                        break;
                    }
                case -1447998406:
                    {
                        boolean onTouchEvent = view.super$onTouchEvent((MotionEvent) args[0]);
                        result = new Boolean(onTouchEvent);
                        break;
                    }
                case 846959157:
                    view.super$setTextLayout((Layout) args[0]);
                    result = null;
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()),
                            "com/alibaba/aliweex/adapter/component/richtext/WXRichTextView"));
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The generic cast rethrows any throwable unchanged without declaring it; nothing is ever
     * returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Like the two helpers below, this exposes a parent method to the static ipc$super, which
     * cannot call super itself.
     */
    private boolean super$verifyDrawable(Drawable drawable) {
        return super.verifyDrawable(drawable);
    }

    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void super$setTextLayout(Layout layout) {
        super.setTextLayout(layout);
    }
}
