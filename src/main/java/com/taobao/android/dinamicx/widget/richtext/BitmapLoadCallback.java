/*
 * Receives a loaded bitmap for one image span, stores it in that span's node and asks the rich
 * text view to redraw. The view comes from the owner's root widget, or from the root's origin
 * widget when the root holds no view reference. If neither yields a view, the bitmap is stored but
 * no invalidate is issued.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.graphics.Bitmap;
import android.view.View;

import com.taobao.android.dinamicx.view.richtext.node.ImageNode;
import com.taobao.android.dinamicx.widget.BaseWidget;

class BitmapLoadCallback implements RichTextSpanWidget.BitmapCallback {
    final RichTextSpanWidget owner;
    final ImageNode node;

    BitmapLoadCallback(RichTextSpanWidget owner, ImageNode node) {
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        node.setBitmap(bitmap);
        BaseWidget rootWidget = owner.getRootWidget();
        View view = null;
        if (rootWidget.getViewReference() != null) {
            view = (View) rootWidget.getViewReference().get();
        } else if (rootWidget.getOriginWidget() != null &&
            rootWidget.getOriginWidget().getViewReference() != null) {
            view = (View) rootWidget.getOriginWidget().getViewReference().get();
        }
        if (view != null) {
            view.invalidate();
        }
    }
}
