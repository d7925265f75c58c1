/*
 * Builds a stack of full-size grids, one per material category, and shows only the grid for the
 * selected category while the others stay GONE. Categories come from MaterialSession. Type 5
 * entries get a two-column grid with MusicPasterAdapter, and type 3 or 1 entries get a five-column
 * grid with PasterAdapter. Both kinds are stored by category key in two maps that the other
 * methods look up. When the session has no categories, a single grid under "default_paster_key" is
 * used instead. Load results, downloads and selections come back through public methods, which
 * refresh adapters, change grid state, or send numbered actions to the ActionHandler given at
 * construction.
 */
package com.briretec.video.framework.view.paster;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.MaterialSession;
import com.briretec.video.framework.component.material.PasterManager;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;
import com.briretec.video.framework.model.data.material.MaterialCategory;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.view.ALHGridView;
import com.briretec.video.framework.view.ALHListView;
import com.briretec.video.framework.view.adapter.MusicPasterAdapter;
import com.briretec.video.framework.view.adapter.PasterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 底部贴纸VIEW
 */
public class ALHBottomPasterView extends FrameLayout {

    /**
     * Paster grids by category key; a key found here takes priority over topicGrids in the lookups
     * below.
     */
    private HashMap<String, PasterGridHolder> pasterGrids = new HashMap<>();
    /**
     * Topic grids by category key, filled only for type 5 categories.
     */
    private HashMap<String, TopicGridHolder> topicGrids = new HashMap<>();
    /**
     * Null until initGrids picks the first category. It stays null on the default-grid path, where
     * lookups fall back to "default_paster_key".
     */
    private MaterialCategory selectedCategory;
    ActionHandler eventDispatcher ;

    public ALHBottomPasterView(@NonNull Context context, ActionHandler eventHandler) {
        super(context);
        eventDispatcher = eventHandler;
        initGrids();
    }

    /**
     * With categories present, grids are added in HashMap iteration order rather than list order;
     * only one is visible at a time.
     */
    private void initGrids() {
        List<MaterialCategory> list = MaterialSession.getInstance().getFilterBeans();
        if (list == null || list.size() == 0) {
            //默认贴纸，如果没有数据
            addPasterGrid("default_paster_key");
            // Unlike the category path, this grid is never set to GONE, so it is visible at once;
            // selectedCategory stays null and getCurrentGridView resolves to it.
            addView(pasterGrids.get("default_paster_key").gridView, new FrameLayout.LayoutParams(-1, -1));
            PasterManager.getInstance().setSlotKey(3, "default_paster_key");
            return;
        }

        for (MaterialCategory filterBean : list) {
            // A category of type 5 gets a topic grid, and one of type 3 or 1 a paster grid; any
            // other type gets no grid.
            if (5 == filterBean.getType()) {
                addTopicGrid(filterBean.getKey());
            }
            if (3 == filterBean.getType() || 1 == filterBean.getType()) {
                addPasterGrid(filterBean.getKey());
            }
        }

        for (PasterGridHolder holder : pasterGrids.values()) {
            holder.gridView.setVisibility(View.GONE);
            addView(holder.gridView, new FrameLayout.LayoutParams(-1, -1));
        }
        for (TopicGridHolder holder : topicGrids.values()) {
            holder.gridView.setVisibility(View.GONE);
            addView(holder.gridView, new FrameLayout.LayoutParams(-1, -1));
        }
        // Selects the first category; if it got no grid (other type or empty key),
        // getCurrentGridView returns null and nothing is shown.
        selectedCategory = list.get(0);

        if (getCurrentGridView() != null) {
            getCurrentGridView().setVisibility(View.VISIBLE);
        }
        // Runs after selectedCategory is set so the managers receive its key.
        syncSelectedCategory();
    }

