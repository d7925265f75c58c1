/*
 * Indexed square-link selection that matches only links whose page is PLAYBACK.
 */
package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

public class IndexedLinkPlaybackComponent extends IndexedLinkComponent {

    public IndexedLinkPlaybackComponent(FragmentActivity activity, int linkIndex) {
        super(activity, linkIndex);
    }

    @Override
    protected String getPage() {
        return "PLAYBACK";
    }
}
