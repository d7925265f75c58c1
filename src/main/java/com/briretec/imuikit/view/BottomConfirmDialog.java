/*
 * Shows a message in a frameless dialog pinned to the bottom of the screen, full width over a
 * backdrop dimmed to 0.4, with confirm and cancel text buttons. Callers use showFromContext or
 * showDialog, which set the listener and message on a new instance before showing it.
 * onViewCreated then copies the message into the notice text. Clicks on the two buttons go to
 * ConfirmClickListener and BottomConfirmClickListener, each given this dialog.
 */
package com.briretec.imuikit.view;

import android.content.Context;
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

import com.briretec.client.u.R;

public class BottomConfirmDialog extends DialogFragment {

    /**
     * This field is package-private, so other classes in this package can read it.
     * setConfirmListener is what sets it.
     */
    OnConfirmListener confirmListener;

    private TextView noticeText;
    private TextView confirmText;
    private TextView cancelText;
    /**
     * The message is kept in a field rather than in the fragment arguments, and onViewCreated
     * reads it.
     */
    private String message;

    /**
     * When the context is not a FragmentActivity, nothing is shown and null is returned.
     */
    public static BottomConfirmDialog showFromContext(Context context, String message, OnConfirmListener callBack){
        if(context instanceof FragmentActivity){
            FragmentActivity fa = (FragmentActivity)context;
            return showDialog(fa.getSupportFragmentManager(),message,callBack);
        }
        return null;
    }

    public static BottomConfirmDialog showDialog(FragmentManager fragmentManager,String message, OnConfirmListener callBack){
        BottomConfirmDialog dialog = new BottomConfirmDialog();
        dialog.setConfirmListener(callBack);
        dialog.setMessage(message);
        // The tag is the class's simple name.
        dialog.show(fragmentManager,BottomConfirmDialog.class.getSimpleName());
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME combined with the no_background_dialog theme removes the standard dialog
        // frame.
        this.setStyle(STYLE_NO_FRAME,R.style.no_background_dialog);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the root layout params from the XML, which is why
        // onResume sets the width and height.
        View view = inflater.inflate(R.layout.ah_im_uikit_bottom_confirm_dialog, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noticeText = (TextView)view.findViewById(R.id.tv_notice);
        confirmText = (TextView) view.findViewById(R.id.tv_confirm);
        cancelText = (TextView)view.findViewById(R.id.tv_cancel);

        // A null or empty message leaves the notice text set by the layout.
        if(!TextUtils.isEmpty(message)){
            noticeText.setText(message);
        }

        confirmText.setOnClickListener(new ConfirmClickListener(this));
        cancelText.setOnClickListener(new BottomConfirmClickListener(this));
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window attributes are set again on every resume, so the dialog stays full width,
        // wraps its content and sits at the bottom.
        Window window = getDialog().getWindow();
        if(window != null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.4f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }


    /**
     * Any exception from showing is printed and dropped, so showDialog still returns the instance
     * even if the dialog never appeared.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            super.show(manager, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * The adapter's onConfirm does nothing. The class is abstract even though it has no abstract
     * methods, so it must be subclassed, for example anonymously, before it can be used.
     */
    public abstract static class ConfirmListenerAdapter implements OnConfirmListener{
        @Override
        public void onConfirm() {

        }
    }

}