    private void addPasterGrid(String key) {
        // Empty keys are skipped, so no grid is ever stored under one.
        if (StringUtils2.isEmpty(key)) {
            return;
        }
        int columnWidth;
        int columnHeight;
        int horizontalMargin;
        int verticalMargin;
        int rightPartPadding;

        ALHGridView gridView = new ALHGridView(getContext(), eventDispatcher);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        horizontalMargin = DrawableUtils2.dipToPxInt(14.0f);
        verticalMargin = DrawableUtils2.dipToPxInt(14.0f);
        rightPartPadding = horizontalMargin;
        // Five columns with four gaps between them and padding on both sides. For example, a
        // 1080px-wide screen with 14dp at 42px gives (1080 - 84 - 168) / 5 = 165px, and cells are
        // square.
        columnWidth = (screenWidth - rightPartPadding * 2 - horizontalMargin * 4) / 5;
        columnHeight = columnWidth;
        gridView.setNumColumns(5);
        gridView.setColumnWidth(columnWidth);
        gridView.setColumnHeight(columnHeight);
        gridView.setPadding(rightPartPadding, DrawableUtils2.dipToPxInt(10.0f), rightPartPadding, 0);
        gridView.setVerticalSpacing(verticalMargin);
        gridView.setHorizontalSpacing(horizontalMargin);
        View spaceView = new View(getContext());
        // Zero-height header view added to the grid.
        spaceView.setLayoutParams(new AbsListView.LayoutParams(-1, DrawableUtils2.dipToPxInt(0.0f)));
        gridView.addHeaderView(spaceView);

        PasterAdapter adapter = new PasterAdapter(getContext(), columnWidth, eventDispatcher, key);
        gridView.setAdapter(adapter);
        // Item clicks and scrolling are handled by separate listener classes given this view, the
        // grid and the adapter.
        gridView.setOnItemClickListener(new MaterialItemClickListener(this, gridView, adapter));
        gridView.setOnScrollListener(new GridScrollListener(this, gridView));

        PasterGridHolder holder = new PasterGridHolder();
        holder.adapter = adapter;
        holder.gridView = gridView;
        pasterGrids.put(key, holder);
    }

    private void addTopicGrid(String key) {
        if (StringUtils2.isEmpty(key)) {
            return;
        }
        int columnWidth;
        int columnHeight;
        int horizontalMargin;
        int verticalMargin;
        int rightPartPadding;

        ALHGridView gridView = new ALHGridView(getContext(), eventDispatcher);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        rightPartPadding = DrawableUtils2.dipToPxInt(20.0f);
        horizontalMargin = DrawableUtils2.dipToPxInt(14.0f);
        verticalMargin = DrawableUtils2.dipToPxInt(14.0f);
        // Two columns with one gap between them. For example, 1080px wide with 20dp at 60px and
        // 14dp at 42px gives (1080 - 120 - 42) / 2 = 459px per cell, with a fixed 56dp height.
        columnWidth = (screenWidth - rightPartPadding * 2 - horizontalMargin) / 2;
        columnHeight = DrawableUtils2.dipToPxInt(56.0f);
        gridView.setNumColumns(2);
        gridView.setColumnWidth(columnWidth);
        gridView.setColumnHeight(columnHeight);
        gridView.setPadding(rightPartPadding, 0, rightPartPadding, 0);
        gridView.setVerticalSpacing(verticalMargin);
        gridView.setHorizontalSpacing(horizontalMargin);
        View spaceView = new View(getContext());
        spaceView.setLayoutParams(new AbsListView.LayoutParams(-1, DrawableUtils2.dipToPxInt(0.0f)));
        gridView.addHeaderView(spaceView);

        MusicPasterAdapter adapter = new MusicPasterAdapter(getContext(), columnWidth, columnHeight, eventDispatcher, key);
        gridView.setAdapter(adapter);
        // Topic grids use a different click and scroll listener pair than paster grids.
        gridView.setOnItemClickListener(new EmptyItemClickListener(this, gridView, adapter));
        gridView.setOnScrollListener(new PasterScrollListener(this, gridView));

        TopicGridHolder holder = new TopicGridHolder();
        holder.adapter = adapter;
        holder.gridView = gridView;
        topicGrids.put(key, holder);
    }

