/*
 * A bottom dialog that inflates the refuse-list layout with the slide-in-out theme. initViews
 * binds nothing, and cancel and dismissal do nothing.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.View;

import com.briretec.client.live.ui.res.R;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;

public class LiveConsultBottomRefuseListDialogFragment extends LiveBaseDialogFragment {
    private final String logTag = "RefuseList";

    @Override
    public int getLayoutId() {
        return R.layout.live_consult_fragment_bottom_refuse_list;
    }

    @Override
    public int getTheme() {
        return R.style.Dialog_slide_in_out;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void onDialogDismissed() {
    }
}
