/*
 * Bottom settings dialog for the live room, with camera flip, beauty and mirror toggles and an
 * entry to service settings. initViews finds the views, applies the saved LiveFlags values, routes
 * clicks through ClickThrottle to onClick, and starts observing the room preview in the
 * activity-scoped LiveConsultViewModel. onClick writes each toggle's checked state back into
 * LiveFlags, so the next dialog opens in the same state. The service entry closes this dialog and
 * opens LiveBottomServiceSettingsDialogFragment.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.config.LiveFlags;
import com.briretec.client.livebase.dialog.DialogManager;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.livebase.view.TopImageBtmTextView;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.live.consult.model.LiveConsultViewModel;

/**
 * 直播间底部设置弹框：前后切换、美颜、镜像和服务设置
 */

public class LiveBottomSettingsDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {

    private final String TAG = LiveBottomSettingsDialogFragment.class.getSimpleName();

    /**
     * These view references are null until initViews runs, and the setters below do nothing while
     * they are null.
     */
    TopImageBtmTextView cameraFlipView;
    TopImageBtmTextView beautyButton;
    TopImageBtmTextView mirrorButton;
    TopImageBtmTextView serverSettingButton;
    private LiveConsultViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.ah_live_fragment_bottom_settings;
    }

    @Override
    public int getTheme() {
        return R.style.AHDialogActivity;
    }

    @Override
    public void initViews(View parentView) {

        // 摄像头
        cameraFlipView = parentView.findViewById(R.id.ah_live_settings_camera_flip);

        // 美颜
        beautyButton = parentView.findViewById(R.id.ah_live_icon_settings_camera_beauty);

        // 镜像
        mirrorButton = parentView.findViewById(R.id.ah_live_settings_camera_mirror);

        // 按已保存的开关状态初始化
        cameraFlipView.setFliping(true);
        // These calls must come after the findViewById calls above; before that, the setters' null
        // checks would skip them.
        setMirrorOn(LiveFlags.mirrorEnabled);
        setBeautyOn(LiveFlags.beautyEnabled);
        setFlipOn(LiveFlags.flipEnabled);

        cameraFlipView.setOnClickListener(ClickThrottle.throttle(this));
        beautyButton.setOnClickListener(ClickThrottle.throttle(this));
        mirrorButton.setOnClickListener(ClickThrottle.throttle(this));

        serverSettingButton = parentView.findViewById(R.id.ah_live_settings_server_setting);
        serverSettingButton.setOnClickListener(ClickThrottle.throttle(this));

        // The view model is scoped to the activity, so this dialog gets the same instance as other
        // fragments of that activity.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveConsultViewModel.class);
        observeViewModel();

    }

    private void observeViewModel() {
        // The observer uses this fragment as its lifecycle owner, so updates stop once the
        // dialog's lifecycle is destroyed.
        viewModel.getRoomPreview().observe(this, new PreviewObserver(this));
    }

    /**
     * 设置镜像的开启和关闭
     * @param on 是否开启
     */
    public void setMirrorOn(boolean on) {
        if (mirrorButton != null) {
            mirrorButton.setChecked(on);
            // Keeps the checked state and the icon in step; onClick updates the icon the same way
            // from the checked state.
            mirrorButton.setImageResource(on ? R.drawable.ah_live_icon_mirror_open : R.drawable.ah_live_icon_mirror_close);
        }
    }

    /**
     * 设置美颜的开启和关闭
     * @param on 是否开启
     */
    public void setBeautyOn(boolean on) {
        if (beautyButton != null) {
            beautyButton.setChecked(on);
            beautyButton.setImageResource(on ? R.drawable.ah_live_icon_beauty_open : R.drawable.ah_live_icon_beauty_close);
        }
    }

    /**
     * 设置前后切换的开启和关闭
     * @param on 是否开启
     */
    public void setFlipOn(boolean on) {
        if (cameraFlipView != null) {
            // Only the checked state is set, because the flip view has no open or closed icon
            // here.
            cameraFlipView.setChecked(on);
        }
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        getActivity();
        // Each branch reads the checked state the view holds at click time and stores it in
        // LiveFlags, which initViews reads the next time a dialog is built.
        if (id == R.id.ah_live_settings_camera_flip) {
            LiveFlags.flipEnabled = cameraFlipView.isChecked();
        } else if (id == R.id.ah_live_icon_settings_camera_beauty) {
            beautyButton.setImageResource(beautyButton.isChecked() ? R.drawable.ah_live_icon_beauty_open : R.drawable.ah_live_icon_beauty_close);
            LiveFlags.beautyEnabled = beautyButton.isChecked();
        } else if (id == R.id.ah_live_settings_camera_mirror) {
            mirrorButton.setImageResource(mirrorButton.isChecked() ? R.drawable.ah_live_icon_mirror_open : R.drawable.ah_live_icon_mirror_close);
            LiveFlags.mirrorEnabled = mirrorButton.isChecked();
        } else if (id == R.id.ah_live_settings_server_setting) {
            // This dialog is dismissed before the service settings dialog is handed to
            // DialogManager.
            dismiss();
            DialogManager.getInstance().show(new LiveBottomServiceSettingsDialogFragment());
        }
    }


}
