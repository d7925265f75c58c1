/*
 * Click handler for playback rows that holds the adapter which created it; its onClick body is
 * empty.
 */
package com.briretec.client.livebase.adapter;

import android.view.View;

class PlaybackClickListener implements View.OnClickListener
{

    final PlaybackListAdapter adapter;

    PlaybackClickListener(PlaybackListAdapter playbacklistadapter)
    {
        adapter = playbacklistadapter;
    }

    @Override
    public void onClick(View view)
    {
    }
}
