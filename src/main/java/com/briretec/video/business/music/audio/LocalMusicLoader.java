/*
 * Shared loader that pages local MP3 files out of MediaStore. loadPage posts a LoadTask, which
 * queries with the duration range stored here and calls readMaterials to turn cursor rows into
 * MusicMaterialBean objects. Until setDurationRange is called both bounds are 0, so only
 * zero-length tracks match.
 */
package com.briretec.video.business.music.audio;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.CachePaths;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalMusicLoader {
    /**
     * Inclusive bounds in MediaStore duration units (milliseconds), read directly by LoadTask.
     */
    long minDuration;
    long maxDuration;

    private LocalMusicLoader() {
    }

    public static LocalMusicLoader getInstance() {
        return InstanceHolder.instance;
    }

    public void setDurationRange(long min, long max) {
        this.minDuration = min;
        this.maxDuration = max;
    }

    public void loadPage(final Context context, final int offset, final int limit, final LoadCallback callback) {
        // A null context or callback drops the request, and the callback never fires.
        if (context == null || callback == null)
            return;
        HandlerUtil.TaskScheduler.post(1, new LoadTask(this, limit, offset, context, callback));
    }

    /**
     * Column indexes follow the projection order in LoadTask: 0 id, 1 display name, 2 title, 3
     * duration, 4 artist, 5 data path.
     */
    final List<MusicMaterialBean> readMaterials(Cursor musics, int offset, int total) {
        List<MusicMaterialBean> ret = new ArrayList<MusicMaterialBean>();
        if (musics.moveToFirst()) {
            // Positions count from 1 across the whole result and advance for every row, including
            // rows dropped below, so kept beans can have gaps.
            int pos = offset + 1;
            do {
                MusicMaterialBean material = new MusicMaterialBean();
                material.setMaterialId("local_" + musics.getLong(0));
                String title = musics.getString(2);
                if (hasName(title)) {
                    // Only a trailing "mp3" is checked, so "Song" becomes "Song.mp3" while "mymp3"
                    // stays unchanged.
                    if (!title.endsWith("mp3")) {
                        title += ".mp3";
                    }
                    material.setTitle(title);
                } else {
                    String fileName = musics.getString(1);
                    if (!fileName.endsWith("mp3")) {
                        fileName += ".mp3";
                    }
                    material.setTitle(fileName);
                }
                // The cast binds before the division, so 215999 ms becomes 215 seconds.
                material.setLevel((int) musics.getLong(3) / 1000);
                material.setAuthor(normalizeArtist(musics.getString(4)));
                // Save path
                material.setLocalPath(musics.getString(5));
                material.setDownloadUrl(musics.getString(5));
                material.setTotalCount(total);
                material.setPosition(pos++);
                material.setLocal(true);
                File file = new File(material.getDownloadUrl());
                // A row is kept only if its file exists and CachePaths.isUnderStorageRoot returns
                // false for it.
                if (file.exists() && !CachePaths.isUnderStorageRoot(file.getAbsolutePath())) {
                    ret.add(material);
                }
            } while (musics.moveToNext());
        }
        return ret;
    }

    // "<unknown>" is a string that internal to the media store
    private String normalizeArtist(String artist) {
        if ("<unknown>".equals(artist)) {
            return DrawableUtils2.getString2(AppResources.StringRes.unknown);
        }
        return StringUtils2.nullToEmpty(artist);
    }

    private boolean hasName(String string) {
        // Null or empty titles and the media store placeholder count as missing, so readMaterials
        // falls back to the display name.
        if (TextUtils.isEmpty(string)) {
            return false;
        }

        return !"<unknown>".equals(string);
    }

    public interface LoadCallback {
        void onResult(List<MusicMaterialBean> data, boolean done);
    }

    private static final class InstanceHolder {
        private static final LocalMusicLoader instance = new LocalMusicLoader();
    }
}
