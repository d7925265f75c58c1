// Stand-in for the kankan wheel picker (kankan.wheel.widget): a vertical wheel that shows the current item in the middle with its neighbours above
// and below, and tells its listeners when the current item changes. Dragging it up or down turns it by one item for each
// item height dragged.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private int itemHeight = 0;
    private boolean cyclic = false;
    private int dividerColor = Color.LTGRAY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dragStartY;
    private int dragStartItem;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        if (adapter instanceof AbstractWheelTextAdapter) {
            ((AbstractWheelTextAdapter) adapter).addDataChangedListener(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
    public void setCurrentItem(int index, boolean animated) {
        // The animated flag is ignored here: the wheel jumps to the item at once, where the
        // library's wheel scrolls to it.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setItemHeight(int height) {
        itemHeight = height;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /**
     * The body is empty, so the call changes nothing; the library's wheel uses these as the
     * colours of its top and bottom shadows.
     */
    public void setShadowColor(int start, int middle, int end) {
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    /** The name some callers use for addChangingListener. */
    public void a(f listener) {
        addChangingListener(listener);
    }

    private int itemHeightPx() {
        return itemHeight > 0 ? itemHeight : Math.max(1, getHeight() / Math.max(1, visibleItems));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragStartY = event.getY();
            dragStartItem = currentItem;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Unlike the library, no fling or settling scroll follows the drag.
            int index = dragStartItem + Math.round((dragStartY - event.getY()) / itemHeightPx());
            setCurrentItem(cyclic ? index : Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The library draws the views that getItem returns; this stub paints the text itself, so
        // other adapters show nothing.
        if (!(viewAdapter instanceof AbstractWheelTextAdapter)) {
            return;
        }
        AbstractWheelTextAdapter adapter = (AbstractWheelTextAdapter) viewAdapter;
        int h = itemHeightPx();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(adapter.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        int middle = getHeight() / 2;
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            // Past either end the neighbours stay blank even on a cyclic wheel, where the library
            // wraps round.
            CharSequence text = adapter.getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            paint.setColor(i == 0 ? adapter.getTextColor() : Color.GRAY);
            canvas.drawText(text.toString(), getWidth() / 2f, middle + i * h, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, middle - h / 2f, getWidth(), middle - h / 2f, paint);
        canvas.drawLine(0, middle + h / 2f, getWidth(), middle + h / 2f, paint);
    }
}
