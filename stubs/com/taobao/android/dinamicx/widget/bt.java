// Stand-in for the card engine's image provider: makes the image views of image widgets and loads
// URLs into them.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.widget.ImageView;

public interface bt {
    ImageView a(Context context);

    void a(ImageView view, String url);
}
