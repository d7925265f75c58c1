/*
 * Handles a MediaPlayer error by showing a short toast in the context of the row currently bound
 * to playback, if there is one, and logging both error codes.
 */
package com.taobao.selvodor.record;

import android.content.Context;
import android.media.MediaPlayer;

import com.taobao.selvodor.dr.consult.ConsultResources.StringRes;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.TaoLog;

class RecordErrorListener implements MediaPlayer.OnErrorListener {
    final RecordPlayer owner;

    RecordErrorListener(RecordPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (owner.currentHolder != null) {
            Context context = owner.currentHolder.textView.getContext();
            DialogHelper.showShortToast(context, context.getString(StringRes.selvodor_dr_consult_record_play_failed));
        }
        TaoLog.e("RecordPlayer", "mediaPlayer.onError:what=" + what + ", extra=" + extra);
        // Returning false makes MediaPlayer go on to call the completion listener, so RecordPlayer
        // still releases the player and resets the row.
        return false;
    }
}
