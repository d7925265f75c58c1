/*
 * Shows a title bar and, below it, a nested-tab container layout whose requests this fragment
 * supplies. Parameters travel in the fragment arguments so that they survive recreation, are read
 * back in onCreate, and then decide the title, back button, bar visibility and request body. On
 * the first view creation it builds the title bar and attaches and starts the tab layout; later
 * onCreateView calls reuse the same root view. Optional outside providers, set before onCreate,
 * can override the scene name and title bar settings and can add request extensions.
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

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.util.ContainerConstants;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.ahdxcontainer.view.AHDXCNestedTabFrameLayout;
import com.briretec.client.base.AHBaseFragment;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.ValueProvider;
import com.briretec.dinamicX.common.DialogParams;
import com.briretec.dinamicX.common.flags.FeatureFlags;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.briretec.dinamicX.wrapper.R;
import com.taobao.diandian.util.LogFacade;

import java.util.UUID;

/**
 * 组件容器Fragment
 */
public class AHCommonDXCTabFragment extends AHBaseFragment {

    /**
     * 保存参数数据
     */
    protected JSONObject params;
    /**
     * fragment的view
     */
    protected View rootView;
    /**
     * 获取MTOP协议的数据容器
     */
    protected AHDXCNestedTabFrameLayout tabLayout;

    /**
     * A new value is made only for refresh and init requests, so other request types in between
     * reuse the current one. It is null until the first such request.
     */
    protected String sessionId;
    /**
     * mtop请求数据的提供者
     */
    protected AHDXCFrameLayout.IMtopInfoProvider mtopInfoProvider;

    /**
     * When set, it replaces params as the source of the title text, the back-button switch and
     * title bar visibility.
     */
    protected FeatureFlags dataProvider;
    /**
     * 自定义的标题栏条
     */
    protected View titleBar;
    private TextView titleText;
    private View titleBack;
    protected String sceneName;

    public AHCommonDXCTabFragment() {}

    /**
     * A null map becomes an empty one, so the arguments always hold a JSONObject under "data".
     * Android recreates fragments with the no-argument constructor and keeps their arguments, so
     * the map must live there and not only in a field.
     */
    public AHCommonDXCTabFragment(JSONObject params) {
        LogFacade.info("AHCommonDXCTabFragment", "AHComonDXContainerFragment: 创建Fragment:");
        if (params == null) {
            params = new JSONObject();
        }
        // A provisional value; loadArguments replaces it in onCreate.
        sceneName = JsonUtils.getValue(params, "sceneType", "");
        Bundle args = new Bundle();
        args.putSerializable("data", params);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        LogFacade.info("AHCommonDXCTabFragment", "AHComonDXContainerFragment: mSceneName:" + sceneName);
    }

