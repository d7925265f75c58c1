/*
 * Pairs this container, as the outer list, with a second AHDXCFrameLayout that is placed as the
 * last item of that list. initView links the two: both observe the same lifecycle, and refresh,
 * data init, scroll-to-top and render callbacks are passed on to the child. The outer
 * AHNestedParentRecyclerView is also given the child's RecyclerView. Each init or refresh response
 * sets whether the child is used (mHasChild) from its container type, which is saved per scene
 * type and read back at the end of initView. The child's sizing depends on whether its header list
 * has a sticky card and on the outer height minus the floating title bar height.
 */
package com.briretec.ahdxcontainer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.a.BaseViewFactory;
import com.briretec.ahdxcontainer.a.LifecycleListener;
import com.briretec.ahdxcontainer.a.RenderListener;
import com.briretec.ahdxcontainer.AHDXContainerDataParser;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXContainerModule;
import com.briretec.ahdxcontainer.R;
import com.briretec.ahdxcontainer.util.ContainerConstants;
import com.briretec.client.view.recyclerview.AHNestedParentRecyclerView;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.SharedPrefsUtils;
import com.briretec.dinamicX.util.ValueParser;

import java.util.List;

/**
 *
 *  嵌套容器视图 = 容器父视图 + 容器子视图
 */

public class AHDXCNestedFrameLayout extends AHDXCFrameLayout {
    private static final String TAG = "AHDXCNestedFrameLayout";
    /**
     * Taken from the context when it is a LifecycleOwner; initView(Lifecycle) replaces it, even
     * with null.
     */
    private Lifecycle mLifeCycle;
    /**
     * Built in the constructor so it exists before initView attaches its listeners; the same
     * instance is handed out as the outer list's last item.
     */
    AHDXCFrameLayout mNestedChildDxcFrameLayout;
    View mChildHasStickyEmptyView; // 子视图section层有吸顶卡片的 - loading页面显示的空数据View
    View mChildNonStickyEmptyView; // 子视图section层无吸顶卡片的 - loading页面显示的空数据View
    View mChildErrorView;
    int mParentDxcFrameLayoutHeight = 0;
    /**
     * Outer measured height minus the floating title bar height; 0 means not yet known, and only
     * positive values resize the child.
     */
    int mChildDxcFrameLayoutHeight = 0;
    boolean mChildHasSticky = false; // 子视图的section层是否有吸顶卡片
    /**
     * Defaults to true, so the child loads unless a saved or received container type says
     * otherwise.
     */
    boolean mHasChild = true; // 包含子视图

