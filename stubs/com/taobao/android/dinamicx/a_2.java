// Stand-in for the card engine's default image provider: plain ImageViews, loaded through the
// registered image service (com.taobao.android.h); a late answer for an old URL is dropped.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.android.dinamicx.widget.bt;

import java.util.Map;
import java.util.WeakHashMap;

public class a_2 implements bt {
    private final Map<ImageView, String> requested = new WeakHashMap<>();

    @Override
    public ImageView a(Context context) {
        return new ImageView(context);
    }

    @Override
    public void a(final ImageView view, final String url) {
        synchronized (requested) {
            requested.put(view, url);
        }
        if (url == null || url.length() == 0) {
            view.setImageDrawable(null);
            return;
        }
        com.taobao.android.h.a().a(view.getContext()).a(url).b(event -> {
            boolean current;
            synchronized (requested) {
                current = url.equals(requested.get(view));
            }
            if (current && event instanceof com.taobao.android.i) {
                view.setImageDrawable(((com.taobao.android.i) event).a());
            }
            return false;
        }).a();
    }
}
