/*
 * Shows a debug text either as a dialog or as a toast that is also copied to the clipboard, and
 * showInfo decides which. The static DebugSettings.debugMode field works as an open-dialog flag:
 * it is set when a dialog is shown and cleared in onDismiss, so showInfo opens at most one dialog
 * at a time. Once forced-on is set, for example by the dialog's toast-only button, later texts go
 * to the toast and clipboard instead.
 */
package com.briretec.imuikit.utils.debug;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.MessageUtils;

public class IMDebugInfoDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;

    private TextView titleView;
    private TextView contentView;
    private TextView justToastView;
    private TextView copyView;

    private String title;
    private String content;

    public static boolean showInfo(Context context, String title, String content) {
        if(!DebugSettings.isDebugMode()) {
            return false;
        }

        //关掉会话扩展变更提示
        if(TextUtils.equals("新消息内容", title) || TextUtils.equals("消息Extension变更", title)) {
            if(!DebugSettings.logEnabled) {
                return false;
            }
        }

        // A dialog opens only when none is open, the context is a FragmentActivity and forced-on
        // is off. The flag is set before show, so a second call while the dialog is opening falls
        // through.
        if (!DebugSettings.debugMode && (context instanceof FragmentActivity) && !DebugSettings.isForcedOn()) {
            DebugSettings.debugMode = true;
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            IMDebugInfoDialog dialog = new IMDebugInfoDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("content", content);
            dialog.setArguments(args);
            dialog.show(fm, IMDebugInfoDialog.class.getSimpleName());
            return true;
        }
        else if(DebugSettings.isForcedOn() && context != null) {
            MessageUtils.showToast(content);
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("Label", content);
            cm.setPrimaryClip(cd);
        }

        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.no_background_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if(dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ah_im_uikit_debug_info_dialog, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments come from showInfo. An empty title or content is replaced below by a fixed
        // placeholder.
        if(getArguments() != null) {
            title = getArguments().getString("title");
            content = getArguments().getString("content");
        }

        titleView = view.findViewById(R.id.tv_title);
        contentView =  view.findViewById(R.id.tv_content);
        justToastView =  view.findViewById(R.id.tv_just_toast);
        copyView =  view.findViewById(R.id.tv_copy);

        titleView.setText(TextUtils.isEmpty(title) ? "调试信息" : title);
        contentView.setText(TextUtils.isEmpty(content) ? "调试信息" : content);

        justToastView.setOnClickListener(this::onClick);
        copyView.setOnClickListener(this::onClick);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Copy takes the displayed text, so the placeholder is copied when the content was empty.
        // Toast-only turns forced-on, so later showInfo calls skip the dialog. Any click
        // dismisses.
        int id = v.getId();
        if (id == R.id.tv_copy) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("Label", contentView.getText());
            cm.setPrimaryClip(cd);
            MessageUtils.showToast(getContext(), "已复制");
        } else if (id == R.id.tv_just_toast) {
            DebugSettings.setForcedOn(true);
        }
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag lets the next showInfo call open a dialog again.
        DebugSettings.debugMode = false;
    }
}
