/*
 * Lets a component hand out the view that displays it; by the annotation, implementations must not
 * return null.
 */
package com.briretec.media.ui;

import android.view.View;

import androidx.annotation.NonNull;

public interface HasContentView {

    @NonNull
    View getContentView();
}
