/*
 * Shows local media albums in a four-column grid and exposes the grid adapter's data and selection
 * to the owner. The constructor builds the grid once and passes its handler to the adapter, so the
 * adapter's item events reach that handler. Most accessors fall back to 0 or null when there is no
 * adapter. getSelectedData and setSelectedData call the adapter directly, relying on the
 * constructor having created it.
 */
package com.briretec.video.business.album.view.select;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.localmedia.ALHLocalImageSelectAdapter;

import java.util.List;

public class ALHLocalImageSelectView extends FrameLayout implements ActionHandler, ActionReceiver {

    private ALHMediaAlbum currentAlbum;

    private GridView gridView;
    private ALHLocalImageSelectAdapter adapter;
    private ActionHandler callback;

    public ALHLocalImageSelectView(Context context, ActionHandler handler) {
        super(context);
        this.callback = handler;
        this.init();
    }

    private void init() {
        this.setupGridView();
    }

    private void setupGridView() {
        gridView = new GridView(this.getContext());

        // Each column gets an even share of the screen width, so 1080 px gives 270 px per cell.
        // The 2 dp spacing is not subtracted, and the same width is handed to the adapter to size
        // its cells.
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int spacePx = DrawableUtils2.dipToPxInt(2.0F);

        int columnWidth;
        int columnCount = 4;
        columnWidth = width / columnCount;

        gridView.setNumColumns(columnCount);
        gridView.setColumnWidth(columnWidth);
        gridView.setVerticalSpacing(spacePx);
        gridView.setHorizontalSpacing(spacePx);

        // -1 is MATCH_PARENT in both dimensions, so the grid fills this layout.
        this.addView(gridView, new LayoutParams(-1, -1));

        // The adapter is assigned during construction, before any caller can reach this view,
        // which is why the selection methods below skip the null check.
        adapter = new ALHLocalImageSelectAdapter(this.getContext(), callback, columnWidth);
        gridView.setAdapter(adapter);
    }

    public int getAdapterCount() {
        if (adapter != null) {
            return adapter.getCount();
        }
        return 0;
    }

    public ALHMediaAlbum getAlbum(int pos) {
        if (adapter != null) {
            return adapter.getAlbum(pos);
        }
        return null;
    }

    /**
     * Returns whatever the adapter's toggleSelection gives. Integer.MIN_VALUE marks the case where
     * there is no adapter.
     */
    public int indexOfAlbum (ALHMediaAlbum album) {
        if (adapter != null) {
            return adapter.toggleSelection(album);
        }

        return Integer.MIN_VALUE;
    }

    public ALHMediaAlbum getCurrentALHMediaAlbum() {
        return currentAlbum;
    }

    public void setAlbums(List<ALHMediaAlbum> albums) {
        if (adapter != null) {
            adapter.setAlbums(albums);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (gridView != null) {
            gridView.setOnItemClickListener(listener);
        }
    }

    public int getItemCount() {
        if (this.adapter != null) {
            return this.adapter.getCount();
        }

        return 0;
    }

    public int getSelectedCollectionCount() {
        if (this.adapter != null) {
            return this.adapter.getSelectedCount();
        }

        return 0;

    }

    public AlbumSelection getSelectedData() {
        return this.adapter.getSelection();
    }

    public void setSelectedData(List<ALHMediaAlbum> data) {
        adapter.setSelectedAlbums(data);
        // notifyDataSetChanged makes the grid redraw so the new selection shows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams response) {
        return false;
    }

    @Override
    public boolean dispatchAction(int action, EventParams params, EventParams response) {
        // Only action 1005 is recognised, and it reports true whenever params are supplied without
        // reading them. Every other action returns false.
        boolean result = false;
        switch (action) {
            case 1005:
                result = params != null;
                break;
        }
        return result;
    }
}
