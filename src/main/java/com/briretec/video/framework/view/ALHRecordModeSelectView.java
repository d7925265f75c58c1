/*
 * A horizontal selector of recording durations: an inner ModeScroller holds one text label per
 * duration and lays them out once so the selected label is centered above a small indicator. A
 * swipe, or a call to selectNext or selectPrevious, animates the row by the distance between label
 * centers. initViews must run before setModeList, because initViews creates the scroller that
 * setModeList fills with labels. selectedIndex is shared by the outer view, the scroller's first
 * layout and the scroll methods. Each scroll updates it, recolors the old and new labels and then
 * reports the new index to the listener.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.briretec.video.R;
import com.briretec.video.framework.model.data.ALHDuration;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ALHRecordModeSelectView extends RelativeLayout implements View.OnTouchListener {

    private ModeScroller modeScroller;
    private View indicator;
    private List<ALHDuration> modeList = new ArrayList<>();
    /**
     * Index of the highlighted label. It is set by initViews, reset to 0 by the first layout when
     * out of range, and moved by one per swipe.
     */
    int selectedIndex;

    /**
     * Gesture start and end in this view's pixels. The down point is recorded both in
     * onInterceptTouchEvent and in onTouch, so a swipe that began on a label still has a start
     * point after interception.
     */
    float downX = 0;
    float upX = 0;
    float downY = 0;
    float upY = 0;
    /**
     * Becomes true once the gesture has moved beyond the touch slop; returning it takes the rest
     * of the gesture away from the label and routes it to onTouch.
     */
    private boolean intercepting;

    public ALHRecordModeSelectView(Context context) {
        this(context, null);
    }

    public ALHRecordModeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The scroller is 20dp tall, or 22dp on notched screens, and the 7x3dp indicator is centered
     * below it, under the centered selected label. The fixed id 1 exists so the BELOW rule can
     * refer to the scroller.
     */
    public void initViews(int defaultDurationIndex) {
        this.selectedIndex = defaultDurationIndex;
        modeScroller = new ModeScroller(getContext());
        modeScroller.setId(1);
        int modeScrollerHeight = DrawableUtils2.dipToPxInt(20);
        if (ScreenUtils.hasNotch(getContext())) {
            modeScrollerHeight = DrawableUtils2.dipToPxInt(22);
        }
        LayoutParams modeScrollParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, modeScrollerHeight);
        addView(modeScroller, modeScrollParams);

        indicator = new View(getContext());
        indicator.setBackgroundResource(R.drawable.point_mode_select);

        LayoutParams pointIndParms = new LayoutParams(DrawableUtils2.dipToPxInt(7), DrawableUtils2.dipToPxInt(3));
        pointIndParms.addRule(RelativeLayout.BELOW, modeScroller.getId());
        pointIndParms.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(indicator, pointIndParms);

        // Swipes are handled only once this listener is set, so swipes only work after initViews
        // has run.
        setOnTouchListener(this);
    }


    public void selectPrevious() {
        scrollBackward(this.selectedIndex - 1);
    }

    /**
     * Moves the selection back to scrollTo, which must lie between 0 and selectedIndex. Here
     * fromIndex holds the target and toIndex the current index, which is why the two are passed to
     * updateColors in swapped order.
     */
    public void scrollBackward(int scrollTo) {
        modeScroller.fromIndex = scrollTo;
        modeScroller.toIndex = selectedIndex;

        int scrolledDistance = 0;
        int maxIndex = modeScroller.toIndex;
        // Each step adds half of two neighbouring widths, which is the distance between their
        // centers. With widths 100, 120 and 80, moving from 2 to 0 gives (120+80)/2 + (100+120)/2
        // = 210 px. Each step truncates to int.
        for (int i = maxIndex; i > scrollTo; i--) {
            scrolledDistance = (int) (scrolledDistance + (modeScroller.getChildAt(i - 1).getWidth() + modeScroller.getChildAt(i).getWidth()) / 2.0F);
        }
        // A negative dx scrolls the content right, bringing earlier labels to the center;
        // computeScroll then plays the 300 ms animation.
        modeScroller.scroller.startScroll(modeScroller.getScrollX(), 0, -Math.round(scrolledDistance), 0, modeScroller.duration);
        modeScroller.updateColors(modeScroller.toIndex, modeScroller.fromIndex);
        selectedIndex = modeScroller.fromIndex;
        modeScroller.invalidate();

        // The listener hears the new index when the animation starts, not when it ends.
        if (modeSelectListener != null) {
            modeSelectListener.onModeSelected(selectedIndex);
        }
    }

    public void selectNext() {
        scrollForward(this.selectedIndex + 1);
    }

    /**
     * Mirror of scrollBackward: scrollTo must lie between selectedIndex and the last label index,
     * and the positive distance scrolls later labels into the center.
     */
    public void scrollForward(int scrollTo) {
        modeScroller.fromIndex = selectedIndex;
        modeScroller.toIndex = scrollTo;

        int scrolledDistance = 0;
        for (int i = modeScroller.fromIndex; i < scrollTo; i++) {
            scrolledDistance = (int) (scrolledDistance + (modeScroller.getChildAt(i).getWidth() + modeScroller.getChildAt(i+1).getWidth()) / 2.0F);
        }
        modeScroller.scroller.startScroll(modeScroller.getScrollX(), 0, Math.round(scrolledDistance), 0, modeScroller.duration);
        modeScroller.updateColors(modeScroller.fromIndex, modeScroller.toIndex);
        selectedIndex = modeScroller.toIndex;
        modeScroller.invalidate();

        if (modeSelectListener != null) {
            modeSelectListener.onModeSelected(selectedIndex);
        }
    }

    /**
     * A null list is ignored and the previous list is kept. Each entry appends one label to the
     * scroller.
     */
    public void setModeList(List<ALHDuration> modeList) {
        if (null == modeList) {
            return;
        }
        this.modeList = modeList;

        for (ALHDuration durationItem : modeList) {

            TextView recordTimeTv = new TextView(getContext());
            int fontSize = 14;
            if (ScreenUtils.hasNotch(getContext())) {
                fontSize = 16;
            }
            recordTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            // Whole minutes above one minute are shown as minutes and anything else as seconds:
            // 180000 ms shows 3 minutes, while 60000 shows 60 seconds and 90000 shows 90 seconds.
            if (durationItem.maxTimeMs > 60000 && durationItem.maxTimeMs % 60000 == 0) {
                recordTimeTv.setText("拍" + durationItem.maxTimeMs / 60000 + "分钟");
            } else {
                recordTimeTv.setText("拍" + durationItem.maxTimeMs / 1000 + "秒");
            }
            // The 26dp side padding widens each label, and with it the center-to-center scroll
            // distances.
            recordTimeTv.setPadding(DrawableUtils2.dipToPxInt(26), 0, DrawableUtils2.dipToPxInt(26), 0);
            ViewGroup.LayoutParams durationtvFp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            recordTimeTv.setLayoutParams(durationtvFp);
            recordTimeTv.setTextColor(DrawableUtils2.getColor2(R.color.default_white60));
            recordTimeTv.getPaint().setFakeBoldText(true);
            recordTimeTv.setGravity(Gravity.CENTER);
            // Taps reach the label through this listener; drags are taken from it by
            // onInterceptTouchEvent.
            recordTimeTv.setOnClickListener(new RecordModeClickListener(this, modeList, durationItem));
            modeScroller.addView(recordTimeTv);
        }
    }

    public ALHDuration getDuration(int currentMode) {
        return modeList.get(currentMode);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // intercept once the finger has moved beyond the touch slop
                final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Movement on either axis counts, so a vertical drag is intercepted too, even
                // though onTouch only acts on horizontal distance.
                boolean movedX = (Math.abs(downX - ev.getX()) >= touchSlop);
                boolean movedY = (Math.abs(downY - ev.getY()) >= touchSlop);
                if (movedX || movedY) {
                    intercepting = true;
                } else {
                    intercepting = false;
                }
                break;
            // Not intercepting on up lets a short tap finish as a click on the label.
            case MotionEvent.ACTION_UP:
                intercepting = false;
        }
        return intercepting;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
            this.downY = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.upX = event.getX();
            this.upY = event.getY();
            if ((this.downX - this.upX) > 50) {
                if (selectedIndex < modeList.size() - 1) {
                    this.selectNext();
                }
            } else if ((this.upX - this.downX) > 50 && selectedIndex > 0) {
                this.selectPrevious();
            }
        }
        return true;
    }

    /**
     * Makes the scroller position its children only on the first layout; later changes in position
     * come from scrolling, not from layout.
     */
    boolean laidOut = false;

    /**
     * A row of labels whose content offset is animated by scroller; fromIndex and toIndex are
     * written by the outer scroll methods.
     */
    public class ModeScroller extends ViewGroup {

        public int duration = 300;
        public int fromIndex, toIndex;
        public Scroller scroller;

        public ModeScroller(Context context) {
            this(context, null);
        }

        public ModeScroller(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.scroller = new Scroller(context);
        }

        /**
         * Dims the label at fromIndex and brightens the one at toIndex. getChildAt returns null
         * for an index outside the children, and that side is then skipped.
         */
        public final void updateColors(int fromIndex, int toIndex) {
            TextView fromView =  (TextView) getChildAt(fromIndex);
            if (null != fromView) {
                fromView.setTextColor(DrawableUtils2.getColor2(R.color.default_white60));
            }
            TextView toView =  (TextView) getChildAt(toIndex);
            if (null != toView) {
                toView.setTextColor(DrawableUtils2.getColor2(R.color.default_white));
            }
        }

        @Override
        public void computeScroll() {
            // Runs during drawing; while the Scroller is active it applies the current offset and
            // invalidates again to get the next frame.
            if (this.scroller.computeScrollOffset()) {
                this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
                invalidate();
            }
            super.computeScroll();
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Centers the selected label: its left edge is (width - its width) / 2, and the first
            // label starts that far left of it by the widths before it. With width 400, widths
            // 100, 120 and 80, and index 1, center is 140 and the labels span 40..140, 140..260
            // and 260..340, so label 1's middle is at 200.
            if (!laidOut) {
                laidOut = true;
                int count = getChildCount();
                int selectedIndex = ALHRecordModeSelectView.this.selectedIndex;
                if (selectedIndex < 0 || selectedIndex > modeList.size() - 1) {
                    selectedIndex = 0;
                    ALHRecordModeSelectView.this.selectedIndex = 0;
                }
                final int preWidth = getChildAt(selectedIndex).getMeasuredWidth();
                final int center = (getWidth() - preWidth) / 2;
                int tempTotal = 0;
                for (int j = 0; j < count; j++) {
                    final View child = getChildAt(j);
                    if (j < selectedIndex) {
                        int scaled = child.getMeasuredWidth();
                        tempTotal += scaled;
                    }
                }
                for (int i = 0; i < count; i++) {
                    final View child = getChildAt(i);
                    int tempLeft, tempRight;
                    if (i == 0) {
                        tempLeft = center - tempTotal;
                        tempRight = tempLeft + child.getMeasuredWidth();
                    } else {
                        // Each label starts at the right edge of the previous one, which was set
                        // earlier in this same loop.
                        tempLeft = getChildAt(i - 1).getRight();
                        tempRight = tempLeft + child.getMeasuredWidth();
                    }
                    child.layout(tempLeft, t, tempRight, b);
                }
                //when created, no animation would be performed.

                TextView newFrom = (TextView) getChildAt(selectedIndex);
                // Only the initial selection is highlighted here, with no animation; the other
                // labels keep the dim color from setModeList.
                newFrom.setTextColor(DrawableUtils2.getColor2(R.color.default_white));
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Children are measured against the parent's specs, and the scroller just takes the
            // given size. The label widths found here feed onLayout and the scroll distances.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
        }
    }

    public interface ModeSelectListener {
        void onModeSelected(int position);
    }

    /**
     * May stay null; the selection still changes, but no one is told.
     */
    public ModeSelectListener modeSelectListener;

    public void setModeSelectListener(ModeSelectListener modeSelectListener) {
        this.modeSelectListener = modeSelectListener;
    }
}
