/*
 * Shows one music tab as a full-size list page that wraps an ALHListView. On the first successful
 * page it creates a MusicListAdapter over that page's list. Later pages are appended to the same
 * list object. Each result sets the list footer to idle, no more data, or network error. Actions
 * coming up from the list are tagged with this tab's id, and for 1048 also with the last loaded
 * item's position, before going to the observer given at construction. Actions going down are
 * forwarded to the list view.
 */
package com.briretec.video.business.music.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;
import com.briretec.video.framework.view.ALHListView;

import java.util.List;

/**
 * Music Content tab page
 *
 */
public class ALHMusicContentTabView extends FrameLayout implements ActionHandler, ActionReceiver {
    /**
     * Null until the first successful, non-null page arrives; showLoading, reapplySelection,
     * updateSelection and getSelectedPosition all branch on this.
     */
    MusicListAdapter adapter;
    ALHListView listView;
    private ActionHandler uiObserver;
    /**
     * The list passed with the first page becomes this field and is given to the adapter; later
     * pages are added to it in place with addAll.
     */
    List<MusicMaterialBean> materials;
    private long trimMinTime;
    private long trimMaxTime;
    private long trimTotalTime;
    private int tabId;
    private int sourceType;

    /**
     * The observer receives every action from handleAction without a null check, so it must be
     * non-null.
     */
    public ALHMusicContentTabView(@NonNull Context context, ActionHandler observer, long trimMinTime,
        long trimMaxTime, long trimTotalTime, int tabId, int sourceType) {
        super(context);
        this.uiObserver = observer;
        this.trimMinTime = trimMinTime;
        this.trimMaxTime = trimMaxTime;
        this.trimTotalTime = trimTotalTime;
        this.tabId = tabId;
        this.sourceType = sourceType;
        initViews();
    }

    /**
     * The list view gets this tab as its action handler, so actions raised inside it come back
     * through handleAction.
     */
    private void initViews() {
        listView = new ALHListView(getContext(), this);
        listView.setOnItemClickListener(new TabItemClickListener(this));
        listView.setOnScrollListener(new ContentTabScrollListener(this));
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(listView, lp);
    }

    public int getTabId() {
        return tabId;
    }

    /**
     * Calls initContainers only while no adapter is bound, so a tab that already has data keeps
     * its rows when it is shown again.
     */
    public void showLoading() {
        if (adapter == null) {
            listView.initContainers();
        }
    }

    /**
     * Passes the current selected position back to toggleSelection; it does nothing when no
     * adapter exists or the position is negative.
     */
    public void reapplySelection() {
        if (adapter != null && adapter.getSelectedPosition() >= 0) {
            adapter.toggleSelection(adapter.getSelectedPosition());
        }
    }

    public void onDataLoaded(List<MusicMaterialBean> data, boolean success, boolean hasNextPage) {
        if (success) {
            if (data != null) {
                // The first page builds the adapter; every later page is appended to the shared
                // list, and the whole list is handed back to the adapter.
                if (adapter == null) {
                    bindAdapter(data);
                } else {
                    materials.addAll(data);
                    adapter.setMaterials(materials);
                }
            }

            // load data ok
            if (tabId == 3) {
                // Tab id 3 sets the state from the page flags alone: non-null data with
                // hasNextPage false gives IDEL; a null page or hasNextPage true gives
                // NO_MORE_DATA.
                if (data != null && !hasNextPage) {
                    listView.setState(ALHListView.State.IDEL);
                } else {
                    listView.setState(ALHListView.State.NO_MORE_DATA);
                }
            } else {
                // Other tabs compare the loaded count with the first item's total count. For
                // example, 40 loaded of 40 gives NO_MORE_DATA, 20 of 40 gives IDEL, and an empty
                // or null list gives IDEL.
                if (materials != null && materials.size() > 0 && materials.size() >= materials.get(0).getTotalCount()) {
                    listView.setState(ALHListView.State.NO_MORE_DATA);
                } else {
                    listView.setState(ALHListView.State.IDEL);
                }
            }
        } else {
            // data loaded failed
            listView.setState(ALHListView.State.NETWORK_ERROR);
        }
    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams response) {
        switch (action) {
            case 1048:
                // attach the position of the last loaded item and this tab's id
                if (materials != null && materials.size() > 0) {
                    // For example, a last item at position 19 is sent as 19L; with nothing loaded,
                    // -1L is sent instead.
                    params.put(EventKeys.KEY_POSITION, Long.valueOf(materials.get(materials.size() - 1).getPosition()));
                } else {
                    params.put(EventKeys.KEY_POSITION, Long.valueOf(-1));
                }
                params.put(EventKeys.KEY_ID, this.tabId);
                break;
            case 1075:
                // attach this tab's id
                params.put(EventKeys.KEY_ID, this.tabId);
                break;
            case 1076:
                params.put(EventKeys.KEY_ID, this.tabId);
                break;
        }
        // Returns whatever the observer returns; this view consumes nothing on its own.
        if (uiObserver.handleAction(action, params, response)) {
            // message has been handled
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchAction(int action, EventParams params, EventParams response) {
        // send message to adapter(listview)
        listView.dispatchAction(action, params, response);
        return false;
    }

    private void bindAdapter(List<MusicMaterialBean> data) {
        this.materials = data;
        adapter = new MusicListAdapter(materials, trimMinTime, trimMaxTime, trimTotalTime, this.getContext(), this,
            sourceType);
        listView.setAdapter(adapter);
    }

    /**
     * Does nothing until data is bound. The params are recycled right after the 1031 dispatch, so
     * item views must read them synchronously. The adapter's own record is updated afterwards.
     */
    public void updateSelection(int playState, String materialId) {
        if (adapter != null) {
            EventParams params = EventParams.obtain();
            // material id
            params.put(EventKeys.KEY_ID, materialId);
            // play status
            params.put(EventKeys.KEY_DATA, playState);
            // notify child item to update play status
            listView.dispatchAction(1031, params, null);
            params.recycle();

            adapter.setMusic(materialId, playState);
        }
    }

    /**
     * Returns -1 while no adapter exists; otherwise returns the adapter's position.
     */
    public int getSelectedPosition() {
        if (adapter == null) {
            return -1;
        }
        return adapter.getSelectedPosition();
    }
}
