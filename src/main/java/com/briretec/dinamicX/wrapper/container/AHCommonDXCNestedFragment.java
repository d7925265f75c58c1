/*
 * A fragment that shows a title bar above a nested dynamic container and builds the extensions
 * sent with the container's requests. Parameters travel through the arguments Bundle under "data"
 * and are read back in onCreate. Providers set after construction take precedence over the
 * parameters for scene name, title, back button and title bar visibility. onCreateView inflates
 * the layout once and reuses it on later calls, and the nested container, which receives provider
 * objects built from this fragment, is created only on that first inflate.
 */
package com.briretec.dinamicX.wrapper.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.util.ContainerConstants;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.ahdxcontainer.view.AHDXCNestedFrameLayout;
import com.briretec.client.base.AHBaseFragment;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.ValueProvider;
import com.briretec.dinamicX.common.DialogParams;
import com.briretec.dinamicX.common.flags.FeatureFlags;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.briretec.dinamicX.wrapper.R;
import com.taobao.diandian.util.a_2;

import java.util.UUID;

public class AHCommonDXCNestedFragment extends AHBaseFragment {

    protected String sessionId;

    protected String sceneName;
    protected JSONObject params;
    protected AHDXCFrameLayout.IMtopInfoProvider mtopInfoProvider;
    protected FeatureFlags styleProvider;

    protected View rootView;
    protected View mTitleLayout;
    private TextView mTitleText;
    private View mTitleBack;

    /**
     * The framework needs this empty constructor to recreate the fragment. In that case params
     * come only from the saved arguments.
     */
    public AHCommonDXCNestedFragment() {
    }

    public AHCommonDXCNestedFragment(JSONObject params) {
        a_2.b("CommunityContainerFragment", "AHComonDXContainerFragment: 创建Fragment:");
        if (params == null) {
            params = new JSONObject();
        }
        // 卡片场景
        sceneName = JsonUtils.getValue(params, "sceneType", "");

        Bundle bundle = new Bundle();
        // params is stored in the arguments so onCreate can read it back, including after the
        // fragment is recreated.
        bundle.putSerializable("data", params);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, after setMtopInfoProvider, so a provider's scene name can
        // override the one in the parameters.
        loadArguments();
        a_2.b("CommunityContainerFragment", "AHComonDXContainerFragment: mSceneName:" + sceneName);
    }

