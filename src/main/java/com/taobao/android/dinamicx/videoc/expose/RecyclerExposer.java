/*
 * Ties an exposer group to one RecyclerView and keeps a set of pending tag names that are exposed
 * again when the view attaches to a window. Clearing by name drops that name from the set, and
 * clearing everything empties it. Once the set is empty, the attach listener, if one is held, is
 * unregistered from the view. The nested builder passes the RecyclerView zone to the base builder
 * as its target factory and wraps the built container in this class. The inner listener exposes
 * each pending tag on attach and stops all targets on detach.
 */
package com.taobao.android.dinamicx.videoc.expose;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.videoc.expose.base.AbstractExposer;
import com.taobao.android.dinamicx.videoc.expose.base.ExposeContainer;
import com.taobao.android.dinamicx.videoc.expose.base.ExposeTarget;
import com.taobao.android.dinamicx.videoc.expose.base.ExposerFactory;
import com.taobao.android.dinamicx.videoc.expose.base.ExposerGroup;
import com.taobao.android.dinamicx.videoc.expose.base.GroupContainer;
import com.taobao.android.dinamicx.videoc.expose.impl.DefaultExposerFactory;
import com.taobao.android.dinamicx.videoc.expose.impl.RecyclerViewZone;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class RecyclerExposer<ExposeKey, ExposeData> extends ExposerGroup<ExposeKey, ExposeData> {

    private final RecyclerView recyclerView;
    private RecyclerExposer<ExposeKey, ExposeData>.AttachListener attachListener;
    private final Set<String> pendingKeys = new HashSet<>();

    public RecyclerExposer(RecyclerView recyclerView, ExposeContainer<ExposeKey, ExposeData> container) {
        super(container);
        this.recyclerView = recyclerView;
    }

    @Override
    public void clear() {
        clearFor(null);
    }

    @Override
    public void clearFor(@Nullable String name) {
        // The base class first stops all targets (for null) or cancels the one tag, and only then
        // is the pending set updated.
        super.clearFor(name);
        if (name == null) {
            pendingKeys.clear();
        } else {
            pendingKeys.remove(name);
        }

        // The listener is removed only when no pending name is left, so clearing one of several
        // names keeps it registered.
        if (attachListener != null && pendingKeys.isEmpty()) {
            recyclerView.removeOnAttachStateChangeListener(attachListener);
        }
    }

    public static class RecyclerExposerBuilder<ExposeKey, ExposeData> extends ExposerBuilder<ExposeKey, ExposeData, AbstractExposer.CacheEntry<ExposeData>> {
        private final RecyclerView recyclerView;

        /**
         * @param recyclerView 被监听的 RecyclerView
         * @param listener     区域滚动与子 View 变化的监听器
         */
        public RecyclerExposerBuilder(@NonNull RecyclerView recyclerView, @NonNull RecyclerViewZone.ZoneListener<ExposeKey, ExposeData> listener) {
            // Defaults to a DefaultExposerFactory, so addWithFactory in the base builder creates
            // exposers instead of silently adding nothing.
            this(recyclerView, listener, new DefaultExposerFactory<ExposeKey, ExposeData, AbstractExposer.CacheEntry<ExposeData>>());
        }

        /**
         * @param recyclerView    被监听的 RecyclerView
         * @param listener        区域滚动与子 View 变化的监听器
         * @param exposerFactory  创建 Exposer 的工厂
         */
        public RecyclerExposerBuilder(@NonNull RecyclerView recyclerView, @NonNull RecyclerViewZone.ZoneListener<ExposeKey, ExposeData> listener, @Nullable ExposerFactory<ExposeKey, ExposeData, AbstractExposer.CacheEntry<ExposeData>> exposerFactory) {
            // The RecyclerView zone builder, carrying the listener, serves as the base builder's
            // item factory that turns each exposer into a target.
            super(new RecyclerViewZone.ZoneBuilder<ExposeKey, ExposeData>(recyclerView).withListener(listener), exposerFactory);
            this.recyclerView = recyclerView;
        }

        @Override
        @NonNull
        protected GroupContainer<ExposeKey, ExposeData> create(@NonNull ExposeContainer<ExposeKey, ExposeData> container, @NonNull Collection<ExposeTarget<ExposeKey, ExposeData>> targets) {
            // The targets argument is not used here; the new group reaches the targets through the
            // container.
            return new RecyclerExposer<>(recyclerView, container);
        }
    }

    private class AttachListener implements View.OnAttachStateChangeListener {
        RecyclerExposer<ExposeKey, ExposeData> exposer;

        @Override
        public void onViewAttachedToWindow(View v) {
            for (String tag : exposer.pendingKeys) {
                exposer.container.exposeTag(tag);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            exposer.container.stopAll();
        }
    }
}
