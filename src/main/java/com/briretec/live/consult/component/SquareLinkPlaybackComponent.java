/*
 * Square link component (style C) that matches only links whose page is PLAYBACK.
 */
package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

public class SquareLinkPlaybackComponent extends SquareLinkComponent {

    public SquareLinkPlaybackComponent(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected String getPage() {
        return "PLAYBACK";
    }
}
