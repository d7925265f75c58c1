/*
 * Event task, generic over Object, that is built with an UrlSpanClickListener owner, a Fragment
 * and a timestamp. Its dispatch method accepts a listener of any type.
 */
package com.taobao.monitor.impl.dispatch;

import androidx.fragment.app.Fragment;

class FragmentEventTaskF implements EventDispatcher.EventTask<Object>{
    final UrlSpanClickListener owner;
    final Fragment fragment;
    final long time;

    FragmentEventTaskF(UrlSpanClickListener owner, Fragment fragment, long time) {
        this.owner = owner;
        this.fragment = fragment;
        this.time = time;
    }

    @Override
    public void dispatch(Object listener) {
        // Intentionally does nothing.
    }
}
