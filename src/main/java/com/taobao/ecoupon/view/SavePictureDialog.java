/*
 * Alert dialog with save and cancel options inflated from a layout. Save runs the registered
 * SavePictureListener, if any, and both options cancel the dialog.
 */
package com.taobao.ecoupon.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.ui.AhuiResources;

public class SavePictureDialog extends AlertDialog {

    private TextView saveView, cancelView;
    private View dialogView;
    /**
     * Package-private so SaveClickListener can read it at click time; it stays null until
     * setSaveListener is called.
     */
    SavePictureListener listener;

    public SavePictureDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        dialogView = getLayoutInflater().inflate(AhuiResources.Layout.ahui_save_picture_dialog_layout, null);
        saveView = dialogView.findViewById(AhuiResources.Id.tm_option_save_pic);
        cancelView = dialogView.findViewById(AhuiResources.Id.tm_option_cancel);
        bindListeners();
    }

    private void bindListeners() {
        saveView.setOnClickListener(new SaveClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Can be set at any point after construction, since the save click reads the field only when
     * the click happens.
     */
    public void setSaveListener(SavePictureListener listener) {
        this.listener = listener;
    }

    public interface SavePictureListener {
        public void onSave();
    }
}
