/*
 * Hosts a scene-driven card page. It inflates a fixed title bar, an operation strip, a body and a
 * floating-window layer. Scene data is fetched through a pluggable IDataProvider, parsed into an
 * AHDXContainerModule and handed to an AHDXContainerEngine, which owns the RecyclerView and its
 * adapter. initView must run before initData and before most public methods, because the engine,
 * the loading controller and the refresh and load-more listeners are created there. Request
 * results come back through onDataSuccess or onDataError and drive cache writes, rebuilding of
 * header, operation and floating views, the loading, empty and error states, and paging.
 * ScrollListener's accumulated offset is shared state that drives title alpha, background
 * translation and slide-in floating windows.
 */
package com.briretec.ahdxcontainer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.briretec.ahdxcontainer.AHDXContainerDataParser;
import com.briretec.ahdxcontainer.AHDXContainerEngine;
import com.briretec.ahdxcontainer.R;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXCGlobalBean;
import com.briretec.ahdxcontainer.bean.AHDXContainerModule;
import com.briretec.ahdxcontainer.card.AHDXBaseCardView;
import com.briretec.ahdxcontainer.a.BaseContainerListener;
import com.briretec.ahdxcontainer.a.LifecycleListener;
import com.briretec.ahdxcontainer.a.RenderListener;
import com.briretec.ahdxcontainer.a.ViewFactory;
import com.briretec.ahdxcontainer.util.CacheUtil;
import com.briretec.ahdxcontainer.util.ContainerConstants;
import com.briretec.ahdxcontainer.util.LayoutParamsFactory;
import com.briretec.ahdxcontainer.util.ViewUtils;
import com.briretec.ahdxcontainer.view.noviceguide.MaskInfo;
import com.briretec.ahdxcontainer.view.noviceguide.NoviceGuideRunner;
import com.briretec.ahdxcontainer.view.noviceguide.NoviceGuideUtils;
import com.briretec.ahdxcontainer.view.tips.AHTipsData;
import com.briretec.ahdxcontainer.view.tips.AHTipsUtil;
import com.briretec.client.view.loading.StateDisplay;
import com.briretec.client.view.loading.StateLayoutManager;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.client.view.recyclerview.LayoutManagerUtils;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.briretec.client.view.refresh.RefreshScrollHelper;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.ImageServiceManager;
import com.briretec.dinamicX.api.EventHandler;
import com.briretec.dinamicX.api.mtop.IMtop;
import com.briretec.dinamicX.api.mtop.MtopCallback;
import com.briretec.dinamicX.cache.DataCache;
import com.briretec.dinamicX.notification.LegacyNotificationCenter;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.briretec.dinamicX.notification.NotificationCenter;
import com.briretec.dinamicX.notification.NotificationListener;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.MtopBridge;
import com.briretec.dinamicX.util.PackageUtil;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.dinamicX.util.ThreadUtils2;
import com.briretec.dinamicX.util.ValueParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.taobao.android.dinamicx.f.g;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements LifecycleObserver so that a host lifecycle's ON_CREATE, ON_RESUME and ON_DESTROY
 * events drive notification registration, the pending silent refresh and teardown. These annotated
 * methods run only after the host adds this view as an observer of its lifecycle.
 */
public class AHDXCFrameLayout extends FrameLayout implements LifecycleObserver {

    private static final String TAG = "AHDXCFrameLayout";
    /**
     * Default api name returned by AbsMtopInfoProvider.getMtopApi when a subclass does not
     * override it.
     */
    private static final String API_DEFAULT_DINAMIC_SCENCE = "mtop.briretec.mobile.app.card.getSceneData";
    /**
     * MyOnRefreshListener compares mSlientRefreshRequestExtClearMode with this value. When they
     * are equal, a pull to refresh keeps the extra silent-refresh parameters; any other value,
     * null included, clears them.
     */
    private static final String SLIENT_REFRESH_CLEAR_MODE_NEVER = "never";

    private AHBaseTypeAdapter adapter;

    /**
     * Random id generated once per view instance and exposed publicly; nothing in this class reads
     * it.
     */
    public String mSessionId = UUID.randomUUID().toString();
    /**
     * The constructor links the default provider back to this view so that it can read
     * mSlientRefreshRequestExt. After setDataProvider swaps in another type, setMtopInfoProvider
     * and the page-size update in initEngineData no longer reach the provider, because both check
     * instanceof DefaultMtopDataProvider.
     */
    private IDataProvider dataProvider = new DefaultMtopDataProvider();
    private IMtopInfoProvider mtopInfoProvider;
    /**
     * Scene name. getSceneType fills it lazily from the info provider, and initView(String)
     * overwrites it. It keys DataCache, the novice guide lookup and the custom event name, and it
     * prefixes every logD and logE line.
     */
    String mSceneType = "";
    private AHDXContainerEngine ahdxContainerEngine;
    private AHDXLoadingConfig loadingConfig;
    /**
     * Wraps the single deprecated IDataRequestListener so that onRequestSuccess and onRequestError
     * can always be called without a null check; the wrapper ignores a missing listener and prints
     * any exception the listener throws.
     */
    private DefaultDataRequestListener requestListener = new DefaultDataRequestListener();

    // fixed title bar area
    LinearLayout mFixedTitleBarGroup;
    // fixed operation area below the title bar
    LinearLayout mFixedOperationGroup;
    // container body area
    FrameLayout mContainerBodyGroup;
    // floating window layer
    FrameLayout mFloatingWindowGroup;
    // body content holding the recycler view
    AHDXCbodyLayout mContainerBodyContentRoot;
    // page background image
    ImageSwitcher mBgImageSwitcher;

    /**
     * Null until initEngineData runs for the first time. After that it is re-read from the engine
     * on every init, so holders of an older reference may point at a detached list.
     */
    RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private OnRefreshListener onRefreshListener;
    private AHDXContainerEngine.OnLoadMoreListener onLoadMoreListener;
    private ScrollListener mScrollListener;
    private MyOnMultiPurposeListener onMultiPurposeListener;

    /**
     * Fan-out point for lifecycle events: one legacy slot set by setDxcEventListener plus any
     * listeners added through addDXCEventListener.
     */
    private DefaultDXCEventListener dxcEventListener = new DefaultDXCEventListener();
    /**
     * Default fallback used by onCacheSuccess when the stored cache has no data list. It returns
     * an empty string when the scene id is empty or DefaultDataUtils has nothing for it, and
     * otherwise returns the default JSON text for that scene.
     */
    private ISceneCacheProvider mSceneCacheProvider = new ISceneCacheProvider() {
        @Override
        public String getLocalCache(String sceneid) {
            if (TextUtils.isEmpty(sceneid)) {
                return "";
            }

            String defaultData = DefaultDataUtils.getDefaultDataJson(sceneid);
            if (TextUtils.isEmpty(defaultData)) {
                return "";
            }

            return defaultData;
        }
    };
    /**
     * Passed as-is to each NoviceGuideRunner when one is created. Replacing it with
     * setCommonNoviceGuideUtMap affects only guides created after the call.
     */
    private Map<String, String> mCommonNoviceGuideUtMap = new HashMap<>();

    /**
     * Once true, showNoviceGuide returns immediately, so the guide is attempted at most until this
     * flag is set.
     */
    boolean mNoviceGuideShown;
    /**
     * When true, the next ON_RESUME clears the flag and issues exactly one silent refresh.
     */
    boolean visibleAgainRefreshFlag = false;
    // header views whose alpha follows the scroll offset
    List<View> alphaTitleViewList = new ArrayList<>();
    // floating windows shown or hidden by the scroll offset
    List<Pair<View, AHDXCDataItem>> mSlideInOutFloatWindowViewList = new ArrayList<>();
    // header views whose background alpha follows the scroll offset
    List<View> mAlphaBgViewList = new ArrayList<>();
    /**
     * Replaceable through setDxSlientRefreshContainerNotificationListener, which ignores null.
     */
    LegacyNotificationListener dxSlientRefreshContainerNotificationListener = new SlientRefreshListener(this);
    /**
     * Added to the engine as a parser in initView. It holds the render callbacks registered
     * through addRenderCallback and is cleared in onDestroy.
     */
    private SafeRenderCallback mSafeRenderCallback = new SafeRenderCallback();
    /**
     * Consulted when a first-page response has no data list; SwitcherImpl is the default
     * implementation.
     */
    private AbsSwitcher mSwitcher = new SwitcherImpl(this);
    // extra request parameters sent with a silent refresh
    Map<String, String> mSlientRefreshRequestExt = new HashMap<>();
    // "never" keeps mSlientRefreshRequestExt on pull to refresh
    String mSlientRefreshRequestExtClearMode;

    /**
     * Each listener below is registered under a fixed notification name in registerNotifacation
     * and removed in unRegisterNotifacation. They are kept as final fields because removal needs
     * the very same instance that was added.
     */
    private final LegacyNotificationListener notificationListener = new RefreshByDataIdListener(this);

    private final LegacyNotificationListener floatingViewnotificationListener = new FloatingRemoveListener(this);

    private final LegacyNotificationListener containerUpToTopNotificationListener = new ScrollToTopListener(this);

    private final LegacyNotificationListener visibleAgainRefreshNotificationListener = new VisibleAgainListener(this);
    private final LegacyNotificationListener containerSlientRefreshNotificationListener = new SlientRefreshExtListener(this);

    private final NotificationListener containerShowTipsNotificationListener = new SilentRefreshTipsListener(this);

    private final NotificationListener containerCloseTipsNotificationListener = new SilentRefreshCloseTipsListener(this);

    private final NotificationListener containerUpdateDataNotificationListener = new UpdateDataListener(this);

    /**
     * Added to the engine in initView and removed from it in onDestroy before the engine is
     * destroyed.
     */
    private g mTemplateDownladListener = new UpdateWrapperListener(this);

    /**
     * Registered in registerCustomEvent under the scene type followed by _topBannerBg.
     */
    private EventHandler changeTopBannerBgEvent = new ChangeBannerBgEventHandler(this);

