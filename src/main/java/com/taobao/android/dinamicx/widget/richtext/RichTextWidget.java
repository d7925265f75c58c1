/*
 * Lays out its child widgets as one rich text block drawn by a DXNativeRichText view. Attributes
 * arrive through the typed setters; on each measure applyRenderConfig pushes them into a lazily
 * created RichTextRender and rebuilds the RichText from visible children, text children becoming
 * TextNodes and image spans ImageNodes. renderView hands that render to the view. bindEvent picks
 * view listeners according to which click ids were bound earlier, and the fire methods post the
 * matching events.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.DXEngine;
import com.taobao.android.dinamicx.DxRuntimeContext;
import com.taobao.android.dinamicx.FontScaleUtils;
import com.taobao.android.dinamicx.expression.event.BoolTextEvent;
import com.taobao.android.dinamicx.expression.event.DxEvent;
import com.taobao.android.dinamicx.expression.event.TextEvent;
import com.taobao.android.dinamicx.view.richtext.DXNativeRichText;
import com.taobao.android.dinamicx.view.richtext.RichTextRender;
import com.taobao.android.dinamicx.view.richtext.node.ImageNode;
import com.taobao.android.dinamicx.view.richtext.node.RichText;
import com.taobao.android.dinamicx.view.richtext.node.TextNode;
import com.taobao.android.dinamicx.widget.BaseContainerWidget;
import com.taobao.android.dinamicx.widget.BaseWidget;
import com.taobao.android.dinamicx.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RichTextWidget extends BaseContainerWidget {
    public static final CharSequence ELLIPSIS = "\u2026";

    /**
     * Initial maxLines for new instances; applyRenderConfig overwrites maxLines on every measure.
     */
    public static int defaultMode = 1;
    /**
     * Shared text size in pixels, set once to 12dp by the first constructor that finds an
     * application context; 0 until then.
     */
    public static int defaultTextSize = 0;

    /**
     * Created on the first onMeasure and reused after; renderView before any measure passes null
     * to the view.
     */
    private RichTextRender richTextRender;

    /**
     * Record which click ids bindEvent has seen, so whichever id is bound second can install a
     * listener that fires both events.
     */
    private boolean hasTextClick;
    private boolean hasTextLongClick;
    private boolean hasClickListener;
    private boolean hasLongClickListener;

    /**
     * Read as [horizontal, vertical]; a one-element list sets only horizontal padding.
     */
    private JSONArray padding;
    private double textScale;

    private int lineClamp;
    private int horizontalAlign = 0;


    public RichTextWidget() {
        // With no application context yet, defaultTextSize stays 0 and applyRenderConfig then
        // sends no text size.
        if (defaultTextSize == 0 && DXEngine.getApplicationContext() != null) {
            defaultTextSize = ScreenUtils.dip2px(DXEngine.getApplicationContext(), 12f);
        }
        resolvedTextSize = defaultTextSize;
        // Field initializers run before this body, so these assignments win; overflowMode starts
        // at -1 rather than the declared 0.
        overflowMode = -1;
        verticalAlign = 0;
        maxLines = defaultMode;
    }

    @Override
    public BaseWidget createWidget(Object preWidget) {
        return new RichTextWidget();
    }

    @Override
    public void copyAttributes(BaseWidget src, boolean isCloseClassValue) {
        // Any non-RichTextWidget source, null included, leaves this widget unchanged and skips the
        // base copy too.
        if (src == null || !(src instanceof RichTextWidget)) {
            return;
        }

        super.copyAttributes(src, isCloseClassValue);

        // The render and the has-listener flags are not copied; the copy builds its own render on
        // its first measure.
        RichTextWidget richTextWidget = (RichTextWidget) src;
        textAlign = richTextWidget.textAlign;
        fontSize = richTextWidget.fontSize;
        text = richTextWidget.text;
        selectable = richTextWidget.selectable;
        singleLine = richTextWidget.singleLine;
        overflowMode = richTextWidget.overflowMode;
        lineHeight = richTextWidget.lineHeight;
        paragraphSpacing = richTextWidget.paragraphSpacing;
        clickText = richTextWidget.clickText;
        maxWidth = richTextWidget.maxWidth;
        maxLines = richTextWidget.maxLines;
        maxHeight = richTextWidget.maxHeight;
        longClickText = richTextWidget.longClickText;
        imageSpacing = richTextWidget.imageSpacing;
        padding = richTextWidget.padding;
        textScale = richTextWidget.textScale;
        lineClamp = richTextWidget.lineClamp;
        horizontalAlign = richTextWidget.horizontalAlign;
        textColor = richTextWidget.textColor;
        verticalAlign = richTextWidget.verticalAlign;
        resolvedTextSize = richTextWidget.resolvedTextSize;
        lineLimit = richTextWidget.lineLimit;
        ellipsisMode = richTextWidget.ellipsisMode;
        lineSpacing = richTextWidget.lineSpacing;
        expanded = richTextWidget.expanded;
        maxLinesExpanded = richTextWidget.maxLinesExpanded;
        maxLinesCollapsed = richTextWidget.maxLinesCollapsed;
        scalable = richTextWidget.scalable;
    }

    @Override
    protected View createView(Context context) {
        return new DXNativeRichText(context);
    }


    @Override
    protected void renderView(Context context, View view) {
        if (!(view instanceof DXNativeRichText)) {
            return;
        }
        ((DXNativeRichText) view).setRichTextRender(richTextRender);
    }

    @Override
    protected void bindEvent(Context context, View view, long eventId) {
        // Text click needs a non-empty clickText; if the plain click id was bound earlier, this
        // replaces its listener with one that fires both events.
        if (eventId == 9859228430928305L && !TextUtils.isEmpty(clickText)) {
            hasTextClick = true;
            if (hasClickListener) {
                view.setOnClickListener(new ClickAllListener(this));
            } else {
                view.setOnClickListener(new TextClickListener(this));
            }


        } else if (eventId == 5176476879387311985L && !TextUtils.isEmpty(longClickText)) {
            // A listener is installed here only when the plain long-click id was bound earlier;
            // when that id comes later, its branch below installs the combined listener.
            hasTextLongClick = true;
            if (hasLongClickListener) {
                view.setOnLongClickListener(new LongClickAllListener(this));
            }


        } else if (eventId == 18903999933159L) {
            hasClickListener = true;
            // If text click was bound first, its TextClickListener is replaced by one posting both
            // events; otherwise only the plain click event is posted.
            if (!hasTextClick) {
                view.setOnClickListener(new ClickListener(this));
            } else {
                view.setOnClickListener(new ClickAndTextListener(this));
            }


        } else if (eventId == -6544685697300501093L) {
            hasLongClickListener = true;
            // Mirrors the click branch: with text long click already bound, the installed listener
            // covers both long-click events.
            if (!hasTextLongClick) {
                view.setOnLongClickListener(new LongClickListener(this));
            } else {
                view.setOnLongClickListener(new LongClickAndTextListener(this));
            }


        } else {
            // Unhandled ids, and text ids whose strings are empty, go to the base binding.
            super.bindEvent(context, view, eventId);
        }
    }

    @Override
    public void onPrepare() {
        DxRuntimeContext context = getRuntimeContext();
        List<BaseWidget> widgets = getChildren();
        for (int i = 0; i < widgets.size(); i++) {
            BaseWidget widget = widgets.get(i);
            // visibility 2: gone
            if (widget.getVisibility() == 2) {
                continue;
            }
            if (widget instanceof TextChildWidget) {
                TextChildWidget childWidget = (TextChildWidget) widget;
                // A child is scaled only when this widget and the child are both scalable and the
                // child's size is positive; the scaled value is truncated to int.
                if (scalable && childWidget.isScalable() && childWidget.getTextSize() > 0) {
                    childWidget.setTextSize((int) FontScaleUtils.scaleSize(context, childWidget.getTextSize()));
                }
                // Set for every visible text child, so a non-scalable parent turns scaling off for
                // all of them.
                childWidget.setScaleEnabled(scalable && childWidget.isScalable());
            }
        }

        // Unlike the children, the base text size also needs a runtime context and the engine's
        // font-scale config switched on.
        if (scalable && context != null && context.getEngineContext().getConfig().isFontScaleEnabled()) {
            resolvedTextSize = (int) FontScaleUtils.scaleSize(context, resolvedTextSize);
        }
    }

    @Override
    protected void onMeasure(int width, int height) {
        // Pushes the current attributes and a freshly built RichText into the render before it
        // measures.
        applyRenderConfig();
        RichTextRender.Measure measure = richTextRender.measure(width, height);
        // When the render yields no measurement, sizing falls back to the base widget's measure.
        if (measure == null) {
            super.onMeasure(width, height);
            return;
        }
        setMeasuredSize(measure.getWidth(), measure.getHeight());

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void setListAttribute(long attrId, JSONArray value) {
        if (attrId == -946588628814454279L) {
            padding = value;
        } else {
            super.setListAttribute(attrId, value);
        }
    }

    @Override
    protected void setStringAttribute(long attrId, String value) {
        // Unmatched ids fall to the base widget; clickText and longClickText also decide whether
        // bindEvent installs text listeners.
        if (attrId == 34149272427L) {
            text = value;
        } else if (attrId == 35873943762L) {
            clickText = value;
        } else if (attrId == 19050239308914L) {
            longClickText = value;
        } else {
            super.setStringAttribute(attrId, value);
        }
    }


    @Override
    protected void setDoubleAttribute(long attrId, double value) {
        if (attrId == 4761283217210504855L) {
            fontSize = value;
        } else if (attrId == 6086495633913771275L) {
            lineHeight = value;
        } else if (attrId == -2369181291898902408L) {
            paragraphSpacing = value;
        } else if (attrId == -946376925464026374L) {
            textScale = value;
        } else if (attrId == 7645877425838446932L) {
            lineSpacing = value;
        } else {
            super.setDoubleAttribute(attrId, value);
        }
    }

    @Override
    public double getDefaultDoubleAttribute(long attrId) {
        // The -1.0 defaults for lineHeight and paragraphSpacing match their field initializers.
        if (attrId == 6086495633913771275L) {
            return -1.0;
        } else if (attrId == -2369181291898902408L) {
            return -1.0;
        }
        return super.getDefaultDoubleAttribute(attrId);
    }

    @Override
    public void setIntAttribute(long attrId, int value) {
        // Flags such as expanded, selectable, singleLine and scalable treat any non-zero value as
        // true, so 2 and -1 both enable them.
        if (attrId == 1445754069157927243L) {
            textAlign = value;
        } else if (attrId == 8720999726396813958L) {
            maxLinesExpanded = value;
        } else if (attrId == 2355535793353806417L) {
            expanded = value != 0;
        } else if (attrId == 5091055928078111125L) {
            maxLinesCollapsed = value;
        } else if (attrId == 9423384817756195L) {
            selectable = value != 0;
        } else if (attrId == 3527554185889034042L) {
            singleLine = value != 0;
        } else if (attrId == 1650157837879951391L) {
            overflowMode = value;
        } else if (attrId == -2628143228636041048L) {
            maxWidth = value;
        } else if (attrId == 4685059378591825230L) {
            maxHeight = value;
        } else if (attrId == -7272671779511765872L) {
            imageSpacing = value;
        } else if (attrId == -5920401438808043356L) {
            lineClamp = value;
        } else if (attrId == -5902081368050436426L) {
            horizontalAlign = value;
        } else if (attrId == 5737767606580872653L) {
            textColor = value;
        } else if (attrId == -1564827143683948874L) {
            verticalAlign = value;
        } else if (attrId == 6751005219504497256L) {
            resolvedTextSize = value;
        } else if (attrId == 2436253123551448787L) {
            lineLimit = value;
        } else if (attrId == 2437398193491227877L) {
            ellipsisMode = value;
        } else if (attrId == 4822617398935994384L) {
            scalable = value != 0;
        } else {
            super.setIntAttribute(attrId, value);
        }
    }

    @Override
    public int getDefaultIntAttribute(long attrId) {
        // Defaults for ids handled here: 0 for alignments, overflow and ellipsis, black text,
        // scaling on, and the shared default text size.
        if (attrId == 1445754069157927243L) {
            return 0;
        } else if (attrId == -7904255114002670305L) {
            return 0;
        } else if (attrId == 1650157837879951391L) {
            return 0;
        } else if (attrId == -5902081368050436426L) {
            return 0;
        } else if (attrId == 2437398193491227877L) {
            return 0;
        } else if (attrId == 5737767606580872653L) {
            return Color.BLACK;
        } else if (attrId == 4822617398935994384L) {
            return 1;
        } else if (attrId == 6751005219504497256L) {
            return defaultTextSize;
        }
        return super.getDefaultIntAttribute(attrId);
    }

    private double lineHeight = -1.0;
    private int textAlign = 0;
    private double fontSize;
    private boolean selectable;
    private boolean singleLine;
    private double lineSpacing;
    private int overflowMode = 0;
    private double paragraphSpacing = -1.0;
    private int imageSpacing;

    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    private int maxLinesExpanded;
    private int maxLinesCollapsed;
    private boolean expanded;
    private boolean scalable = true;

    /**
     * Boxed: a null textColor skips the color step, while lineLimit, null at start, is passed to
     * the render as is.
     */
    private Integer textColor = Color.BLACK;
    private int resolvedTextSize;
    private Integer lineLimit;
    private int ellipsisMode = 0;
    private int verticalAlign = 0;
    private String text;
    private String clickText;
    private String longClickText;
    /**
     * Recomputed from expanded and the two line limits on every measure.
     */
    private int maxLines;


    /**
     * Called from every onMeasure and dereferences the runtime context without a check.
     * setRichText must come last because buildRichText may change the overflow mode and overflow
     * text already sent above.
     */
    private void applyRenderConfig() {
        if (richTextRender == null) {
            richTextRender = new RichTextRender();
        }
        //设置最大行数
        maxLines = expanded ? maxLinesExpanded : maxLinesCollapsed;
        // A limit of 0 or less means no cap: collapsed with maxLinesCollapsed 0 gives
        // Integer.MAX_VALUE lines.
        if (maxLines <= 0) {
            maxLines = Integer.MAX_VALUE;
        }
        richTextRender.setLayoutWidth(getLayoutWidth());
        // A negative layout height, such as -2, is sent as 0.
        richTextRender.setLayoutHeight(Math.max(getLayoutHeight(), 0));
        richTextRender.setContext(getRuntimeContext().getContext());
        richTextRender.setDirection(getDirection());
        richTextRender.setFontSize((int) fontSize);
        richTextRender.setText(text);
        richTextRender.setSelectable(selectable);
        richTextRender.setSingleLine(singleLine);
        richTextRender.setLayoutGravity(getLayoutGravity());
        richTextRender.setLineSpacing((float) lineSpacing);
        richTextRender.setOverflowMode(overflowMode);
        richTextRender.setMaxLines(maxLines);
        richTextRender.setMaxHeight(maxHeight);
        richTextRender.setMaxWidth(maxWidth);
        richTextRender.setLineLimit(lineLimit);
        richTextRender.setEllipsisMode(getEllipsisMode());
        richTextRender.setLineClamp(lineClamp);
        richTextRender.setHorizontalAlign(getHorizontalAlign());
        richTextRender.setPaddingLeft(getPaddingLeft());
        richTextRender.setPaddingTop(getPaddingTop());
        richTextRender.setPaddingRight(getPaddingRight());
        richTextRender.setPaddingBottom(getPaddingBottom());
        richTextRender.setVerticalAlign(getVerticalAlign());
        richTextRender.setTextAlign(getTextAlign());
        richTextRender.setLineHeight((float) lineHeight);
        richTextRender.setParagraphSpacing((float) paragraphSpacing);

        //设置textSize
        if (resolvedTextSize > 0) {
            // A size of 0, as when no application context existed at construction, leaves
            // setTextSize uncalled.
            richTextRender.setTextSize(resolvedTextSize);
        }
        //设置textColor
        if (textColor != null) {
            int textColor = resolveColor("textColor", 0, this.textColor);
            richTextRender.setTextColor(textColor);
        }

        //设置padding
        if (padding != null) {
            // Only the first two entries are read, index 0 as horizontal and index 1 as vertical
            // padding; an empty list sets neither.
            if (padding.size() > 0) {
                richTextRender.setHorizontalPadding(padding.getFloat(0));
            }
            if (padding.size() >= 2) {
                richTextRender.setVerticalPadding(padding.getFloat(1));
            }
        }
        richTextRender.setTextScale((float) textScale);
        richTextRender.setImageSpacing(imageSpacing);
        richTextRender.setRichText(buildRichText());
    }

    /**
     * Walks visible children in order, collecting render nodes and the plain text of every text
     * node for accessibility. An overflow-marked text child is not added as content; when
     * collapsed, its text becomes the render's overflow text and the overflow mode becomes 3.
     * Image spans are rebuilt with loading on, so each call starts a load for every sized span
     * when a loader and context exist.
     */
    private RichText buildRichText() {
        StringBuilder builder = new StringBuilder();
        List nodes = new ArrayList<>();
        List<BaseWidget> widgets = getChildren();
        for (int i = 0; i < widgets.size(); i++) {
            BaseWidget widget = widgets.get(i);
            // visibility 2: gone
            if (widget.getVisibility() == 2) {
                continue;
            }
            if (widget instanceof TextChildWidget) {
                TextChildWidget childWidget = (TextChildWidget) widget;
                TextNode node = childWidget.buildTextNode();
                // Text children that produce no node add neither content nor accessibility text.
                if (node == null) {
                    continue;
                }
                if (childWidget.isOverflowText()) {
                    if (!expanded) {
                        RichText temp = new RichText();
                        temp.add(node);
                        richTextRender.setOverflowText(temp.renderText());
                        // Setting the field too keeps the mode at 3 when applyRenderConfig sends
                        // overflowMode on later measures.
                        overflowMode = 3;
                        richTextRender.setOverflowMode(3);
                    }
                } else {
                    nodes.add(node);
                }
                // Overflow text is appended as well, so accessibility text includes it though it
                // is not content.
                builder.append(node.getText());
            } else if (widget instanceof RichTextSpanWidget) {
                RichTextSpanWidget childWidget = (RichTextSpanWidget) widget;
                ImageNode node = childWidget.buildNode(true);
                if (node != null) {
                    nodes.add(node);
                }
            }
        }

        // Example: if the only visible child is overflow text, no nodes result, the render
        // receives null and accessibility text stays unset.
        if (nodes.isEmpty()) {
            return null;
        }
        RichText richText = new RichText();
        richText.addAll(nodes);
        // An accessibility text already set, by attribute or by an earlier build, is kept.
        if (getAccessibilityText() == null) {
            setAccessibilityText(builder.toString());
        }
        return richText;
    }

    /**
     * Values 0, 1 and 2 pass through; anything else, such as 5, becomes 0.
     */
    private int getTextAlign() {
        if (textAlign == 0) {
            return 0;
        } else if (textAlign == 2) {
            return 2;
        } else if (textAlign == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Values 1, 2 and 3 pass through; every other value, such as -1, gives 0.
     */
    private int getEllipsisMode() {
        if (ellipsisMode == 1) {
            return 1;
        } else if (ellipsisMode == 3) {
            return 3;
        } else if (ellipsisMode == 2) {
            return 2;
        } else {
            return 0;
        }
    }
    private int getHorizontalAlign() {
        if (horizontalAlign == 1) {
            return 1;
        } else if (horizontalAlign == 3) {
            return 3;
        } else if (horizontalAlign == 2) {
            return 2;
        } else {
            return 0;
        }
    }
    /**
     * Only 1 and 2 pass through; everything else gives 0.
     */
    private int getVerticalAlign() {
        if (verticalAlign == 1) {
            return 1;
        } else if (verticalAlign == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Posts under the same id that bindEvent matches for plain clicks.
     */
    final void fireClick() {
        postEvent(new DxEvent(18903999933159L));
    }

    /**
     * Reads clickText at click time, so a changed attribute shows in the next event without
     * rebinding.
     */
    final void fireTextClick() {
        TextEvent event = new TextEvent(9859228430928305L);
        event.setText(clickText);
        postEvent(event);
    }

    final void fireLongClick() {
        postEvent(new DxEvent(-6544685697300501093L));
    }

    /**
     * Carries the current longClickText under the text long-click id.
     */
    final void fireTextLongClick() {
        BoolTextEvent event = new BoolTextEvent(5176476879387311985L);
        event.setText(longClickText);
        postEvent(event);
    }

    /**
     * Returns true for every instance; buildRichText itself turns the children into nodes.
     */
    @Override
    public boolean consumesChildren() {
        return true;
    }
}
