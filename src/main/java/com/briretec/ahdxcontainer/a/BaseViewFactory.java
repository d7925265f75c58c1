/*
 * Abstract ViewFactory whose createView and createLayoutParams both return null unless a subclass
 * overrides them.
 */
package com.briretec.ahdxcontainer.a;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewFactory implements ViewFactory {

    public RecyclerView.LayoutParams createLayoutParams(Context context) {
        return null;
    }

    @Override
    public View createView(Context context) {
        return null;
    }
}
