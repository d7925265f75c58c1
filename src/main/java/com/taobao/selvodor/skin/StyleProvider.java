/*
 * Supplies skin values for a context: two colors, a title, and an icon and logo given as resource
 * ids or a drawable.
 */
package com.taobao.selvodor.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface StyleProvider {
    int getPrimaryColor(Context context);
    int getSecondaryColor(Context context);
    String getTitle(Context context);
    int getIconResId(Context context);
    Drawable getIcon(Context context);
    int getLogoResId(Context context);

}
