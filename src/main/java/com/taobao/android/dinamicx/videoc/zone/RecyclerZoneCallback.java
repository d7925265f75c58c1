/*
 * Turns RecyclerView events into exposer calls keyed by adapter position, with a weak reference to
 * the child View as the data. An attached child is always deferred, and unless keepReference is
 * set it is also exposed right away. A detached child loses its deferred data and any pending or
 * cached exposure. If the detached child no longer has a position, then with a filter given the
 * deferred set is rebuilt from children the layout manager still finds and exposed again. Reaching
 * the idle scroll state flushes cached exposures unless scrolls are ignored.
 */
package com.taobao.android.dinamicx.videoc.zone;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.videoc.expose.base.Exposer;
import com.taobao.android.dinamicx.videoc.expose.impl.RecyclerViewZone;
import com.taobao.android.dinamicx.videoc.filter.VideoFilter;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 用来处理 RecyclerView 滚动与子 View 变化的回调信息。
 * filter：过滤器；
 * ignoreScroll：是否忽略滚动状态变化的回调；
 * keepReference：为 true 时，子 View 附着时只延迟记录而不立即曝光，离开时取消曝光。
 */
public class RecyclerZoneCallback implements RecyclerViewZone.ZoneListener<Integer, WeakReference<View>> {
    private final VideoFilter<PositionInfo, Object> filter;
    private final boolean ignoreScroll;
    private final boolean keepReference;

    public RecyclerZoneCallback(@Nullable VideoFilter<PositionInfo, Object> filter) {
        this(filter, false, false);
    }

    public RecyclerZoneCallback(@Nullable VideoFilter<PositionInfo, Object> filter, boolean ignoreScroll, boolean keepReference) {
        this.filter = filter;
        this.ignoreScroll = ignoreScroll;
        this.keepReference = keepReference;
    }

    @Override
    public void onScrollStateChanged(Exposer<Integer, WeakReference<View>> exposer, String tag, RecyclerView recyclerView, int newState) {
        if (ignoreScroll) return;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Only the idle state acts; the later cases fall through to an empty end, so
                // dragging and settling do nothing.
                exposer.flush();
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
            default:
        }
    }

    @Override
    public void onViewAttached(Exposer<Integer, WeakReference<View>> exposer, String tag, RecyclerView recyclerView, View view) {
        final int position = recyclerView.getChildAdapterPosition(view);
        final WeakReference<View> reference = new WeakReference<>(view);
        // Deferred even when exposed at once, so flushDeferred can expose it again and
        // onViewDetached can recover it through drain.
        exposer.defer(position, reference);
        if (keepReference) return;
        exposer.expose(position, reference, tag);
    }

    @Override
    public void onScrolled(Exposer<Integer, WeakReference<View>> exposer, String tag, RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onViewDetached(Exposer<Integer, WeakReference<View>> exposer, String tag, RecyclerView recyclerView, View view) {
        final int position = recyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            /// 已经被移除了，无法再通过 getChildAdapterPosition 读取位置，
            /// 因此对所有延迟的位置重新查找仍然可见的 View。
            if (filter != null) {
                final Map<Integer, WeakReference<View>> drain = exposer.drain();
                for (Integer pos : drain.keySet()) {
                    final View findView = recyclerView.getLayoutManager().findViewByPosition(pos);
                    // The position check skips a View that has been rebound to another position
                    // since it was deferred.
                    if (findView != null && recyclerView.getChildAdapterPosition(findView) == pos) {
                        exposer.defer(pos, new WeakReference<>(findView));
                    } else {
                        // A position with no matching visible child loses both its pending and its
                        // cached exposure.
                        exposer.removeAndCancel(pos, tag, false);
                    }
                }

                /// 重新曝光仍然可见的位置
                exposer.flushDeferred(tag);
            }
        } else {
            final WeakReference<View> reference = new WeakReference<>(view);
            // Dropped from the deferred map in both branches, so a later flushDeferred does not
            // expose a View that has left.
            exposer.removeDeferred(position, tag);
            if (keepReference) {
                exposer.removeAndCancel(position, tag, false);
                if (filter != null) {
                    new PositionInfo(position, -1, reference);
                }
            } else {
                exposer.remove(position, tag);
            }
        }
    }
}
