/*
 * Draws a vertical strip of section labels at the right edge of a list view and scrolls the list
 * to the section under a touch or drag. Labels come from the section indexer, which also maps a
 * touched section to the list position given to setSelection. layout must run before draw or touch
 * handling, since the bar bounds stay null until then. While a press is held, the strip is tinted
 * and a rounded preview of the selected label is drawn at the view's centre.
 */
package com.briretec.meeting.contacts.index;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.briretec.client.res.R;

/**
 * IndexBar is an implementation of {@link IndexBarHandler} that draws an
 * alphabetical index bar beside a list and scrolls the list to the touched section.
 */
public class IndexBar implements IndexBarHandler {
    private int width; // View width
    private int height; // View height
    private ListView listView = null;

    private SectionIndexer indexer = null;
    private String[] sections = null;
    private RectF bounds; // Index bar bounds

    private float indexBarWidth;
    private int backgroundColor;
    private int textColor;
    private int backgroundAlpha;

    private int previewBackgroundColor;
    private int previewTextColor;
    private int previewBackgroundAlpha;
    private float previewRadius;
    private float previewPadding;

    private boolean disabled = false;
    private boolean pressed = false; // If an index has been selected
    /**
     * Index into sections of the label under the finger, or -1 when no press is held; drawPreview
     * draws nothing while it is -1.
     */
    private int selectedIndex = -1;
    private final Paint textPaint = new Paint();
    private final Paint previewPaint = new Paint();

    public IndexBar(Context context, ListView listView) {
        this.listView = listView;
        textPaint.setAntiAlias(true);
        previewPaint.setAntiAlias(true);

        // Attributes come from the theme's indexBarStyle default with no attribute set, and any
        // absent attribute yields 0.
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.rtc_conference_indexBarTheme, R.attr.indexBarStyle, 0);
        indexBarWidth = typedArray.getDimension(R.styleable.rtc_conference_indexBarTheme_indexBarWidth, 0);
        textPaint.setTextSize(typedArray.getDimension(R.styleable.rtc_conference_indexBarTheme_indexBarTextSize, 0));
        backgroundColor = typedArray.getColor(R.styleable.rtc_conference_indexBarTheme_indexBarBackgroundColor, 0);
        backgroundAlpha = (int) (255 * typedArray.getFloat(R.styleable.rtc_conference_indexBarTheme_indexBarBackgroundAlpha, 0));
        textColor = typedArray.getColor(R.styleable.rtc_conference_indexBarTheme_indexBarTextColor, 0);

        previewPaint.setTextSize(typedArray.getDimension(R.styleable.rtc_conference_indexBarTheme_indexPreviewTextSize, 0));
        previewBackgroundColor = typedArray.getColor(R.styleable.rtc_conference_indexBarTheme_indexPreviewBackgroundColor, 0);
        previewBackgroundAlpha = (int) (255 * typedArray.getFloat(R.styleable.rtc_conference_indexBarTheme_indexPreviewBackgroundAlpha, 0));
        previewTextColor = typedArray.getColor(R.styleable.rtc_conference_indexBarTheme_indexPreviewTextColor, 0);
        previewRadius = typedArray.getDimension(R.styleable.rtc_conference_indexBarTheme_indexPreviewRadius, 0);
        previewPadding = typedArray.getDimension(R.styleable.rtc_conference_indexBarTheme_indexPreviewPadding, 0);

        typedArray.recycle();
    }

    @Override
    public void setSectionIndexer(SectionIndexer indexer) {
        this.indexer = indexer;
        // The cast requires getSections to return a String array, as ContactsSectionIndexer does;
        // the labels are cached here, not re-read later.
        sections = (String[]) this.indexer.getSections();
    }

    @Override
    public void draw(Canvas canvas) {
        if (disabled) return;

        if (sections != null && sections.length >= 0) {
            drawIndexLetters(canvas);
            drawPreview(canvas);
        }
    }

    @Override
    public void layout(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        // The bar is a strip indexBarWidth wide at the right edge, spanning the full view height.
        bounds = new RectF(width - indexBarWidth, 0, width, height);
    }

    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        listView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Only a down event inside an enabled bar starts a press and jumps the list to the
            // section under the finger; any other down is left unconsumed.
            if (!disabled && isInsideBar(event.getX(), event.getY())) {
                pressed = true;
                selectedIndex = getSectionAt(event.getY());
                listView.setSelection(indexer.getPositionForSection(selectedIndex));
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (pressed) {
                pressed = false;
                selectedIndex = -1;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Drags scroll only while a press is held and the finger stays within the bar's
            // vertical span; other moves are not consumed.
            if (pressed && isInsideBar(event.getX(), event.getY())) {
                selectedIndex = getSectionAt(event.getY());
                listView.setSelection(indexer.getPositionForSection(selectedIndex));
                return true;
            }
            break;
        }

        return false;
    }

    private void drawIndexLetters(Canvas canvas) {
        if (pressed) {
            // textPaint doubles as the background brush, and setColor also replaces the alpha, so
            // the alpha is set after it and both are restored before the labels are drawn.
            textPaint.setColor(backgroundColor);
            textPaint.setAlpha(backgroundAlpha);
            canvas.drawRect(bounds, textPaint);
        }
        textPaint.setColor(textColor);
        textPaint.setAlpha(255);

        // Each label gets an equal slot of gap pixels, and its baseline is the slot top plus half
        // the leftover space minus the negative ascent: with gap 20, text height 12 and ascent
        // -10, label i sits at top + 20i + 14.
        float gap = bounds.height() / sections.length;
        float textVerticalCenter = (gap - (textPaint.descent() - textPaint.ascent())) / 2;
        // Centring is measured on the first label only, so every label shares one x.
        float textHorizontalCenter = (indexBarWidth - textPaint.measureText(sections[0])) / 2;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(sections[i], bounds.left + textHorizontalCenter,
                bounds.top + i * gap + textVerticalCenter - textPaint.ascent(), textPaint);
        }
    }

    private void drawPreview(Canvas canvas) {
        // Preview
        if (pressed && selectedIndex >= 0) {
            previewPaint.setColor(previewBackgroundColor);
            previewPaint.setAlpha(previewBackgroundAlpha);

            float textWidth = previewPaint.measureText(sections[selectedIndex]);
            // The preview is a square whose side is the text height plus padding on both sides,
            // centred in the whole view rather than in the bar.
            float previewSize = previewPadding * 2 + previewPaint.descent() - previewPaint.ascent();
            RectF previewRect = new RectF((width - previewSize) / 2, (height - previewSize) / 2,
                (width - previewSize) / 2 + previewSize, (height - previewSize) / 2 + previewSize);

            canvas.drawRoundRect(previewRect, previewRadius, previewRadius, previewPaint);

            previewPaint.setColor(previewTextColor);
            previewPaint.setAlpha(255);
            canvas.drawText(sections[selectedIndex],
                previewRect.left + (previewSize - textWidth) / 2 - 1,
                previewRect.top + previewPadding - previewPaint.ascent() + 1, previewPaint);
        }
    }

    private boolean isInsideBar(float x, float y) {
        return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
    }

    private int getSectionAt(float y) {
        if (sections == null || sections.length == 0) return 0;
        if (y < bounds.top) {
            return 0;
        } else if (y >= bounds.top + bounds.height()) {
            return sections.length - 1;
        } else {
            // Each section owns an equal slice of the bar height: with 27 sections over 540
            // pixels, y 65 gives section 3, and points above or below the bar clamp to the first
            // or last section.
            return (int) ((y - bounds.top) / (bounds.height() / sections.length));
        }
    }
}
