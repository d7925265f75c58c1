/*
 * Keeps album paths, names, covers and ids as four public static lists indexed in parallel, plus
 * an enabled flag, behind a lazily created single instance. ensureDefaults gives each missing list
 * one placeholder entry. clear empties and nulls them all, so the next ensureDefaults starts
 * fresh.
 */
package com.briretec.video.business.album.cache;

import java.util.ArrayList;
import java.util.List;

/**
 *相册数据缓存
 */
public class AlbumCache {
    public static List<String> albumPaths = null;
    public static List<String> albumNames = null;
    public static List<String> albumCovers = null;
    public static List<Integer> albumIds = null;
    private static boolean enabled;

    private static AlbumCache instance;

    private AlbumCache() {}

    public static AlbumCache getInstance() {
        if(instance == null){
            instance = new AlbumCache();
        }

        return instance;
    }

    public void setEnabled(boolean bool){
        // Although it is called on the instance, this writes the static flag, so every caller sees
        // the change.
        this.enabled = bool;
    }

    public boolean getEnabled(){
        return enabled;
    }

    public void ensureDefaults() {
        // Only null lists are filled; an existing list, even an empty one, is left as it is.
        if(albumNames == null){
            albumNames = new ArrayList<>();
            albumNames.add("我的相册");
        }

        if(albumPaths == null){
            albumPaths = new ArrayList<>();
            albumPaths.add("");
        }

        if(albumCovers == null){
            albumCovers = new ArrayList<>();
            albumCovers.add("");
        }

        if(albumIds == null){
            albumIds = new ArrayList<>();
            albumIds.add(0);
        }
    }

    public void clear() {
        if(albumPaths != null){
            albumPaths.clear();
            albumPaths = null;
        }

        if(albumNames != null){
            albumNames.clear();
            albumNames = null;
        }

        if(albumCovers != null){
            albumCovers.clear();
            albumCovers = null;
        }

        if(albumIds != null){
            albumIds.clear();
            albumIds = null;
        }

        // The flag is reset as well, so enabled must be set again after a clear.
        enabled = false;
    }
}
