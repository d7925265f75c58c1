/*
 * Rectangle link component (style B) that matches only links whose page is PLAYBACK.
 */
package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

public class RectangleLinkPlaybackComponent extends RectangleLinkComponent {

    public RectangleLinkPlaybackComponent(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected String getPage() {
        return "PLAYBACK";
    }
}
