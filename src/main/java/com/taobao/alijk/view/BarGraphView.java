/*
 * Draws a horizontal strip of vertical bars, one per BarGraphData item, each with its value, a
 * unit after it and a wrapped description label. setData stores the list, sizes the bar slots from
 * a target width and the bar width limits, and asks for a new layout; onMeasure then sets the
 * width to slot width times count. onDraw scales each bar against the first item's value and
 * colors it by its isSelect flag, which a tap updates through dispatchTouchEvent. When setData
 * asks for animation, drawBar grows each bar over 1500 ms, redrawing until that time has passed.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.selvodor.business.out.BarGraphData;
import com.taobao.alijk.template.TemplateResources;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.mobile.dipei.util.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BarGraphView extends View {
    private List<BarGraphData> dataList = new ArrayList<>();
    private int count;
    private Paint barPaint;
    private Paint valuePaint;
    private TextPaint labelPaint;
    private Paint unitPaint;
    private int labelWidth;
    private int textPaddingX;
    private int labelYOneLine;
    private int labelYTwoLines;
    private int labelYThreeLines;
    private int valueY;
    private int unitY;
    private int descriptionY;
    private int barPadding;
    private int barWidth;
    private int barSlotWidth;
    private int barMaxHeight;
    private Rect barRect;
    private Context context;
    private StaticLayout.Builder textBuilder;
    /**
     * Field initializers run after the View constructor, so getContext is already usable;
     * startPadding is used only to map a touch x to a bar.
     */
    private int sidePadding = getContext().getResources().getDimensionPixelSize(TemplateResources.DimenIds.selvodor_dimen_15dp);
    private int startPadding = sidePadding;
    private int bottomPadding;
    private boolean animating;
    private int barFullHeight;
    private int animatedHeight;
    private final int minBarHeight = DensityUtils.dip2px(getContext(), 5);
    private float progress;
    private long elapsed,now,animStartTime, animEndTime;

    /**
     * Shared by all instances and keyed by style number, so each font asset is loaded once and
     * then reused.
     */
    private static HashMap<Integer, Typeface> typefaceCache = new HashMap<Integer, Typeface>();

    /**
     * Build.VERSION.SDK is the API level as a string; drawDescription compares the parsed value
     * with 23.
     */
    private static int sdkVersion=Integer.valueOf(Build.VERSION.SDK);

    public BarGraphView(Context context) {
        this(context, null);
    }

    public BarGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setAlpha(25);

        valuePaint = new Paint();
        valuePaint.setTypeface(loadTypeface(3)); //DINBOLD
        valuePaint.setTextSize(DensityUtils.dip2px(getContext(), 24));

        valuePaint.setAntiAlias(true);

        unitPaint = new Paint();
        unitPaint.setTypeface(loadTypeface(3)); //DINBOLD
        unitPaint.setTextSize(DensityUtils.dip2px(getContext(), 12));
        unitPaint.setAntiAlias(true);

        labelPaint = new TextPaint();
        labelPaint.setTextSize(DensityUtils.dip2px(getContext(), 14));
        labelPaint.setAntiAlias(true);

        barRect = new Rect(0, 0, DensityUtils.dip2px(getContext(),74),DensityUtils.dip2px(getContext(),DensityUtils.dip2px(getContext(), 100)));

        // Fixed text baselines and the label width, in pixels; labelWidth is recomputed from
        // barWidth in computeBarWidth once data arrives.
        valueY = DensityUtils.dip2px(getContext(), 91);
        unitY = DensityUtils.dip2px(getContext(), 84);
        labelWidth = DensityUtils.dip2px(getContext(), 47+9);
        descriptionY = DensityUtils.dip2px(getContext(), 63);
        textPaddingX = DensityUtils.dip2px(getContext(), 9);
        labelYOneLine = DensityUtils.dip2px(getContext(), 52);
        labelYTwoLines = DensityUtils.dip2px(getContext(), 35);
        labelYThreeLines = DensityUtils.dip2px(getContext(), 18);

        bottomPadding=DensityUtils.dip2px(getContext(),12);

        barPadding = getContext().getResources().getDimensionPixelSize(TemplateResources.DimenIds.selvodor_bar_padding);
        barMaxHeight = getContext().getResources().getDimensionPixelSize(TemplateResources.DimenIds.selvodor_bar_single_height);

    }


    public void setData(List<BarGraphData> list,boolean animated) {
        // Null or empty input clears the current list in place and collapses the view to zero
        // width. Because dataList holds the list object passed to the last call, that caller's
        // list is the one that gets cleared.
        if (list == null || list.size() == 0) {
            dataList.clear();
            count = 0;
            requestLayout();
            invalidate();
            return;
        }
        // Only starts the growth clock; drawBar compares the current time with animStartTime to
        // size each bar.
        if(animated){
            this.animating =animated;
            animStartTime = System.currentTimeMillis();
            animEndTime = animStartTime + 1500;
        }
        this.dataList = list;
        count = dataList.size();


        // computeBarWidth also sets barWidth and labelWidth, so it must run before barRect is
        // rebuilt from barWidth.
        barSlotWidth=computeBarWidth();
        barRect = new Rect(0, 0, barWidth,DensityUtils.dip2px(getContext(), 100));
        requestLayout();
        invalidate();
    }

    private int computeBarWidth() {
        int barCount = dataList.size();
        // width is the room for bars: AppConstants.tabIndex less both side paddings plus the outer
        // bar paddings. The minimum and maximum bar widths include a padding on each side.
        int width=AppConstants.tabIndex- 2 * sidePadding+ 2 * barPadding;
        int maxBarWidth= getContext().getResources().getDimensionPixelSize(TemplateResources.DimenIds.selvodor_bar_single_width_max)+ 2 * barPadding;
        int minBarWidth= getContext().getResources().getDimensionPixelSize(TemplateResources.DimenIds.selvodor_bar_single_width_min)+ 2 * barPadding;
        int barSlotWidth;
        // With too many bars to fit at minimum width, slots are sized so that whole bars plus half
        // of the next one fill the line. Example: tabIndex 1080, sidePadding 45, barPadding 10, a
        // minimum of 200 (220 with padding) and 6 bars give width 1010, which holds only 4. The
        // loop stops at i = 5 with exBarCount 4, and the slot is 1035 / 4.5 = 230.
        if((width/minBarWidth)<barCount){
            // too many bars for the screen: size the slots so that half of the next bar shows
            int exBarCount=2;
            // Finds the first count whose slots plus side padding plus half a slot exceed
            // tabIndex, and keeps one fewer; if no count does, exBarCount stays 2.
            for(int i=2;i<barCount;i++){
                if(minBarWidth*i+sidePadding+ (int) (0.5*minBarWidth)> AppConstants.tabIndex){
                    exBarCount=i-1;
                    break;
                }
            }

            barSlotWidth =(int)(((float)( AppConstants.tabIndex- sidePadding )/(exBarCount+0.5)));
        }else{
            // With enough room, slots share the width evenly, capped at the maximum: with 3 bars,
            // 1010 / 3 = 336, cut to 320 if the maximum is 300.
            barSlotWidth =width / barCount;

            if(barSlotWidth >maxBarWidth){
                barSlotWidth =maxBarWidth;
            }

        }
        // The drawn bar is the slot minus padding on both sides, 210 px for a 230 px slot; labels
        // get 9 dp less than that.
        barWidth=barSlotWidth - 2 * barPadding;


        labelWidth = barWidth - DensityUtils.dip2px(getContext(), 9);
        return barSlotWidth;
    }

    private Typeface loadTypeface(int style) {
        Typeface tf = typefaceCache.get(style);
        if (tf == null) {
            tf = Typeface.createFromAsset(getContext().getAssets(), fontPath(style));
            typefaceCache.put(style, tf);
        }

        return tf;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width covers every slot plus padding on both ends and stays zero with no data. The
        // height comes from super, so it follows the layout params.
        int desiredWidth=count* barSlotWidth ;
        if(desiredWidth>0){
            desiredWidth+=2* barPadding;
        }
        setMeasuredDimension(desiredWidth,getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action=ev.getAction();
        // Maps the touch x to a slot by integer division. Example: startPadding 45, slot 230 and a
        // tap at x 300 give 255 / 230 = 1, the second bar.
        int index=(int)(ev.getX()-startPadding)/ barSlotWidth;
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Only a release changes the selection: the touched bar is marked selected, every
            // other non-null item is cleared, and the view redraws.
            case MotionEvent.ACTION_UP:
                if(index<dataList.size()){
                    for (int i=0;i<dataList.size();i++) {
                        BarGraphData data = dataList.get(i);
                        if (data != null) {
                            if(i==index){
                                data.isSelect=true;
                            }else{
                                data.isSelect=false;
                            }
                        }
                    }
                    invalidate();
                }
                break;
        }
        // Returns true for every event, so this view consumes all the touches it receives.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first item's value is the scale, so drawing stops when that item is missing or its
        // value is zero, which avoids dividing by zero.
        if (dataList.isEmpty() || dataList.get(0) == null || dataList.get(0).value == 0) return;
        float maxValue = dataList.get(0).value;

        int i = 0;
        for (int cnt = dataList.size(); i < cnt; i++) {
            final BarGraphData data = dataList.get(i);
            if (data == null) continue;
            // The paints are shared by all bars, so colors are reset before each one is drawn.
            if(data.isSelect) {
                applySelectedColors();
            }else {
                applyUnselectedColors();
            }

            int start = barSlotWidth * i;
            // The bar top moves down from barMaxHeight in proportion to this value over the first
            // value. Example: barMaxHeight 300, first value 80 and value 40 give top 300 - 150 =
            // 150.
            int top = barMaxHeight - (int) (data.value / maxValue * barMaxHeight);

            String unit = data.unitSymbol;
            // Items without a unit show a percent sign.
            if (TextUtils.isEmpty(unit)) {
                unit = "%";
            }
            drawBar(canvas, data.desc, String.valueOf(data.value), unit, start, top, start +  barSlotWidth + (barPadding << 1), i);
        }
        Rect bounds=new Rect();
        getWindowVisibleDisplayFrame(bounds);
        canvas.clipRect(bounds);
    }


    private void applySelectedColors() {
        barPaint.setColor(getContext().getResources().getColor(TemplateResources.ColorIds.selvodor_bar_has_bg_color));
        valuePaint.setColor(getContext().getResources().getColor(TemplateResources.ColorIds.selvodor_ui_color_green_00b4a4));
        labelPaint.setColor(getContext().getResources().getColor(TemplateResources.ColorIds.selvodor_ui_color_green_00b4a4));
        unitPaint.setColor(getContext().getResources().getColor(TemplateResources.ColorIds.selvodor_ui_color_green_00b4a4));
    }

    private void applyUnselectedColors() {
        barPaint.setColor(getContext().getResources().getColor(TemplateResources.ColorIds.selvodor_bar_no_bg_color));
        valuePaint.setColor(getContext().getResources().getColor(TemplateResources.ColorIds.selvodor_ui_color_gray_aaaaaa));
        labelPaint.setColor(getContext().getResources().getColor(TemplateResources.ColorIds.selvodor_ui_color_gray_aaaaaa));
        unitPaint.setColor(getContext().getResources().getColor(TemplateResources.ColorIds.selvodor_ui_color_gray_aaaaaa));
    }


    private void drawBar(Canvas canvas, String text, String val, String unitSymbol, int left, int top, int right, int index) {
        barRect.left = left;
        barRect.top = top;
        // barRect keeps the bottom set in setData, so only top moves; very short bars are raised
        // to minBarHeight. Example: bottom 300, top 298 and a 15 px minimum give top 285.
        if (barRect.bottom - barRect.top < minBarHeight) {
            barRect.top = barRect.bottom - minBarHeight;
        }
        if (animating) {

            now = System.currentTimeMillis();
            elapsed = (now-animStartTime);

            // Within 1500 ms of setData, the bar height is scaled by elapsed time, so at 750 ms a
            // 200 px bar is drawn 100 px tall. invalidate requests the next frame, and the
            // animation continues until a draw after 1500 ms shows full heights.
            if(elapsed<=1500){
                barFullHeight = barRect.bottom - barRect.top;
                progress = elapsed / 1500f;
                animatedHeight = (int)(progress * barFullHeight);

                barRect.top = barRect.bottom - animatedHeight;
                invalidate();
            }
        }
        // The right edge is recomputed from barWidth.
        barRect.right = barRect.left + barWidth;
        canvas.drawRect(barRect, barPaint);
        drawValue(canvas, val, left);
        drawDescription(canvas, text, left);
        drawUnit(canvas, val, unitSymbol, left);
    }

    private void drawValue(Canvas canvas, String val, int left) {
        if (TextUtils.isEmpty(val)) return;

        canvas.drawText(val, left + textPaddingX, valueY, valuePaint);

    }

    private void drawDescription(Canvas canvas, String text, int left) {
        if (TextUtils.isEmpty(text)) return;

        canvas.save();
        // This unbounded layout is used below API 23; on 23 and later the builder limits the label
        // to three lines with an ending ellipsis.
        StaticLayout layout = new StaticLayout(text, labelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);

        if (sdkVersion >= 23) {
            textBuilder = StaticLayout.Builder.obtain(text, 0, text.length(), labelPaint, labelWidth);
            textBuilder.setMaxLines(3);
            textBuilder.setEllipsize(TextUtils.TruncateAt.END);
            layout = textBuilder.build();
        }

        // Labels with more lines start higher, so multi-line labels grow upward toward the same
        // bottom region.
        int lineCount = countLines(text);
        int labelY = labelYOneLine; // 1 line of text

        if (lineCount == 2) {
            labelY = labelYTwoLines;
        } else if (lineCount >= 3) {
            labelY = labelYThreeLines;
        }
        canvas.translate(left + textPaddingX, labelY);
        layout.draw(canvas);
        canvas.restore();
    }

    private int countLines(String text) {
        // Counts wrapped lines by widening a substring one character at a time; when it overflows
        // labelWidth, a new line begins at the overflowing character. Example: in a 10-character
        // text where 4 characters fit, the substrings of characters 0 to 4 and 4 to 8 overflow,
        // giving 3 lines.
        int numLines = 1;

        int l = 0;
        int r = l + 1;
        for (; r <= text.length(); ) {
            String s = text.substring(l, r);

            float width = labelPaint.measureText(s);
            if ((int) width > labelWidth) {
                numLines += 1;
                l = r - 1;

                if (l == text.length()) return numLines;
            }

            r++;
        }

        return numLines;
    }

    private void drawUnit(Canvas canvas, String val, String unitSymbol, int left) {
        if (TextUtils.isEmpty(val) || TextUtils.isEmpty(unitSymbol)) return;

        int valueWidth = (int) valuePaint.measureText(val);
        // The unit is drawn right after the value text, on its own baseline unitY.
        int x = left + textPaddingX + valueWidth;
        canvas.drawText(unitSymbol, x, unitY, unitPaint);
    }

    /**
     * Maps a style number to a font asset path; unknown numbers fall back to the regular weight.
     */
    private String fontPath(int style) {
        if (style == 0) { // DIN Light
            return "font/digits/DIN-Light.otf";
        } else if (style == 1) { // DIN Regular
            return "font/digits/DIN-Regular.otf";
        } else if (style == 2) { // DIN Medium

            return "font/digits/DIN-Medium.otf";
        } else if (style == 3) {//自定义加粗，增加DIN-Bold字体

            return "font/digits/DIN-Bold.otf";
        } else {
            return "font/digits/DIN-Regular.otf";
        }
    }


}
