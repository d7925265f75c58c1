/*
 * Hosts a container view that loads and renders a scene's page, with an optional title bar on top.
 * The JSON parameters passed to the constructor travel through the fragment arguments and are read
 * back in onCreate. The first onCreateView builds the title bar and the container, and hooks the
 * container to request, loading, cache and event callbacks. The container is also registered for
 * force-render notifications and fragment lifecycle events. Setters for providers must be called
 * before onCreate and onCreateView, because their values are read only there.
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
import com.briretec.ahdxcontainer.AHDXContainerEngine;
import com.briretec.ahdxcontainer.a.Action;
import com.briretec.ahdxcontainer.a.LifecycleListener;
import com.briretec.ahdxcontainer.util.ContainerConstants;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.client.base.AHBaseFragment;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.ValueProvider;
import com.briretec.dinamicX.cache.DataCache;
import com.briretec.dinamicX.common.DialogParams;
import com.briretec.dinamicX.common.flags.FeatureFlags;
import com.briretec.dinamicX.notification.LegacyNotificationCenter;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.briretec.dinamicX.wrapper.R;
import com.taobao.diandian.util.LogFacade;

import java.util.UUID;

/**
 * 组件容器Fragment
 */
public class AHComonDXCFragment extends AHBaseFragment
    implements Action {

    /**
     * 保存参数数据
     */
    protected JSONObject params;
    /**
     * fragment的view
     */
    protected View rootView;
    /**
     * 空页面的View
     */
    protected View emptyView;
    /**
     * 获取MTOP协议的数据容器
     */
    protected AHDXCFrameLayout dxcFrameLayout;
    protected LifecycleListener containerListener;

    /**
     * Regenerated only for init and refresh requests; stays null until the first such request.
     */
    protected String sessionId;
    /**
     * mtop请求数据的提供者
     */
    protected AHDXCFrameLayout.IMtopInfoProvider mtopInfoProvider;

    /**
     * When set, it replaces the params keys for the title text, back-button visibility and
     * title-bar visibility.
     */
    protected FeatureFlags dataProvider;
    protected AHDXCFrameLayout.IDataProvider mtopDataProvider;
    /**
     * 自定义的标题栏条
     */
    protected View titleBar;
    TextView titleText;
    private View titleBack;
    /**
     * Final so the same instance that is added in initContentView is the one removed in onDestroy.
     */
    protected final LegacyNotificationListener forceRenderListener = new ForceRenderListener(this);
    private AHDXContainerEngine.BizContextProvider bizContextProvider = new DataBizContextProvider(this);
    protected String sceneName;

    public AHComonDXCFragment() {}

    public AHComonDXCFragment(JSONObject params) {
        LogFacade.info("CommunityContainerFragment", "AHComonDXContainerFragment: 创建Fragment:");
        // A null argument becomes an empty object, so the arguments always carry a "data" entry.
        if (params == null) {
            params = new JSONObject();
        }
        // Defaults to an empty string here, but loadArguments reads the key again with no default,
        // so sceneName can become null after onCreate.
        sceneName = JsonUtils.getValue(params, "sceneType", "");
        Bundle args = new Bundle();
        // Stored in the arguments so the parameters survive fragment recreation; onCreate restores
        // them from there.
        args.putSerializable("data", params);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        LogFacade.info("CommunityContainerFragment", "AHComonDXContainerFragment: mSceneName:" + sceneName);
    }

    /**
     * 处理接收到的外部参数
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                // A failed cast leaves params null, which hides the title bar and gives an empty
                // title.
                params = (JSONObject) arguments.getSerializable("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (params != null) {
            sceneName = params.getString("sceneType");
            // A non-empty scene name from the info provider wins over "sceneType", but only if
            // setMtopInfoProvider ran before onCreate.
            if (mtopInfoProvider != null && !TextUtils.isEmpty(mtopInfoProvider.getSenceName())) {
                sceneName = mtopInfoProvider.getSenceName();
            }
        }
    }

    public void setMtopInfoProvider(AHDXCFrameLayout.IMtopInfoProvider provider) {
        // Null is ignored, so a provider once set cannot be cleared.
        if (provider == null) {
            return;
        }
        this.mtopInfoProvider = provider;
    }

    /**
     * The source of the page's data (default: the frame layout's mtop provider); set before the
     * view is created.
     */
    public void setMtopDataProvider(AHDXCFrameLayout.IDataProvider provider) {
        this.mtopDataProvider = provider;
    }

    public void setDataProvider(FeatureFlags dataProvider) {
        if (dataProvider == null) {
            return;
        }
        this.dataProvider = dataProvider;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogFacade.info("CommunityContainerFragment", "CommunityContainerFragment: onCreateView");
        // The view is built once and reused when the view is recreated. initContentView therefore
        // runs only for the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ah_comon_dxc_fragment, container, false);
            initContentView();
        } else {
            ViewParent parent = rootView.getParent();
            // A reused view may still be attached to its old container, and adding a view that
            // already has a parent throws IllegalStateException.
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
    private void hideNotLoginView() {
        int statusBarHeight = DensityUtil.getStatusBarHeight(getContext());
        titleBar = findViewSafely(R.id.ah_common_dxc_fragment_title_layout);
        titleBar.setPadding(0, statusBarHeight, 0, 0);
        titleText = (TextView) findViewSafely(R.id.ah_common_dxc_fragment_title_text);
        titleBack = findViewSafely(R.id.ah_common_dxc_fragment_title_back);
        if (shouldShowTitleBar()) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        String title;
        if (dataProvider != null) {
            title = dataProvider.getLabel();
        } else {
            // Falls back to an empty string only when params is null; a missing "title" key gives
            // null.
            title = params != null ? params.getString("title") : "";
        }
        titleText.setText(title);
        // The back button stays visible only when neither dataProvider nor params exists.
        boolean enableTitleBack = true;
        if (dataProvider != null) {
            enableTitleBack = dataProvider.isAllowed();
        } else if (params != null) {
            // With params but no "enableTitleBack" key, false is passed as the fallback, so the
            // button is hidden.
            enableTitleBack = ValueParser.parseBoolean(params.getString("enableTitleBack"), false);
        }
        if (enableTitleBack) {
            titleBack.setVisibility(View.VISIBLE);
            titleBack.setOnClickListener(new TitleBackListener(this));
        } else {
            titleBack.setVisibility(View.GONE);
        }
    }

    private boolean shouldShowTitleBar() {
        boolean needCheck;
        try {
            if (dataProvider != null) {
                needCheck = dataProvider.isEnabled();
            } else {
                // The bar shows only if "hideTopBar" is exactly "0"; a missing key or any other
                // value hides it.
                needCheck = params != null && "0".equals(params.getString("hideTopBar"));
            }
        } catch (Exception e) {
            // On failure the bar is shown rather than hidden.
            needCheck = true;
            e.printStackTrace();
            LogFacade.error("CommunityContainerFragment", "shouldShowTitleBar|" +  e.toString());
        }
        return needCheck;
    }

    private void initContentView() {
        FrameLayout content = (FrameLayout) findViewSafely(R.id.ah_common_dxc_fragment_container_root);
        // Runs before the container is created, so the title bar is configured even if the
        // container setup fails later.
        hideNotLoginView();
        dxcFrameLayout = new AHDXCFrameLayout(getContext());
        // Without an external provider the container keeps its own data source.
        if (mtopDataProvider != null) {
            dxcFrameLayout.setDataProvider(mtopDataProvider);
        }
        dxcFrameLayout.setMtopInfoProvider(new ComonMtopInfoProvider(this));
        dxcFrameLayout.setLoadingConfig(new LoadingConfig(this));
        dxcFrameLayout.setRequestListener(new RequestListener(this));
        dxcFrameLayout.setSceneCacheProvider(new SceneCacheProvider(this));
        dxcFrameLayout.setDxcEventListener(new DxcEventListener(this));
        // -1 is MATCH_PARENT in both directions, so the container fills the content area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        content.addView(dxcFrameLayout, params);
        // Callbacks are attached before initView and initData so the first load can use them. The
        // biz context provider is set before the data load.
        dxcFrameLayout.initView(sceneName);
        dxcFrameLayout.setDataBizContextProvider(bizContextProvider);
        dxcFrameLayout.initData();
        // The key is the scene name plus a suffix, for example "home" gives
        // "home_markForceRender". onDestroy removes the listener with the same expression, so
        // sceneName must not change in between.
        LegacyNotificationCenter.addListener(sceneName + "_markForceRender", forceRenderListener);

        try {
            if (getLifecycle() != null) {
                // Makes the container follow this fragment's lifecycle events.
                getLifecycle().addObserver(dxcFrameLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected View createEmptyView() {
        if (emptyView != null) {
            return emptyView;
        }
        // The result is cached, so later calls return the same view.
        if (getLayoutInflater() == null) {
            return null;
        }
        // Inflated with no parent, so no parent layout params are applied to it.
        emptyView = getLayoutInflater().inflate(R.layout.ahdxc_empty_layout, null);
        return emptyView;
    }


    final JSONObject buildRequestParams(String requestType) {
        if (ContainerConstants.RequestTypes.refreshType.equals(requestType) || ContainerConstants.RequestTypes.initType.equals(requestType)) {
            // Other request types, such as paging, reuse the current id, so one load sequence
            // shares a session.
            sessionId = UUID.randomUUID().toString();
        }
        JSONObject requestParams = new JSONObject();
        requestParams.put("cityCode", ValueProvider.getCityCode());
        requestParams.put("cityName", ValueProvider.getCityName());
        requestParams.put("longitude", ValueProvider.getLongitude());
        requestParams.put("latitude", ValueProvider.getLatitude());
        requestParams.put("sessionId", sessionId);
        // Later puts overwrite earlier ones. Params keys override the location fields, and
        // extensions override both. For example, a params "cityCode" replaces ValueProvider's city
        // code.
        if (params != null) {
            for (String key :
                    params.keySet()) {
                // Keys listed in DialogParams.Keys.keys are kept out of the request.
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

    protected JSONObject buildExtraParams(String requestType, JSONObject requestParams) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogFacade.info("CommunityContainerFragment", "onResume");
        checkLoginState();
    }

    protected void checkLoginState() {
        // The two values are read and then removed at once, so each one is seen by only one
        // resume.
        String contentId = (String) DataCache.get(sceneName, "refreshContentId");
        String dataId = (String) DataCache.get(sceneName, "refreshDataId");
        DataCache.remove(sceneName, "refreshContentId");
        DataCache.remove(sceneName, "refreshDataId");
        LogFacade.info("CommunityContainerFragment", "refreshContentId:" + contentId + "refreshDataId:" + dataId);
        if (!TextUtils.isEmpty(contentId) && TextUtils.isEmpty(dataId)) {
        }
    }

    /**
     * 判断Fragment当前是否处于可用状态
     */
    protected boolean showNotLoginView() {
        // True only while the fragment is added, not detached or being removed, and still has an
        // activity and a view; it guards refreshData against a torn-down container.
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogFacade.info("CommunityContainerFragment", "onDestroy");
        LegacyNotificationCenter.removeListener(sceneName + "_markForceRender", forceRenderListener);
        // Clearing the cached view makes a later onCreateView inflate and initialize everything
        // again.
        rootView = null;
    }

    public void refreshData() {
        if (!showNotLoginView()) {
            return;
        }
        dxcFrameLayout.initData(false, false);
    }

    @Override
    public void perform() {
        // The Action entry point shares the same availability check as refreshData.
        refreshData();
    }

}
