/*
 * Wraps a grid's adapter so that full-width header and footer rows can sit above and below the
 * data cells. addHeaderView and addFooterView wrap each view in a FullWidthFrameLayout and store
 * it in the headers or footers list. If either list is non-empty, setAdapter hands those same
 * lists to a HeaderFooterAdapter, so views added later reach it through notifyChanged. That
 * adapter gives every header and footer a whole row of numColumns cells: the first cell returns
 * the container and the rest are invisible fillers. Data items are padded with blank cells up to a
 * multiple of numColumns, so footers start on a fresh row.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 适用于GridView的header和footer，支持多列
 */
public class ALHHeaderFooterGridView extends GridView {
    /**
     * Shared by reference with the HeaderFooterAdapter built in setAdapter, so items added here
     * after that call still reach the adapter.
     */
    private ArrayList<HeaderFooterItem> headers = new ArrayList<HeaderFooterItem>();
    private ArrayList<HeaderFooterItem> footers = new ArrayList<HeaderFooterItem>();

    /**
     * Last value passed to setNumColumns, or -1 until it is called; setAdapter passes it on only
     * when it is above 1, and onMeasure pushes it to the wrapping adapter.
     */
    private int numColumns = -1;
    /**
     * Minimum height of the blank cells that pad the last data row; it is only read when
     * setAdapter builds the wrapper, so setColumnHeight must be called before setAdapter to have
     * an effect.
     */
    private int columnHeight = 0;
    private boolean touchEnabled = true;

    public ALHHeaderFooterGridView(Context context) {
        super(context);
        initView();
    }

    public ALHHeaderFooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ALHHeaderFooterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Clipping is turned off because a header or footer container sits in one column's cell
        // but is measured as wide as the whole grid, so it must be drawn past that cell;
        // setClipChildren is overridden below so this can't be undone.
        super.setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the grid has measured, the wrapper's column count is synced to numColumns;
        // setNumColumns2 only notifies observers when the count really changes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter)adapter).setNumColumns2(numColumns);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true reports the event as handled without passing it to children or scrolling,
        // so all interaction with the grid is blocked.
        if (!touchEnabled) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setTouchEnable(boolean enable) {
        touchEnabled = enable;
    }

    @Override
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        // Once a plain adapter is set there is no wrapper to show headers in, so adding throws
        // IllegalStateException.
        if(adapter != null && !(adapter instanceof HeaderFooterAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }

        ViewGroup.LayoutParams lp = v.getLayoutParams();
        HeaderFooterItem item = new HeaderFooterItem();
        FrameLayout fl = new FullWidthFrameLayout(getContext());
        // The view keeps its own width and height: it gets FrameLayout params of that size and the
        // container gets AbsListView params, the type the grid expects for its children; without
        // params, both keep their defaults.
        if(null != lp) {
            v.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
            fl.setLayoutParams(new AbsListView.LayoutParams(lp.width, lp.height));
        }
        fl.addView(v);

        item.view = v;
        item.container = fl;
        item.data = data;
        item.selectable = isSelectable;
        headers.add(item);
        // The wrapper already holds the shared headers list, so the new item is in it;
        // notifyChanged makes the grid recount and lay out again.
        if(adapter != null) {
            ((HeaderFooterAdapter) adapter).notifyChanged();
        }
    }

    public void addFooterView(View v) {
        addFooterView(v, null, true);
    }