    /**
     * 处理接收到的外部参数
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                // If "data" is not a JSONObject, the cast throws, the error is printed, and params
                // keeps its earlier value.
                params = (JSONObject) arguments.getSerializable("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (params != null) {
            // A non-empty scene name from the provider wins; otherwise params supplies it, and the
            // result is null if there is no sceneType.
            sceneName = params.getString("sceneType");
            if (mtopInfoProvider != null && !TextUtils.isEmpty(mtopInfoProvider.getSenceName())) {
                sceneName = mtopInfoProvider.getSenceName();
            }
        }
    }

    public void setMtopInfoProvider(AHDXCFrameLayout.IMtopInfoProvider provider) {
        if (provider == null) {
            return;
        }
        this.mtopInfoProvider = provider;
    }

    public void setDataProvider(FeatureFlags dataProvider) {
        if (dataProvider == null) {
            return;
        }
        this.dataProvider = dataProvider;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogFacade.info("AHCommonDXCTabFragment", "CommunityContainerFragment: onCreateView");
        // The root view is built once and kept. On later view creations it is detached from its
        // old parent, because a view cannot be added to a second parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ah_comon_dxc_fragment, container, false);
            // Called only after rootView is assigned, because the lookups inside go through
            // findViewSafely, which returns null when there is no root view.
            showNotLoginView();
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public View findViewSafely(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }


    // 初始化标题栏
    private void initTitleBar() {
        int statusBarHeight = DensityUtil.getStatusBarHeight(getContext());
        titleBar = findViewSafely(R.id.ah_common_dxc_fragment_title_layout);
        // Top padding equal to the status bar height keeps the title below the status bar, which
        // the host window lets content draw under.
        titleBar.setPadding(0, statusBarHeight, 0, 0);
        titleText = (TextView) findViewSafely(R.id.ah_common_dxc_fragment_title_text);
        titleBack = findViewSafely(R.id.ah_common_dxc_fragment_title_back);
        if (checkLoginState()) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        String title;
        if (dataProvider != null) {
            title = dataProvider.getLabel();
        } else {
            // Without a provider, the title comes from params and is null when there is no "title"
            // key.
            title = params != null ? params.getString("title") : "";
        }
        titleText.setText(title);
        boolean enableTitleBack = true;
        if (dataProvider != null) {
            enableTitleBack = dataProvider.isAllowed();
        } else if (params != null) {
            // With the activity's default of "true", the back button shows; an extra setting
            // enableTitleBack to "false" hides it.
            enableTitleBack = ValueParser.parseBoolean(params.getString("enableTitleBack"), false);
        }
        if (enableTitleBack) {
            titleBack.setVisibility(View.VISIBLE);
            titleBack.setOnClickListener(new TabTitleBackListener(this));
        } else {
            titleBack.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否需要展示titleBar
     *
     * @return true 显示TitleBar, false 不显示TitleBar
     */
    private boolean checkLoginState() {
        boolean checkTitle;
        try {
            if (dataProvider != null) {
                checkTitle = dataProvider.isEnabled();
            } else {
                // The bar shows only when hideTopBar is exactly "0", which is the activity
                // default. Any other value, or null params, hides it.
                checkTitle = params != null && "0".equals(params.getString("hideTopBar"));
            }
        } catch (Exception e) {
            // If deciding throws, the bar is shown.
            checkTitle = true;
            e.printStackTrace();
            LogFacade.error("AHCommonDXCTabFragment", "shouldShowTitleBar|" +  e.toString());
        }
        return checkTitle;
    }

    /**
     * 初始化加载布局
     */
    private void showNotLoginView() {
        FrameLayout content = (FrameLayout) findViewSafely(R.id.ah_common_dxc_fragment_container_root);
        initTitleBar();
        tabLayout = new AHDXCNestedTabFrameLayout(getContext());
        tabLayout.setTabFragmentProvider(new TabFragmentProvider(this));
        tabLayout.setMtopInfoProvider(new TabMtopInfoProvider(this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        content.addView(tabLayout, params);
        // initView receives the fragment lifecycle and must run before initData starts loading.
        tabLayout.initView(getLifecycle());
        tabLayout.initData();
    }


    final JSONObject buildRequestParams(String requestType) {
        // Refresh and init start a new session id. For example, an init followed by two other
        // request types sends one id with all three.
        if (ContainerConstants.RequestTypes.refreshType.equals(requestType) || ContainerConstants.RequestTypes.initType.equals(requestType)) {
            sessionId = UUID.randomUUID().toString();
        }
        // Built in three layers, and each later put overwrites an earlier key: location fields
        // first, then params minus the keys in DialogParams.Keys.keys, then the provider's
        // extensions. So a cityCode in params replaces the one from ValueProvider, and an
        // extension's cityCode replaces both.
        JSONObject requestParams = new JSONObject();
        requestParams.put("cityCode", ValueProvider.getCityCode());
        requestParams.put("cityName", ValueProvider.getCityName());
        requestParams.put("longitude", ValueProvider.getLongitude());
        requestParams.put("latitude", ValueProvider.getLatitude());
        requestParams.put("sessionId", sessionId);
        if (params != null) {
            for (String key :
                    params.keySet()) {
                if (!DialogParams.Keys.keys.contains(key)) {
                    requestParams.put(key, params.get(key));
                }
            }
        }
        if (mtopInfoProvider != null) {
            JSONObject extensions = mtopInfoProvider.getExtensions(requestType);
            if (extensions != null) {
                for (String key :
                        extensions.keySet()) {
                    requestParams.put(key, extensions.get(key));
                }
            }
        }
        return requestParams;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogFacade.info("AHCommonDXCTabFragment", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogFacade.info("AHCommonDXCTabFragment", "onDestroy");
    }

}
