/*
 * Decides whether a URL may load by checking its host against the whitelist held by
 * TMWebConfigManager, and builds the dialog that offers to open a non-whitelisted URL in another
 * app. hasPermission2Access passes about:blank and any scheme other than http or https. Otherwise
 * it needs getUrlLevelInfo to find an item, which takes the host from TMUrlUtils and matches it
 * through isSubdomainOf.
 */
package com.tmall.wireless.webview.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.briretec.manager.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class TMWebConfigUtil {

    public static final String TAG = "webview.configUtil.";

    /**
     * An exact host match returns at once, even from a later level. Failing that, the last
     * subdomain match across all levels in list order wins. Host "m.a.com" against items "a.com"
     * then "b.com" yields the "a.com" item. Returns null when the URL, host, list or match is
     * missing.
     */
    public static TMWebWhiteListItem getUrlLevelInfo(String url) {
        if (url == null) return null;
        String host = TMUrlUtils.getHostByUrl(url);
        if (TextUtils.isEmpty(host)) return null;
        ArrayList<TMWebWhiteList> list = TMWebConfigManager.getInstance().mWhiteList;
        if (list == null) return null;

        TMWebWhiteListItem resultItem = null;

        for (TMWebWhiteList level : list) {
            if (level != null && level.items != null) {
                for (TMWebWhiteListItem item : level.items) {
                    if (host.equals(item.host)) {
                        return item;
                    }
                    if (isSubdomainOf(host, item.host)) {
                        resultItem = item;
                    }
                }
            }
        }
        return resultItem;
    }

    /**
     * A leading dot is matched as a plain suffix; otherwise a dot is prefixed. So "x.a.com"
     * matches "a.com" but "xa.com" does not, and "a.com" itself does not match ".a.com".
     */
    private static boolean isSubdomainOf(String host, String domain) {
        if (domain == null) {
            return false;
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.endsWith("." + domain);
    }

    public static boolean hasPermission2Access(String url) {
        // url must not be null, since equals is called on it directly.
        if (url.equals("about:blank")) {
            return true;
        }
        boolean canAccess = false;
        try {
            final URI baseUri = new URI(url);
            // Any other scheme, such as tel or a custom one, is allowed without a whitelist check.
            // A missing scheme falls through to the whitelist.
            if (baseUri.getScheme() != null
                    && !(baseUri.getScheme().equals("http") || baseUri.getScheme().equals("https"))) {
                return true;
            }
        } catch (URISyntaxException e) {
            // 无法解析的地址仍按白名单校验
        }
        TMWebWhiteListItem item = getUrlLevelInfo(url);
        if (item != null) {
            TaoLog.Logd(TAG, "ApiLevel = " + item.level);
            canAccess = true;
        }
        return canAccess;
    }

    /**
     * 跳转非白名单页面确认弹窗
     *
     * @param mContext 上下文
     */
    public static void showUnsafeWebsiteDialog(
            final Context mContext, final String errorHost, final String errorUrl, final boolean needBack) {
        if (mContext == null) {
            return;
        }
        String message = "检测到外部网站(域名: " + errorHost + " ), 是否前往？" + "\n外部网站可能有安全隐患，请注意保护您的个人隐私。";

        // The confirm button opens errorUrl with ACTION_VIEW, and the cancel button only
        // dismisses. Both then finish the caller when needBack is set and the caller is a
        // DdtBaseActivity.
        Dialog dialog =
                MessageUtils.createDialog(
                        mContext,
                        "外部网站提醒",
                        message,
                        R.string.selvodor_web_confirm,
                        (new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                                try {

                                    Intent intent = new Intent();

                                    intent.setAction("android.intent.action.VIEW");

                                    Uri content_url = Uri.parse(errorUrl);

                                    intent.setData(content_url);
                                    // Starting an activity from a non-Activity context requires
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    if (!(mContext instanceof Activity)) {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }

                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // Only a missing handler is caught; the page is still finished
                                    // below when needBack applies.
                                    TaoLog.Loge(TAG, e.getMessage());
                                }

                                if (needBack && mContext instanceof DdtBaseActivity) {
                                    ((DdtBaseActivity) mContext).finish();
                                }
                            }
                        }),
                        R.string.selvodor_web_confirm_cancel,
                        (new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (needBack && mContext instanceof DdtBaseActivity) {
                                    ((DdtBaseActivity) mContext).finish();
                                }
                            }
                        }));
        dialog.show();
    }
}
