/*
 * Builds and shows a two-item AlertDialog from the values stored by the setters. Title and button
 * texts are read when show runs; the listener is read when an item is tapped. The tapped index
 * goes to the listener both as the pick type and inside a PickAction with the button's text.
 */
package com.uc.alijkwebview.taobao.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The chooser a page's photo request shows: take a photo (type 0) or choose one from the album
 * (type 1); the listener hears the choice.
 */
public class PhotoPicker {

    public interface PickListener {
        void onPick(int pickType, PickAction action);
    }

    private final Context context;
    private String title;
    private int titleColor;
    private String cameraText = "拍照";
    private String albumText = "从相册选择";
    private PickListener listener;

    public PhotoPicker(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    /** The texts of the two buttons; an empty text keeps the default one. */
    public void setButtonTexts(String camera, String album) {
        if (!TextUtils.isEmpty(camera)) {
            cameraText = camera;
        }
        if (!TextUtils.isEmpty(album)) {
            albumText = album;
        }
    }

    public void setPickListener(PickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final String[] items = {cameraText, albumText};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Without a title the dialog gets no title view at all; with one, a plain TextView in
        // titleColor replaces the standard title.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            builder.setCustomTitle(titleView);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is looked up at tap time, so one set after show still hears the
                // choice; with none, the tap only closes the dialog.
                if (listener != null) {
                    // which is 0 for the camera text and 1 for the album text, following the order
                    // of items.
                    listener.onPick(which, new PickAction(which, items[which]));
                }
            }
        });
        builder.show();
    }
}
