/*
 * A text widget that applies a typeface looked up through TypefaceCache to the view built by base
 * class bh. The font family arrives as a string property and is carried over by the copy method.
 * a(Context, View) sets the typeface after the base call. When the view is not a TextView, or the
 * lookup returns null, the view keeps its current typeface.
 */
package com.briretec.dinamicX.horizon;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.briretec.dinamicX.util.TypefaceCache;
import com.taobao.android.dinamicx.widget.bh;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.br;

public class TypefaceWidget extends bh {

    private String fontFamily;


    @Override
    public DXWidgetNode a(Object o) {
        return new TypefaceWidget();
    }

    @Override
    public void a(DXWidgetNode baseWidget, boolean recursive) {
        // Null and non-TypefaceWidget sources are ignored, base state included.
        if (baseWidget != null && baseWidget instanceof TypefaceWidget) {
            super.a(baseWidget, recursive);
            this.fontFamily = ((TypefaceWidget) baseWidget).fontFamily;
        }
    }

    @Override
    protected View a(Context context) {
        return super.a(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        // The typeface is only set on TextViews; instanceof already rules out null.
        if (view == null || !(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;

        // The lookup runs on every bind with whatever fontFamily holds, which is null if the
        // property was never set.
        Typeface typeface = TypefaceCache.getTypeface(context, this.fontFamily);
        if (typeface == null) {
            return;
        }

        textView.setTypeface(typeface);
    }

    @Override
    protected void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    @Override
    protected void a(int i, int i1) {
        super.a(i, i1);
    }

    @Override
    protected void a(long l, String s) {
        // The string property under this id is the font family; other ids fall back to the base
        // class.
        if (l == 2639694824232449600L) {
            this.fontFamily = s;
        } else {
            super.a(l, s);
        }
    }

    /**
     * Returns a new TypefaceWidget per call; the argument is unused.
     */
    public static class TypefaceWidgetFactory implements br {

        @Override
        public DXWidgetNode a(Object o) {
            return new TypefaceWidget();
        }
    }
}
