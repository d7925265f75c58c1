/*
 * Link callback for text messages that normalises a tapped link and opens it as a page from the
 * stored context.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.utils.LinkTextUtils;

class TextLinkCallback implements LinkTextUtils.OnLinkClickListener {
    final TextProvider provider;
    final Context context;

    TextLinkCallback(TextProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void onLinkClick(String link) {
        String url = LinkTextUtils.addHttpPrefix(link);
        if (!TextUtils.isEmpty(url)) {
            PageJumpUtil.jumpToActivity(this.context, url);
        }
    }
}
