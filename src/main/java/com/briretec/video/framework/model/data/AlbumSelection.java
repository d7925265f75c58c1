/*
 * Tracks the albums a user has picked, in the order they were picked, inside a LinkedHashSet. That
 * order lets indexOf2 report a 1-based position for display. ALHMediaAlbum does not override
 * equals or hashCode, so membership is by identity. The same instance must therefore be passed to
 * add, remove, contains and indexOf2.
 */
package com.briretec.video.framework.model.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AlbumSelection {

    public boolean singleSelect = true;

    private Set<ALHMediaAlbum> selected = new LinkedHashSet<>();

    public boolean add(ALHMediaAlbum album) {
        return selected.add(album);
    }

    public boolean remove(ALHMediaAlbum album) {
        return selected.remove(album);
    }

    public boolean contains(ALHMediaAlbum album) {
        return selected.contains(album);
    }

    public void clear() {
        selected.clear();
    }

    public boolean isSelected(ALHMediaAlbum album) {
        return selected.contains(album);
    }

    /**
     * Full means exactly five picks. add does not enforce this limit, so callers must check isFull
     * before adding.
     */
    public boolean isFull() {
        return selected.size() == 5;
    }

    public int size() {
        return selected.size();
    }

    // 起点为1
    public int indexOf2(ALHMediaAlbum album) {
        // Copies the set into a list to find the index, so each call is linear in the selection
        // size. For the second of three picks it returns 2; for an album not in the set it returns
        // Integer.MIN_VALUE.
        int index = new ArrayList<>(selected).indexOf(album);
        return index == -1 ? Integer.MIN_VALUE : (index + 1);
    }

    /**
     * Returns the live set, not a copy, so changes made through it change this selection.
     */
    public Set<ALHMediaAlbum> getSelected() {
        return selected;
    }

    /**
     * Clears first and then adds in list order. A duplicate in the list collapses to its first
     * occurrence, which keeps its position in the pick order.
     */
    public void replaceAll(List<ALHMediaAlbum> albums) {
        selected.clear();
        selected.addAll(albums);
    }
}
