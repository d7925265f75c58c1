/*
 * Dialog fragment for editing shared debug settings while debug mode is on. showDialog packs the
 * user id and group flag into arguments and sets host directly. onViewCreated rebuilds the user id
 * and reads the current engine bucket. It then binds three switches to static DebugSettings state
 * and an engine spinner to EngineSpinnerListener. A message-test row hands off to
 * MsgTestClickListener. Every change is written immediately to DebugSettings or IMUserManager.
 */
package com.briretec.imuikit.utils.debug;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.ui.R;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMUserManager;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.utils.ImErrorReporter;

public class IMDebugConfigDialog extends DialogFragment {

    private View rootView;
    /**
     * host is package-visible for MsgTestClickListener. Only showDialog sets it and it is not kept
     * in the arguments, so an instance the system recreates has it null.
     */
    ChatContext host;

    private View closeView;
    private Switch autoCloseSwitch;
    private Switch toastSwitch;
    private Switch autoBombSwitch;
    private Spinner engineSpinner;

    AHIMUserId userId;
    private boolean isGroup;
    /**
     * Current bucket for userId. It is read in onViewCreated and updated by EngineSpinnerListener
     * so that unchanged selections can be skipped.
     */
    int engineType;

    public static boolean showDialog(ChatContext host, AHIMUserId userId, boolean isGroup) {
        // Returns false and shows nothing outside debug mode, or when the host context is not a
        // FragmentActivity, since a support fragment manager is needed.
        if(!DebugSettings.isDebugMode()) {
            return false;
        }

        if (host.getContext() instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) host.getContext()).getSupportFragmentManager();
            IMDebugConfigDialog dialog = new IMDebugConfigDialog();
            Bundle args = new Bundle();
            args.putString("domain", userId.domain);
            args.putString("uid", userId.uid);
            args.putString("role", userId.role);
            args.putBoolean("isGroup", isGroup);
            dialog.setArguments(args);
            dialog.host = host;
            // Returns true once show is called, even if show swallowed an exception.
            dialog.show(fm, IMDebugConfigDialog.class.getSimpleName());
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run before the dialog is created, which calling it in onCreate ensures.
        setStyle(STYLE_NO_FRAME, R.style.no_background_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if(dialog != null) {
            // The dialog exists by this point, so a tap outside it can be allowed to cancel it.
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ah_im_uikit_debug_config_dialog, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        autoCloseSwitch = (Switch) rootView.findViewById(R.id.switch_debug_im_auto_close);
        autoBombSwitch = (Switch) rootView.findViewById(R.id.switch_debug_im_auto_bomb);
        engineSpinner = (Spinner) rootView.findViewById(R.id.switch_debug_im_engine_spinner);
        toastSwitch = (Switch) rootView.findViewById(R.id.switch_debug_im_toast);
        closeView = rootView.findViewById(R.id.tv_close);
        View msgTestView = rootView.findViewById(R.id.switch_debug_msg_test);

        msgTestView.setOnClickListener(new MsgTestClickListener(this));

        // userId is rebuilt from the domain, uid and role strings. engineType starts at the stored
        // bucket, so the spinner's first callback is seen as no change.
        if(getArguments() != null) {
            userId = new AHIMUserId(getArguments().getString("domain"),
                    getArguments().getString("uid"),
                    getArguments().getString("role"));
            isGroup = getArguments().getBoolean("isGroup");
            engineType = IMUserManager.getInstance().getBucket(userId);
        }

        closeView.setOnClickListener(this::onCloseClick);

        // Each switch is checked from DebugSettings before its listener is attached, so setting
        // the initial state does not fire the listener.
        autoCloseSwitch.setChecked(DebugSettings.allowToggle);
        autoCloseSwitch.setOnCheckedChangeListener(IMDebugConfigDialog::onAutoCloseChanged);

        String[] arr = {"HIM", "IMPAAS", "自适应", "AHIM"};
        // For groups the spinner has three entries, without the last option.
        if(isGroup) {
            arr = new String[]{"HIM", "IMPAAS", "自适应"};
        }
        ArrayAdapter hospitalAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, arr);
        engineSpinner.setAdapter(hospitalAdapter);
        engineSpinner.setOnItemSelectedListener(new EngineSpinnerListener(this));

        int bucket = IMUserManager.getInstance().getBucket(userId);
        // Maps the bucket to a position as the inverse of EngineSpinnerListener (1→3, 2→2, 3→1,
        // 4→0). Any other bucket leaves the selection untouched.
        switch(bucket) {
            case 1: //AHIM
                engineSpinner.setSelection(3);
                break;
            case 2: //自适应
                engineSpinner.setSelection(2);
                break;
            case 3: //AIM
                engineSpinner.setSelection(1);
                break;
            case 4: //HIM
                engineSpinner.setSelection(0);
                break;
        }

        toastSwitch.setChecked(DebugSettings.isForcedOn());
        toastSwitch.setOnCheckedChangeListener(IMDebugConfigDialog::onToastChanged);

        autoBombSwitch.setChecked(DebugSettings.logEnabled);
        autoBombSwitch.setOnCheckedChangeListener(IMDebugConfigDialog::onAutoBombChanged);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Static so it can serve as a method reference. It writes DebugSettings.allowToggle, and
     * turning it on also triggers a manual error report right away.
     */
    private static void onAutoCloseChanged(CompoundButton buttonView, boolean isChecked) {
        DebugSettings.allowToggle = isChecked;
        if(DebugSettings.allowToggle) {
            ImErrorReporter.getInstance().reportManually();
        }
    }

    private static void onToastChanged(CompoundButton buttonView, boolean isChecked) {
        DebugSettings.setForcedOn(isChecked);
    }

    private static void onAutoBombChanged(CompoundButton buttonView, boolean isChecked) {
        DebugSettings.logEnabled = isChecked;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window size, dim and gravity are applied on resume, once the dialog window exists: full
        // width, wrapped height, 40% dim and centered.
        if(getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.4f;
            params.gravity = Gravity.CENTER;

            window.setAttributes(params);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Exceptions from showing, such as committing after the activity saved its state, are
        // printed instead of thrown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
