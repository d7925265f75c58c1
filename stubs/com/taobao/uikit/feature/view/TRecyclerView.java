// Stand-in for the UI kit's TRecyclerView: a RecyclerView that hosts features, shows header and
// footer views round the adapter's items, and reports item clicks.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.feature.callback.CanvasCallback;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.features.AbsFeature;
import com.taobao.uikit.utils.FeatureList;
import com.taobao.uikit.utils.IFeatureList;

import java.util.ArrayList;
import java.util.List;

public class TRecyclerView extends RecyclerView implements ViewHelper, IFeatureList<RecyclerView> {

    public interface OnItemClickListener {
        void onItemClick(TRecyclerView parent, View view, int position, long id);
    }

    private final FeatureList<RecyclerView> mFeatureList = new FeatureList<RecyclerView>(this);
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private final HeaderFooterAdapter wrapper = new HeaderFooterAdapter();
    private OnItemClickListener onItemClickListener;

    public TRecyclerView(Context context) {
        this(context, null);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper.setInner(adapter);
        super.setAdapter(adapter == null ? null : wrapper);
    }

    /** Items of the adapter given to setAdapter, headers and footers not counted. */
    public int getItemCount() {
        return wrapper.inner == null ? 0 : wrapper.inner.getItemCount();
    }

    public void addHeaderView(View view) {
        if (view != null && !headers.contains(view)) {
            headers.add(view);
            wrapper.notifyDataSetChanged();
        }
    }

    public boolean removeHeaderView(View view) {
        boolean removed = headers.remove(view);
        if (removed) {
            wrapper.notifyDataSetChanged();
        }
        return removed;
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public void addFooterView(View view) {
        if (view != null && !footers.contains(view)) {
            footers.add(view);
            wrapper.notifyDataSetChanged();
        }
    }

    public boolean removeFooterView(View view) {
        boolean removed = footers.remove(view);
        if (removed) {
            wrapper.notifyDataSetChanged();
        }
        return removed;
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (AbsFeature<? super RecyclerView> f : mFeatureList) {
            if (f instanceof LayoutCallback) {
                ((LayoutCallback) f).beforeOnLayout(changed, l, t, r, b);
            }
        }
        super.onLayout(changed, l, t, r, b);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            if (mFeatureList.get(i) instanceof LayoutCallback) {
                ((LayoutCallback) mFeatureList.get(i)).afterOnLayout(changed, l, t, r, b);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (AbsFeature<? super RecyclerView> f : mFeatureList) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).beforeDispatchDraw(canvas);
            }
        }
        super.dispatchDraw(canvas);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            if (mFeatureList.get(i) instanceof CanvasCallback) {
                ((CanvasCallback) mFeatureList.get(i)).afterDispatchDraw(canvas);
            }
        }
    }

    @Override
    public void setMeasuredDimension(long measuredWidth, long measuredHeight) {
        super.setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
    }

    @Override
    public boolean addFeature(AbsFeature<? super RecyclerView> feature) {
        return mFeatureList.addFeature(feature);
    }

    @Override
    public AbsFeature<? super RecyclerView> findFeature(Class<? extends AbsFeature<? super RecyclerView>> featureClass) {
        return mFeatureList.findFeature(featureClass);
    }

    @Override
    public boolean removeFeature(Class<? extends AbsFeature<? super RecyclerView>> featureClass) {
        return mFeatureList.removeFeature(featureClass);
    }

    @Override
    public void clearFeatures() {
        mFeatureList.clearFeatures();
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        mFeatureList.init(context, attrs, defStyle);
    }

    /** Shows the header views, then the inner adapter's items, then the footer views. */
    private class HeaderFooterAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;
        @SuppressWarnings("rawtypes")
        Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("rawtypes")
        void setInner(Adapter adapter) {
            if (inner != null) {
                inner.unregisterAdapterDataObserver(observer);
            }
            inner = adapter;
            if (inner != null) {
                inner.registerAdapterDataObserver(observer);
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + (inner == null ? 0 : inner.getItemCount()) + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER_BASE + position;
            }
            int innerCount = inner == null ? 0 : inner.getItemCount();
            if (position >= headers.size() + innerCount) {
                return TYPE_FOOTER_BASE + position - headers.size() - innerCount;
            }
            return inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
                return new FixedHolder(headers.get(viewType - TYPE_HEADER_BASE));
            }
            if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
                return new FixedHolder(footers.get(viewType - TYPE_FOOTER_BASE));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                return;
            }
            final int innerPosition = position - headers.size();
            inner.onBindViewHolder(holder, innerPosition);
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition() - headers.size();
                        if (onItemClickListener != null && pos >= 0) {
                            onItemClickListener.onItemClick(TRecyclerView.this, v, pos, inner.getItemId(pos));
                        }
                    }
                });
            }
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(wrap(view));
        }

        private static View wrap(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            frame.addView(view);
            return frame;
        }
    }
}
