/*
 * Link callback for card text. It normalises a tapped url with LinkTextUtils.addHttpPrefix and
 * opens the result through PageJumpUtil in the captured Context.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.utils.LinkTextUtils;

class CardLinkCallback implements LinkTextUtils.OnLinkClickListener {
    final CardLinkInfoProvider provider;
    final Context context;

    CardLinkCallback(CardLinkInfoProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void onLinkClick(String url) {
        url = LinkTextUtils.addHttpPrefix(url);
        // A null or empty result after prefixing means nothing is opened, because
        // TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(url)) {
            PageJumpUtil.jumpToActivity(context, url);
        }
    }
}
