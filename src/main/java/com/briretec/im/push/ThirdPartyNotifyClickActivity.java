/*
 * Turns a notification click into navigation. An intent marked as coming from a foreground
 * notification goes straight to the click router, and the activity closes after 500 ms. Any other
 * intent goes to a NotifyClickCallback, whose onPushMessage hands the push message to
 * showPushMessage. That runs NotifyClickRunnable on the UI thread, which calls sendClickIntent to
 * build the click intent for the router and then closes the activity ten seconds later.
 */
package com.briretec.im.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briretec.client.push2.PushClickRouter;
import com.briretec.client.push2.PushNotifyClickReceiver;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.NavigationService;

public class ThirdPartyNotifyClickActivity extends Activity {

    /**
     * Created only when onCreate does not take the foreground path, which is why onNewIntent
     * checks it for null.
     */
    PushNotifyClickReceiver clickCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        if (handleForegroundIntent(getIntent())) return;

        clickCallback = new NotifyClickCallback(this);
        clickCallback.a(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (handleForegroundIntent(intent)) return;

        if (clickCallback != null)
            clickCallback.b(intent);
    }

    private void setupStatusBar() {
        // Runs only from API 23, where the light status bar flag exists, so
        // makeStatusBarTranslucent's branch for API 19 to 22 is never reached from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            makeStatusBarTranslucent(this);
            // Replaces the visibility flags makeStatusBarTranslucent just set, keeping
            // LAYOUT_FULLSCREEN and adding dark status bar icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void showPushMessage(com.briretec.client.model.AHPushMessage pushMessage) {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new NotifyClickRunnable(this, pushMessage));
    }

    private boolean handleForegroundIntent(Intent intent) {
        // Only the exact extra value "foreground_notification" selects the direct router path;
        // null or any other value returns false.
        String from = intent.getStringExtra("intent_from");
        if (!"foreground_notification".equals(from)) {
            return false;
        }
        Log.d("ThirdPartyNotifyClick", "from foreground notification");
        PushClickRouter.getInstance().handleNotifyClick(this, intent);
        Handler h = new Handler(getMainLooper());
        h.postDelayed(new ActivityFinishRunnable(this),500);
        return true;
    }

    /**
     * Builds an intent with the same action PushBroadcastReceiver listens for, but hands it
     * straight to the router instead of broadcasting it. Without a registered NavigationService,
     * nothing is routed. The push id, tag and message URL are attached only when all three are
     * non-empty.
     */
    final void sendClickIntent(String url, String pushId, String tag, String msgUrl) {
        Intent it = new Intent("action.selvodor.push.notification.click");
        Log.d("ThirdPartyNotifyClick", "sendClickIntentToReceiver url: " + url);

        NavigationService ns = ServiceRegistry.getInstance().get(NavigationService.class);
        if (ns == null) {
            return;
        }

        // The navigation service builds the target for the URL, and it travels as the
        // bundle_intent extra that PushClickHandler reads.
        it.putExtra("bundle_intent", ns.createIntent(this, url, false));
        it.putExtra("is_third_channel", true);

        if (!TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msgUrl)) {
            it.putExtra("bundle_message_push_id", pushId);
            it.putExtra("bundle_message_tag", tag);
            it.putExtra("bundle_message_url", msgUrl);
        }
        Log.d("ThirdPartyNotifyClick", "getIntent  done");
        PushClickRouter.getInstance().handleNotifyClick(this, it);
        Log.d("ThirdPartyNotifyClick", "after handlePushNotificationClick ");
    }

    public static void makeStatusBarTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared and the window draws the bar background itself,
            // which setStatusBarColor needs to make the bar fully transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


}
