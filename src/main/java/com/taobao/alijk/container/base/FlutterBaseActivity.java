/*
 * A base FlutterBoost activity. It reads the page name, URL and extras from the launch intent
 * before the base onCreate, falling back to "paraErrorPage" when no name is given. It registers
 * with EventBus so a CloseFlutterPageEvent naming its "url" extra finishes it, and unregisters in
 * onDestroy. On save it writes a recovery tag, which on HarmonyOS makes a restored instance finish
 * itself. Before restoring, it points the view hierarchy bundle at the app class loader, and it
 * supplies a white placeholder splash.
 */
package com.taobao.alijk.container.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.router.core.util.RouteUtil;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.taobao.selvodor.event.CloseFlutterPageEvent;
import com.taobao.selvodor.utils.HarmonyOsChecker;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import io.flutter.embedding.android.SplashScreen;

import java.util.HashMap;
import java.util.Map;

public class FlutterBaseActivity extends FlutterBoostActivity{
    /**
     * Used whenever the intent carries no page name or an empty one.
     */
    protected static String defaultPageName = "paraErrorPage";
    protected Intent intent;


    protected String pageName;
    protected String pageUrl;
    /**
     * Replaced wholesale by initParams; it stays an empty map when there is no intent.
     */
    protected Map<String, Object> params = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("FlutterBaseActivity", "FlutterContainerActivity onCreate");
        // Intent data is read before super.onCreate, so pageName and params are already set while
        // the base class initializes.
        intent = getIntent();
        if (intent != null) {
            pageName = intent.getStringExtra(RouteUtil.flutterPageNameExtra);
            pageUrl = intent.getStringExtra(RouteUtil.flutterPageUrlExtra);
            initParams(intent.getExtras());
        }

        if (TextUtils.isEmpty(pageName)) {
            pageName = defaultPageName;
        }

        //初始化
        super.onCreate(savedInstanceState);

        DensityUtils.adjustStatusBar(this);
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initParams(Bundle bundle) {
        params = RouteUtil.bundleToObjectMap(bundle);
    }

    /**
     * EventBus calls this on the main thread by naming convention. It matches the event against
     * the intent's "url" extra, which is a different key from the one read into pageUrl in
     * onCreate.
     */
    public void onEventMainThread(CloseFlutterPageEvent event) {
        Intent intent = getIntent();
        if (intent == null || event == null) {
            return;
        }

        String pageUrl = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(pageUrl) && pageUrl.equals(event.pageName)) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogFacade.info("FlutterBaseActivity", "onSaveInstanceState start");
        // Any failure in the base save is logged and swallowed. The recovery tag is written only
        // after the base save succeeds.
        try {
            super.onSaveInstanceState(outState);
            if (outState != null) {
                outState.putString("brireTec_recover_tag", "1");
            }
        } catch (Throwable e){
            Log.e("FlutterBaseActivity", "FlutterContainerActivity onSaveInstanceState e:" + e.getMessage());
        }
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LogFacade.info("FlutterBaseActivity", "onRestoreInstanceState start ");
        try {
            // Only on HarmonyOS does a saved tag of "1" finish the activity without animation.
            // Restoration still continues below.
            if (savedInstanceState != null && HarmonyOsChecker.isHarmonyOs()) {
                String brireTecStateValue = savedInstanceState.getString("brireTec_recover_tag");
                LogFacade.warn("FlutterBaseActivity", "onRestoreInstanceState brireTecStateValue: " + brireTecStateValue);

                if ("1".equals(brireTecStateValue)) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
            // 修复 Bundle 的 ClassLoader
            fixClassLoader(savedInstanceState);
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable e) {
            e.printStackTrace();
            LogFacade.error("FlutterBaseActivity", "onRestoreInstanceState error:" + e.getMessage());
        }
    }

    private void fixClassLoader(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // The nested view hierarchy bundle gets the app class loader, so its saved objects are
        // read with the app's classes.
        Bundle flutterState = bundle.getBundle("android:viewHierarchyState");
        if (flutterState != null) {
            ClassLoader flutterLoader = flutterState.getClassLoader();
            ClassLoader appLoader = getClass().getClassLoader();

            if (flutterLoader != appLoader) {
                // 使用当前类的 ClassLoader
                flutterState.setClassLoader(appLoader);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only when registered, for example in case onCreate did not reach
        // registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }



    @Override
    public void onPostResume() {
        super.onPostResume();
        // Lays content out behind the status bar with dark status icons, reapplied on every
        // resume.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    @Nullable
    public SplashScreen provideSplashScreen() {
        return new PlaceholderViewFactory(this);
    }

}
