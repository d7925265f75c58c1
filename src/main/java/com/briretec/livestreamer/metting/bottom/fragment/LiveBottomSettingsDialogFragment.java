/*
 * A bottom panel with camera toggles for flip, beauty and mirror, plus an entry into the
 * reservation settings dialog. Each toggle's starting checked state comes from a static LiveFlags
 * field. Each click forwards the view's checked state to StreamerActivity when that is the host,
 * then writes it back to the same field, so the next panel opens in the same state. Mirror uses
 * LiveFlags.cacheEnabled, beauty uses animationEnabled and camera flip uses debugEnabled.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.live.ui.res.R;
import com.briretec.client.livebase.config.LiveFlags;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.livebase.view.TopImageBtmTextView;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.livestreamer.activity.StreamerActivity;
import com.briretec.livestreamer.metting.bottom.BottomDialogManager;
import com.briretec.livestreamer.model.LiveConsultViewModel;

public class LiveBottomSettingsDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {
    private final String logTag = "LiveBottomSettingsDialogFragment";
    TopImageBtmTextView cameraFlipView;
    TopImageBtmTextView beautyView;
    TopImageBtmTextView mirrorView;
    TopImageBtmTextView serverSettingView;
    private LiveConsultViewModel consultViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.ah_live_fragment_bottom_settings;
    }

    @Override
    public int getTheme() {
        return R.style.AHDialogActivity;
    }

    @Override
    public void initViews(View view) {
        cameraFlipView = view.findViewById(R.id.ah_live_settings_camera_flip);
        beautyView = view.findViewById(R.id.ah_live_icon_settings_camera_beauty);
        mirrorView = view.findViewById(R.id.ah_live_settings_camera_mirror);

        // set data init
        cameraFlipView.setFliping(true);
        // These setters run only after the views have been found. Each one does nothing if its
        // view is null.
        setMirrorChecked(LiveFlags.cacheEnabled);
        setBeautyChecked(LiveFlags.animationEnabled);
        setCameraFlipChecked(LiveFlags.debugEnabled);

        // ClickThrottle.throttle wraps this fragment before it becomes each view's click listener.
        cameraFlipView.setOnClickListener(ClickThrottle.throttle(this));
        beautyView.setOnClickListener(ClickThrottle.throttle(this));
        mirrorView.setOnClickListener(ClickThrottle.throttle(this));

        serverSettingView = view.findViewById(R.id.ah_live_settings_server_setting);
        serverSettingView.setOnClickListener(ClickThrottle.throttle(this));

        // The view model is activity-scoped, and its preview response is handed to
        // DiagnoseVisibilityObserver.
        consultViewModel = ViewModelProviders.of(getActivity()).get(LiveConsultViewModel.class);
        observeViewModel();
    }

    private void observeViewModel() {
        consultViewModel.getPreviewResponse().observe(this, new DiagnoseVisibilityObserver(this));
    }

    /**
     * Keeps the icon in step with the checked flag. setCameraFlipChecked sets only the flag and no
     * icon.
     */
    public void setMirrorChecked(boolean isMirrorChecked) {
        if (mirrorView != null) {
            mirrorView.setChecked(isMirrorChecked);
            mirrorView.setImageResource(isMirrorChecked ? R.drawable.ah_live_icon_mirror_open : R.drawable.ah_live_icon_mirror_close);
        }
    }

    public void setBeautyChecked(boolean isBeautyChecked) {
        if (beautyView != null) {
            beautyView.setChecked(isBeautyChecked);
            beautyView.setImageResource(isBeautyChecked ? R.drawable.ah_live_icon_beauty_open : R.drawable.ah_live_icon_beauty_close);
        }
    }

    public void setCameraFlipChecked(boolean isCameraFlipChecked) {
        if (cameraFlipView != null) {
            cameraFlipView.setChecked(isCameraFlipChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        FragmentActivity activity = getActivity();
        if (viewId == R.id.ah_live_settings_camera_flip) {
            if (activity instanceof StreamerActivity) {
                ((StreamerActivity) activity).switchCamera(cameraFlipView.isChecked());
            }
            // LiveFlags is written even when the host is not StreamerActivity, in which case no
            // camera call is made.
            LiveFlags.debugEnabled = cameraFlipView.isChecked();
        } else if (viewId == R.id.ah_live_icon_settings_camera_beauty) {
            // The icon follows isChecked as read at click time, and the same value goes to the
            // activity and to LiveFlags.
            beautyView.setImageResource(beautyView.isChecked() ? R.drawable.ah_live_icon_beauty_open : R.drawable.ah_live_icon_beauty_close);
            if (activity instanceof StreamerActivity) {
                ((StreamerActivity) activity).setBeautyEnabled(beautyView.isChecked());
            }
            LiveFlags.animationEnabled = beautyView.isChecked();
        } else if (viewId == R.id.ah_live_settings_camera_mirror) {
            mirrorView.setImageResource(mirrorView.isChecked() ? R.drawable.ah_live_icon_mirror_open : R.drawable.ah_live_icon_mirror_close);
            if (activity instanceof StreamerActivity) {
                ((StreamerActivity) activity).setMirrorEnabled(mirrorView.isChecked());
            }
            LiveFlags.cacheEnabled = mirrorView.isChecked();
        } else if (viewId == R.id.ah_live_settings_server_setting) {
            // This panel is dismissed before BottomDialogManager shows a new service settings
            // dialog.
            dismiss();
            BottomDialogManager.getInstance().show(new LiveBottomServiceSettingsDialogFragment());
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onDialogDismissed() {

    }
}
