/*
 * List adapter over `MusicMaterialBean` rows rendered by `ALHMusicItemView`. It tracks the
 * selected row, the playing music and offset, and at most one row in cut mode, with border x
 * values and a scroll. Each item view gets this adapter as its handler. Trim codes 1089 to 1092
 * update adapter state, and all other codes are forwarded to the outer observer. `toggleSelection`
 * chooses among codes 1076, 1078, 1079 and 1080. The choice depends on whether the row's download
 * URL equals the playing id queried with code 1082, and on whether playback is on, queried with
 * code 1084. It then clears the trim state and refreshes.
 */
package com.briretec.video.business.music.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;

import java.util.List;

public class MusicListAdapter extends BaseAdapter implements ActionHandler {

    /**
     * This delegates to `getMaterial`, so out-of-range positions give null instead of throwing.
     */
    @Override
    public Object getItem(int position) {
        return getMaterial(position);
    }

    private int mode;
    private Context context;
    private List<MusicMaterialBean> materials;
    private ActionHandler observer;
    private String musicId;
    private int musicOffset;
    private long startMs;
    private long minMs;
    private long maxMs;
    /**
     * -1 means no row is selected; `pendingPosition`, `borderStart` and `borderEnd` use -1 in the
     * same way.
     */
    private int selectedPosition = -1;
    /**
     * Row shown in cut mode, set through code 1089.
     */
    private int pendingPosition = -1;
    private float borderStart = -1;
    private float borderEnd = -1;
    private int scrollOffset = 0;
    private int scroll = 0;

    public MusicListAdapter(List<MusicMaterialBean> list, long startMs, long minMs, long maxMs, Context context, ActionHandler observer, int mode) {
        this.materials = list;
        this.context = context;
        this.observer = observer;
        this.startMs = startMs;
        this.minMs = minMs;
        this.maxMs = maxMs;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        if (materials != null) {
            return materials.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MusicMaterialBean getMaterial(int position) {
        MusicMaterialBean meta = null;
        if (materials != null && position >= 0 && position < materials.size()) {
            meta = materials.get(position);
        }
        return meta;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null view is replaced; a recycled view of another type is returned without
        // binding.
        if (convertView == null) {
            convertView = new ALHMusicItemView(context, startMs, minMs, maxMs, this, mode);
        }

        if (convertView instanceof ALHMusicItemView) {
            ALHMusicItemView itemView = (ALHMusicItemView) convertView;
            itemView.bind(getMaterial(position), position, position == selectedPosition);
            itemView.updatePlayState(musicId, musicOffset);

            // Views are recycled, so cut mode is switched off on every other row; otherwise a view
            // reused from the cut row would keep its trim UI.
            if (position != pendingPosition) {
                itemView.setCutMode(false);
            } else {
                itemView.setCutMode(true);
                itemView.setBorderX(borderStart, borderEnd);
                itemView.setScroll(scroll);
            }
        }

        return convertView;
    }

    public void toggleSelection(int idx) {
        // Tapping the selected row deselects it and sends 1079 if that row's URL is the playing id
        // and playback is on; otherwise it sends 1080.
        if (idx == selectedPosition) {
            selectedPosition = -1;
            boolean notified = false;
            if (materials != null && idx >= 0 && idx < materials.size()) {
                if (!TextUtils.isEmpty(materials.get(idx).getDownloadUrl())
                        && materials.get(idx).getDownloadUrl().equals(queryPlayingId())
                        && isMusicPlaying()) {
                    if (observer != null) {
                        observer.handleAction(1079, null, null);
                        notified = true;
                    }
                }
            }
            if (!notified) {
                if (observer != null) {
                    observer.handleAction(1080, null, null);
                }
            }
        } else {
            // A new row sends 1078 when its URL matches the playing id, whatever the play state;
            // otherwise it sends 1080 and then 1076 with the bean in `FIRST_VALUE`.
            selectedPosition = idx;
            boolean notified = false;
            if (materials != null && idx >= 0 && idx < materials.size()) {
                if (!TextUtils.isEmpty(materials.get(idx).getDownloadUrl())
                        && materials.get(idx).getDownloadUrl().equals(queryPlayingId())) {
                    if (observer != null) {
                        observer.handleAction(1078, null, null);
                        notified = true;
                    }
                }
                if (!notified) {
                    if (observer != null) {
                        observer.handleAction(1080, null, null);
                    }
                    EventParams action = EventParams.obtain();
                    action.put(EventKeys.FIRST_VALUE, materials.get(idx));
                    observer.handleAction(1076, action, null);
                    action.recycle();
                }
            } else if (observer != null) {
                observer.handleAction(1080, null, null);
            }
        }
        // Every toggle ends any trim: `resetTrim` sends zero times with code 1022, and the cut-row
        // fields return to their defaults.
        resetTrim();
        pendingPosition = -1;
        borderStart = -1;
        borderEnd = -1;
        scrollOffset = 0;
        scroll = 0;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setMaterials(List<MusicMaterialBean> materials) {
        this.materials = materials;
        notifyDataSetChanged();
    }

    /**
     * The observer is expected to write `RESULT` into the ext params; if it writes nothing, this
     * returns null and no URL matches.
     */
    private String queryPlayingId() {
        EventParams ret = EventParams.obtain();
        observer.handleAction(1082, null, ret);
        String playingId = (String) ret.get(EventKeys.RESULT);
        ret.recycle();
        return playingId;
    }

    private boolean isMusicPlaying() {
        EventParams ret = EventParams.obtain();
        observer.handleAction(1084, null, ret);
        // If no result is written, playback counts as stopped.
        boolean playing = (boolean) ret.getOrDefault(EventKeys.RESULT, false);
        ret.recycle();
        return playing;
    }

    /**
     * Stores the music without refreshing, so rows show it only at the next
     * `notifyDataSetChanged`.
     */
    public void setMusic(String musicId, int musicOffset) {
        applyMusic(musicId, musicOffset, false);
    }

    public void applyMusic(String musicId, int musicOffset, boolean immediate) {
        this.musicId = musicId;
        this.musicOffset = musicOffset;

        if (immediate) {
            notifyDataSetChanged();
        }
    }


    @Override
    public boolean handleAction(int code, EventParams params, EventParams ext) {
        boolean intercept = false;

        // Codes 1089 to 1092 only store state and do not refresh; the values take effect in
        // `getView` at the next data change, and they are not forwarded.
        if (code == 1089) {
            intercept = true;
            pendingPosition = (int) params.get(EventKeys.FIRST_VALUE);
        } else if (code == 1090) {
            intercept = true;
            borderStart = (float) params.get(EventKeys.FIRST_VALUE);
            borderEnd = (float) params.get(EventKeys.SECOND_VALUE);
        } else if (code == 1091) {
            intercept = true;
            scroll = (int) params.get(EventKeys.FIRST_VALUE);
        } else if (code == 1092) {
            intercept = true;
            // Unlike `toggleSelection`, code 1092 resets the labels but leaves the cut row,
            // borders and scroll as they were.
            resetTrim();
        }

        if (!intercept) {
            intercept = observer.handleAction(code, params, ext);
        }
        return intercept;
    }

    private void resetTrim() {
        if (observer != null) {
            EventParams action = EventParams.obtain();
            // The times are boxed as `Long` because `ALHMusicTrimViewWrapper` unboxes 1022 values
            // with a `(long)` cast, which fails on an `Integer`.
            action.put(EventKeys.FIRST_VALUE, (long) 0);
            action.put(EventKeys.SECOND_VALUE, (long) 0);
            observer.handleAction(1022, action, null);
            action.recycle();
        }
    }

}