    private void loadArguments() {
        Bundle data = getArguments();
        if (data != null) {
            try {
                // Any failure, such as a wrong stored type, is only printed, and params stays
                // null.
                params = (JSONObject) data.getSerializable("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // sceneName
        if (params != null) {
            // The scene name is refreshed only when params were read. A non-empty provider scene
            // name then replaces sceneType.
            sceneName = params.getString("sceneType");
            if (mtopInfoProvider != null && !TextUtils.isEmpty(mtopInfoProvider.getSenceName())) {
                sceneName = mtopInfoProvider.getSenceName();
            }
        }
    }

    public void setMtopInfoProvider(AHDXCFrameLayout.IMtopInfoProvider mtopInfoProvider) {
        // A null argument is ignored and any earlier provider is kept. setStyleProvider below
        // follows the same rule and must be called before onCreateView to affect the title bar.
        if (mtopInfoProvider == null) {
            return;
        }
        this.mtopInfoProvider = mtopInfoProvider;
    }

    public void setStyleProvider(FeatureFlags styleProvider) {
        if (styleProvider == null) {
            return;
        }
        this.styleProvider = styleProvider;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        a_2.b("CommunityContainerFragment", "CommunityContainerFragment: onCreateView");
        // On later calls the saved root is detached from its old parent so the new container can
        // attach it. This keeps the title bar and nested container from being built twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ah_comon_dxc_fragment, container, false);
            showNotLoginView();
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Built in showNotLoginView on the first inflate and kept for the fragment's life.
     */
    protected AHDXCNestedFrameLayout dxcNestedFrameLayout;

    @Override
    public View findViewSafely(int id) {
        // Returns null until onCreateView has inflated the root.
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    private void showNotLoginView() {
        FrameLayout containerRoot = (FrameLayout) findViewSafely(R.id.ah_common_dxc_fragment_container_root);
        // The title bar is set up first, using styleProvider and params.
        initTitleBar();

        dxcNestedFrameLayout = new AHDXCNestedFrameLayout(getContext());
        dxcNestedFrameLayout.setMtopInfoProvider(new NestedFragmentMtopInfoProvider(this));
        dxcNestedFrameLayout.setNestedChildMtopProvider(new NestedChildMtopInfoProvider(this));

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        containerRoot.addView(dxcNestedFrameLayout, flp);
        // initView must come before initData and receives the fragment's lifecycle.
        dxcNestedFrameLayout.initView(getLifecycle());
        dxcNestedFrameLayout.initData();
    }


    /**
     * Builds the extensions in layers: location values and sessionId, then every page parameter
     * not in DialogParams.Keys.keys, then the provider's extensions for this request type. Later
     * layers overwrite earlier keys, so a parameter named cityCode replaces the location value.
     */
    final JSONObject buildRequestParams(String requestType) {

        // A new session id is made only for refresh or init requests. Other request types reuse
        // the last one, which is null before the first init or refresh.
        if (ContainerConstants.RequestTypes.refreshType.equals(requestType) || ContainerConstants.RequestTypes.initType.equals(requestType)) {
            sessionId = UUID.randomUUID().toString();
        }

        JSONObject extensions = new JSONObject();
        extensions.put("cityCode", ValueProvider.getCityCode());
        extensions.put("cityName", ValueProvider.getCityName());
        extensions.put("longitude", ValueProvider.getLongitude());
        extensions.put("latitude", ValueProvider.getLatitude());
        extensions.put("sessionId", sessionId);

        if (params != null) {
            for (String key : params.keySet()) {
                if (!DialogParams.Keys.keys.contains(key)) {
                    extensions.put(key, params.get(key));
                }
            }
        }
        if (mtopInfoProvider != null) {
            JSONObject data = mtopInfoProvider.getExtensions(requestType);
            if (data != null) {
                for (String key : data.keySet()) {
                    extensions.put(key, data.get(key));
                }
            }
        }
        return extensions;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Padding by the status bar height keeps the title below the status bar when content is
        // drawn behind it.
        int statusBarHeight = DensityUtil.getStatusBarHeight(getContext());

        mTitleLayout = findViewSafely(R.id.ah_common_dxc_fragment_title_layout);
        mTitleLayout.setPadding(0, statusBarHeight, 0, 0);

        mTitleText = (TextView) findViewSafely(R.id.ah_common_dxc_fragment_title_text);
        mTitleBack = findViewSafely(R.id.ah_common_dxc_fragment_title_back);
        // checkLoginState decides whether the whole title bar is shown.
        if (checkLoginState()) {
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }
        String title = "";
        // The title comes from the style provider's label when one is set, otherwise from the
        // "title" parameter.
        if (styleProvider != null) {
            title = styleProvider.getLabel();
        } else if (params != null) {
            title = params.getString("title");
        }
        mTitleText.setText(title);

        // When styleProvider exists, isAllowed decides. Otherwise enableTitleBack is parsed with
        // false as the fallback, so a missing key hides the back button.
        boolean showTitleBack = true;
        if (styleProvider != null) {
            showTitleBack = styleProvider.isAllowed();
        } else if (params != null) {
            showTitleBack = ValueParser.parseBoolean(params.getString("enableTitleBack"), false);
        }
        if (showTitleBack) {
            mTitleBack.setVisibility(View.VISIBLE);
            mTitleBack.setOnClickListener(new TitleBackClickListener(this));
        } else {
            mTitleBack.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示标题栏
     */
    private boolean checkLoginState() {
        try {
            // With a style provider, isEnabled decides. Otherwise the bar shows only when
            // hideTopBar is exactly "0", and null params hide it. Any exception is logged and the
            // bar is shown.
            if (styleProvider != null) {
                return styleProvider.isEnabled();
            }
            return params != null && "0".equals(params.getString("hideTopBar"));
        } catch (Exception e) {
            e.printStackTrace();
            a_2.e("CommunityContainerFragment", "shouldShowTitleBar|" + e.toString());
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        a_2.b("CommunityContainerFragment", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a_2.b("CommunityContainerFragment", "onDestroy");
    }
}