    public AHDXCNestedFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AHDXCNestedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof LifecycleOwner) {
            this.mLifeCycle = ((LifecycleOwner) context).getLifecycle();
        }
        this.mNestedChildDxcFrameLayout = new AHDXCFrameLayout(context);
    }

    public void initView(Lifecycle lifecycle) {
        this.mLifeCycle = lifecycle;
        // The lifecycle is set first, but observers are only registered after both containers are
        // initialised.
        super.initView();
        mNestedChildDxcFrameLayout.initView();
        addLifeObserver();

        addDXCEventListener(new LifecycleListener() {
            @Override
            public void afterInitEngine(AHDXContainerModule module) {
                super.afterInitEngine(module);
                if (getRealRecyclerView() instanceof AHNestedParentRecyclerView) {
                    AHNestedParentRecyclerView nestedHandleParentView = (AHNestedParentRecyclerView)getRealRecyclerView();
                    // The helper looks up the child's RecyclerView at each call, so it follows
                    // whatever view the child holds at that moment.
                    nestedHandleParentView.setChildRecyclerViewHelper(new AHNestedParentRecyclerView.ItemTyped() {
                        @Override
                        public RecyclerView getCurRecyclerView() {
                            return mNestedChildDxcFrameLayout.getRealRecyclerView();
                        }
                    });
                }
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                if (mHasChild) {
                    mNestedChildDxcFrameLayout.slientRefreshData();
                }
            }

            @Override
            public void onRequestSuccess(String requestType, JSONObject json) {
                // Only init, refresh and silent-refresh responses change mHasChild; a parse
                // exception is printed and leaves the previous value.
                if (ContainerConstants.RequestTypes.initType.equals(requestType)
                        || ContainerConstants.RequestTypes.refreshType.equals(requestType)
                        || ContainerConstants.RequestTypes.silentRefreshType.equals(requestType)
                        ) {
                    try {
                        // 解析容器类型，判断是否包含子视图
                        String containerType = AHDXContainerDataParser.getContainerType(json);
                        updateHasChild(containerType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Runs before the child's engine is built, so the sticky flag and child height are settled
        // before the child renders.
        this.mNestedChildDxcFrameLayout.addDXCEventListener(new LifecycleListener() {
            @Override
            public void beforeInitEngine(AHDXContainerModule module) {
                super.beforeInitEngine(module);
                // 拦截子视图解析引擎，判断是否有吸顶卡片，使用子视图滚动
                setChildSticky(module);
            }
        });
        // Every call returns the same child instance, with params chosen by the current sticky
        // state.
        setNestedLastItemProvider(new BaseViewFactory() {
            @Override
            public View createView(Context context) {
                return AHDXCNestedFrameLayout.this.mNestedChildDxcFrameLayout;
            }

            @Override
            public RecyclerView.LayoutParams createLayoutParams(Context context) {
                return AHDXCNestedFrameLayout.this.generateChildLayoutParams();
            }
        });

        // Example: outer height 2000 and title bar 150 give a child height of 1850. If the outer
        // view has not been measured yet (height 0), the work waits for the next global layout,
        // and the listener removes itself so it runs once.
        addFloatingTitleBarHeightChangeObserver(new AHDXCbodyLayout.PropertyChangeObserver<Integer>() {
            @Override
            public void onChange(final Integer param) {
                mParentDxcFrameLayoutHeight =  AHDXCNestedFrameLayout.this.getMeasuredHeight();
                DxLogger.debug(TAG, "FloatingTitleBab, onChange, mParentDxcFrameLayoutHeight: " + AHDXCNestedFrameLayout.this.mParentDxcFrameLayoutHeight + ", param:" + param);
                if (mParentDxcFrameLayoutHeight <= 0) {
                    AHDXCNestedFrameLayout.this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            DxLogger.debug(TAG, "FloatingTitleBab, onGlobalLayout ");
                            AHDXCNestedFrameLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            mParentDxcFrameLayoutHeight =  AHDXCNestedFrameLayout.this.getMeasuredHeight();
                            mChildDxcFrameLayoutHeight = mParentDxcFrameLayoutHeight - param;
                            changeNestedChildHeight(mChildDxcFrameLayoutHeight);
                        }
                    });
                } else {
                    mChildDxcFrameLayoutHeight = mParentDxcFrameLayoutHeight - param;
                    changeNestedChildHeight(mChildDxcFrameLayoutHeight);
                }
            }
        });

        this.mNestedChildDxcFrameLayout.setLoadingConfig(new AHDXLoadingConfig() {

            @Override
            public View getEmptyView() {
                // Sticky children get an inflated empty layout, others an empty Space; each is
                // created lazily and then reused.
                if (mChildHasSticky) {
                    if (mChildHasStickyEmptyView == null) {
                        mChildHasStickyEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.ahdxc_empty_layout,
                                null);
                    }
                    return mChildHasStickyEmptyView;
                } else {
                    if (mChildNonStickyEmptyView == null) {
                        mChildNonStickyEmptyView = new Space(getContext());
                    }
                    return mChildNonStickyEmptyView;
                }
            }

            @Override
            public View getErrorView() {
                // The child's error state always shows an empty Space.
                if (mChildErrorView == null) {
                    mChildErrorView = new Space(getContext());
                }
                return mChildErrorView;
            }
        });

        // Runs last, so a saved container type overrides any value set earlier through
        // setHasChildInitVal.
        initHasChild();
    }

    final void changeNestedChildHeight(int childLayoutHeight) {
        // 支持上下滚动
        if (mChildHasSticky) {
            mNestedChildDxcFrameLayout.setRecyclerMaxHeight(-1);
        } else {
            // 大于0才有效
            if (childLayoutHeight > 0) {
                // 限制内部容器的高度
                mNestedChildDxcFrameLayout.setRecyclerMaxHeight(childLayoutHeight);
            }
        }
        ViewGroup.LayoutParams layoutParams = mNestedChildDxcFrameLayout.getLayoutParams();
        // Params change only when the height is positive and the child already sits in the
        // RecyclerView. A sticky child gets a fixed height (1850 in the example above), and a
        // non-sticky one wraps its content.
        if (layoutParams != null
                && childLayoutHeight > 0
                && layoutParams instanceof RecyclerView.LayoutParams) {
            if (!mChildHasSticky) {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = childLayoutHeight;
            }
            mNestedChildDxcFrameLayout.setLayoutParams(layoutParams);
        }
    }

    final RecyclerView.LayoutParams generateChildLayoutParams() {
        // A sticky child fills the width and takes the known height, or MATCH_PARENT while that
        // height is still 0; a non-sticky child wraps its content.
        if (mChildHasSticky) {
            if (mChildDxcFrameLayoutHeight > 0) {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, mChildDxcFrameLayoutHeight);
            } else {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            }
        } else {
            return new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The child loads only when the container type allows it.
        if (mHasChild) {
            mNestedChildDxcFrameLayout.initData();
        }
    }

    @Override
    public void initData(boolean needLoading, boolean cleanDataIfOver) {
        super.initData(needLoading, cleanDataIfOver);
        if (mHasChild) {
            mNestedChildDxcFrameLayout.initData(needLoading, cleanDataIfOver);
        }
    }

    /**
     * 子容器的请求配置
     * @param iMtopInfoProvider
     */
    public void setNestedChildMtopProvider(AHDXCFrameLayout.IMtopInfoProvider iMtopInfoProvider) {
        // The child makes its own requests with this provider, separate from the outer
        // container's.
        this.mNestedChildDxcFrameLayout.setMtopInfoProvider(iMtopInfoProvider);
    }

    private void addLifeObserver() {
        if (this.mLifeCycle != null) {
            // Both containers follow the same lifecycle; nothing is registered when no lifecycle
            // is known.
            this.mLifeCycle.addObserver(this);
            this.mLifeCycle.addObserver(mNestedChildDxcFrameLayout);
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Both lists are reset, so the child does not keep its offset after the parent returns to
        // the top.
        mNestedChildDxcFrameLayout.scrollToTop();
    }

    public List<AHDXCDataItem> getNestedChildDataList(){
        return this.mNestedChildDxcFrameLayout.getDataList();
    }

    public void notifyChildDataSetChanged(){
        this.mNestedChildDxcFrameLayout.notifyDataSetChanged();
    }

    public void notifyChildItemChangeByDataId(String dataId) {
        this.mNestedChildDxcFrameLayout.notifyItemChangeByDataId(dataId);
    }

    public void setChildSceneCacheProvider(ISceneCacheProvider provider) {
        this.mNestedChildDxcFrameLayout.setSceneCacheProvider(provider);
    }

    @Override
    public void addRenderCallback(RenderListener renderListener) {
        super.addRenderCallback(renderListener);
        // The same listener is added to both containers, so it receives render callbacks from
        // each.
        this.mNestedChildDxcFrameLayout.addRenderCallback(renderListener);
    }
    @Override
    public void removeRenderCallback(RenderListener renderListener) {
        super.removeRenderCallback(renderListener);
        this.mNestedChildDxcFrameLayout.removeRenderCallback(renderListener);
    }

    final void setChildSticky(AHDXContainerModule module) {
        // A null or empty header list keeps the previous sticky value instead of resetting it.
        if (module != null && module.headerList != null && !module.headerList.isEmpty()) {
            mChildHasSticky = false;
            for (AHDXCDataItem item : module.headerList) {
                if (item == null) {
                    continue;
                }
                // Parsed with a fallback of 0. Any non-null header whose mode is 0 makes the child
                // sticky; modes 1 and 0 give true, while only 1s give false.
                int showBarMode = ValueParser.toInt((Object) item.getExtensionBykey("showBarMode"), 0);
                if (showBarMode == 0) {
                    mChildHasSticky = true;
                }
            }
            // 设置视图高度
            if(mChildDxcFrameLayoutHeight > 0) {
                changeNestedChildHeight(mChildDxcFrameLayoutHeight);
            }
        }
    }

    public void setHasChildInitVal(boolean has) {
        // Only lasts when no container type has been saved for the scene; initHasChild and later
        // responses override it.
        this.mHasChild = has;
    }

    /**
     * Last value written under the scene key, used to skip storing a type that has not changed.
     */
    private String latestSavedContainerType = ""; //缓存的ctype
    private void initHasChild() {
        // The key is the scene type plus "_ctype", so each scene keeps its own value.
        latestSavedContainerType = SharedPrefsUtils.getString(getSceneType() + "_ctype", "");
        if (!TextUtils.isEmpty(latestSavedContainerType)) {
            mHasChild = ContainerConstants.LayoutTypes.layoutNested.equals(latestSavedContainerType);
        }
    }

    final void updateHasChild(String containerType) {
        // A non-empty type enables the child only when it equals the nested layout type, and it is
        // stored only when it differs from the last saved one.
        if (!TextUtils.isEmpty(containerType)) {
            mHasChild = ContainerConstants.LayoutTypes.layoutNested.equals(containerType);
            if (!TextUtils.equals(containerType, latestSavedContainerType)) {
                SharedPrefsUtils.putString(getSceneType() + "_ctype", containerType);
                latestSavedContainerType = containerType;
            }
        } else {
            // A missing type disables the child and clears the stored value, so the next
            // initHasChild keeps the default or the value from setHasChildInitVal.
            mHasChild = false;
            SharedPrefsUtils.putString(getSceneType() + "_ctype", "");
        }
    }
}
