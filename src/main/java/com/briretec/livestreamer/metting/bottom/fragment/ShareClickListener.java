package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.View;

import com.briretec.livestreamer.view.LivePreviewFunctionPanel;

/**
 * "Share" in the link-mic users list: shares the live the way the host page's own share does.
 */
class ShareClickListener implements View.OnClickListener {
    final ReserveUsersFragment fragment;

    ShareClickListener(ReserveUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() instanceof LivePreviewFunctionPanel.PanelItemClickListener) {
            ((LivePreviewFunctionPanel.PanelItemClickListener) fragment.getActivity()).onFlip();
        }
    }
}
