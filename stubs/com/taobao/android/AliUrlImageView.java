// Stand-in for the URL image view: an ImageView that loads its URL through the registered image
// service (com.taobao.android.h).
package com.taobao.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AliUrlImageView extends ImageView {
    private String imageUrl;

    public AliUrlImageView(Context context) {
        super(context);
    }

    public AliUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
        if (url == null || url.length() == 0) {
            setImageDrawable(null);
            return;
        }
        h.a().a(getContext()).a(url).b(event -> {
            if (event instanceof i && url.equals(imageUrl)) {
                setImageDrawable(((i) event).a());
            }
            return false;
        }).a();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
