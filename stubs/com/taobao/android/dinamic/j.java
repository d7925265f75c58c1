// Stand-in for the card library's resource ids (view tag keys).
package com.taobao.android.dinamic;

public final class j {
    /** Tag key holding the image URL a view is loading. */
    public static final int r = com.briretec.manager.R.id.dinamic_image_url_tag;
}
