/*
 * TaskContainer handed to a Task by checkPendingTask: it gives the task the host activity's
 * fragment_container view for its UI, and treats clear as a back press on the activity.
 */
package com.uc.alijkwebview.taobao.webview;

import android.view.ViewGroup;

import com.briretec.client.base.task.TaskContainer;
import com.uc.alijkwebview.R;

class TaskUiCallback implements TaskContainer {
    final BrowserFragment fragment;

    TaskUiCallback(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public ViewGroup getContainerView() {
        // Null when the fragment is no longer attached to an activity.
        return null != this.fragment.getActivity() ? (ViewGroup)this.fragment.getActivity().findViewById(R.id.fragment_container) : null;
    }

    @Override
    public void clear() {
        if(null != this.fragment.getActivity()) {
            // Does nothing once the fragment is detached.
            this.fragment.getActivity().onBackPressed();
        }
    }
}
