/*
 * Plain FrameLayout whose only addition is the ScrollIgnoreMarker interface, so instanceof checks
 * against that marker type match this container. Its constructors only forward to FrameLayout.
 */
package com.briretec.ahdxcontainer.view.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.view.refresh.ScrollIgnoreMarker;

public class AHTipsContainerFrameLayout extends FrameLayout implements ScrollIgnoreMarker {

    public AHTipsContainerFrameLayout(@NonNull Context context) {
        super(context);
    }

    public AHTipsContainerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AHTipsContainerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
