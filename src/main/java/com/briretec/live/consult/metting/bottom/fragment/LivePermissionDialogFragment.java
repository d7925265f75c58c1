/*
 * Centred dialog that asks the user to turn on app notifications. onCreateView inflates the layout
 * and can wrap it through the height and background hooks. onViewCreated passes the view to
 * initViews, which logs an exposure and wires the open and later buttons, and onStart sizes and
 * dims the window. onResume closes the dialog once notifications are enabled, so returning from
 * system settings with notifications on dismisses it. openNotificationSettings builds a settings
 * intent that depends on the API level.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;

import com.briretec.client.track.UserTrack;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.dialog.DialogContent;
import com.briretec.client.view.AHMaxHeightContainer;
import com.briretec.live.consult.metting.bottom.TouchOutsideDialog;
import com.taobao.selvodor.GlobalConfig;

import java.util.Map;

public class LivePermissionDialogFragment extends DialogFragment implements DialogContent {

    /**
     * The hosting activity, captured in onCreateView.
     */
    protected Context hostActivity;
    /**
     * The view returned from onCreateView; when a max height applies, this is the
     * AHMaxHeightContainer rather than the inflated layout.
     */
    protected View contentView;

    public static LivePermissionDialogFragment newInstance() {
        return new LivePermissionDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        int maxHeight = getMaxHeight();
        int minHeight = getMinHeight();

        // A zero max height means no cap; any other value wraps the layout in a container limited
        // to that height. With this class's zero defaults, none of these three steps applies.
        if (maxHeight != 0) {
            AHMaxHeightContainer wrapper = new AHMaxHeightContainer(inflater.getContext());
            wrapper.setMaxHeight(maxHeight);
            wrapper.addView(contentView);
            contentView = wrapper;
        }

        if (minHeight > 0) {
            contentView.setMinimumHeight(minHeight);
        }
        if (getBackgroundRes() != 0) {
            contentView.setBackgroundResource(getBackgroundRes());
        }

        hostActivity = getActivity();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initViews gets the created view, so its findViewById calls run on an inflated layout.
        initViews(view);
    }

    @Override
    public int getTheme() {
        return R.style.AHDialogActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogDismissed();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width wraps its content; height comes from getWindowHeight, which also wraps by default.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = getWindowHeight();
        // OR-ing keeps the flags already set on the window and adds dimming behind it.
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
    }

    /**
     * Hooks for subclasses; a zero from getMaxHeight, getMinHeight or getBackgroundRes turns the
     * matching step in onCreateView off.
     */
    protected int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getMinHeight() {
        return 0;
    }

    protected int getBackgroundRes() {
        return 0;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isFullWidth() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_consult_fragment_permission_dialog;
    }

    @Override
    public void initViews(View parentView) {
        // Logs the exposure with the host page's properties from getPushParams.
        UserTrack.trackCustomExposure("alihospital_app.prenotice.push_acess.0", "live", getPushParams());

        Button confirmBtn = parentView.findViewById(R.id.bt_msg_notice_open);
        Button laterBtn = parentView.findViewById(R.id.bt_msg_notice_later);
        // The open button goes to PushOpenClickListener and the later button to
        // DismissClickListener.
        confirmBtn.setOnClickListener(new PushOpenClickListener(this));
        laterBtn.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 授权弹窗弹出后，页面resume后，检测是否已授权，以此来自动关闭页面
        if (NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()) {
            // This check runs on every resume, including the first, so the dialog closes straight
            // away if notifications are already on.
            dismiss();
        }
    }

    final void openNotificationSettings() {
        Intent intent = new Intent();
        // For example, API 30 takes the first branch and API 23 the second, which adds package and
        // uid extras. API 19 opens the app details page for the package.
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE",
                    GlobalConfig.getApplication().getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            // android 5.0-7.1
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", GlobalConfig.getApplication().getPackageName());
            intent.putExtra("app_uid",
                    GlobalConfig.getApplication().getApplicationInfo().uid);
        } else {
            // 其他
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", GlobalConfig.getApplication().getPackageName(), null));
        }
        // setFlags replaces any flags set earlier instead of adding to them; NEW_TASK is the only
        // flag on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    final Map<String, String> getPushParams() {
        // Looks up page properties by the host activity's class name, so it needs an attached
        // activity.
        return UserTrack.getPageProperties(getActivity().getClass().getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog uses getTheme for its style; outside touches go to PermissionCheckCallback
        // and key events to BackKeyListener.
        TouchOutsideDialog dialog = new TouchOutsideDialog(getContext(), getTheme());
        dialog.setOutsideTouchListener(new PermissionCheckCallback(this));
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void cancel() {

    }

}
