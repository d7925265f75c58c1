/*
 * Turns the extras of an incoming intent into a single navigation, checked in a fixed order: a
 * "deepLink" string goes straight to the router, else an "h5url" string opens a web page, else a
 * parcelable "bundle_intent" is started if it resolves to an activity in this app. Web pages and
 * forwarded intents are launched later through the given view's message queue rather than inside
 * the call. One eagerly built instance is shared through getInstance.
 */
package com.briretec.manager.portal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.diandian.util.LogFacade;

public class PortalManager {

    private static final String TAG = "PortalManager";

    /**
     * 用户状态不可用
     */
    public static final Integer DISABLE_LOGIN_STATUS = 1;

    private static final PortalManager INSTANCE = new PortalManager();

    private PortalManager() {
    }

    public static final PortalManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns without doing anything when the intent or its extras are null; the first non-empty
     * key wins and the rest are ignored. Any exception, such as a bad parcelable, is caught and
     * only logged, so callers never see a failure.
     */
    public void tryToJumpPendingIntent(Intent intent, final Activity context, View parent) {
        try {
            if (intent == null || intent.getExtras() == null) {
                return;
            }

            LogFacade.warn(TAG, "tryToJumpPendingIntent extra: " + intent.getExtras().toString());
            String deepLink = intent.getStringExtra("deepLink");
            if (!TextUtils.isEmpty(deepLink)) {
                AHRouter.open(context, deepLink);
                return;
            }

            String h5Url = intent.getStringExtra("h5url");
            if (!TextUtils.isEmpty(h5Url)) {
                jumpToH5(h5Url, context, parent);
                return;
            }

            Intent jumpIntent = (Intent) intent.getParcelableExtra("bundle_intent");
            if (jumpIntent != null && isOwnActivity(jumpIntent, context)) {
                // Clears every URI grant flag before forwarding, so the started intent passes on
                // no URI read, write, persistable or prefix permission from this app.
                jumpIntent.setFlags(jumpIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                jumpToNotificationIntent(jumpIntent, context, parent);
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "tryToJumpPendingIntent failed");
        }
    }

    /**
     * Resolves the intent against the package manager and accepts it only when the chosen activity
     * belongs to this app's own package; on success it pins the resolved component, so the later
     * start goes to that exact activity instead of being resolved again.
     */
    private boolean isOwnActivity(Intent intent, Activity context) {
        ComponentName target = intent.resolveActivity(context.getPackageManager());
        if (target == null || !context.getPackageName().equals(target.getPackageName())) {
            LogFacade.warn(TAG, "tryToJumpPendingIntent ignored intent for other package");
            return false;
        }
        intent.setComponent(target);
        return true;
    }

    public void jumpToH5(final String h5Url, final Activity context, View parent) {
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageRouter.openPage(context, h5Url, false);
            }
        }, 0);
    }

    /**
     * Starts the activity after a 200 ms delay on the view's queue; when called from
     * tryToJumpPendingIntent the intent has already been made explicit by isOwnActivity.
     */
    public void jumpToNotificationIntent(final Intent intent, final Activity context, View parent) {
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        }, 200);
    }
}
