package com.briretec.client.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, footer views and a load-more row. The adapter set is wrapped;
 * getAdapter returns the one the caller set. Reaching the end (or within the auto-load threshold of
 * it) asks the listener for the next page until setNoMore(true).
 */
public class AHLoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadListener {
        void onLoadMore();
    }

    public interface OnLoadMoreListener extends OnLoadListener {
    }

    private static final int TYPE_HEADER = -10000;
    private static final int TYPE_FOOTER = -20000;
    private static final int TYPE_LOAD_MORE = -30000;

    final List<View> headerViews = new ArrayList<>();
    final List<View> footerViews = new ArrayList<>();
    AHLoadMoreView loadMoreView;
    private LoadMoreAdapter wrapper;
    private OnLoadListener onLoadListener;
    private ItemDecoration itemDecoration;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean noMore;
    private boolean autoLoadMore = true;
    private int autoLoadThreshold = 0;
    private int maxHeight;

    public AHLoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AHLoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHLoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadMoreView = new AHLoadMoreView(context);
        loadMoreView.setOnLoadMoreListener(new LoadMoreListener(this));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (autoLoadMore && dy >= 0 && isNearEnd()) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && isNearEnd()) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapper = adapter == null ? null : new LoadMoreAdapter(this, adapter);
        super.setAdapter(wrapper);
        applySpanLookup(getLayoutManager());
    }

    @Nullable
    @Override
    public Adapter getAdapter() {
        return wrapper != null ? wrapper.inner : super.getAdapter();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanLookup(layout);
    }

    private void applySpanLookup(LayoutManager layout) {
        if (layout instanceof GridLayoutManager && wrapper != null) {
            GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new FullSpanLookup(wrapper, grid.getSpanCount()));
        }
    }

    public void setItemDecoration(ItemDecoration decoration) {
        if (itemDecoration != null) {
            removeItemDecoration(itemDecoration);
        }
        itemDecoration = decoration;
        if (decoration != null) {
            addItemDecoration(decoration);
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void setNoMoreView(View view) {
        loadMoreView.setNoMoreView(view);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            if (wrapper != null) {
                wrapper.notifyDataSetChanged();
            }
        }
    }

    /**
     * threshold: how many rows before the end the next page is asked for.
     */
    public void setAutoLoadMore(boolean auto, int threshold) {
        autoLoadMore = auto;
        autoLoadThreshold = Math.max(0, threshold);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public boolean isHeaderView(int position) {
        return position < headerViews.size();
    }

    public boolean isFooterView(int position) {
        int start = headerViews.size() + innerCount();
        return position >= start && position < start + footerViews.size();
    }

    public boolean isLoadMoreView(int position) {
        return loadMoreEnabled && position == headerViews.size() + innerCount() + footerViews.size();
    }

    private int innerCount() {
        return wrapper == null ? 0 : wrapper.inner.getItemCount();
    }

    private boolean isNearEnd() {
        LayoutManager lm = getLayoutManager();
        if (lm == null || wrapper == null) {
            return false;
        }
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            for (int pos : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, pos);
            }
        }
        // measured from the last item: the idle load-more row has no height and at the list's end
        // lies on its bottom edge, where the layout manager does not count it as visible
        return innerCount() > 0 && last >= 0 && last >= headerViews.size() + innerCount() - 1 - autoLoadThreshold;
    }

    /**
     * Asks for the next page unless load-more is off, a page is loading or no more exist.
     */
    public void loadMore() {
        if (!loadMoreEnabled || loading || noMore || onLoadListener == null) {
            return;
        }
        loading = true;
        loadMoreView.setState(AHLoadMoreView.STATE_LOADING);
        onLoadListener.onLoadMore();
    }

    public void doLoadMore() {
        loadMore();
    }

    /**
     * A page has come: the list may ask for the next one again (callers follow with setNoMore(true)
     * when it was the last).
     */
    public void loadMoreComplete() {
        loading = false;
        noMore = false;
        loadMoreView.setState(AHLoadMoreView.STATE_IDLE);
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }

    public void loadMoreError() {
        loading = false;
        loadMoreView.setState(AHLoadMoreView.STATE_ERROR);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        loadMoreView.setState(noMore ? AHLoadMoreView.STATE_NO_MORE : AHLoadMoreView.STATE_IDLE);
    }

    public void setNoMoreData(boolean noMore) {
        setNoMore(noMore);
    }

    public void resetLoadMoreState() {
        setNoMore(false);
    }

    /**
     * Wraps the caller's adapter: headers, the caller's items, footers, then the load-more row.
     */
    static class LoadMoreAdapter extends Adapter<ViewHolder> {
        final AHLoadMoreRecyclerView recyclerView;
        final Adapter inner;

        LoadMoreAdapter(AHLoadMoreRecyclerView recyclerView, Adapter inner) {
            this.recyclerView = recyclerView;
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headers(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + headers(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int headers() {
            return recyclerView.headerViews.size();
        }

        @Override
        public int getItemCount() {
            return headers() + inner.getItemCount() + recyclerView.footerViews.size()
                    + (recyclerView.loadMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (recyclerView.isHeaderView(position)) {
                return TYPE_HEADER - position;
            } else if (recyclerView.isFooterView(position)) {
                return TYPE_FOOTER - (position - headers() - inner.getItemCount());
            } else if (recyclerView.isLoadMoreView(position)) {
                return TYPE_LOAD_MORE;
            }
            return inner.getItemViewType(position - headers());
        }

        @Override
        public long getItemId(int position) {
            int innerPos = position - headers();
            return innerPos >= 0 && innerPos < inner.getItemCount() ? inner.getItemId(innerPos) : NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == TYPE_LOAD_MORE) {
                view = recyclerView.loadMoreView;
            } else if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
                view = recyclerView.headerViews.get(TYPE_HEADER - viewType);
            } else if (viewType <= TYPE_FOOTER && viewType > TYPE_LOAD_MORE) {
                view = recyclerView.footerViews.get(TYPE_FOOTER - viewType);
            }
            if (view == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                view.setLayoutParams(lp);
            }
            return new AHBaseViewHolder(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int innerPos = position - headers();
            if (innerPos >= 0 && innerPos < inner.getItemCount()) {
                inner.onBindViewHolder(holder, innerPos);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int innerPos = position - headers();
            if (innerPos >= 0 && innerPos < inner.getItemCount()) {
                inner.onBindViewHolder(holder, innerPos, payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type > TYPE_HEADER || type <= TYPE_LOAD_MORE - 1) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
