/*
 * A generic container screen. onCreate prepares an edge-to-edge window, merges default parameters
 * with the launching intent's extras, and places an AHComonDXCFragment built from that map in the
 * root container. The tracking getters return the spm and evct read from the extras when these are
 * non-empty, and the base activity's values otherwise. Its two null-returning hooks feed the
 * fragment's provider setters, which skip null, so only overriding subclasses add providers.
 */
package com.briretec.dinamicX.wrapper.container;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.dinamicX.common.flags.FeatureFlags;
import com.briretec.dinamicX.wrapper.R;

import java.util.Set;

/**
 * 万能的容器Activity
 */
public class AHComonDXCActivity extends AHBaseActivity {

    /**
     * 保存参数数据
     */
    private JSONObject params;
    private String evct;
    private String spm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because a window feature cannot be
        // requested once content has been added.
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah_comon_dxc_activity);
        // Fills params, which createFragment reads right after, so the order of these calls
        // matters.
        refreshLoginState();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ah_common_dxc_activity_root, createFragment(params)).commitAllowingStateLoss();
    }

    protected Fragment createFragment(JSONObject params) {
        AHComonDXCFragment fragment = new AHComonDXCFragment(params);
        fragment.setMtopInfoProvider(showNotLoginView());
        fragment.setDataProvider(hideNotLoginView());
        return fragment;
    }

    private void refreshLoginState() {
        // 构造默认参数，并合入intent中携带的参数
        params = new JSONObject();
        // The two defaults show the title bar and its back button unless the intent extras carry
        // the same keys with other values.
        params.put("enableTitleBack", "true");
        params.put("hideTopBar", "0");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle data = intent.getExtras();
        if (data == null) {
            return;
        }
        Set<String> keySet = data.keySet();
        for (String key:
             keySet) {
            params.put(key, data.get(key));
        }
        // The dx-prefixed key takes precedence; the plain key is used only when it is absent or
        // empty.
        spm = data.getString("dxSpm");
        if (TextUtils.isEmpty(spm)) {
            spm = data.getString("spm");
        }
        evct = data.getString("dxEvct");
        if (TextUtils.isEmpty(evct)) {
            evct = data.getString("evct");
        }
    }

    private void initWindow() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置沉浸式窗口
            int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                // White navigation bar; the light-navigation flag above switches its icons to a
                // dark style so they stay visible.
                window.setNavigationBarColor(0xFFFFFFFF);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.setStatusBarColor(0x00000000);
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    @Override
    public String getEvct() {
        // Null or empty falls back to the base activity's evct.
        if (!TextUtils.isEmpty(evct)) {
            return evct;
        }
        return super.getEvct();
    }

    @Override
    public String getspm() {
        if (!TextUtils.isEmpty(spm)) {
            return spm;
        }
        return super.getspm();
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    protected AHDXCFrameLayout.IMtopInfoProvider showNotLoginView() {
        return null;
    }

    /**
     * Subclass hook. Returning null keeps the fragment on its params-based title bar settings,
     * because setDataProvider ignores null.
     */
    protected FeatureFlags hideNotLoginView() {
        return null;
    }
}
