/*
 * A TextSwitcher that shows one line at a time from a list and slides vertically between lines.
 * Callers set the style first, then call setAnimTime, which installs the view factory, and
 * setTextStillTime, which creates the ScrollTextHandler. That handler drives the cycle by reading
 * texts and changing currentIndex directly. setText picks an instant replacement or an animated
 * switch depending on whether currentIndex is still -1.
 */
package com.briretec.client.livebase.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context context;

    public interface ItemClickListener {
        void onItemSelected();
    }

    /**
     * Shared with ScrollTextHandler and ScrollTextClickListener, which read it directly.
     */
    ArrayList<String> texts;
    private float textSize = 16;
    /**
     * -1 means no width limit and no ellipsis.
     */
    private int maxEms = -1;
    /**
     * Opaque black in ARGB.
     */
    private int textColor = 0xff000000;
    private int switchState = 2;
    private boolean bold;
    /**
     * -1 means nothing from the current list has been shown yet; ScrollTextHandler raises it on
     * each move and sets it to 0 for message 2 when it is negative.
     */
    int currentIndex = -1;
    /**
     * Stays null until setTextStillTime is called; showIndex throws NullPointerException if it is
     * still null.
     */
    Handler stillHandler;

    ItemClickListener itemClickListener;

    /*
     * 构造函数
     */
    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        texts = new ArrayList<String>();
    }


    /**
     * ViewSwitcher.setFactory builds both lines right away, so the style must be set before
     * setAnimTime to reach them.
     */
    public void setTextStyle(float textSize, int textColor, boolean bold, int maxEms) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.bold = bold;
        this.maxEms = maxEms;
    }

    public VerticalScrollTextView(Context context) {
        // Delegates to the two-argument constructor with null attributes.
        this(context, null);
        this.context = context;
    }

    /**
     * The type argument is ignored.
     */
    public void setTextByType(CharSequence text, int type){
        setText(text);
    }
    @Override
    public void setText(CharSequence text) {
        // Before the first move (index -1), the text replaces the current line with no animation.
        // After that, TextSwitcher swaps to the other line and plays the in and out animations.
        if (currentIndex == -1) {
            super.setCurrentText(text);
        } else {
            super.setText(text);
        }
    }

    /*
     * 设置渐变时长
     */
    public void setAnimTime(long animTime) {
        // A ViewSwitcher holds only two children, so a second setFactory call, and so a second
        // call of this method, throws IllegalStateException.
        setFactory(this);//设置TextSwitch的View创建工厂
        // The animTime number is also used as the slide distance in pixels: a value of 300 slides
        // a line in from 300 px below and out to 300 px above, each over 300 ms.
        TranslateAnimation in = new TranslateAnimation(0 ,0, animTime, 0);
        in.setDuration(animTime);
        in.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -animTime);
        out.setDuration(animTime);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    /*
     * 设置停住时长
     */
    public void setTextStillTime(final long time) {
        // The still time becomes the handler's delay between moves; nothing cycles until message 0
        // is sent to stillHandler.
        stillHandler = new ScrollTextHandler(this, time);
    }

    public void setTextList(List<String> texts) {
        // Copies into the existing list, so the handler keeps using the same list object;
        // resetting the index makes the next text replace the line instantly.
        this.texts.clear();
        this.texts.addAll(texts);
        currentIndex = -1;
    }

    public void showIndex(int i) {
        // Message 2 shows the text at i modulo the list size, after this call returns; for
        // example, five texts and i 7 show text 2.
        currentIndex = i;
        switchState = 3;
        stillHandler.sendEmptyMessage(2);
    }


    /**
     * called when a new view is requested by the TextSwitcher via makeView().
     * It should create a new view instance, sized and styled as desired -- it does not need to set up the text;
     * that will be done by the TextSwitcher after this method returns.
     */
    @Override
    public View makeView() {
        // The style fields are read now, so style changes made after the factory has run don't
        // reach lines that already exist.
        TextView view = new TextView(context);//这里返回的TextView，就是我们看到的View
        view.setMaxLines(1);
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The end ellipsis applies only when there is a maxEms limit.
        if (maxEms != -1) {
            view.setMaxEms(maxEms);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        view.setClickable(true);
        // Each line, the current one and the next, gets its own listener that points back at this
        // switcher.
        view.setOnClickListener(new ScrollTextClickListener(this));
        return view;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the cycle on detach so no queued message updates a detached view; nothing here
        // restarts the cycle when the view is attached again.
        if (stillHandler != null) {
            stillHandler.removeCallbacksAndMessages(null);
        }
    }
}
