/*
 * A plain TextureView subclass with no behavior of its own, which gives the camera preview a
 * distinct type for layouts. Each constructor forwards unchanged to the matching TextureView
 * constructor.
 */
package com.briretec.scan.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Camera preview surface of the scan page.
 */
public class APTextureView extends TextureView {
    public APTextureView(Context context) {
        super(context);
    }

    public APTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