    /**
     * Delegates with null attributes, so no XML styling applies.
     */
    public AHDXCFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AHDXCFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Sets its own WRAP_CONTENT params; a parent that adds this view with explicit layout
        // params replaces them.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates the container layout into this view. The four group lookups that follow depend
        // on the ids in that layout and yield null if an id is missing.
        inflate(context, R.layout.ahdxc_container_layout, this);
        mFixedTitleBarGroup = (LinearLayout) findViewById(R.id.ahdxc_container_fix_titlebar_group);
        mFixedOperationGroup = (LinearLayout) findViewById(R.id.ahdxc_container_operation_group);
        mContainerBodyGroup = (FrameLayout) findViewById(R.id.ahdxc_container_body_group);
        mFloatingWindowGroup = (FrameLayout) findViewById(R.id.ahdxc_container_floatingwindow_group);
        // The body content root is built in code rather than inflated; ensureRecyclerView or
        // ensurePTRRecyclerView later places it into the body group, directly or inside a
        // SmartRefreshLayout.
        mContainerBodyContentRoot = new AHDXCbodyLayout(context);

        initBgImageSwitcher();
        mScrollListener = new ScrollListener(this);
        onMultiPurposeListener = new MyOnMultiPurposeListener();
        // Gives the default provider a back reference so its requests can include this view's
        // silent-refresh extras.
        if (this.dataProvider instanceof DefaultMtopDataProvider) {
            ((DefaultMtopDataProvider) this.dataProvider).setAHDXCFrameLayout(this);
        }
    }

    /**
     * Sets a 600 ms cross-fade between background images. setAnimateFirstView(false) makes the
     * very first image appear without the fade-in, and the factory supplies the ImageView children
     * the switcher alternates between.
     */
    private void initBgImageSwitcher() {
        mBgImageSwitcher = (ImageSwitcher) findViewById(R.id.ahdxc_container_bg_image);
        int aniDuration = 600;
        AlphaAnimation animationIn = new AlphaAnimation(0.0f, 1.0f);
        animationIn.setDuration(aniDuration);

        AlphaAnimation animationOut = new AlphaAnimation(1.0f, 0.0f);
        animationOut.setDuration(aniDuration);

        mBgImageSwitcher.setInAnimation(animationIn);
        mBgImageSwitcher.setAnimateFirstView(false);
        mBgImageSwitcher.setOutAnimation(animationOut);
        mBgImageSwitcher.setFactory(new ImageViewFactory(this));
    }

    /**
     * Removes the floating window cards whose tag equals the given id.
     */
    final void removeFloatingView(String currentTitleId) {
        // An empty id is ignored. Only card views whose tag is a String equal to the id are
        // removed; configFloatingWindow sets that tag to the item's dataId.
        if (TextUtils.isEmpty(currentTitleId)) {
            return;
        }
        if (mFloatingWindowGroup.getChildCount() <= 0) {
            return;
        }
        // Any exception during the scan is printed and swallowed, leaving the views already
        // removed as they are.
        try {
            for (int i = 0; i < mFloatingWindowGroup.getChildCount(); i++) {
                View childView = mFloatingWindowGroup.getChildAt(i);
                if (childView instanceof AHDXBaseCardView) {
                    AHDXBaseCardView cardView = (AHDXBaseCardView) childView;
                    Object tag = cardView.getTag();
                    if (tag instanceof String) {
                        String titleId = (String) tag;
                        if (currentTitleId.equals(titleId)) {
                            mFloatingWindowGroup.removeView(cardView);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers five legacy and three newer notification listeners. This runs at ON_CREATE, and
     * unRegisterNotifacation mirrors it at ON_DESTROY with the same names and instances.
     */
    private void registerNotifacation() {
        LegacyNotificationCenter.addListener("dxContainerCardPRefresh", notificationListener);

        LegacyNotificationCenter.addListener("kRemoveDXContainerFloatingView",
            floatingViewnotificationListener);

        LegacyNotificationCenter.addListener("kContainerUpToTop", containerUpToTopNotificationListener);
        LegacyNotificationCenter.addListener("kVisibleAgainRefresh", visibleAgainRefreshNotificationListener);
        LegacyNotificationCenter.addListener("kContainerSlientRefresh", containerSlientRefreshNotificationListener);
        NotificationCenter.addListener("kContainerShowTips", containerShowTipsNotificationListener);
        NotificationCenter.addListener("kContainerCloseTips", containerCloseTipsNotificationListener);

        NotificationCenter.addListener("kUpdateDataByModuleTypeAndModuleName", containerUpdateDataNotificationListener);
    }

    private void unRegisterNotifacation() {
        LegacyNotificationCenter.removeListener("dxContainerCardPRefresh", notificationListener);
        LegacyNotificationCenter.removeListener("kRemoveDXContainerFloatingView",
            floatingViewnotificationListener);

        LegacyNotificationCenter.removeListener("kContainerUpToTop", containerUpToTopNotificationListener);
        LegacyNotificationCenter.removeListener("kVisibleAgainRefresh", visibleAgainRefreshNotificationListener);
        LegacyNotificationCenter.removeListener("kContainerSlientRefresh", containerSlientRefreshNotificationListener);
        NotificationCenter.removeListener("kContainerShowTips", containerShowTipsNotificationListener);
        NotificationCenter.removeListener("kContainerCloseTips", containerCloseTipsNotificationListener);
        NotificationCenter.removeListener("kUpdateDataByModuleTypeAndModuleName", containerUpdateDataNotificationListener);
    }


    /**
     * Replaces the provider outright. The constructor's back link and the forwarding in
     * setMtopInfoProvider only apply while the provider is a DefaultMtopDataProvider.
     */
    public void setDataProvider(IDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public IDataProvider getDataProvider() {
        return dataProvider;
    }

    /**
     * Casts to the interface so that both overloads share one implementation.
     */
    public void setMtopInfoProvider(AbsMtopInfoProvider provider) {
        setMtopInfoProvider((IMtopInfoProvider) provider);
    }

    /**
     * A null provider is ignored. The provider is also forwarded to the default data provider, and
     * getSceneType reads it only while mSceneType is still empty, so it should be set before
     * initView().
     */
    public void setMtopInfoProvider(IMtopInfoProvider provider) {
        if (provider == null) {
            return;
        }
        this.mtopInfoProvider = provider;
        if (dataProvider != null && dataProvider instanceof DefaultMtopDataProvider) {
            ((DefaultMtopDataProvider) dataProvider).setMtopInfoProvider(mtopInfoProvider);
        }
    }

    /**
     * A null config is ignored. The loading controller is built from this config inside initView,
     * so a config set later does not change that controller, though showEmptyView and
     * showErrorView still read views from the new one.
     */
    public void setLoadingConfig(AHDXLoadingConfig loadingConfig) {
        if (loadingConfig == null) {
            return;
        }
        this.loadingConfig = loadingConfig;
    }

    public void setSceneCacheProvider(ISceneCacheProvider cacheProvider) {
        if (cacheProvider == null) {
            return;
        }
        this.mSceneCacheProvider = cacheProvider;
    }

    /**
     * Fills the single slot in the wrapper and replaces any earlier listener; null is ignored.
     */
    @Deprecated
    public void setRequestListener(IDataRequestListener listener) {
        if (listener == null) {
            return;
        }
        this.requestListener.listener = listener;
    }

    /**
     * Fills the single legacy slot. Listeners added through addDXCEventListener are kept alongside
     * it and also notified.
     */
    @Deprecated
    public void setDxcEventListener(LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        this.dxcEventListener.listener = listener;
    }

    /**
     * Appends to the list that DefaultDXCEventListener notifies from last to first; adding the
     * same listener twice notifies it twice.
     */
    public void addDXCEventListener(LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        this.dxcEventListener.addDXCEventListener(listener);
    }

    public void removeDXCEventListener(LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        this.dxcEventListener.removeDXCEventListener(listener);
    }

    /**
     * Listeners are held in the ScrollListener created by the constructor.
     */
    public void addOnScrollListener(BaseContainerListener listener) {
        if (mScrollListener == null) {
            return;
        }
        mScrollListener.addOnScrollListener(listener);
    }

    public void removeOnScrollListener(BaseContainerListener listener) {
        if (mScrollListener == null) {
            return;
        }
        mScrollListener.removeOnScrollListener(listener);
    }

    public void addRenderCallback(RenderListener callback) {
        if (callback == null) {
            return;
        }
        this.mSafeRenderCallback.addRenderCallback(callback);
    }

    public void removeRenderCallback(RenderListener callback) {
        if (callback == null) {
            return;
        }
        this.mSafeRenderCallback.removeRenderCallback(callback);
    }

    public void setSwitcher(AbsSwitcher switcher) {
        this.mSwitcher = switcher;
    }

    /**
     * Uses the engine without a null check, so it must be called after initView.
     */
    public void setNestedLastItemProvider(ViewFactory provider) {
        ahdxContainerEngine.setNestedParentCallback(provider);
    }

    public void setDxSlientRefreshContainerNotificationListener(LegacyNotificationListener listener) {
        if (listener != null) {
            this.dxSlientRefreshContainerNotificationListener = listener;
        }
    }

    void addFloatingTitleBarHeightChangeObserver(AHDXCbodyLayout.PropertyChangeObserver<Integer> observer) {
        if (mContainerBodyContentRoot == null) {
            return;
        }
        mContainerBodyContentRoot.addFloatingHeightChangeObserver(observer);
    }

    /**
     * The listener receives header-moving callbacks only once pull to refresh is enabled, since
     * only ensurePTRRecyclerView attaches the multi-purpose listener to the refresh layout.
     */
    public void addRefreshMultiPurposeListener(SimpleMultiListener listener) {
        if (onMultiPurposeListener == null) {
            return;
        }
        onMultiPurposeListener.addMultiPurposeListener(listener);
    }

    public void removeRefreshMultiPurposeListener(SimpleMultiListener listener) {
        if (onMultiPurposeListener == null) {
            return;
        }
        onMultiPurposeListener.removeMultiPurposeListener(listener);
    }

    /**
     * Does nothing before initView, because the engine does not exist yet; the same applies to the
     * template, scroll and position helpers below.
     */
    public void setDataBizContextProvider(AHDXContainerEngine.BizContextProvider provider) {
        if (ahdxContainerEngine != null) {
            ahdxContainerEngine.setBizContextProvider(provider);
        }
    }

    public void addTemplateDownloadListener(g listener) {
        if (ahdxContainerEngine != null) {
            ahdxContainerEngine.addTemplateListener(listener);
        }
    }

    public void removeTemplateDownloadListener(g listener) {
        if (ahdxContainerEngine != null) {
            ahdxContainerEngine.removeTemplateListener(listener);
        }
    }

    public void setCanScrollVertically(boolean enable) {
        if (ahdxContainerEngine != null) {
            ahdxContainerEngine.setScrollEnabled(enable);
        }
    }

    /**
     * Lets subclasses have the engine assign positions to extra items.
     */
    protected void addDataListContext(List<AHDXCDataItem> dataList) {
        if (ahdxContainerEngine != null) {
            ahdxContainerEngine.assignPositions(dataList);
        }
    }

    /**
     * Relies on getSceneType, which falls back to the info provider's scene name, so
     * setMtopInfoProvider must come first for the scene to be known.
     */
    public void initView() {
        initView(getSceneType());
    }

    /**
     * Caches the first non-empty value. For example, with mSceneType empty and a provider
     * returning home, the first call stores home and later calls return it without asking the
     * provider again.
     */
    public String getSceneType() {
        if (!TextUtils.isEmpty(mSceneType)) {
            return mSceneType;
        }
        if (mtopInfoProvider != null) {
            mSceneType = mtopInfoProvider.getSenceName();
        }
        return mSceneType;
    }

    /**
     * Creates a fresh engine for the scene, attaches the template listener and render parser to
     * it, and prepares the refresh and load-more listeners that configInteralView attaches later.
     * A default loading config is supplied when none was set, and the loading controller is built
     * last because it needs that config.
     */
    @Deprecated
    public void initView(String sceneType) {
        this.mSceneType = sceneType;
        ahdxContainerEngine = new AHDXContainerEngine(getContext(), sceneType);
        ahdxContainerEngine.addTemplateListener(mTemplateDownladListener);
        ahdxContainerEngine.addParser(mSafeRenderCallback);
        onRefreshListener = new MyOnRefreshListener();
        onLoadMoreListener = new MyOnLoadMoreListener();
        if (loadingConfig == null) {
            loadingConfig = new AHDXLoadingConfig();
        }
        createLoadingController();
    }


    /**
     * Accepts only WRAP_CONTENT (-2) and MATCH_PARENT (-1); any other value, including a pixel
     * height, is ignored. The body group's params are cast to RelativeLayout.LayoutParams, so the
     * cast only holds while the inflated layout places the body group in a RelativeLayout. The
     * height is written into the existing params object without another call.
     */
    public void setContainerBodyHeightParam(@IntRange(from = ViewGroup.LayoutParams.WRAP_CONTENT,
        to = ViewGroup.LayoutParams.MATCH_PARENT) int heightParamter) {
        if (heightParamter < ViewGroup.LayoutParams.WRAP_CONTENT || heightParamter >= 0) {
            return;
        }

        if (mContainerBodyGroup == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContainerBodyGroup.getLayoutParams();
        layoutParams.height = heightParamter;
    }

    /**
     * Returns null until the first initEngineData call.
     */
    @Nullable
    @Deprecated
    public View getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView getRealRecyclerView() {
        return recyclerView;
    }

    /**
     * Requires initView; the engine is dereferenced without a check.
     */
    public String getContainerID() {
        return ahdxContainerEngine.getContainerId();
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    public List<AHDXCDataItem> getDataList() {
        return ahdxContainerEngine.getDataList();
    }

    /**
     * A null view is ignored; otherwise the loading controller shows the given error view.
     */
    public void showErrorView(View errorview) {
        if (errorview == null) {
            return;
        }
        mLoadingController.showError(errorview);
    }

    /**
     * Created in initView; every show call in this class goes through it, so it must exist before
     * initData or any request result.
     */
    private StateDisplay mLoadingController;
    /**
     * The controller wraps the body group and gets a retry listener. If creation throws, an
     * EmptyLoadingController takes its place so that later showLoading, showTarget and showError
     * calls still have a target.
     */
    private void createLoadingController() {
        try {
            mLoadingController = StateLayoutManager.create(mContainerBodyGroup, loadingConfig).setRetryListener(new RetryClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            mLoadingController = new EmptyLoadingController();
        }
    }

    /**
     * True only when the engine's list exists and holds at least one item.
     */
    public boolean hasData() {
        return ahdxContainerEngine.getDataList() != null
            && ahdxContainerEngine.getDataList().size() > 0;
    }

    /**
     * Shows the loading state only when nothing is displayed yet, so a repeated init over existing
     * content does not cover it.
     */
    public void initData() {
        boolean showLoading = !hasData();
        initData(showLoading);
    }

    public void initData(boolean showLoading) {
        initData(showLoading, true);
    }

    /**
     * Order matters: loading first, then the cache, which may render at once on a memory hit, then
     * the network request. onCacheSuccess ignores the cache once data exists, so a request that
     * completes first is not overwritten by older cached data.
     */
    public void initData(boolean showLoading, boolean loadCache) {
        if (showLoading) {
            logD("initData, show loading");
            mLoadingController.showLoading();
        }
        if (loadCache) {
            loadCache();
        }
        requestData(ContainerConstants.RequestTypes.initType);
    }

    /**
     * Requests the first page without a loading state; initEngineData skips scrollToTop for this
     * type, so the scroll position is kept.
     */
    public  void slientRefreshData() {
        requestData(ContainerConstants.RequestTypes.silentRefreshType);
    }

    /**
     * Uses the key ahDxc_ followed by the scene name, for example ahDxc_home. On a memory hit the
     * data renders synchronously; otherwise LoadCacheCallback is handed the asynchronous load.
     */
    private void loadCache() {
        String key = getCacheKey();
        // memory cache first, then the async cache
        JSONObject memCachedModule = CacheUtil.getMemory(key);
        if (memCachedModule == null) {
            logD("loadCache, memCachedModule is null");
            CacheUtil.loadCacheAsync(key, new LoadCacheCallback(this));
        } else {
            logD("loadCache, memCachedModule load success");
            onCacheSuccess(memCachedModule);
        }
    }

    /**
     * Renders cached data while no data has been loaded yet; falls back to the scene's local cache.
     */
    final void onCacheSuccess(JSONObject cachedData) {
        // Skips cached data once the engine holds items, so a late cache result never replaces
        // fresher content.
        if (hasData()) {
            return;
        }
        dxcEventListener.loadCacheSuccess(cachedData);
        // When the stored cache has no data list, the scene cache provider's text is parsed
        // instead. A parse failure is printed and leaves cachedData unchanged.
        if (!AHDXContainerDataParser.hasDataList(cachedData)) {
            logD("onCacheSuccess, read local Cache");
            String localTemplates = mSceneCacheProvider.getLocalCache(mSceneType);
            if (!TextUtils.isEmpty(localTemplates)) {
                try {
                    cachedData = JSON.parseObject(localTemplates);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (AHDXContainerDataParser.hasDataList(cachedData)) {
            dxcEventListener.beginParseDinamicProtocol(ContainerConstants.RequestTypes.cacheDataType, cachedData);
            logD("onCacheSuccess, initEngineData");

            // Layout events are sent only when the parsed module actually has data, but
            // curContainerModule is updated whenever the raw JSON had a data list.
            AHDXContainerModule module = AHDXContainerDataParser.parse(cachedData);
            if (AHDXContainerDataParser.hasData(module)) {
                dxcEventListener.ahDXCBeginLayout(ContainerConstants.RequestTypes.cacheDataType);
                configEngineWrapperView(module);
                // Hides the loading state before the engine fills the list, so the list is visible
                // as soon as it is populated.
                mLoadingController.showTarget();
                initEngineData(module, ContainerConstants.RequestTypes.cacheDataType);
                dxcEventListener.ahDXCEndLayout(ContainerConstants.RequestTypes.cacheDataType, ContainerConstants.ResultCodes.statusOk);
            }
            curContainerModule = module;
        }

    }

    /**
     * Returns null while no info provider is set, so cache reads, writes and removals then receive
     * a null key.
     */
    private String getCacheKey() {
        if (mtopInfoProvider == null) {
            return null;
        }
        return "ahDxc_" + mtopInfoProvider.getSenceName();
    }

    /**
     * Removes the persisted cache for this scene and empties the engine's list; the currently
     * built header and floating views stay.
     */
    public void cleanCache() {
        CacheUtil.removeCacheAsync(getCacheKey());
        ahdxContainerEngine.clearData();
    }

    /**
     * RequestCallback carries this view and the request type, so the response can be routed back
     * through onDataSuccess or onDataError.
     */
    public void requestData(@NonNull String requestType) {
        dataProvider.getData(requestType, new RequestCallback(this, requestType));
    }

    /**
     * Providers may answer on any thread. Results are moved to the main thread before any view is
     * touched, and run inline when already there.
     */
    public void onDataSuccess(final String requestType, final JSONObject data) {
        if (ThreadUtils2.isMainThread()) {
            onRequestSuccess(requestType, data);
        } else {
            ThreadUtils2.runOnMainThread(new RequestSuccessRunnable(this, requestType, data));
        }
    }

    /**
     * Unlike onDataSuccess, this runs on the caller's thread; both listeners are notified before
     * the view state is updated.
     */
    public void onDataError(final String requestType, final String errorMsg) {
        requestListener.onRequestError(requestType, errorMsg);
        dxcEventListener.onRequestError(requestType, errorMsg);
        onRequestError(requestType);
    }

    /**
     * Last module rendered from cache or a first-page response. After a load more it holds only
     * that page's module, not the merged list.
     */
    AHDXContainerModule curContainerModule;
    /**
     * Assigns positions to the header, floating and fixed-operation lists before their card views
     * are built. The alpha lists are cleared because configHeaderView refills them. Sections are
     * built in order: header, fixed operation, floating, page style; an exception is logged and
     * skips the remaining sections.
     */
    private void configEngineWrapperView(AHDXContainerModule module) {
        if (module == null) {
            return;
        }
        try {
            ahdxContainerEngine.assignPositions(module.headerList);
            ahdxContainerEngine.assignPositions(module.floatingDataList);
            ahdxContainerEngine.assignPositions(module.fixedOperationGroupList);
            alphaTitleViewList.clear();
            mAlphaBgViewList.clear();
            configHeaderView(module);
            configTopFixedOperationView(module);
            configFloatingWindow(module);
            configPageStyle(module);
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error(TAG, "configEngineWrapperView error:" + e.toString());
        }
    }

    /**
     * Re-renders each direct card child of the wrapper for which needNotify returns true for the
     * given template items. Null or empty input, and children that are not cards, are ignored.
     */
    final void tryUpdateWrapperView(@Nullable ViewGroup wrapperView,
        @Nullable List<DXTemplateItem> enableEditableItems) {
        if (wrapperView == null
            || enableEditableItems == null
            || enableEditableItems.size() <= 0) {
            return;
        }
        int totalCount = wrapperView.getChildCount();
        if (totalCount <= 0) {
            return;
        }
        for (int i = 0; i < totalCount; i++) {
            View childView = wrapperView.getChildAt(i);
            if (childView instanceof AHDXBaseCardView) {
                AHDXBaseCardView cardChildView = (AHDXBaseCardView) childView;
                if (cardChildView.needNotify(enableEditableItems)) {
                    cardChildView.reRenderView(true);
                }
            }
        }
    }

    /**
     * Applies the page background color and image from the global page style.
     */
    private void configPageStyle(AHDXContainerModule module) {
        if (module == null || module.global == null) {
            return;
        }
        AHDXCGlobalBean.PageStyleData data = module.global.pageStyle;
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.backgroundColor)) {
            // A parsed value of -1 is treated as no color and leaves the current background
            // unchanged.
            int bgColor = ValueParser.parseColor(data.backgroundColor);
            if (bgColor != -1) {
                setBackgroundColor(bgColor);
            }
        }

        if (!TextUtils.isEmpty(data.backgroundUrl)) {
            // setBgImageUrl ignores a URL equal to the one already requested, so repeated
            // responses do not reload the same image.
            setBgImageUrl(data.backgroundUrl);
        }
    }

    /**
     * Prepares the body root and notifies listeners, pushes the page size to the default provider,
     * lets the engine build the RecyclerView, re-attaches the scroll listener, puts the list into
     * the body group, optionally scrolls to top, then hands the module to the engine.
     * beforeInitEngine and afterInitEngine bracket the whole sequence.
     */
    private void initEngineData(@NonNull AHDXContainerModule module, String requestType) {
        mContainerBodyContentRoot.beforeInitEngine(getContainerID(), module);
        dxcEventListener.beforeInitEngine(module);

        AHDXCGlobalBean.ConfigData configData = null;
        if (module.global != null) {
            configData = module.global.config;
            if (dataProvider != null && dataProvider instanceof DefaultMtopDataProvider) {
                DefaultMtopDataProvider provider = (DefaultMtopDataProvider) dataProvider;
                // The page size comes from the global data and falls back to 20 when it is missing
                // or not a number.
                provider.setPgaeSize(ValueParser.toInt(module.global.getPageSize(), 20));
            }
        }
        ahdxContainerEngine.setupRecyclerView(module);
        recyclerView = ahdxContainerEngine.getRecyclerView();
        adapter = ahdxContainerEngine.getAdapter();
        // Removing before adding keeps a single registration across repeated inits; a duplicate
        // would add every dy twice to distanceY.
        recyclerView.removeOnScrollListener(mScrollListener);
        recyclerView.addOnScrollListener(mScrollListener);
        // Must follow the recyclerView assignment, because it re-parents that exact instance into
        // the body group.
        configInteralView(configData);
        // a silent refresh keeps the current scroll position
        if (!ContainerConstants.RequestTypes.silentRefreshType.equals(requestType)) {
            scrollToTop();
        }
        // The module is handed to the engine only after the list view is attached and scrolled,
        // and the template and bar setup above is already done.
        ahdxContainerEngine.refreshModule(module);
        dxcEventListener.afterInitEngine(module);
    }

    /**
     * Hides the loading state and ends any load-more spinner for every request type; only a
     * pull-to-refresh also stops the refresh header.
     */
    private void onRequestError(@NonNull String requestType) {
        mLoadingController.showTarget();
        ahdxContainerEngine.handleLoadState(ContainerConstants.LoadMoreEvents.loadMoreCompleteAction);

        if (ContainerConstants.RequestTypes.refreshType.equals(requestType)) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }

        // show the error view only when nothing is displayed yet
        if (ContainerConstants.RequestTypes.refreshType.equals(requestType)
                || ContainerConstants.RequestTypes.initType.equals(requestType)
                || ContainerConstants.RequestTypes.silentRefreshType.equals(requestType)) {
            // The error view replaces the list only when the engine holds no items, so a failed
            // refresh keeps existing content. The layout events around it report statusPending
            // instead of statusOk.
            if (ahdxContainerEngine.getDataList() == null
                || ahdxContainerEngine.getDataList().size() <= 0) {
                dxcEventListener.ahDXCBeginLayout(requestType);
                showErrorView();
                dxcEventListener.ahDXCEndLayout(requestType, ContainerConstants.ResultCodes.statusPending);
            }
        }
    }

    /**
     * Precedence: the config's empty view, then its custom empty view, then the controller's
     * default empty state.
     */
    public void showEmptyView() {
        if (loadingConfig.getEmptyView() != null) {
            mLoadingController.showEmpty(loadingConfig.getEmptyView());
        } else if (loadingConfig.getCustomEmptyView() != null) {
            mLoadingController.showEmpty(loadingConfig.getCustomEmptyView());
        } else {
            mLoadingController.showEmpty();
        }
    }

    public void showEmptyView(View view) {
        mLoadingController.showEmpty(view);
    }

    /**
     * Precedence: the config's error view, then the custom empty view shown through showEmpty,
     * then the controller's default error state.
     */
    private void showErrorView() {
        if (loadingConfig.getErrorView() != null) {
            mLoadingController.showError(loadingConfig.getErrorView());
        } else if (loadingConfig.getCustomEmptyView() != null) {
            mLoadingController.showEmpty(loadingConfig.getCustomEmptyView());
        } else {
            mLoadingController.showError();
        }
    }

    /**
     * Runs on the main thread. It clears the memory cache for first-page types, notifies listeners
     * with their exceptions swallowed, stops load-more and refresh indicators, parses the
     * response, then either rebuilds the page for first-page types or appends for load more.
     */
    final void onRequestSuccess(final String requestType, final JSONObject data) {
        tryClearMemCache(requestType);
        // Throwable is caught, so even an Error thrown by a listener does not stop the page from
        // being built.
        try {
            requestListener.onRequestSuccess(requestType, data);
            dxcEventListener.onRequestSuccess(requestType, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ahdxContainerEngine.handleLoadState(ContainerConstants.LoadMoreEvents.loadMoreCompleteAction);
        if (ContainerConstants.RequestTypes.refreshType.equals(requestType)) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
        dxcEventListener.beginParseDinamicProtocol(requestType, data);
        AHDXContainerModule module = AHDXContainerDataParser.parse(data);

        if (ContainerConstants.RequestTypes.initType.equals(requestType)
            || ContainerConstants.RequestTypes.refreshType.equals(requestType)
            || ContainerConstants.RequestTypes.silentRefreshType.equals(requestType)) {
            // The three first-page types share one path: they replace the whole page and may write
            // the cache.
            mLoadingController.showTarget();
            // Stores SystemClock.elapsedRealtime(), milliseconds since boot at the time of the
            // response, in the scene's DataCache under currentServerTime; clearMemoryCache removes
            // it again.
            DataCache.put(mSceneType, "currentServerTime",
                Long.valueOf(SystemClock.elapsedRealtime()));
            dxcEventListener.ahDXCBeginLayout(requestType);

            // Runs before the null check, so header, operation and floating views are rebuilt, or
            // cleared, even when the response has no data list.
            configEngineWrapperView(module);
            if (module == null || module.dataList == null) {
                DxLogger.warn(TAG, "onRequestSuccess no data");
                if (module == null) {
                    module = new AHDXContainerModule();
                }
                if (module.dataList == null) {
                    module.dataList = new ArrayList<>();
                }
                // When the switcher declines to clear, the method returns with the old list still
                // shown. ahDXCBeginLayout has then been sent without a matching ahDXCEndLayout,
                // and curContainerModule keeps its previous value.
                if (!mSwitcher.clearWhenRefreshNoData()) {
                    return;
                }
            }

            // Writes the raw response when useCache is true and otherwise deletes any stored copy,
            // so the next cold start never shows data the server asked not to cache.
            boolean useCache = isUseCache(module);
            if (useCache) {
                dxcEventListener.willWriteCache(data);
                CacheUtil.writeCacheAsync(getCacheKey(), data);
            } else {
                CacheUtil.removeCacheAsync(getCacheKey());
            }
            initEngineData(module, requestType);
            // The guide is attempted after the engine has the new list, because the runner anchors
            // to the recyclerView.
            showNoviceGuide(module);
            // An empty list still goes through initEngineData, so old items are cleared before the
            // empty view is shown.
            if (module.dataList == null || module.dataList.isEmpty()) {
                DxLogger.warn(TAG, "onRequestSuccess no data, show Empty View");
                showEmptyView();
                dxcEventListener.onRefreshNoData(requestType);
            }
            dxcEventListener.ahDXCEndLayout(requestType, ContainerConstants.ResultCodes.statusOk);

            // few items: load the next page right away
            if (module.dataList.size() >= 0 && module.dataList.size() <= 10) {
                // For example, a first page of 8 items (0 to 10 inclusive) calls triggerLoadMore
                // at once, while a page of 11 items waits for scrolling.
                ahdxContainerEngine.triggerLoadMore();
            }

        } else if (ContainerConstants.RequestTypes.loadMoreType.equals(requestType)) {
            // An empty or missing page signals no more data and returns without touching
            // curContainerModule; otherwise the page is appended to the existing list.
            if (module == null || module.dataList == null || module.dataList.size() <= 0) {
                ahdxContainerEngine.handleLoadState(ContainerConstants.LoadMoreEvents.noMoreAction);
                return;
            } else {
                ahdxContainerEngine.appendModule(module);
            }
        }
        curContainerModule = module;
    }

    /**
     * Replaces the map reference; only guides created after this call see it.
     */
    public void setCommonNoviceGuideUtMap(Map<String, String> data) {
        mCommonNoviceGuideUtMap = data;
    }

    public Map<String, String> getCommonNoviceGuideUtMap() {
        return mCommonNoviceGuideUtMap;
    }

    private NoviceGuideRunner mNoviceGuideRunner;

    @SuppressWarnings("ConstantConditions")
    final void showNoviceGuide(AHDXContainerModule module) {
        if (mNoviceGuideShown) {
            return;
        }
        Activity activity = ViewUtils.findActivity(this);
        if (recyclerView == null || activity == null) {
            return;
        }
        if (recyclerView != null && mNoviceGuideRunner != null) {
            recyclerView.removeCallbacks(mNoviceGuideRunner);
        }
        MaskInfo mask = NoviceGuideUtils.getValidMaskInfo(mSceneType, module);
        if (mask == null || mask.list == null || mask.list.size() == 0) {
            return;
        }

        mNoviceGuideRunner = new NoviceGuideRunner(mask, activity, recyclerView, mCommonNoviceGuideUtMap, mSceneType, new NoviceGuideCallback(this));
        recyclerView.postDelayed(mNoviceGuideRunner, 1000);
    }

    /**
     * Clears the memory cache for init, refresh and silent refresh requests.
     */
    private void tryClearMemCache(final String requestType) {
        // Only first-page types reset the scene's DataCache; load more keeps it because the
        // earlier pages are still shown.
        if (ContainerConstants.RequestTypes.initType.equals(requestType)
                || ContainerConstants.RequestTypes.refreshType.equals(requestType)
                || ContainerConstants.RequestTypes.silentRefreshType.equals(requestType)) {
            clearMemoryCache();
        }
    }

    /**
     * Whether the global data asks for useCache=true.
     */
    private boolean isUseCache(AHDXContainerModule module) {
        // False when the module or its global data is missing, or when useCache is absent or not
        // parsable as a boolean.
        if (module == null) {
            return false;
        }

        if (module.global == null) {
            return false;
        }
        return ValueParser.parseBoolean(module.global.getUseCache(), false);
    }

    /**
     * Rebuilds the floating layer from scratch on every call. Items that are null, have no
     * template, or for which b() returns false are skipped. Each remaining item gets a
     * ChildCardView sized by the horizontal params and placed by the vertical params. The layer is
     * made visible only when the list is non-empty and is not hidden again when it is empty.
     */
    private void configFloatingWindow(AHDXContainerModule module) {
        try {
            if (mFloatingWindowGroup == null) {
                return;
            }
            int childCount = mFloatingWindowGroup.getChildCount();
            if (childCount > 0) {
                mFloatingWindowGroup.removeAllViews();
            }
            mSlideInOutFloatWindowViewList.clear();
            if (module == null || module.floatingDataList == null) {
                return;
            }
            List<AHDXCDataItem> floatingList = module.floatingDataList;
            if (floatingList.size() <= 0) {
                return;
            }

            mFloatingWindowGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < floatingList.size(); i++) {
                AHDXCDataItem floatingDataItem = floatingList.get(i);
                if (floatingDataItem == null) {
                    continue;
                }
                DXTemplateItem templateItem = floatingDataItem.getDXTemplateItem();
                if (templateItem == null || !templateItem.b()) {
                    continue;
                }
                FrameLayout.LayoutParams horizontalLayoutParams = LayoutParamsFactory.createHorizontalLayoutParams(
                        floatingDataItem);
                AHDXBaseCardView cardView = new ChildCardView(this, getContext(), horizontalLayoutParams);
                // The dataId tag is what removeFloatingView matches against.
                cardView.setTag(floatingDataItem.dataId);
                FrameLayout.LayoutParams layoutParams = LayoutParamsFactory.createVerticalLayoutParams(floatingDataItem);

                mFloatingWindowGroup.addView(cardView, layoutParams);
                // Binding happens after addView, so the card is already attached when its template
                // renders.
                cardView.bindData(templateItem, floatingDataItem.rawJsonObj);

                // floating windows that slide in and out with the scroll offset
                if ("scrollInOut".equals(floatingDataItem.getExtensionBykey("showMode"))) {
                    Pair<View, AHDXCDataItem> pair = new Pair<>(cardView, floatingDataItem);
                    mSlideInOutFloatWindowViewList.add(pair);
                    // Applies the current scroll offset right away, so a window created while the
                    // list is scrolled starts in the correct visibility state.
                    changeSlideFloatwindow(pair, mScrollListener != null ? mScrollListener.distanceY : 0);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error(TAG, "configFloatingWindow error: " + e.getMessage());
        }
    }

    /**
     * Clears the operation strip, then adds one full-width, wrap-height EngineCardView per item in
     * list order, skipping items that are null, have no template, or for which b() returns false.
     */
    private void configTopFixedOperationView(AHDXContainerModule module) {
        if (mFixedOperationGroup == null) {
            return;
        }
        int childCount = mFixedOperationGroup.getChildCount();
        if (childCount > 0) {
            mFixedOperationGroup.removeAllViews();
        }
        if (module == null) {
            return;
        }
        List<AHDXCDataItem> fixedOperationList = module.fixedOperationGroupList;

        if (fixedOperationList == null || fixedOperationList.size() <= 0) {
            return;
        }

        for (int i = 0; i < fixedOperationList.size(); i++) {
            AHDXCDataItem dxDataItem = fixedOperationList.get(i);
            if (dxDataItem == null) {
                continue;
            }
            DXTemplateItem dxTemplateItem = dxDataItem.getDXTemplateItem();
            if (dxTemplateItem == null || !dxTemplateItem.b()) {
                continue;
            }
            AHDXBaseCardView cardView = new EngineCardView(this, getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            mFixedOperationGroup.addView(cardView, layoutParams);
            cardView.bindData(dxTemplateItem, dxDataItem.rawJsonObj);

        }

    }


    /**
     * Places each header by its showBarMode: 0 fixed bar, 1 first list item,
     * 2 floating with scroll alpha, 3 floating with scroll background alpha.
     */
    private void configHeaderView(AHDXContainerModule module) {
        // Fixed-bar headers are cleared up front; floating headers are removed only when none of
        // the new headers needs one.
        if (mFixedTitleBarGroup != null) {
            mFixedTitleBarGroup.removeAllViews();
        }
        if (module == null) {
            return;
        }
        List<AHDXCDataItem> headerList = module.headerList;
        if (headerList == null || headerList.size() <= 0) {
            mContainerBodyContentRoot.removeAllFloatHeaderView();
            return;
        }
        int needFloatHeaderCnt = 0;
        for (int i = 0; i < headerList.size(); i++) {
            AHDXCDataItem dxDataItem = headerList.get(i);
            if (dxDataItem == null) {
                continue;
            }
            DXTemplateItem dxTemplateItem = dxDataItem.getDXTemplateItem();
            if (dxTemplateItem == null || !dxTemplateItem.b()) {
                continue;
            }
            AHDXBaseCardView cardView = new PlaceholderCardView(this, getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            // A missing or unparsable showBarMode counts as 0, the fixed bar.
            int showBarMode = ValueParser.toInt((Object) dxDataItem.getExtensionBykey("showBarMode"), 0);
            if (1 == showBarMode) {
                if (module.dataList != null) {
                    // Each mode-1 header is inserted at index 0, so several of them end up
                    // reversed: headers A then B yield a list starting B, A.
                    module.dataList.add(0, dxDataItem);
                }
            } else if (2 == showBarMode) {
                // setFloatHeaderView returns the view to bind and fade, which is used instead of
                // cardView itself.
                AHDXBaseCardView floatingView = mContainerBodyContentRoot.setFloatHeaderView(cardView,
                    layoutParams);

                floatingView.bindData(dxTemplateItem, dxDataItem.rawJsonObj);
                alphaTitleViewList.add(floatingView);
                needFloatHeaderCnt++;
                // Applies the current offset so a header created mid-scroll starts with the
                // matching alpha.
                changeTitleAlpha(mScrollListener != null ?  mScrollListener.distanceY : 0);
            } else if (3 == showBarMode) {
                AHDXBaseCardView floatingView = mContainerBodyContentRoot.setFloatHeaderView(cardView,
                    layoutParams);
                floatingView.bindData(dxTemplateItem, dxDataItem.rawJsonObj);
                needFloatHeaderCnt++;
                mAlphaBgViewList.add(floatingView);
                addHeaderBottomLine(floatingView);
                int distanceY = mScrollListener != null ? mScrollListener.distanceY : 0;
                // Mode 3 fades only the background, so the view itself is forced fully opaque in
                // case it was faded earlier.
                if (floatingView.getAlpha() != 1f) {
                    floatingView.setAlpha(1f);
                }
                changeTitleBgAlpha(distanceY);
            } else if (0 == showBarMode) {
                // A showBarMode outside 0 to 3 creates a card that is never added or bound.
                if (mFixedTitleBarGroup != null) {
                    mFixedTitleBarGroup.addView(cardView, layoutParams);
                    cardView.bindData(dxTemplateItem, dxDataItem.rawJsonObj);
                }
            }

        }
        if (needFloatHeaderCnt <= 0) {
            mContainerBodyContentRoot.removeAllFloatHeaderView();
        }
    }

    /**
     * Idempotent: a card that already has the tagged line is left as is. Otherwise a 1 px line
     * colored #eeeeee is added at the card's bottom, falling back to transparent if the color
     * fails to parse. The tag must match the one getHeaderBottomline searches for.
     */
    private void addHeaderBottomLine(AHDXBaseCardView cardViewParent) {
        if (cardViewParent == null) {
            return;
        }
        View bottomLineView = getHeaderBottomline(cardViewParent);
        if (bottomLineView != null) {
            return;
        }
        View lineView = new View(getContext());
        int colorString = ValueParser.parseColorOrDefault("#eeeeee", Color.TRANSPARENT);
        lineView.setBackgroundColor(colorString);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.gravity = Gravity.BOTTOM;
        lineView.setTag("headerViewBottomLine");
        cardViewParent.addView(lineView, layoutParams);
    }

    /**
     * Resets ScrollListener's offset after jumping, so title alpha, background translation and
     * background alpha return to their top state without waiting for a scroll event.
     */
    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        if (mScrollListener != null) {
            mScrollListener.reset();
        }
    }
    /**
     * Position 0 goes through scrollToTop so that the accumulated offset is reset; other positions
     * leave ScrollListener's state alone.
     */
    public void scrollToPosition(int position){
        if(recyclerView == null){
            return;
        }
        if(position == 0 ){
            scrollToTop();
            return;
        }

        recyclerView.scrollToPosition(position);
    }
    /**
     * Fades the floating title views in as the list scrolls down.
     *
     * @param distanceY accumulated vertical scroll of the RecyclerView
     */
    private void changeTitleAlpha(int distanceY) {
        DxLogger.debug(TAG, "changeTitleAlpha, scrollOffset:,distanceY:" + distanceY);
        for (int index = 0; index < alphaTitleViewList.size(); index++) {
            View titleView = alphaTitleViewList.get(index);
            if (null != titleView) {
                // fall back to 300px while the view is not measured yet
                float titleHeight = titleView.getHeight();
                if (titleHeight <= 0) {
                    titleHeight = 300;
                }
                // titleHeight is a float, so the division is fractional. For example, a 150 px
                // title with distanceY 75 gets alpha 0.5, and distanceY 150 or more caps at 1.
                float scaleRatio = Math.min(distanceY / titleHeight, 1.0f);
                titleView.setAlpha(scaleRatio);
            }
        }
    }

    /**
     * Fades the background (and bottom line) of the floating title views in as the list scrolls down.
     *
     * @param distanceY accumulated vertical scroll of the RecyclerView
     */
    private void changeTitleBgAlpha(int distanceY) {
        DxLogger.debug(TAG, "changeTitleAlpha, scrollOffset:,distanceY:" + distanceY);
        try {
            for (int index = 0; index < mAlphaBgViewList.size(); index++) {
                View titleView = mAlphaBgViewList.get(index);
                if (null != titleView) {
                    float titleHeight = titleView.getHeight();
                    if (titleHeight <= 0) {
                        titleHeight = 300;
                    }
                    float scaleRatio = Math.min(distanceY / titleHeight, 1.0f);
                    // A white background is set when there is none, so that there is a drawable
                    // whose alpha can follow the scroll.
                    if (titleView.getBackground() == null) {
                        titleView.setBackgroundColor(Color.WHITE);
                    }
                    // For example, a ratio of 0.5 gives (int) 127.5, an alpha of 127; the bottom
                    // line fades by the same amount.
                    titleView.getBackground().setAlpha((int) (255 * scaleRatio));
                    View bottomLinView = getHeaderBottomline(titleView);
                    if (bottomLinView != null) {
                        if (bottomLinView.getBackground() != null) {
                            bottomLinView.getBackground().setAlpha((int) (255 * scaleRatio));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // finds the bottom line view added by addHeaderBottomLine
    private View getHeaderBottomline(View cardViewParent) {
        // Only direct children are searched; a view that is not a ViewGroup has none.
        if (!(cardViewParent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parentContainerView = (ViewGroup) cardViewParent;
        int childCount = parentContainerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parentContainerView.getChildAt(i);
            if ("headerViewBottomLine".equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Skips the work when no slide-in window exists; incomplete pairs are skipped one by one.
     */
    private void changeSlideFloatwindows(@IntRange(from = 0L) int distanceY) {
        if (mSlideInOutFloatWindowViewList == null || mSlideInOutFloatWindowViewList.size() <= 0) {
            return;
        }
        for (Pair<View, AHDXCDataItem> pair : mSlideInOutFloatWindowViewList) {
            if (pair == null || pair.first == null || pair.second == null) {
                continue;
            }
            changeSlideFloatwindow(pair, distanceY);
        }
    }

    private void changeSlideFloatwindow(@Nullable Pair<View, AHDXCDataItem> pair,
        @IntRange(from = 0L) int distanceY) {
        if (pair == null || pair.first == null || pair.second == null) {
            return;
        }
        View view = pair.first;
        AHDXCDataItem dataItem = pair.second;
        // the window is shown once the scroll distance (in dp) passes this delta
        int distance = ValueParser.toInt((Object) dataItem.getExtensionBykey("scrollInOutDelta"), -1);
        // A missing or unparsable scrollInOutDelta defaults to -1, which leaves the window's
        // visibility unchanged.
        if (distance < 0) {
            return;
        }
        // The pixel offset is converted to dp before comparing. With scrollInOutDelta 100, a
        // converted distance of 110 shows the window, while exactly 100 hides it because the
        // comparison is strict.
        distanceY = ScreenUtils.pxToDp(distanceY);
        int wanted = View.GONE;
        if (distanceY > distance) {
            wanted = View.VISIBLE;
        } else {
            wanted = View.GONE;
        }
        // Visibility is only set when it changes, so scroll events do not repeatedly request a new
        // layout.
        if (view.getVisibility() != wanted) {
            view.setVisibility(wanted);
        }
    }

    /**
     * enablePullToRefresh chooses between the refresh-wrapped list and the plain one. With a
     * config present, load more follows enableLoadMore and auto load more is set with a threshold
     * of 10. Without a config the list is plain and load more is disabled. Tips are reset in both
     * cases.
     */
    private void configInteralView(@Nullable AHDXCGlobalBean.ConfigData configData) {
        if (configData != null) {
            boolean pullToRefresh = ValueParser.parseBoolean(configData.enablePullToRefresh, false);
            if (pullToRefresh) {
                ensurePTRRecyclerView();
            } else {
                ensureRecyclerView();
            }
            boolean loadMore = ValueParser.parseBoolean(configData.enableLoadMore, false);
            ahdxContainerEngine.setLoadMoreEnabled2(loadMore);
            ahdxContainerEngine.setOnLoadMoreListener(onLoadMoreListener);
            ahdxContainerEngine.setAutoLoadMore2(true, 10);
        } else {
            ensureRecyclerView();
            ahdxContainerEngine.setLoadMoreEnabled2(false);
        }
        resetTipsView();
    }

    /**
     * Clears the tips record for this container id and posts removal of the tips views 100 ms
     * later on the recyclerView, so this needs a non-null recyclerView.
     */
    private void resetTipsView() {
        AHTipsUtil.resetShowdTipsByContainerId(getContainerID());
        recyclerView.postDelayed(new RemoveTipsRunnable(this), 100);
    }

    /**
     * Puts the plain (no pull to refresh) RecyclerView into the body group.
     */
    void ensureRecyclerView() {
        // Already in place when the body group's first child is the body root holding the current
        // list. Otherwise the body group is emptied, which also detaches a previous
        // SmartRefreshLayout, and the root is re-added directly.
        if (isRecyclerViewAddedPhase1()) {
            return;
        }
        removeAllContainerBodyView();
        View childView = mContainerBodyContentRoot.getRecyclerView();
        if (childView != recyclerView) {
            mContainerBodyContentRoot.addRecyclerView(recyclerView);
        }
        addContainerBodyView(mContainerBodyContentRoot);
    }

    /**
     * getChildAt(0) returns null for an empty group, which fails the instanceof test and yields
     * false.
     */
    private boolean isRecyclerViewAddedPhase1() {
        View child = mContainerBodyGroup.getChildAt(0);
        if (!(child instanceof AHDXCbodyLayout)) {
            return false;
        }
        RecyclerView targetRecyclerView = ((AHDXCbodyLayout) child).getRecyclerView();
        if (targetRecyclerView != recyclerView) {
            return false;
        }
        return true;
    }

    /**
     * True only for the nesting body group, then SmartRefreshLayout, then body root, with the root
     * holding the current recyclerView.
     */
    private boolean isPTRRecyclerViewAddedPhase1() {
        View child = mContainerBodyGroup.getChildAt(0);
        if (!(child instanceof SmartRefreshLayout)) {
            return false;
        }
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) child;
        View bodyViewRoot = smartRefreshLayout.getChildAt(0);
        if (!(bodyViewRoot instanceof AHDXCbodyLayout)) {
            return false;
        }
        RecyclerView targetRecyclerView = ((AHDXCbodyLayout) bodyViewRoot).getRecyclerView();
        if (targetRecyclerView != recyclerView) {
            return false;
        }
        return true;
    }

    /**
     * Puts the RecyclerView wrapped in a SmartRefreshLayout into the body group.
     */
    void ensurePTRRecyclerView() {
        // The refresh layout is created once and reused. Its own load more is disabled because the
        // engine drives paging, and a drag rate of 0.5 slows the pull.
        if (isPTRRecyclerViewAddedPhase1()) {
            return;
        }
        removeAllContainerBodyView();
        if (refreshLayout == null) {
            refreshLayout = new SmartRefreshLayout(getContext());
            refreshLayout.setEnableLoadMore(false);
            RefreshScrollHelper.install(refreshLayout);
            refreshLayout.setDragRate(0.5f);
        }
        // The body root is detached from any earlier parent, such as the body group in plain mode,
        // before being added, since a view can have only one parent.
        if (refreshLayout.getChildAt(0) != mContainerBodyContentRoot) {
            refreshLayout.removeAllViews();
            if (mContainerBodyContentRoot.getParent() != null
                && mContainerBodyContentRoot.getParent() instanceof ViewGroup) {
                ViewGroup oldParent = (ViewGroup) mContainerBodyContentRoot.getParent();
                oldParent.removeView(mContainerBodyContentRoot);
            }
            SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            refreshLayout.addView(mContainerBodyContentRoot, layoutParams);
        }
        View childView = mContainerBodyContentRoot.getRecyclerView();
        if (childView != recyclerView) {
            mContainerBodyContentRoot.addRecyclerView(recyclerView);
        }
        // Listeners are set on every call, so a reused refresh layout always points at this view's
        // current listeners.
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnMultiListener(onMultiPurposeListener);
        addContainerBodyView(refreshLayout);
    }

    /**
     * Detaches the view from any old parent and inserts it at index 0 with MATCH_PARENT in both
     * directions; that index is the position both Phase1 checks read.
     */
    private void addContainerBodyView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null
            && view.getParent() instanceof ViewGroup) {
            ViewGroup oldParent = (ViewGroup) view.getParent();
            oldParent.removeView(view);
        }
        FrameLayout.LayoutParams bodyGrouplayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        mContainerBodyGroup.addView(view, 0, bodyGrouplayoutParams);
    }

    private void removeAllContainerBodyView() {
        mContainerBodyGroup.removeAllViews();
    }

    /**
     * Returns null before initView; otherwise the engine looks the item up by id.
     */
    @Nullable
    public AHDXCDataItem getSingleDataById(@NonNull String dataId) {
        if (ahdxContainerEngine == null) {
            return null;
        }
        return ahdxContainerEngine.findItemById(dataId);
    }

    /**
     * These engine passthroughs dereference the engine without a check and therefore require
     * initView.
     */
    public boolean updateItemDataByModuleInfo(JSONObject item) {
        return ahdxContainerEngine.updateItemData(item);
    }

    public void notifyDataSetChanged() {
        ahdxContainerEngine.notifyDataChanged();
    }

    public void notifyVisibleItemChanged() {
        ahdxContainerEngine.onEngineRefresh();
    }

    public void notifyItemChangeByDataId(String id) {
        ahdxContainerEngine.notifyItemChangedById(id);
    }

    /**
     * Has an effect only when the engine built an AHLoadMoreRecyclerView.
     */
    void setRecyclerMaxHeight(int maxHeight) {
        if (recyclerView instanceof AHLoadMoreRecyclerView) {
            ((AHLoadMoreRecyclerView) recyclerView).setMaxHeight(maxHeight);
        }
    }

    /**
     * Detaches the template listener and destroys the engine, removes the scroll listener and any
     * pending guide runner, clears render callbacks and destroys the body root. Any exception is
     * logged and the remaining steps are skipped.
     */
    protected void onDestroy() {
        try {
            if (ahdxContainerEngine != null) {
                ahdxContainerEngine.removeTemplateListener(mTemplateDownladListener);
                ahdxContainerEngine.destroy();
            }
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(mScrollListener);
                recyclerView.removeCallbacks(mNoviceGuideRunner);
            }

            if (mSafeRenderCallback != null) {
                mSafeRenderCallback.clearRenderCallback();
            }
            if (mContainerBodyContentRoot != null) {
                mContainerBodyContentRoot.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error(TAG, "onDestroy error:" + e.toString());
        }
    }

    /**
     * Only calls super; teardown happens at the lifecycle's ON_DESTROY rather than on detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The background moves opposite to the list scroll and down with the refresh header's pull
     * offset.
     */
    private void setBgImageSwitcherTranslationY(float translationY) {
        if (mBgImageSwitcher == null) {
            return;
        }
        mBgImageSwitcher.setTranslationY(translationY);
    }

    /**
     * The URL is stored as a tag before loading, so a repeat call with the same URL is ignored
     * even while the first load is still in flight. ImageLoadHandler receives the successful
     * result.
     */
    public void setBgImageUrl(String bgImageUrl) {
        if (mBgImageSwitcher == null || TextUtils.isEmpty(bgImageUrl)) {
            return;
        }
        Object urlTag = mBgImageSwitcher.getTag();
        if (urlTag instanceof String
            && bgImageUrl.equals((String) urlTag)) {
            return;
        }
        mBgImageSwitcher.setTag(bgImageUrl);
        Phenix.instance().load(bgImageUrl).succListener(new ImageLoadHandler(this)).fetch();
    }

    /**
     * A null drawable is ignored; otherwise the switcher swaps to it with the 600 ms cross-fade.
     */
    public void setBgImageDrawable(Drawable drawable) {
        if (mBgImageSwitcher == null) {
            return;
        }
        if (drawable != null) {
            try {
                mBgImageSwitcher.setImageDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No effect until the refresh layout exists, which happens the first time pull to refresh is
     * enabled.
     */
    public void setRefreshHeader(RefreshHeader header) {
        if (refreshLayout != null && header != null) {
            refreshLayout.setRefreshHeader(header);
        }
    }

    /**
     * Set on the refresh layout by ensurePTRRecyclerView. It moves the background image with the
     * pull offset and forwards header movement to the listeners added from outside.
     */
    private class MyOnMultiPurposeListener extends SimpleMultiListener {
        List<SimpleMultiListener> mMultiPurposeListenerList = new ArrayList<>();

        public void addMultiPurposeListener(SimpleMultiListener listener) {
            if (listener == null) {
                return;
            }
            mMultiPurposeListenerList.add(listener);
        }

        public void removeMultiPurposeListener(SimpleMultiListener listener) {
            if (listener == null) {
                return;
            }
            mMultiPurposeListenerList.remove(listener);
        }

        @Override
        public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            setBgImageSwitcherTranslationY(offset);
            // Iterating from the end means a listener that removes itself during the call does not
            // cause another to be skipped.
            for (int i = mMultiPurposeListenerList.size() - 1; i >= 0; i--) {
                SimpleMultiListener listener = mMultiPurposeListenerList.get(i);
                if (listener != null) {
                    listener.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                }
            }
        }
    }

    /**
     * Clears the silent-refresh extras unless the clear mode is never, notifies listeners, then
     * requests the first page again as a refresh.
     */
    private class MyOnRefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            if (!SLIENT_REFRESH_CLEAR_MODE_NEVER.equals(mSlientRefreshRequestExtClearMode)) {
                if (mSlientRefreshRequestExt != null) {
                    mSlientRefreshRequestExt.clear();
                }
            }
            dxcEventListener.onRefresh();
            requestData(ContainerConstants.RequestTypes.refreshType);
        }
    }


    /**
     * Attached to the engine in configInteralView only when a config is present; each trigger
     * requests the next page.
     */
    private class MyOnLoadMoreListener implements AHDXContainerEngine.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            logE("MyOnLoadMoreListener onLoadMore");
            requestData(ContainerConstants.RequestTypes.loadMoreType);
        }
    }

    /**
     * Supplies local JSON text for a scene when the stored cache has no data list; the result is
     * parsed with JSON.parseObject.
     */
    public interface ISceneCacheProvider {
        @NonNull
        String getLocalCache(String sceneId);

    }

    /**
     * Shows a tips view anchored to the given view.
     */
    private final class TipsRunnable implements Runnable {
        private View anchorView;
        private AHTipsData tipsData;

        public void setTipsInfo(View anchorView, AHTipsData tipsData) {
            this.anchorView = anchorView;
            this.tipsData = tipsData;
        }

        @Override
        public void run() {
            // The container id and tips group are read when the runnable runs, not when it is
            // created.
            AHTipsUtil.showTips(getContainerID(), getContainerTips(), anchorView, tipsData);
        }
    }

    /**
     * Null when the body root is missing.
     */
    final ViewGroup getContainerTips() {
        if (mContainerBodyContentRoot == null) {
            return null;
        }

        return mContainerBodyContentRoot.getContainerTips();
    }

    /**
     * Ignored until the list exists. Showing the tips is posted to the recyclerView so that it
     * happens on a later main-thread pass.
     */
    final void handleTips(View anchorView, AHTipsData tipsData) {
        if (recyclerView == null) {
            return;
        }
        TipsRunnable tipsRunnable = new TipsRunnable();
        tipsRunnable.setTipsInfo(anchorView, tipsData);
        recyclerView.post(tipsRunnable);
    }

    /**
     * Returning true clears the list when a first-page response has no data list; a subclass
     * returning false keeps the current content.
     */
    public static abstract class AbsSwitcher {
        public boolean clearWhenRefreshNoData() {
            return true;
        }
    }

    // tracks the scroll offset to drive title alpha, background offset and floating windows
    private static class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Sum of every dy since the last reset. The outer class reads it when building headers and
         * floating windows, so new views start in step with the scroll. For example, scrolling 40
         * then 60 gives 100, and scrolling back by 100 returns it to 0.
         */
        private int distanceY;
        /**
         * True while the offset is known to be at rest at the top. It blocks repeated resets and
         * becomes false once distanceY turns positive.
         */
        private boolean resetCalled = true;
        private AHDXCFrameLayout ahdxcFrameLayout;
        private List<BaseContainerListener> mCustomScrollListeners = new ArrayList<>();


        public ScrollListener(AHDXCFrameLayout ahdxcFrameLayout) {
            this.ahdxcFrameLayout = ahdxcFrameLayout;
        }

        public void addOnScrollListener(BaseContainerListener listener) {
            if (listener == null) {
                return;
            }
            mCustomScrollListeners.add(listener);
        }

        public void removeOnScrollListener(BaseContainerListener listener) {
            if (listener == null) {
                return;
            }
            mCustomScrollListeners.remove(listener);
        }

        /**
         * Zeroes the offset and reapplies title alpha, background translation and background
         * alpha. changeSlideFloatwindows is not called here, so slide-in windows keep their
         * visibility until the next scroll.
         */
        public void reset() {
            if (resetCalled) {
                return;
            }
            resetCalled = true;
            distanceY = 0;
            ahdxcFrameLayout.changeTitleAlpha(distanceY);
            ahdxcFrameLayout.setBgImageSwitcherTranslationY(-distanceY);
            ahdxcFrameLayout.changeTitleBgAlpha(distanceY);
            for (int i = mCustomScrollListeners.size() - 1; i >= 0; i--) {
                mCustomScrollListeners.get(i);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only vertical movement is accumulated; dx is ignored.
            distanceY += dy;
            if (distanceY > 0) {
                resetCalled = false;
            }
            ahdxcFrameLayout.changeTitleAlpha(distanceY);
            ahdxcFrameLayout.setBgImageSwitcherTranslationY(-distanceY);
            ahdxcFrameLayout.changeSlideFloatwindows(distanceY);
            ahdxcFrameLayout.changeTitleBgAlpha(distanceY);
            for (int i = mCustomScrollListeners.size() - 1; i >= 0; i--) {
                mCustomScrollListeners.get(i);
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops with item 0 fully visible, the sum restarts from zero, so the
            // top state is restored whatever value had accumulated.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstItemPosition = LayoutManagerUtils.getFirstCompletelyVisiblePosition(recyclerView.getLayoutManager());
                if (firstItemPosition == 0) {
                    // back at the top: reset the accumulated offset
                    reset();
                }
            }
            for (int i = mCustomScrollListeners.size() - 1; i >= 0; i--) {
                mCustomScrollListeners.get(i);
            }
        }

    }

    /**
     * Forwards container events to the single legacy listener and all added listeners.
     */
    private static class DefaultDXCEventListener extends LifecycleListener {
        /**
         * The legacy slot is notified first, then added listeners from last to first. In every
         * method the try block wraps the whole dispatch, so a listener that throws stops the
         * remaining ones for that event, and the error is logged. addDXCEventListener rejects
         * null, so list entries are never null.
         */
        LifecycleListener listener;
        List<LifecycleListener> mdxcEventListeners = new ArrayList<>();

        void addDXCEventListener(LifecycleListener eventListener) {
            if (eventListener == null) {
                return;
            }

            mdxcEventListeners.add(eventListener);
        }

        void removeDXCEventListener(LifecycleListener eventListener) {
            if (eventListener == null) {
                return;
            }

            mdxcEventListeners.remove(eventListener);
        }

        @Override
        public void willWriteCache(JSONObject serverData) {
            try {
                if (listener != null) {
                    listener.willWriteCache(serverData);
                }

                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.willWriteCache(serverData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, willWriteCache: " + e.getMessage());
            }
        }


        @Override
        public void loadCacheSuccess(JSONObject cacheModule) {
            try {
                if (listener != null) {
                    listener.loadCacheSuccess(cacheModule);
                }

                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.loadCacheSuccess(cacheModule);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, loadCacheSuccess: " + e.getMessage());
            }

        }

        @Override
        @Deprecated
        public void onRefreshNoData(String requestType) {
            try {
                if (listener != null) {
                    listener.onRefreshNoData(requestType);
                }

                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.onRefreshNoData(requestType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, onRefreshNoData: " + e.getMessage());
            }

        }

        @Override
        public void beforeInitEngine(AHDXContainerModule module) {
            try {
                if (listener != null) {
                    listener.beforeInitEngine(module);
                }
                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.beforeInitEngine(module);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, beforeInitEngine: " + e.getMessage());
            }
        }

        @Override
        public void afterInitEngine(AHDXContainerModule module) {
            try {
                if (listener != null) {
                    listener.afterInitEngine(module);
                }
                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.afterInitEngine(module);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, afterInitEngine: " + e.getMessage());
            }

        }

        @Override
        public void beginParseDinamicProtocol(String requestType, JSONObject serverData) {
            try {
                if (listener != null) {
                    listener.beginParseDinamicProtocol(requestType, serverData);
                }
                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.beginParseDinamicProtocol(requestType, serverData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, beginParseDinamicProtocol error: " + e.getMessage());
            }
        }

        @Override
        public void onRefresh() {
            try {
                if (listener != null) {
                    listener.onRefresh();
                }
                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.onRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, onRefresh error: " + e.getMessage());
            }

        }

        @Override
        public void ahDXCBeginLayout(String requestType) {
            try {
                if (listener != null) {
                    listener.ahDXCBeginLayout(requestType);
                }
                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.ahDXCBeginLayout(requestType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, ahDXCBeginLayout error: " + e.getMessage());
            }
        }

        @Override
        public void ahDXCEndLayout(String requestType, int result) {
            try {
                if (listener != null) {
                    listener.ahDXCEndLayout(requestType, result);
                }
                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.ahDXCEndLayout(requestType, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, ahDXCEndLayout error: " + e.getMessage());
            }

        }

        @Override
        public void onRequestSuccess(String requestType, JSONObject serverData) {
            try {
                if (listener != null) {
                    listener.onRequestSuccess(requestType, serverData);
                }
                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.onRequestSuccess(requestType, serverData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, onRequestSuccess error: " + e.toString());
            }

        }

        @Override
        public void onRequestError(String requestType, String errorMsg) {
            try {
                if (listener != null) {
                    listener.onRequestError(requestType, errorMsg);
                }
                for (int i = mdxcEventListeners.size() - 1; i >= 0; i--) {
                    LifecycleListener eventListener = mdxcEventListeners.get(i);
                    eventListener.onRequestError(requestType, errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "DefaultDXCEventListener, onRequestError error: " + e.toString());
            }
        }
    }

    /**
     * Forwards to the one deprecated listener when it is set; exceptions are printed.
     */
    private static class DefaultDataRequestListener extends AHDXCFrameLayout.IDataRequestListener {
        public AHDXCFrameLayout.IDataRequestListener listener;

        @Override
        public void onRequestSuccess(String requestType, JSONObject request) {
            if (listener == null) {
                return;
            }
            try {
                listener.onRequestSuccess(requestType, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestError(String requestType, String message) {
            if (listener == null) {
                return;
            }
            try {
                listener.onRequestError(requestType, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Default answers: the default api, version 1.1, no login needed, no extensions, and an empty
     * scene name. Subclasses must override getSenceName, because DefaultMtopDataProvider refuses
     * to send a request without a scene.
     */
    public static abstract class AbsMtopInfoProvider implements IMtopInfoProvider {
        @Override
        public String getMtopApi() {
            return API_DEFAULT_DINAMIC_SCENCE;
        }

        @Override
        public String getMtopVersion() {
            return "1.1";
        }

        @Override
        public boolean getNeedLogin() {
            return false;
        }

        @Override
        public String getSenceName() {
            return "";
        }

        @Override
        public JSONObject getExtensions(String requestType) {
            return null;
        }
    }

    /**
     * Describes one scene request. getExtensions receives the request type, so extensions can
     * differ between init, refresh, silent refresh and load more.
     */
    public interface IMtopInfoProvider {
        String getMtopApi();

        String getMtopVersion();

        boolean getNeedLogin();

        String getSenceName();

        JSONObject getExtensions(String requestType);
    }

    /**
     * Receives the request type and the callback that routes the result back to the view; the
     * default and mock providers in this file both answer asynchronously.
     */
    public interface IDataProvider {
        void getData(@NonNull String requestType, @NonNull MtopCallback callback);
    }

    // loads the scene data through the default mtop api
    public static class DefaultMtopDataProvider implements IDataProvider {
        IMtopInfoProvider mtopInfoProvider;
        /**
         * Reset to 1 for first-page requests. This method does not advance it: load more asks for
         * pageNumber + 1, and that number is passed to DefaultMtopDataProviderCallback.
         */
        int pageNumber = 1;
        int pageSize = 20;
        AHDXCFrameLayout innerAhdxcFrameLayout;

        public void setMtopInfoProvider(IMtopInfoProvider mtopInfoProvider) {
            this.mtopInfoProvider = mtopInfoProvider;
        }

        void setPgaeSize(int pageSize) {
            this.pageSize = pageSize;
        }

        void setAHDXCFrameLayout(AHDXCFrameLayout ahdxcFrameLayout) {
            innerAhdxcFrameLayout = ahdxcFrameLayout;
        }

        @Override
        public void getData(@NonNull final String requestType,
            @NonNull final MtopCallback callback) {
            DxLogger.error(TAG, "DefaultDataProvider get data");
            // Each guard returns without calling the callback, so the view receives neither
            // success nor error and any loading state it shows stays up.
            if (callback == null) {
                DxLogger.error(TAG, "DefaultDataProvider callback is null, do not send mtop request");
                return;
            }
            if (mtopInfoProvider == null) {
                DxLogger.error(TAG, "DefaultDataProvider mtopInfoProvider is null, do not send mtop request");
                return;
            }
            if (TextUtils.isEmpty(mtopInfoProvider.getSenceName())
                || TextUtils.isEmpty(mtopInfoProvider.getMtopApi())) {
                DxLogger.error(TAG, "DefaultDataProvider sceneName or mtopApi is emtpy, do not send mtop request");
                return;
            }
            // For example, an init asks for page 1, and a load more made while pageNumber is still
            // 1 asks for page 2.
            int tempPageNumber = 1;
            // init, refresh and silent refresh start again from the first page
            if (ContainerConstants.RequestTypes.initType.equals(requestType)
                || ContainerConstants.RequestTypes.refreshType.equals(requestType)
                || ContainerConstants.RequestTypes.silentRefreshType.equals(requestType)) {
                pageNumber = 1;
                tempPageNumber = pageNumber;
            } else {
                tempPageNumber = pageNumber + 1;
            }
            IMtop.RequestData requestData = new IMtop.RequestData();
            requestData.api = mtopInfoProvider.getMtopApi();
            requestData.needEcode = mtopInfoProvider.getNeedLogin();
            requestData.version = mtopInfoProvider.getMtopVersion();
            Map<String, String> requestMap = new HashMap<>();
            // Both pageNo and page carry the same number, at top level and again inside the
            // extensions.
            requestMap.put("appKey", ImageServiceManager.getInstance().getAppKey());
            requestMap.put("appVersion", PackageUtil.getVersionName());
            requestMap.put("osVersion", Build.VERSION.getRELEASE());
            requestMap.put("sceneType", mtopInfoProvider.getSenceName());
            int finalPageNumber = tempPageNumber;
            requestMap.put("pageNo", String.valueOf(finalPageNumber));
            requestMap.put("page", String.valueOf(finalPageNumber));

            JSONObject ext = new JSONObject();
            ext.put("pageNo", String.valueOf(finalPageNumber));
            ext.put("page", String.valueOf(finalPageNumber));
            // A page size of 0 or less falls back to 20.
            ext.put("pageSize", String.valueOf(pageSize <= 0 ? 20 : pageSize));

            // Merge order sets precedence: paging values first, business extensions next,
            // silent-refresh extras last, each overwriting equal keys. A business pageSize of 10
            // therefore replaces the default 20.
            if (mtopInfoProvider.getExtensions(requestType) != null) {
                JSONObject businessExt = mtopInfoProvider.getExtensions(requestType);
                if (businessExt != null) {
                    ext.putAll(businessExt);
                }
            }
            if (innerAhdxcFrameLayout != null
                && innerAhdxcFrameLayout.mSlientRefreshRequestExt != null
                && innerAhdxcFrameLayout.mSlientRefreshRequestExt.size() > 0) {
                ext.putAll(innerAhdxcFrameLayout.mSlientRefreshRequestExt);
            }
            // The extensions are sent as one JSON string value rather than as nested fields.
            requestMap.put("extensions", ext.toJSONString());

            requestData.inDatas = requestMap;
            MtopBridge.send(requestData, new DefaultMtopDataProviderCallback(this, requestType, finalPageNumber, callback));
        }
    }

    /**
     * No-op base class; only the methods a caller overrides have any effect.
     */
    @Deprecated
    public static abstract class IDataRequestListener {
        public void onRequestSuccess(String requestType, JSONObject requestData) {

        }

        public void onRequestError(String requestType, String errorMsg) {

        }
    }

    /**
     * Non-static inner class that answers every request type after 3000 ms on the main handler
     * through MockDataLoadRunnable.
     */
    class MockDataProvider implements IDataProvider {
        @Override
        public void getData(@NonNull final String requestType,
            @NonNull final MtopCallback callback) {
            // answers with an empty result after a delay
            ThreadUtils2.getMainHandler().postDelayed(new MockDataLoadRunnable(AHDXCFrameLayout.this, callback), 3000);

        }

    }

    /**
     * Each line is prefixed with the scene type and two colons, so logs from several containers
     * can be told apart.
     */
    final void logD(String content) {
        DxLogger.debug(TAG, mSceneType + "::" + content);
    }

    final void logE(String content) {
        DxLogger.error(TAG, mSceneType + "::" + content);
    }

    /**
     * Clears the scene's whole DataCache, including currentServerTime.
     */
    private void clearMemoryCache() {
        DataCache.clear(mSceneType);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onViewLifecycleCreate() {
        logD("ON_CREATE");
        registerNotifacation();
        registerCustomEvent();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onViewLifecycleResume() {
        try {
            logD("ON_RESUME");
            // The flag is consumed before the refresh, so one visible-again notification triggers
            // at most one silent refresh.
            if (visibleAgainRefreshFlag) {
                logD("ON_RESUME, initData");
                visibleAgainRefreshFlag = false;
                slientRefreshData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onViewLifecycleDestroy() {
        try {
            logD("ON_DESTROY");
            unRegisterNotifacation();
            unRegisterCustomEvent();
            onDestroy();
            clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onViewLifecycleStop() {

    }

    private void registerCustomEvent() {
        // the event name is scoped by the scene type
        AlihDinamicXManager.getInstance().registerCustomEventV2(this, mSceneType + "_topBannerBg",
                changeTopBannerBgEvent);
    }

    /**
     * Removes every custom event registered for this view in one call.
     */
    private void unRegisterCustomEvent() {
        AlihDinamicXManager.getInstance().unregisterCustomEventV2(this);
    }
}