    /**
     * Sends action 1052 carrying the material, then recycles the pooled params, so the handler
     * must not keep them after handleAction returns.
     */
    void notifyMaterialSelected(ExtendedMaterialBean material) {
        EventParams eventParams = EventParams.obtain();
        eventParams.put(EventKeys.DATA, material);
        eventDispatcher.handleAction(1052,
                eventParams, null);
        eventParams.recycle();
    }
    /**
     * Sends action 1053 with the material and returns the params without recycling them, leaving
     * that to the caller.
     */
    EventParams createMaterialEvent(ExtendedMaterialBean material) {
        EventParams eventParams = EventParams.obtain();
        eventParams.put(EventKeys.DATA, material);
        eventDispatcher.handleAction(1053,
                eventParams, null);
        return eventParams;
    }

    /**
     * Applies the result of a page load to the grid owning key; unknown keys are ignored. On
     * success the adapter is refreshed and the grid goes to NO_MORE_DATA or IDEL. On failure only
     * the state changes, to NETWORK_ERROR.
     */
    public void updateGridState(boolean success, boolean noMoreData, String key) {
        ALHGridView gridView = null;
        if (pasterGrids.get(key) != null) {
            gridView = pasterGrids.get(key).gridView;
        } else if (topicGrids.get(key) != null) {
            gridView = topicGrids.get(key).gridView;
        }
        if (gridView == null) {
            return;
        }

        if (success) {
            if (pasterGrids.get(key) != null) {
                pasterGrids.get(key).adapter.notifyDataSetChanged();
            } else if (topicGrids.get(key) != null) {
                topicGrids.get(key).adapter.notifyDataSetChanged();
            }

            if (noMoreData) {
                gridView.setState(ALHListView.State.NO_MORE_DATA);
                gridView.setNoMoreData(true);
            } else {
                gridView.setState(ALHListView.State.IDEL);
            }
        } else {
            gridView.setState(ALHListView.State.NETWORK_ERROR);
        }
    }

    /**
     * Failures are ignored. Otherwise, within each map, only the first grid whose adapter finds
     * materialId is refreshed. A downloaded paster triggers notifyMaterialSelected and a
     * downloaded topic item triggers createMaterialEvent, so one id raises at most one event per
     * map.
     */
    public void onMaterialLoaded(boolean success, String materialId) {
        if (!success) {
            return;
        }

        for (PasterGridHolder holder : pasterGrids.values()) {
            ExtendedMaterialBean extendedMaterialBean = holder.adapter.findMaterial(materialId);
            if (extendedMaterialBean != null) {
                holder.adapter.notifyDataSetChanged();
                if (extendedMaterialBean.isDownloaded()) {
                    notifyMaterialSelected(extendedMaterialBean);
                }
                break;
            }
        }

        for (TopicGridHolder holder : topicGrids.values()) {
            ExtendedMaterialBean extendedMaterialBean = holder.adapter.findMaterial(materialId);
            if (extendedMaterialBean != null) {
                holder.adapter.notifyDataSetChanged();
                if (extendedMaterialBean.isDownloaded()) {
                    createMaterialEvent(extendedMaterialBean);
                }
                break;
            }
        }
    }

    public void showEmptyPasterGrids() {
        for (PasterGridHolder holder : pasterGrids.values()) {
            // Passes the literal id "empty" to every paster adapter.
            holder.adapter.setSelectedId("empty");
        }
    }

    public void showEmptyTopicGrids() {
        for (TopicGridHolder holder : topicGrids.values()) {
            holder.adapter.setSelectedId("empty");
        }
    }

    public void showAllEmptyGrids() {
        showEmptyPasterGrids();
        showEmptyTopicGrids();
    }

    /**
     * Pushes the same id to every paster adapter, not just the visible one.
     */
    public void filterPasterGrids(String groupId) {
        for (PasterGridHolder holder : pasterGrids.values()) {
            holder.adapter.setSelectedId(groupId);
        }
    }
    public void filterTopicGrids(String groupId) {
        for (TopicGridHolder holder : topicGrids.values()) {
            holder.adapter.setSelectedId(groupId);
        }
    }

