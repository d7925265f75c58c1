/*
 * Feeds a grid of local media albums in one of two modes fixed at construction. In check mode it
 * builds ALHLocalMediaCheckItemView cells that share one AlbumSelection for multi-pick. Otherwise
 * it builds plain cells and highlights, with a shadow color filter, the album whose id equals
 * selectedId. toggleSelection and setSelectedAlbums edit the shared selection that the check cells
 * read.
 */
package com.briretec.video.framework.view.localmedia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;
import com.briretec.video.framework.util.DrawableUtils2;

import java.util.ArrayList;
import java.util.List;

public class ALHLocalMediaSelectAdapter extends BaseAdapter {
    private Context context;
    private List<ALHMediaAlbum> albums = new ArrayList<>();
    public int columnWidth;
    /**
     * Fixed for the adapter's life: it chooses the cell type and turns off highlighting by id.
     */
    private boolean checkMode;
    /**
     * Defaults to 0, so in plain mode an album with id 0 is highlighted before setSelectedId is
     * ever called.
     */
    private long selectedId;


    private AlbumSelection selection = new AlbumSelection();
    private ActionHandler listener;

    public ALHLocalMediaSelectAdapter(Context c, ActionHandler listener, int columnWidth , boolean checkMode) {
        context = c;
        this.columnWidth = columnWidth;
        this.checkMode = checkMode;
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
        if (albums != null && albums.size() > position) {
            return albums.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Set only when a highlighted album is bound; it is never reset in this class.
     */
    public ALHLocalMediaSelectItemView selectedView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view of the base cell type is reused as it is. Because checkMode never
        // changes, all cells this adapter creates are of one kind.
        if (!(convertView instanceof ALHLocalMediaSelectItemView)) {
            if(checkMode){
                convertView = new ALHLocalMediaCheckItemView(selection,listener,context, columnWidth);
            }else{
                convertView = new ALHLocalMediaSelectItemView(context, columnWidth);
            }
        }
        ALHLocalMediaSelectItemView item = (ALHLocalMediaSelectItemView) convertView;
        // Width is trimmed by 2dp to match the grid's 2dp spacing; if dipToPxInt(2.0f) returns 6,
        // a 270px column gives a 264 by 270 cell.
        item.setLayoutParams(new AbsListView.LayoutParams(
                columnWidth - DrawableUtils2.dipToPxInt(2.0f),
                columnWidth
        ));
        ALHMediaAlbum ALHMediaAlbum = getAlbum(position);
        if (null != ALHMediaAlbum) {
            item.bindAlbum(ALHMediaAlbum);
            // Each bind either sets or clears the highlight explicitly, because a recycled cell
            // may still carry the filter from another album.
            if (isSelected(ALHMediaAlbum)) {
                item.setItemSelected(true);
                item.setImageViewColorFiter(DrawableUtils2.getColor2(
                        AppResources.ColorRes2.selectvideo_shadow
                ));
                selectedView = item;
            }
            else {
                item.clearImageFilter();
                item.setItemSelected(false);
            }
        }
        return convertView;
    }

    private boolean isSelected(ALHMediaAlbum ALHMediaAlbum) {
        // Check mode never highlights by id; the check marks show what is selected there.
        if(checkMode){
            return false;
        }
        // Compares ids rather than references, so a new album object with the same id still
        // matches.
        return ALHMediaAlbum.id == selectedId;
    }

    /**
     * Only stores the id; the grid is not redrawn until something calls notifyDataSetChanged.
     */
    public void setSelectedId(long id) {
        this.selectedId = id;
    }

    public long getSelectedId() {
        return this.selectedId;
    }

    public int toggleSelection(ALHMediaAlbum album) {
        // An indexOf2 result of Integer.MIN_VALUE means the album is absent, so it is added;
        // otherwise it is removed. The caller receives the index from before the toggle.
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

    public void setSelectedAlbums(List<ALHMediaAlbum> collectionList) {
        selection.replaceAll(collectionList);
    }
}
