/*
 * A bottom dialog showing one reserved patient's details in a child ReserveUserInfoFragment, with
 * a dismiss button and a second action button. initViews reads liveId, queueNo, userId, liveStatus
 * and status from the arguments, wires both buttons to listener classes and adds the child
 * fragment. showRefuseMenu builds the refuse popup and sends its item clicks to
 * RefuseMenuItemClickListener. The dialog is half the screen height and closes on an outside
 * touch.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.ui.res.R;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.livestreamer.model.LiveConsultViewModel;

public class LiveConsultPatientInfoDialogFragment extends LiveBaseDialogFragment {
    private final String logTag = "PatientInfo";

    String queueNo;
    String liveId;
    String userId;
    String liveStatus;
    private String status;

    private ViewGroup fragmentContainer;
    private View leftButton;
    private View rightButton;

    LiveConsultViewModel consultViewModel;

    @Override
    public void cancel() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.live_consult_fragment_bottom_info;
    }

    @Override
    public int getTheme() {
        return R.style.Dialog_slide_in_out;
    }

    @Override
    public void initViews(View view) {
        // The caller must supply the arguments bundle. Any key it leaves out becomes a null field
        // here.
        liveId = getArguments().getString("liveId");
        queueNo = getArguments().getString("queueNo");
        userId = getArguments().getString("userId");
        liveStatus = getArguments().getString("liveStatus");
        status = getArguments().getString("status");

        fragmentContainer = (ViewGroup) view.findViewById(R.id.fragment_container);
        leftButton = view.findViewById(R.id.left_btn);
        leftButton.setOnClickListener(new DismissPatientInfoClickListener(this));
        rightButton = view.findViewById(R.id.right_btn);
        rightButton.setOnClickListener(new PatientInfoClickListener(this));
        // The constants are on the left of equals, so a null status simply hides the button. The
        // button shows only for waitDiagnoseStatus or skippedStatus.
        rightButton.setVisibility(AHLiveConstants.waitDiagnoseStatus.equals(status)
                || AHLiveConstants.skippedStatus.equals(status) ? View.VISIBLE : View.GONE);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The child fragment receives only liveStatus; the other argument values stay in this
        // dialog's fields.
        ReserveUserInfoFragment fragment = ReserveUserInfoFragment.newInstance(liveStatus);
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        // The cast requires the dialog's context to be an AHBaseActivity. The activity scope
        // shares this view model with the rest of the host.
        consultViewModel = ViewModelProviders.of((AHBaseActivity) getContext()).get(LiveConsultViewModel.class);
    }


    final void showRefuseMenu(View anchorView) {
        // The theme wrapper applies AH_PopupMenuStyle to the popup without changing the dialog's
        // own theme.
        Context wrapper = new ContextThemeWrapper(getContext(), R.style.AH_PopupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, anchorView);
        popupMenu.inflate(R.menu.ah_live_consult_meeting_board_refuse_pop_menu);
        popupMenu.setOnMenuItemClickListener(new RefuseMenuItemClickListener(this));
        popupMenu.show();
    }

    @Override
    protected int getDialogHeight() {
        DisplayMetrics metrics = DensityUtil.getDisplayMetrics();
        // For example, a 2400px-tall screen gives 1200. The int cast drops any half pixel from an
        // odd height.
        return (int) (metrics.heightPixels * 0.5);
    }

    @Override
    protected boolean canDismissOnTouchOutside() {
        return true;
    }

    @Override
    public void onDialogDismissed() {

    }
}
