/*
 * A key/value row built from one inflated layout. Every constructor inflates it into this
 * ConstraintLayout and caches the key text, value text and image tag views. Callers fill those
 * views through the getters, since this class has no setters for their content.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briretec.client.res.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class CalendarEventKeyValueView extends ConstraintLayout {

    private TextView keyView;
    private TextView valueView;
    private JKUrlImageView imgTag;

    public CalendarEventKeyValueView(Context context) {
        super(context);
        initViews(context);
    }

    public CalendarEventKeyValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CalendarEventKeyValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shared by all three constructors, so inflation and lookup happen the same way whether the
     * view is created from code or from XML.
     */
    private void initViews(Context context){
        inflate(context, R.layout.ah_lights_carendar_card_view, this);

        keyView = findViewById(R.id.tv_key);
        valueView = findViewById(R.id.tv_value);
        imgTag = findViewById(R.id.image);
    }

    public TextView getKeyView() {
        return keyView;
    }

    public TextView getValueView() {
        return valueView;
    }

    public JKUrlImageView getImgTag() {
        return imgTag;
    }
}
