/*
 * Wraps an ExposeContainer and forwards most calls to it. clear either stops every target or
 * cancels one tag. exposeAll flushes each target's deferred data under that target's name, and
 * resumeAll re-posts each target's cached exposures. The nested ExposerBuilder collects exposers
 * with optional tags. On build it turns each one into a target through its item factory, adds the
 * targets to a DefaultExposeContainer created on first build, and lets the subclass wrap that
 * container.
 */
package com.taobao.android.dinamicx.videoc.expose.base;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.dinamicx.videoc.expose.base.source.ExposeSource;
import com.taobao.android.dinamicx.videoc.expose.impl.DefaultExposeContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 在{@link ExposeContainer}的基础上，增加了清理能力，用来快速清理容器中的资源。
 */
public abstract class ExposerGroup<ExposeKey, ExposeData> implements GroupContainer<ExposeKey, ExposeData> {
    protected final ExposeContainer<ExposeKey, ExposeData> container;

    public ExposerGroup(ExposeContainer<ExposeKey, ExposeData> container) {
        this.container = container;
    }

    @Override
    public void exposeAll() {
        for (ExposeTarget<ExposeKey, ExposeData> target : container.getTargets()) {
            // Each target's own name is passed as the tag for its deferred entries.
            target.getExposer().flushDeferred(target.getName());
        }
    }

    @Override
    public void resumeAll() {
        for (ExposeTarget<ExposeKey, ExposeData> target : container.getTargets()) {
            // For AbstractExposer subclasses this re-posts cached exposures with no delay, and
            // does nothing before start.
            target.getExposer().flush();
        }
    }

    @Override
    public void clear() {
        clearFor(null);
    }

    /**
     * A null type means everything, so all targets are stopped; otherwise only the named tag is
     * cancelled. RecyclerExposer overrides this to add its own bookkeeping after the call.
     */
    public void clearFor(@Nullable String type) {
        if (type == null) {
            stopAll();
        } else {
            cancelTag(type);
        }
    }

    @Override
    public void addTarget(@NonNull ExposeTarget<ExposeKey, ExposeData> target) {
        container.addTarget(target);
    }

    @Override
    public void startAll() {
        container.startAll();
    }

    @Override
    public void exposeTag(@NonNull String name) {
        container.exposeTag(name);
    }

    @Override
    public void stopAll() {
        container.stopAll();
    }

    @Override
    public void cancelTag(@NonNull String name) {
        container.cancelTag(name);
    }

    @Override
    public Collection<ExposeTarget<ExposeKey, ExposeData>> getTargets() {
        return container.getTargets();
    }

    public static abstract class ExposerBuilder<ExposeKey, ExposeData, CacheDataType> {
        private ExposeContainer<ExposeKey, ExposeData> container;
        /**
         * Exposers are only recorded here; targets are created at build, so the order of add calls
         * is the order in which they reach the container.
         */
        private final List<Pair<Exposer<ExposeKey, ExposeData>, String>> pendingExposers = new ArrayList<Pair<Exposer<ExposeKey, ExposeData>, String>>();
        private final ExposeTarget.ItemFactory<ExposeKey, ExposeData> itemFactory;
        private final ExposerFactory<ExposeKey, ExposeData, CacheDataType> exposerFactory;

        public ExposerBuilder(@NonNull ExposeTarget.ItemFactory<ExposeKey, ExposeData> itemFactory, @Nullable ExposerFactory<ExposeKey, ExposeData, CacheDataType> exposerFactory) {
            this.itemFactory = itemFactory;
            this.exposerFactory = exposerFactory;
        }

        @NonNull
        protected abstract GroupContainer<ExposeKey, ExposeData> create(
                @NonNull ExposeContainer<ExposeKey, ExposeData> container,
                @NonNull Collection<ExposeTarget<ExposeKey, ExposeData>> targets
        );

        public ExposerBuilder<ExposeKey, ExposeData, CacheDataType> addWithFactory(
                @NonNull ExposeSource<ExposeKey, ExposeData> source,
                long delay, @Nullable String tag
        ) {
            // Without a factory the source is ignored and nothing is added, while the chain still
            // continues.
            if (exposerFactory != null) {
                final Exposer<ExposeKey, ExposeData> exposer = exposerFactory.createExposer(source, delay);
                return addExposer(exposer, tag);
            } else {
                return this;
            }
        }

        public ExposerBuilder<ExposeKey, ExposeData, CacheDataType> addExposer(
                @NonNull Exposer<ExposeKey, ExposeData> exposer, @Nullable String tag
        ) {
            pendingExposers.add(new Pair<Exposer<ExposeKey, ExposeData>, String>(exposer, tag));
            return this;
        }

        @NonNull
        public GroupContainer<ExposeKey, ExposeData> build() {
            if (container == null) container = new DefaultExposeContainer<ExposeKey, ExposeData>();
            for (Pair<Exposer<ExposeKey, ExposeData>, String> pair : pendingExposers) {
                // A non-null tag selects createWithTag; with a null tag the item factory decides
                // the name.
                ExposeTarget<ExposeKey, ExposeData> targetIter = pair.second != null ? itemFactory.createWithTag(pair.first, pair.second) : itemFactory.create(pair.first);
                container.addTarget(targetIter);
            }

            // The subclass receives the filled container together with its current list of
            // targets.
            return create(container == null ? new DefaultExposeContainer<ExposeKey, ExposeData>() : container, container.getTargets());
        }
    }
}
