/*
 * A bottom-anchored dialog with a save-picture option and a cancel option. The constructor
 * inflates the layout and wires both clicks, so the view exists before showDialog is called. Each
 * method runs its own body only while the static $ipChange is null; when it is set, the call goes
 * to ipc$dispatch with a signature string and this plus the arguments.
 */
package com.taobao.ecoupon.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

public class JKSavePictureDialog extends AlertDialog {
    /**
     * The two anonymous listeners have their own fields of the same name, checked separately.
     */
    public static transient IpChange $ipChange;

    private View view;
    private TextView save_pic;
    private TextView cancel;
    /**
     * Optional; when null, a save click only closes the dialog.
     */
    private SavePictureListener mListener;

    public JKSavePictureDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        if ($ipChange == null) {
            // Inflated with no parent because showDialog later installs it as the window content.
            view = getLayoutInflater().inflate(R.layout.ahui_save_picture_dialog_layout, null);
            save_pic = view.findViewById(R.id.tm_option_save_pic);
            cancel = view.findViewById(R.id.tm_option_cancel);
            initEvent();
            return;
        }
        $ipChange.ipc$dispatch("initDialog.()V", new Object[]{this});
    }

    public void showDialog() {
        if ($ipChange == null) {
            if (view != null) {
                // show() runs first because AlertDialog builds its own content when first shown,
                // and setting the view afterward replaces that content; the gravity then pins the
                // window to the screen bottom.
                show();
                Window win = getWindow();
                win.setContentView(view);
                win.setGravity(Gravity.BOTTOM);
            }
            return;
        }
        $ipChange.ipc$dispatch("showDialog.()V", new Object[]{this});
    }

    private void initEvent() {
        if ($ipChange == null) {
            save_pic.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if ($ipChange == null) {
                        if (null != mListener) {
                            mListener.savePic();
                        }
                        // The dialog closes after the callback whether or not a listener was set.
                        cancel();
                        return;
                    }
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if ($ipChange == null) {
                        cancel();
                        return;
                    }
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                }
            });
            return;
        }
        $ipChange.ipc$dispatch("initEvent.()V", new Object[]{this});
    }

    public void setmListener(SavePictureListener mListener) {
        if ($ipChange == null) {
            this.mListener = mListener;
        } else {
            $ipChange.ipc$dispatch("setmListener.(Lcom/taobao/ecoupon/view/JKSavePictureDialog$SavePictureListener;)V", new Object[]{this, mListener});
        }
    }

    public interface SavePictureListener {
        void savePic();
    }
}
