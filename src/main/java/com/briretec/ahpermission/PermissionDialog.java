/*
 * Dialog that tells the user a permission is denied and offers a cancel button and an
 * open-settings button. Both buttons forward to one DialogInterface.OnClickListener with the code
 * 100 for cancel or 101 for settings, which are the values PermissionDialogClickListener checks.
 * The dialog does not dismiss itself on a click, so the listener decides what happens. Title,
 * description and icon setters change the inflated layout only when given a non-null text or a
 * non-zero resource.
 */
package com.briretec.ahpermission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private TextView cancelButton;
    private TextView openSettingButton;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;
    private DialogInterface.OnClickListener clickListener;
    private View contentView;
    private Context context;


    public PermissionDialog(@NonNull Context context) {
        // Uses the library's AHPermissionDialog theme by default.
        this(context, R.style.AHPermissionDialog);
    }

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews(context);
    }

    /**
     * The layout is inflated without a parent and set as content before the findViewById calls,
     * which would return null otherwise.
     */
    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.ah_permisson_dialog_layout, null);
        setContentView(contentView);
        cancelButton = findViewById(R.id.permisson_cancel);
        cancelButton.setOnClickListener(this);
        openSettingButton = findViewById(R.id.permisson_opensetting);
        openSettingButton.setOnClickListener(this);
        titleView = findViewById(R.id.permission_title);
        descriptionView = findViewById(R.id.permission_description);
        iconView = findViewById(R.id.permission_icon);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Without a listener, button clicks do nothing.
     */
    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitleText(String titleText) {
        if (titleText != null) {
            titleView.setText(titleText);
        }
    }

    public void setDescriptionText(String descriptionText) {
        if (descriptionText != null) {
            descriptionView.setText(descriptionText);
        }
    }

    /**
     * A resource id of 0 means none, so the layout's default icon stays.
     */
    public void setIconResource(int res) {
        if (res != 0) {
            iconView.setImageResource(res);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.permisson_cancel) {
            if (clickListener != null) {
                clickListener.onClick(this, 100);
                PermissionMonitor.logEvent("dialog left button clicked", "callback called", null);
            }
        } else if (v.getId() == R.id.permisson_opensetting) {
            if (clickListener != null) {
                clickListener.onClick(this, 101);
                PermissionMonitor.logEvent("dialog right button clicked", "callback called", null);
            }
        }
    }
}
