/*
 * Modal dialog whose content is one image with a frame animation, which starts each time the
 * dialog is shown; show and dismiss print exceptions from the base dialog instead of passing them
 * on.
 */
package com.taobao.selvodor.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.briretec.manager.R;

public class JKLoadingDialog extends Dialog {
    public static final String TAG = JKLoadingDialog.class.getName();
    private ImageView mCatLoadingView;


    public JKLoadingDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    public JKLoadingDialog(Context context, int theme) {
        super(context, theme);

        // The layout is set in the constructor, so mCatLoadingView is already found when show
        // runs, even if onCreate has not been called yet.
        setContentView(R.layout.jk_loading_view);
        mCatLoadingView = (ImageView) findViewById(R.id.loadingView_cat);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void show() {
        // The image's drawable must be an AnimationDrawable or this cast throws; the animation is
        // started before the window is shown.
        AnimationDrawable frameAnimation = (AnimationDrawable) mCatLoadingView.getDrawable();
        frameAnimation.start();
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
