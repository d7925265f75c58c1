/*
 * Word link component (style A) that matches only links whose page is PLAYBACK.
 */
package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

public class WordLinkPlaybackComponent extends WordLinkComponent {

    public WordLinkPlaybackComponent(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected String getPage() {
        return "PLAYBACK";
    }
}