    /**
     * Same steps as addHeaderView, but the item goes into footers, which are laid out after the
     * padded data cells.
     */
    public void addFooterView(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        if(adapter != null && !(adapter instanceof HeaderFooterAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }

        ViewGroup.LayoutParams lp = v.getLayoutParams();
        HeaderFooterItem item = new HeaderFooterItem();
        FrameLayout fl = new FullWidthFrameLayout(getContext());
        if(null != lp) {
            v.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
            fl.setLayoutParams(new AbsListView.LayoutParams(lp.width, lp.height));
        }
        fl.addView(v);

        item.view = v;
        item.container = fl;
        item.data = data;
        item.selectable = isSelectable;
        footers.add(item);
        if (adapter != null) {
            ((HeaderFooterAdapter) adapter).notifyChanged();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wraps only when at least one header or footer exists at this moment; otherwise the given
        // adapter is set directly and any later header or footer add throws.
        if(headers.size() > 0 || footers.size() > 0) {
            HeaderFooterAdapter hfa = new HeaderFooterAdapter(headers, footers, adapter);
            if (numColumns > 1) {
                hfa.setNumColumns2(numColumns);
            }
            hfa.setBlankHeight(columnHeight);
            super.setAdapter(hfa);
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * 添加空白补位的位置
     * @param height
     */
    public void setColumnHeight(int height) {
        this.columnHeight = height;
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
    }

    /**
     * One header or footer: the caller's view, the full-width container actually returned to the
     * grid, the object getItem returns for it, and whether its cell may be enabled.
     */
    private static class HeaderFooterItem {
        public boolean selectable;
        public ViewGroup container;
        public Object data;
        public View view;
    }

    /**
     * Maps grid positions to three regions in order: header rows, padded data cells, footer rows;
     * each header and footer takes numColumns positions.
     */
    private static class HeaderFooterAdapter implements Filterable, WrapperListAdapter {
        private final ListAdapter adapter;
        private final boolean filterable;
        ArrayList<HeaderFooterItem> headers;
        /**
         * Used in place of a null headers or footers list, so counts and lookups need no null
         * checks.
         */
        static final ArrayList<HeaderFooterItem> emptyList = new ArrayList<HeaderFooterItem>();
        ArrayList<HeaderFooterItem> footers;

        boolean allSelectable;
        /**
         * Starts at 1 so the position math works before setNumColumns2 is called.
         */
        private int numColumns = 1;
        /**
         * Observers registered here hear notifyChanged for header, footer and column-count
         * changes; registerDataSetObserver also adds them to the wrapped adapter, so its own
         * changes reach the grid too.
         */
        private final DataSetObservable observers = new DataSetObservable();
        // 控制footers集合的可见性使用
        private boolean footerVisible = true;
        // 用于空白补齐的高度
        private int blankHeight = 0;

        public HeaderFooterAdapter(ArrayList<HeaderFooterItem> headers,
                                          ArrayList<HeaderFooterItem> footers, ListAdapter adapter) {
            this.adapter = adapter;
            filterable = (adapter instanceof Filterable);
            if(headers == null) {
                this.headers = emptyList;
            } else {
                this.headers = headers;
            }
            if(footers == null) {
                this.footers = emptyList;
            } else {
                this.footers = footers;
            }
            // Computed once, from the items present when the wrapper is built.
            allSelectable = checkAllSelectable(this.headers) && checkAllSelectable(this.footers);
        }

        public void setNumColumns2(int numColumns) {
            // Counts below 1 are rejected because every position lookup divides by and takes the
            // remainder of numColumns.
            if (numColumns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            }
            if (this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyChanged();
            }
        }

        public void setBlankHeight(int blankHeight) {
            this.blankHeight = blankHeight;
        }

        public int getHeaderCount() {
            return headers.size();
        }

        public int getFooterCount() {
            return footers.size();
        }

        public boolean isEmpty() {
            return (adapter == null || adapter.isEmpty()) && getHeaderCount() == 0 && getFooterCount() == 0;
        }

        private boolean checkAllSelectable(ArrayList<HeaderFooterItem> items) {
            if (items != null) {
                for (HeaderFooterItem item : items) {
                    if (!item.selectable) {
                        return false;
                    }
                }
            }
            return true;
        }

        public int getCount() {
            if(adapter != null) {
                // Example: 2 headers, 1 footer, 3 columns and 7 data items give (1 + 2) * 3 + 9 =
                // 18 positions.
                return (getFooterCount() + getHeaderCount()) * numColumns + getPaddedAdapterCount();
            } else {
                return (getFooterCount() + getHeaderCount()) * numColumns;
            }
        }

        public boolean areAllItemsEnabled() {
            if(adapter != null) {
                return allSelectable && adapter.areAllItemsEnabled();
            } else {
                return true;
            }
        }

        /**
         * 获取padding之后的adapter长度
         */
        private int getPaddedAdapterCount() {
            // Rounds the data count up to whole rows: 7 items in 3 columns give ceil(7 / 3) = 3
            // rows, or 9 cells, two of them blank; 0 items give 0.
            return (int) (Math.ceil(1.0f * adapter.getCount() / numColumns) * numColumns);
        }

        public boolean isEnabled(int position) {
            int headerCount = getHeaderCount();
            int headerCells = headerCount * numColumns;
            if(position < headerCells) {
                // Only the first cell of a header row can be enabled, and only if its item is
                // selectable; filler cells never are.
                return (position % numColumns) == 0 && headers.get(position/numColumns).selectable;
            }

            // Adapter
            final int adjPosition = position - headerCells;
            int adapterCount = 0;
            if(adapter != null) {
                adapterCount = getPaddedAdapterCount();
                if(adjPosition < adapterCount) {
                    // Padding cells past the real data are disabled.
                    return adjPosition < adapter.getCount() && adapter.isEnabled(adjPosition);
                }
            }

            // Footer
            int footerPosition = adjPosition - adapterCount;
            // Past the padded data, positions count from the first footer row; footerPosition /
            // numColumns picks the footer and only its column 0 can be enabled.
            return footerPosition % numColumns == 0 && footers.get(footerPosition/numColumns).selectable;
        }

        public Object getItem(int position) {
            int headerCount = getHeaderCount();
            int headerCells = headerCount * numColumns;
            if(position < headerCells) {
                // The first cell of a header row returns that header's data object; its filler
                // cells, like data padding cells, return null.
                return (position % numColumns == 0) ? headers.get(position/numColumns).data : null;
            }

            // Adapter
            final int adjPosition = position - headerCells;
            int adapterCount = 0;
            if(adapter != null) {
                adapterCount = getPaddedAdapterCount();
                if(adjPosition < adapterCount) {
                    return adjPosition < adapter.getCount() ? adapter.getItem(adjPosition) : null;
                }
            }

            // Footer (off-limits positions will throw an IndexOutOfBoundsException)
            int footerPosition = adjPosition - adapterCount;
            return footerPosition % numColumns == 0 ? footers.get(footerPosition / numColumns).data : null;
        }

        public long getItemId(int position) {
            int headerCells = getHeaderCount() * numColumns;
            // Only real data cells get ids from the wrapped adapter; headers, footers and padding
            // give -1. Example: with 6 header cells and 7 items, position 14 gives adjPosition 8,
            // which is 7 or more, so -1.
            if(adapter != null && position >= headerCells) {
                int adjPosition = position- headerCells;
                if(adjPosition < adapter.getCount()) {
                    return adapter.getItemId(adjPosition);
                }
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCount = getHeaderCount();
            int headerCells = headerCount * numColumns;
            if(position < headerCells) {
                View headerView = headers.get(position / numColumns).container;
                // Column 0 returns the full-width container; the other cells get an invisible
                // plain view with a minimum height equal to the header's, so the row is as tall as
                // the header. Filler views are reused through convertView because they have a view
                // type of their own.
                if(position % numColumns == 0) {
                    return headerView;
                } else {
                    View dummy;
                    if(convertView == null) {
                        convertView = new View(parent.getContext());
                    }
                    dummy = convertView;
                    dummy.setVisibility(View.INVISIBLE);
                    dummy.setMinimumHeight(headerView.getHeight());
                    return dummy;
                }
            }

            // Adapter
            final int adjPosition = position - headerCells;
            int adapterCount = 0;
            if(adapter != null) {
                adapterCount = getPaddedAdapterCount();
                if(adjPosition < adapterCount) {
                    // 当前position如果位于真实数据末尾的时候，用空白补齐的方式进行设置布局
                    if (adjPosition < adapter.getCount()) {
                        return adapter.getView(adjPosition, convertView, parent);
                    } else {
                        View blankView = new View(parent.getContext());
                        blankView.setVisibility(View.INVISIBLE);
                        blankView.setMinimumHeight(blankHeight);
                        return blankView;
                    }
                }
            }

            // Footer
            int footerPosition = adjPosition - adapterCount;
            if(footerPosition >= getCount()) {
                throw new ArrayIndexOutOfBoundsException(position);
            }
            View footerView = footers.get(footerPosition / numColumns).container;
            if (footerPosition % numColumns == 0) {
                // The footer container is returned for column 0 either way; INVISIBLE hides it but
                // keeps its space in the layout.
                if (footerVisible) {
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.INVISIBLE);
                }
                return footerView;
            } else {
                // Footer filler cells take the footer container's height, so the row is as tall as
                // the footer.
                View blankView = new View(parent.getContext());
                blankView.setVisibility(View.INVISIBLE);
                blankView.setMinimumHeight(footerView.getHeight());
                return blankView;
            }
        }

        public int getItemViewType(int position) {
            int headerCount = getHeaderCount();
            int headerCells = headerCount * numColumns;
            if(position < headerCells && (position % numColumns) != 0) {
                // Header filler cells get a type equal to the wrapped adapter's type count, the
                // one extra type added in getViewTypeCount, so only fillers are recycled into each
                // other; without an adapter that type is 1.
                return adapter != null ? adapter.getViewTypeCount() : 1;
            }

            if(adapter != null && position >= headerCells) {
                final int adjPosition = position - headerCells;
                final int adapterCount = getPaddedAdapterCount();
                if(adjPosition < adapterCount) {
                    return adapter.getItemViewType(adjPosition);
                }
            }

            // Header and footer containers fall through to here; the grid does not recycle views
            // of this type, so the same container object is handed back each time.
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        public int getViewTypeCount() {
            // The wrapped adapter's types plus one for the header filler cells; 2 when there is no
            // wrapped adapter.
            return adapter != null ? adapter.getViewTypeCount() + 1 : 2;
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observers.registerObserver(observer);
            if(adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observers.unregisterObserver(observer);
            if(adapter != null) {
                adapter.unregisterDataSetObserver(observer);
            }
        }

        public Filter getFilter() {
            if(filterable) {
                // Filtering is delegated to the wrapped adapter; null when it is not Filterable.
                return ((Filterable) adapter).getFilter();
            }
            return null;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        public void notifyChanged() { observers.notifyChanged(); }
    }


    /**
     * Frame holding one header or footer, always measured to the grid's inner width.
     */
    private class FullWidthFrameLayout extends FrameLayout {
        public FullWidthFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is the grid's measured width minus its left and right padding, keeping the
            // incoming spec's mode, so the container spans every column instead of one; the height
            // spec is passed on unchanged.
            super.onMeasure(MeasureSpec.makeMeasureSpec(
                                    ALHHeaderFooterGridView.this.getMeasuredWidth()
                                            - ALHHeaderFooterGridView.this.getPaddingLeft()
                                            - ALHHeaderFooterGridView.this.getPaddingRight(),
                                    MeasureSpec.getMode(widthMeasureSpec)),
                                heightMeasureSpec);
        }
    }

}
