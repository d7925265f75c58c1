// Stand-in for the card engine's image widget ("ImageView" in a template; attributes imageUrl -
// a web URL, or "local://name" / a bare name for a drawable of the app - and scaleType).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.dinamicx.DinamicXEngine;

public class p extends DXWidgetNode {
    protected String imageUrl;
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    @Override
    public DXWidgetNode a(Object param) {
        return new p();
    }

    @Override
    public void a(DXWidgetNode source, boolean deep) {
        super.a(source, deep);
        if (source instanceof p) {
            imageUrl = ((p) source).imageUrl;
            scaleType = ((p) source).scaleType;
        }
    }

    @Override
    protected View a(Context context) {
        return DinamicXEngine.getImageProvider().a(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(scaleType);
        if (imageUrl == null || imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            DinamicXEngine.getImageProvider().a(imageView, imageUrl);
        } else {
            int resId = a(context, imageUrl);
            if (resId != 0) {
                imageView.setImageResource(resId);
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }

    /** The drawable id of a local image name ("local://name" or "name"), 0 when there is none. */
    public static int a(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        String n = name.startsWith("local://") ? name.substring("local://".length()) : name;
        int dot = n.lastIndexOf('.');
        if (dot > 0) {
            n = n.substring(0, dot);
        }
        return context.getResources().getIdentifier(n, "drawable", context.getPackageName());
    }

    @Override
    protected boolean b(String name, Object value) {
        switch (name) {
            case "imageUrl":
                imageUrl = value == null ? null : String.valueOf(value);
                return true;
            case "scaleType":
                String s = String.valueOf(value);
                scaleType = "centerCrop".equals(s) ? ImageView.ScaleType.CENTER_CROP
                        : "fitXY".equals(s) ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER;
                return true;
            default:
                return super.b(name, value);
        }
    }
}
