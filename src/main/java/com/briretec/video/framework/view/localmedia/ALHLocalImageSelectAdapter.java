/*
 * Backs a grid of local media albums that can be multi-picked. It keeps its own copy of the album
 * list and one AlbumSelection that is shared with every ALHLocalImageSelectItemView it creates.
 * getView reuses recycled cells, sizes each one from columnWidth and binds the album at that
 * position. toggleSelection flips an album's membership in the shared selection and redraws the
 * grid so every cell can refresh its check state.
 */
package com.briretec.video.framework.view.localmedia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;
import com.briretec.video.framework.util.DrawableUtils2;

import java.util.ArrayList;
import java.util.List;

public class ALHLocalImageSelectAdapter extends BaseAdapter {
    private Context context;
    /**
     * setAlbums copies into this list, so later changes to the caller's list do not reach the grid
     * until setAlbums is called again.
     */
    private List<ALHMediaAlbum> albums = new ArrayList<>();
    private int columnWidth;
    /**
     * This one instance is handed to every item view built in getView, so a toggle made here is
     * seen by all cells after notifyDataSetChanged.
     */
    private AlbumSelection selection = new AlbumSelection();
    private ActionHandler listener;

    public ALHLocalImageSelectAdapter(Context c,ActionHandler listener, int columnWidth) {
        context = c;
        this.columnWidth = columnWidth;
        this.listener = listener;
        selection.clear();
    }

    public void setAlbums(List<ALHMediaAlbum> albums) {
        this.albums.clear();
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (albums != null && albums.size() > 0) {
            return albums.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    public ALHMediaAlbum getAlbum(int position) {
        // A position past the end of the list yields null rather than throwing.
        if (albums != null && albums.size() > position) {
            return albums.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ALHLocalImageSelectItemView item;
        if (convertView instanceof ALHLocalImageSelectItemView) {
            item = (ALHLocalImageSelectItemView) convertView;
        } else {
            item = new ALHLocalImageSelectItemView(selection,context,  listener, columnWidth);
        }
        // Width is trimmed by 2dp while height stays at columnWidth; if dipToPxInt(2.0f) returns
        // 6, a 270px column gives a 264 by 270 cell.
        item.setLayoutParams(new AbsListView.LayoutParams(
                columnWidth - DrawableUtils2.dipToPxInt(2.0f),
                columnWidth
        ));
        ALHMediaAlbum album = getAlbum(position);
        if (album != null) {
            item.bindAlbum(album);
        }
        return item;
    }

    public int toggleSelection(ALHMediaAlbum album) {
        // An indexOf2 result of Integer.MIN_VALUE is treated as not selected, so the album is
        // added; any other value removes it. The returned idx is the value from before the toggle.
        int idx = selection.indexOf2(album);
        if (idx == Integer.MIN_VALUE) {
            selection.add(album);
        } else {
            selection.remove(album);
        }
        notifyDataSetChanged();
        return idx;
    }

    public int getSelectedCount() {
        if (selection != null) {
            return selection.size();
        }
        return 0;
    }

    public AlbumSelection getSelection() {
        return selection;
    }

    /**
     * This does not call notifyDataSetChanged, so visible cells keep their old check state until
     * the next refresh.
     */
    public void setSelectedAlbums(List<ALHMediaAlbum> collectionList) {
        selection.replaceAll(collectionList);
    }
}
