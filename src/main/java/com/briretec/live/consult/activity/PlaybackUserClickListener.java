/*
 * Handles a tap on one user in the playback list. It records a click event and moves the checked
 * mark from the previous entry to this one. It seeks the player to that user's start point and
 * records the segment bounds, then refreshes the list adapter.
 */
package com.briretec.live.consult.activity;

import android.view.View;

import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.client.livebase.util.LiveTracker;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

class PlaybackUserClickListener implements View.OnClickListener {
    final PlaybackUserInjector holder;
    final  DiagnoseInfoD diagnoseInfo;
    PlaybackUserClickListener(PlaybackUserInjector aUserInjector, DiagnoseInfoD aDiagnoseInfoD){

        holder = aUserInjector;
        diagnoseInfo = aDiagnoseInfoD;
    }

    @Override
    public void onClick(View v) {
        LogFacade.warn(PlaybackWatcherActivity.TAG, "playbackListAdapter|onClick|" +diagnoseInfo.queueNo);

        Map<String, String> map = new HashMap<String, String>();
        map.put("logkey", "playbackpart2");
        LiveTracker.getInstance().trackClick(holder.activity, "live_operat", "playbackpart2", map);

        // The old index is checked for null and against the list bounds before its mark is
        // cleared, so an unset or out-of-range index is skipped.
        if ( holder.activity.checkedIndex != null &&
                holder.activity.checkedIndex >= 0
                && holder.activity.checkedIndex < holder.activity.diagnoseList.size()) {
            holder.activity.diagnoseList.get(holder.activity.checkedIndex).isChecked = false;
        }
        holder.activity.checkedIndex = holder.activity.diagnoseList.indexOf(diagnoseInfo);
        if (diagnoseInfo.playbackSeek != null) {
            holder.activity.playerScene.seekTo(diagnoseInfo.playbackSeek);
            holder.activity.seekStart = diagnoseInfo.playbackSeek;
            try {
                // seekEnd is the seek start plus the duration parsed as an integer. For example, a
                // start of 120 and a duration of "45" give 165. A duration that cannot be parsed
                // is logged, and seekEnd keeps its previous value.
                holder.activity.seekEnd = diagnoseInfo.playbackSeek + Integer.parseInt(diagnoseInfo.duration);
            } catch (Exception e) {
                LogFacade.error(PlaybackWatcherActivity.TAG, "playbackListAdapter|onClick|InvaliedSeekEnd: " + diagnoseInfo.duration);
            }

        }
        holder.activity.diagnoseList.get(holder.activity.checkedIndex).isChecked = true;
        holder.activity.getUserAdapter().notifyDataSetChanged();
    }
}
