/*
 * Activity registered under the router path /pha/openUrl that shows a PHA container for the URL in
 * the intent's "url" extra. onCreate makes the status bar transparent with content laid out
 * beneath it, then calls loadManifest. loadManifest first blocks for up to 5 seconds until
 * WindVane and the UC core are ready, computes a manifest hash, and passes the URL, start time and
 * hash as arguments to a PHAFragment placed in the container view. If the core is still not ready
 * after the wait, the URL is handed to StatsDispatcher.logEvent.
 */
package com.uc.alijkwebview.pha;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.extra.core.WVCore;
import android.taobao.windvane.extra.uc.WVCoreSettings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.base.AHBaseActivity;
import com.taobao.pha.core.ui.fragment.AppFragment;
import com.uc.alijkwebview.R;
import com.uc.alijkwebview.taobao.utils.StatsDispatcher;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Route(path = "/pha/openUrl")
public class PHAActivity extends AHBaseActivity {
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pha);
        // The status bar color API exists only from Lollipop onward, so older versions keep the
        // default window bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Without extras, or with an empty url, the activity stays on its bare layout and nothing
        // is loaded.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            if (!TextUtils.isEmpty(url)) {
                loadManifest(Uri.parse(url));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 加载 PHA 容器。
     */
    private void loadManifest(@NonNull Uri uri) {
        // The time is captured before the readiness wait, so the timestamp the fragment receives
        // includes any time spent blocked.
        long timestamp = SystemClock.uptimeMillis();
        showNotLoginView();
        int manifestUriHash = com.taobao.pha.core.e.d.a().a(uri);

        Bundle bundle = new Bundle();
        bundle.putString("manifestUrl", uri.toString());
        bundle.putLong("pha_timestamp", timestamp);
        bundle.putInt("manifest_uri_hashcode", manifestUriHash);

        Fragment appFragment = Fragment.instantiate(this, PHAFragment.class.getName(), bundle);
        // No back stack entry is added, so Back leaves the activity instead of removing the
        // fragment. The state-loss commit lets the swap go through even after state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.pha_app_container, appFragment, AppFragment.class.getName()).commitAllowingStateLoss();
    }

    // WindVane 或 UC 内核未就绪时，最多等待 5 秒
    private void showNotLoginView() {
        // The wait runs on the calling thread, which is the main thread when reached from
        // onCreate, so the screen is frozen until the latch opens or the timeout passes.
        if (!WindVaneSDK.isInitialized() || !WVCore.getInstance().isUCSupport()) {
            
            final CountDownLatch latch = new CountDownLatch(1);
            // CoreLoadListener counts this latch down in onUCCorePrepared, which ends the await
            // below early.
            WVCoreSettings.getInstance().setCoreEventCallback(new CoreLoadListener(this, latch));

            try {
                // The result of await is not used. Readiness is checked again directly, so a
                // timeout and an early release are handled by the same test.
                latch.await(5000, TimeUnit.MILLISECONDS);
                if (!WindVaneSDK.isInitialized() || !WVCore.getInstance().isUCSupport()) {
                    StatsDispatcher.logEvent(this, url);
                }
            } catch (InterruptedException e) {
                // On interruption the trace is printed and loadManifest still goes on to build the
                // fragment.
                e.printStackTrace();
            }

        }
    }
}
