/*
 * Runs one paged MediaStore query for local MP3 audio inside the owner's duration range and counts
 * all matching rows. It then turns the page into beans through the owner and posts a
 * ResultNotifier with the beans and a more-pages flag. The owner's minDuration and maxDuration are
 * read when run executes.
 */
package com.briretec.video.business.music.audio;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.briretec.video.framework.model.data.material.MusicMaterialBean;
import com.briretec.video.framework.util.HandlerUtil;

import java.util.List;

class LoadTask implements Runnable {
    final LocalMusicLoader owner;
    final int limit;
    final int offset;
    final Context context;
    final LocalMusicLoader.LoadCallback callback;

    LoadTask(LocalMusicLoader owner, int limit, int offset, Context context,
                    LocalMusicLoader.LoadCallback callback) {
        this.owner = owner;
        this.limit = limit;
        this.offset = offset;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        StringBuilder sort = new StringBuilder();
        sort.append(MediaStore.Audio.Media._ID).append(" ").append("asc");
        // Paging is appended to the sort-order string, and a limit below 1 is raised to 1, so
        // limit 0 with offset 20 gives "_id asc limit 1 offset 20".
        sort.append(" limit ").append(Math.max(1, limit)).append(" offset ").append(offset);

        StringBuilder where = new StringBuilder();
        where.append(MediaStore.Audio.Media.MIME_TYPE + "=?");
        where.append(" and ");
        where.append(MediaStore.Audio.Media.DURATION).append(">=").append(owner.minDuration);
        where.append(" and ");
        where.append(MediaStore.Audio.Media.DURATION).append("<=").append(owner.maxDuration);
        Cursor musics = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA},
                where.toString(), new String[]{"audio/mpeg"}, sort.toString());
        // The count uses the same selection without paging, so total covers every matching row; it
        // stays 0 if the count cursor has no row.
        Cursor totalCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"count(*) AS count"},
                where.toString(), new String[]{"audio/mpeg"}, null);
        int total = 0;
        if (totalCursor.moveToFirst()) {
            total = totalCursor.getInt(0);
        }
        totalCursor.close();
        // total is needed first because readMaterials stamps it on each bean.
        List<MusicMaterialBean> data = owner.readMaterials(musics, this.offset, total);
        boolean done = true;
        // done is false only when the last returned bean's position is below total: offset 20,
        // last kept position 30 and total 45 give false, and an empty page gives true.
        if (null != data && data.size() > 0 && data.get(data.size() - 1).getPosition() < total) {
            done = false;
        }
        musics.close();
        HandlerUtil.TaskScheduler.post(2, new ResultNotifier(this, data, done));
    }
}
