/*
 * An activity routed at a fixed path that hosts a nested dynamic container fragment. onCreate sets
 * up an edge-to-edge window before super.onCreate, then builds page parameters from defaults plus
 * every Intent extra. It then replaces the root container with a fragment made from those
 * parameters. Subclasses can override two hooks to give the fragment an mtop info provider or
 * style flags. spm and evct read from the extras take precedence over the base class tracking
 * values.
 */
package com.briretec.dinamicX.wrapper.container;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.dinamicX.common.flags.FeatureFlags;
import com.briretec.dinamicX.wrapper.R;

@Route(path = "/dx/nestedDinamicContainer")
public class AHCommonDXCNestedActivity extends AHBaseActivity {

    private JSONObject params;
    private String spm;
    private String evct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features such as FEATURE_NO_TITLE must be requested before content is set, so
        // this runs before super.onCreate and setContentView.
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah_comon_dxc_activity);
        // This must run before createFragment so that params holds the defaults and extras when
        // the fragment is built.
        refreshLoginState();
        // commitAllowingStateLoss commits even after state has been saved, at the cost of the
        // transaction being lost if state is then restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.ah_common_dxc_activity_root, createFragment(params)).commitAllowingStateLoss();
    }

    protected Fragment createFragment(JSONObject params) {
        AHCommonDXCNestedFragment f = new AHCommonDXCNestedFragment(params);
        // Both hooks return null by default, and a null result is simply not passed to the
        // fragment.
        AHDXCFrameLayout.IMtopInfoProvider p = showNotLoginView();
        if (p != null) {
            f.setMtopInfoProvider(p);
        }
        FeatureFlags styleProvider = hideNotLoginView();
        if (styleProvider != null) {
            f.setStyleProvider(styleProvider);
        }
        return f;
    }

    /**
     * 由默认值和Intent参数构建页面参数，并读取spm与evct
     */
    private void refreshLoginState() {
        params = new JSONObject();
        // The defaults are put in first so that an extra with the same key overwrites them.
        params.put("enableTitleBack", "true");
        params.put("hideTopBar", "0");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        for (String key : extras.keySet()) {
            params.put(key, extras.get(key));
        }
        // dxSpm wins, and plain spm is used only when dxSpm is missing or empty. evct below
        // follows the same rule.
        spm = extras.getString("dxSpm");
        if (TextUtils.isEmpty(spm)) {
            spm = extras.getString("spm");
        }

        evct = extras.getString("dxEvct");
        if (TextUtils.isEmpty(evct)) {
            evct = extras.getString("evct");
        }

    }

    protected AHDXCFrameLayout.IMtopInfoProvider showNotLoginView() {
        return null;
    }

    private void setupWindow() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // On Lollipop and later, content is laid out behind a transparent status bar. Dark
        // navigation icons on a white bar are added from O, and dark status bar icons from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                window.setNavigationBarColor(Color.WHITE);
            }

            if (android.os.Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    protected FeatureFlags hideNotLoginView() {
        return null;
    }

    @Override
    public String getEvct(){
        // An empty evct falls back to the base class value, and getspm works the same way.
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

}