    /**
     * Records the category, pushes its key to the managers, then shows its grid and sets every
     * other grid to GONE. When the key has no grid, all grids end up hidden.
     */
    public void setSelectedCategory(MaterialCategory category) {
        selectedCategory = category;
        syncSelectedCategory();
        if (getCurrentGridView() != null) {
            getCurrentGridView().setVisibility(View.VISIBLE);
        }
        for (View gridView : getOtherGridView()) {
            if (gridView != null) {
                gridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断当前选中的分类是否对应话题贴纸
     */
    private boolean isTopicSelected() {
        if (selectedCategory == null) {
            return false;
        }
        // Needs selectedCategory to be non-null; true when its key was registered by addTopicGrid.
        return topicGrids.get(selectedCategory.getKey()) != null;
    }

    /**
     * 判断当前选中的分类是否对应普通贴纸
     */
    private boolean isPasterSelected() {
        if (selectedCategory == null) {
            // With no selection, the default grid counts as the paster selection.
            return hasDefaultPaster();
        }
        return pasterGrids.get(selectedCategory.getKey()) != null;
    }

    /**
     * 判断系统默认的贴纸是否存在
     */
    public boolean hasDefaultPaster() {
        return pasterGrids.get("default_paster_key") != null;
    }

    /**
     * Paster keys go to PasterManager slot 3, and topic keys become MaterialSession's current key;
     * a key in both maps updates both.
     */
    private void syncSelectedCategory() {
        if (selectedCategory == null) {
            return;
        }
        if (isPasterSelected()) {
            PasterManager.getInstance().setSlotKey(3, selectedCategory.getKey());
        }
        if (isTopicSelected()) {
            MaterialSession.getInstance().setCurrentKey(selectedCategory.getKey());
        }
    }

    /**
     * One pooled params object serves both checks, so a key in both maps sends action 1054 twice,
     * first with false and then with true, before the params are recycled.
     */
    public void reportSelectionState() {
        EventParams eventParams = EventParams.obtain();
        if (isPasterSelected()) {
            eventParams.put(EventKeys.DATA, false);
            eventDispatcher.handleAction(1054, eventParams, null);
        }
        if (isTopicSelected()) {
            eventParams.put(EventKeys.DATA, true);
            eventDispatcher.handleAction(1054, eventParams, null);
        }
        eventParams.recycle();
    }

    /**
     * Without a selection this falls back to the default grid or null; with one, paster grids are
     * checked before topic grids.
     */
    public ALHGridView getCurrentGridView() {
        if (selectedCategory == null) {
            if (pasterGrids != null && pasterGrids.get("default_paster_key") != null) {
                return pasterGrids.get("default_paster_key").gridView;
            }
            return null;
        }

        String key = selectedCategory.getKey();
        if (isPasterSelected()) {
            return pasterGrids.get(key).gridView;
        }
        if (isTopicSelected()) {
            return topicGrids.get(key).gridView;
        }
        return null;
    }

    /**
     * Compares by reference, so when there is no current grid every grid is returned.
     */
    public List<ALHGridView> getOtherGridView() {
        List<ALHGridView> list = new ArrayList<>();
        ALHGridView currentGridView = getCurrentGridView();
        for (PasterGridHolder holder : pasterGrids.values()) {
            if (holder.gridView != currentGridView) {
                list.add(holder.gridView);
            }
        }
        for (TopicGridHolder holder : topicGrids.values()) {
            if (holder.gridView != currentGridView) {
                list.add(holder.gridView);
            }
        }
        return list;
    }

    /**
     * Pairs a paster grid with its adapter so refreshes and selection changes reach both.
     */
    class PasterGridHolder {
        private ALHGridView gridView;
        private PasterAdapter adapter;
    }

    /**
     * Same pairing for topic grids with MusicPasterAdapter.
     */
    class TopicGridHolder {
        private ALHGridView gridView;
        private MusicPasterAdapter adapter;
    }

}
