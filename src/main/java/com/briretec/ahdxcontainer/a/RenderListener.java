/*
 * Hook with an empty default that both renders call first in renderView.
 */
package com.briretec.ahdxcontainer.a;

import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.ahdxcontainer.bean.AHDXCDataItem;

public abstract class RenderListener {

    public void beforeRender(AHDXCDataItem data, @NonNull View view, int position) {
    }
}
