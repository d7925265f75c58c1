/*
 * Collects the settings of one board column through a fluent builder. BoardConfigBuilder.create
 * puts the adapter into a fresh BoardConfig, and each setter writes one field of that same object
 * and returns the builder for chaining. build hands back that object itself rather than a copy, so
 * a setter called after build still changes the config already returned.
 */
package com.briretec.video.framework.view.draglistview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The settings of a column that {@link ALHBoardView#createRecycler} makes.
 */
public class BoardConfigFactory {

    public static class BoardConfig {
        public ALHDragItemAdapter adapter;
        public RecyclerView.LayoutManager layoutManager;
        /**
         * Fields that are not set keep their start values: a null layout manager, zero spacing and
         * margin, and nested scrolling on.
         */
        public boolean nestedScroll = true;
        public int spacing;
        public int margin;
    }

    public static class BoardConfigBuilder {
        private final BoardConfig config = new BoardConfig();

        private BoardConfigBuilder(ALHDragItemAdapter adapter) {
            config.adapter = adapter;
        }

        public static BoardConfigBuilder create(ALHDragItemAdapter adapter) {
            return new BoardConfigBuilder(adapter);
        }

        public BoardConfigBuilder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            config.layoutManager = layoutManager;
            return this;
        }

        public BoardConfigBuilder setNestedScroll(boolean nestedScroll) {
            config.nestedScroll = nestedScroll;
            return this;
        }

        public BoardConfigBuilder setSpacing(int spacing) {
            config.spacing = spacing;
            return this;
        }

        public BoardConfigBuilder setMargin(int margin) {
            config.margin = margin;
            return this;
        }

        public BoardConfig build() {
            return config;
        }
    }
}
