/*
 * Reacts to every ShareModeHolder notification by rebuilding the share panel through
 * applyWindowConfig; it ignores the observable and the argument.
 */
package com.briretec.share.ui;

import java.util.Observable;
import java.util.Observer;

class FragmentObserver implements Observer {

    final AHShareDialogFragment fragment;

    FragmentObserver(AHShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void update(Observable o, Object arg) {
        fragment.applyWindowConfig();
    }

}
