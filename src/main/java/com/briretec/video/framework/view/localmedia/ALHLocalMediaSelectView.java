/*
 * Hosts a four-column GridView of local media albums backed by ALHLocalMediaSelectAdapter, and
 * passes album lists, the selected id and pre-selected data through to it. In single-pick mode a
 * tap arrives in dispatchAction as action 1004, carrying the position, the album and the cell
 * view. The view then stores the album as current, records its id in the adapter and moves the
 * shadow highlight from the previous cell to the tapped one. Item clicks are wired by the caller
 * through setOnItemClickListener, and handleAction accepts nothing.
 */
package com.briretec.video.framework.view.localmedia;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;
import com.briretec.video.framework.util.DrawableUtils2;

import java.util.List;

public class ALHLocalMediaSelectView extends FrameLayout implements ActionHandler, ActionReceiver {
    private boolean checkMode;
    private GridView gridView;
    private ALHLocalMediaSelectAdapter adapter;
    private ALHMediaAlbum currentAlbum;
    private ALHLocalMediaSelectItemView selectedItemView;
    private boolean dataNotified;
    private ActionHandler listener;

    public ALHLocalMediaSelectView(Context context,ActionHandler listener, boolean checkMode) {
        super(context);
        this.checkMode = checkMode;
        this.listener = listener;
        init();

    }

    private void init() {
        setupGridView();
    }

    private void setupGridView() {
        gridView = new GridView(getContext());
        final int columns = 4;
        // 计算每个单元的宽高：屏幕宽度/列数
        int width = getResources().getDisplayMetrics().widthPixels;
        // 横向、纵向间隔2dp
        int spacing = DrawableUtils2.dipToPxInt(2.0f);
        // Integer division drops any remainder, so a 1080px-wide screen gives 270px columns.
        int columnWidth = width / columns;
        gridView.setNumColumns(columns);
        gridView.setColumnWidth(columnWidth);
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(gridView, lp);
        // The constructor's listener goes to the adapter, so check cells send their taps to the
        // caller rather than to this view.
        adapter = new ALHLocalMediaSelectAdapter(getContext(),listener,   columnWidth, checkMode);
        gridView.setAdapter(adapter);
        // 点击事件外部设置
    }

    public int getAdapterCount(){
        if(adapter != null){
          return adapter.getCount();
        }
        return 0;
    }

    public ALHMediaAlbum getAlbum(int position) {
        if (adapter != null) {
            return adapter.getAlbum(position);
        }
        return null;
    }

    /**
     * Toggles the album in the adapter's selection and returns the indexOf2 value from before the
     * toggle, or Integer.MIN_VALUE when there is no adapter.
     */
    public int getAlbumPosition(ALHMediaAlbum album) {
        if (adapter != null) {
            return adapter.toggleSelection(album);
        }
        return Integer.MIN_VALUE;
    }
    
    public int getSelectedCollectionCount() {
        if (adapter != null) {
            return adapter.getSelectedCount();
        }
        return 0;
    }

    /**
     * Returns the adapter's selected id whatever position is given; markSelected compares this id
     * with the current album's id.
     */
    public long getItemId(int position) {
        if (adapter != null) {
            return adapter.getSelectedId();
        }
        return 0l;
    }

    public void setSelect(long id) {
        if (adapter != null) {
            adapter.setSelectedId(id);
        }
    }

    public ALHMediaAlbum getCurrentALHMediaAlbum() {
        return currentAlbum;
    }


    /**
     * Hands the list to the adapter, which copies it and redraws.
     */
    public void setAlbums(final List<ALHMediaAlbum> albums, boolean markPlay) {
        if (adapter != null) {
            adapter.setAlbums(albums);
        }
    }


    public void markSelected(int position, final ALHLocalMediaSelectItemView albumItemView) {
        // 点击时，只有当前相册与选中的id一致时，才作为选中状态
        if (null != currentAlbum && currentAlbum.id == getItemId(position) && null != albumItemView) {
            albumItemView.setItemSelected(true);
            albumItemView.setImageViewColorFiter(DrawableUtils2.getColor2(
                    AppResources.ColorRes2.selectvideo_shadow
            ));
            albumItemView.invalidate();
            // The previous cell loses its shadow, so only one cell looks highlighted at a time.
            if (null != selectedItemView) {
                selectedItemView.setItemSelected(false);
                selectedItemView.clearImageFilter();
                selectedItemView.requestLayout();
            }
            // Remembered so the next tap can clear this cell's highlight.
            selectedItemView = albumItemView;
            // dataNotified is set only here and never reset, so only the first highlight triggers
            // a full adapter refresh. Later taps repaint just the two cells involved.
            if (!dataNotified && adapter != null) {
                adapter.notifyDataSetChanged();
                dataNotified = true;
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (gridView != null) {
            gridView.setOnItemClickListener(listener);
        }
    }

    /**
     * 处理item select状态
     */
    @Override
    public boolean dispatchAction(int action, EventParams params, EventParams abandonableParams) {
        // Only action 1004 with non-null params is handled; anything else returns false.
        if (action != 1004 || null == params) {
            return false;
        }
        // The params must hold an Integer under value, an album and a cell view. A missing value
        // fails when it is unboxed.
        int position = (int) params.get(EventKeys.value);
        ALHMediaAlbum ALHMediaAlbum = (ALHMediaAlbum) params.get(EventKeys.album);
        ALHLocalMediaSelectItemView view = (ALHLocalMediaSelectItemView) params.get(EventKeys.view);
        // Order matters: the current album and the selected id must be set before markSelected,
        // which compares them.
        currentAlbum = ALHMediaAlbum;
        setSelect(ALHMediaAlbum.id);
        markSelected(position, view);
        // params is recycled here, so the sender must not use it after dispatch.
        params.recycle();
        return true;

    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams abandonableParams) {
       return false;
    }

    /**
     * 获取已选中数据
     */
    public AlbumSelection getSelectedData(){
      // Returns the adapter's own selection object, so changes made through it affect the grid.
      return adapter.getSelection();
    }

    /**
     * 预选数据，全必须为ALHMediaAlbum
     * @param collectionList
     */
    public void setSelectedData(List<ALHMediaAlbum> collectionList){
        // The refresh is needed because setSelectedAlbums alone does not redraw.
        adapter.setSelectedAlbums(collectionList);
        adapter.notifyDataSetChanged();
    }
}
