/*
 * Wraps a DinamicX container so that a trailing data item flagged "isTabLayout" is shown as a
 * nested tab page instead of a normal card. Before the engine starts, handleTabItem pulls that
 * last item out of the module's data list and gives it to an AHDXCTabFrameLayout, which the
 * last-item view factory then hands back as the list's final child. After the engine starts, the
 * parent recycler is put into nested mode and the tab page height is kept in step with either the
 * recycler's visible space (fixed tab) or the container height minus the floating title bar
 * (non-fixed tab). initView(Lifecycle) must run before the engine so these listeners are
 * registered in time.
 */
package com.briretec.ahdxcontainer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.ahdxcontainer.a.BaseViewFactory;
import com.briretec.ahdxcontainer.a.FragmentProvider;
import com.briretec.ahdxcontainer.a.LifecycleListener;
import com.briretec.ahdxcontainer.a.ViewFactory;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXCGlobalBean;
import com.briretec.ahdxcontainer.bean.AHDXContainerModule;
import com.briretec.ahdxcontainer.util.ContainerConstants;
import com.briretec.client.view.recyclerview.AHNestedParentRecyclerView2;
import com.briretec.dinamicX.util.ValueParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部tab页面使用 AHDXCTabFrameLayout
 */
public class AHDXCNestedTabFrameLayout extends AHDXCFrameLayout {

    private static final String TAG = "AHDXCNestedFrameLayout";
    AHDXCTabFrameLayout mTabPageFramelayout;

    /**
     * Cached heights in pixels for each mode; 0 means not yet known, and the layout factory then
     * falls back to MATCH_PARENT.
     */
    int mTabPageFramelayoutHeightFixed = 0;
    int mTabPageFramelayoutHeightNotFixed = 0;

    // 是否是吸顶的tab
    boolean mIsTabFixed = false;

    private Lifecycle mLifeCycle;

    public AHDXCNestedTabFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AHDXCNestedTabFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Default lifecycle taken from the context; initView may replace it later.
        if (context instanceof LifecycleOwner) {
            mLifeCycle = ((LifecycleOwner) context).getLifecycle();
        }

        // One tab page view is created per instance and reused as the last item's view for the
        // container's whole life.
        mTabPageFramelayout = new AHDXCTabFrameLayout(context);
        mTabPageFramelayout.setNestedTabFrameLayout(this);
    }

    /**
     * Replaces any lifecycle taken from the context before it is observed, and hooks the tab-page
     * listeners into the base container.
     */
    public void initView(Lifecycle lifecycle) {
        mLifeCycle = lifecycle;
        super.initView();
        addLifeObserver();
        addDXCEventListener(mDXCListener);
        setNestedLastItemProvider(mLastItemViewProvider);
        addFloatingTitleBarHeightChangeObserver(mFloatingTitleBarHeightChangeObserver);
    }

    private AHDXCbodyLayout.PropertyChangeObserver<Integer> mFloatingTitleBarHeightChangeObserver = new AHDXCbodyLayout.PropertyChangeObserver<Integer>() {
        @Override
        public void onChange(Integer newVal) {
            // Non-fixed height is the container's measured height minus the title bar, e.g. 2000 -
            // 150 = 1850 px; nothing is done before the first measure, when the height is still 0.
            int totalHeight = AHDXCNestedTabFrameLayout.this.getMeasuredHeight();
            if (totalHeight > 0) {
                mTabPageFramelayoutHeightNotFixed = totalHeight - newVal;
                // The value is still cached in fixed mode, but only applied when the tab is not
                // fixed.
                if (!mIsTabFixed) {
                    changeNestedChildHeight(mTabPageFramelayoutHeightNotFixed);
                }
            }
        }
    };

    private ViewFactory mLastItemViewProvider = new BaseViewFactory() {
        @Override
        public View createView(Context context) {
            return mTabPageFramelayout;
        }

        @Override
        public RecyclerView.LayoutParams createLayoutParams(Context context) {
            // Height follows the current mode; a cached 0 falls through to MATCH_PARENT.
            if (mIsTabFixed) {
                if (mTabPageFramelayoutHeightFixed > 0) {
                    return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, mTabPageFramelayoutHeightFixed);
                }
            } else {
                if (mTabPageFramelayoutHeightNotFixed > 0) {
                    return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, mTabPageFramelayoutHeightNotFixed);
                }
            }
            return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    };

    private LifecycleListener mDXCListener = new LifecycleListener() {
        @Override
        public void beforeInitEngine(AHDXContainerModule module) {
            super.beforeInitEngine(module);
            // Runs before the engine so the tab item is removed from the data list before it is
            // rendered.
            handleTabItem(module);
        }

        @Override
        public void afterInitEngine(AHDXContainerModule module) {
            super.afterInitEngine(module);
            RecyclerView recyclerView = getRealRecyclerView();
            if (recyclerView instanceof AHNestedParentRecyclerView2) {
                ((AHNestedParentRecyclerView2) getRealRecyclerView()).setChildRecyclerViewHelper(new AHNestedParentRecyclerView2.ChildRecyclerViewHelper() {
                    @Override
                    public RecyclerView getCurRecyclerView() {
                        return mTabPageFramelayout.getCurRecyclerView();
                    }
                });
                ((AHNestedParentRecyclerView2) recyclerView).setNestMode(mIsTabFixed ? 1 : 0);
                if (mIsTabFixed) {
                    changeTabFixedChildHeight();
                    // Removing first keeps a repeated afterInitEngine from registering the same
                    // listener twice.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(mViewTreeGlobalLayoutListener);
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mViewTreeGlobalLayoutListener);
                } else {
                    // A non-fixed tab takes its height from the title-bar observer, so layout
                    // passes no longer need to be tracked.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(mViewTreeGlobalLayoutListener);
                    changeTabNotFixedChildHeight();
                }
            }
        }
    };

    final void handleTabItem(AHDXContainerModule module) {
        AHDXCDataItem item = getLastItem(module);
        if (null == item) {
            return;
        }

        // Only the last item is checked; a missing or unparsable flag counts as false and the page
        // renders normally.
        if (ValueParser.parseBoolean(item.getExtensionBykey("isTabLayout"), false)) {
            if (null == module.global) {
                // Creates the global and containerInfo beans when absent so the nested layout type
                // can be recorded on the module.
                module.global = new AHDXCGlobalBean();
            }
            if (null == module.global.containerInfo) {
                module.global.containerInfo = new AHDXCGlobalBean.ContainerInfo();
            }
            module.global.containerInfo.type = ContainerConstants.LayoutTypes.layoutNested2;
            mIsTabFixed = ValueParser.parseBoolean(item.getExtensionBykey("isTabFixed"), false);

            // 去除最后一个Item，改用自己的渲染
            module.dataList.remove(module.dataList.size() - 1);

            // The removed item is passed on in a one-element list alongside handing it to the tab
            // page.
            List<AHDXCDataItem> array = new ArrayList<>();
            array.add(item);
            addDataListContext(array);
            mTabPageFramelayout.setTabData(item);
        } else {
            // 正常页面
            mTabPageFramelayout.setVisibility(GONE);
        }
    }

    /**
     * Returns null for a null module or an empty data list.
     */
    private AHDXCDataItem getLastItem(AHDXContainerModule module) {
        if (null != module && module.dataList.size() > 0) {
            return module.dataList.get(module.dataList.size() - 1);
        }
        return null;
    }

    final void changeTabFixedChildHeight() {
        int usedHeight = getLastItemFixedHeight();
        Log.d(TAG, "changeTabFixedChildHeight:" + usedHeight);
        // A 0 result means the recycler is not laid out yet, so the previous fixed height is kept.
        if (usedHeight > 0) {
            mTabPageFramelayoutHeightFixed = usedHeight;
            changeNestedChildHeight(usedHeight);
        }
    }

    final void changeTabNotFixedChildHeight() {
        Log.d(TAG, "changeTabNotFixedChildHeight:" + mTabPageFramelayoutHeightNotFixed);
        if (mTabPageFramelayoutHeightNotFixed > 0) {
            changeNestedChildHeight(mTabPageFramelayoutHeightNotFixed);
        } else {
            setNestedChildMatchParent();
        }
    }

    private int getLastItemFixedHeight() {
        int ret = 0;
        RecyclerView recyclerView = getRealRecyclerView();

        if (null == recyclerView) {
            return ret;
        }

        // The last attached child is used, which is the tab page when it is on screen.
        View lastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

        if (null == lastView) {
            return ret;
        }
        // Height is the space from the last child's top to the recycler's bottom, e.g. 1800 - 300
        // = 1500 px; a 0 on either side gives 0.
        if (recyclerView.getBottom() != 0 && lastView.getTop() != 0) {
            ret = recyclerView.getBottom() - lastView.getTop();
        }
        return ret;
    }

    final void changeNestedChildHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mTabPageFramelayout.getLayoutParams();
        // Does nothing until the tab page has layout params from being attached, or for a height
        // of 0 or less.
        if (null == layoutParams || height <= 0) {
            return;
        }
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            // Skipping an unchanged height avoids a new layout request, which matters because the
            // global layout listener calls this after every layout pass.
            if (height == layoutParams.height) {
                return;
            }
            Log.d(TAG, "changeNestedChildHeight:" + height);
            layoutParams.height = height;
            mTabPageFramelayout.setLayoutParams(layoutParams);
        }
    }

    private void setNestedChildMatchParent() {
        Log.d(TAG, "setNestedChildMatchParent:");
        ViewGroup.LayoutParams layoutParams = mTabPageFramelayout.getLayoutParams();
        if (null == layoutParams) {
            return;
        }
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            // Like changeNestedChildHeight, it returns early when nothing would change to avoid an
            // extra layout request.
            if (LayoutParams.MATCH_PARENT == layoutParams.height) {
                return;
            }
            layoutParams.height = LayoutParams.MATCH_PARENT;
            mTabPageFramelayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initData(boolean inited, boolean force) {
        super.initData(inited, force);
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
    }

    private void addLifeObserver() {
        if (null != mLifeCycle) {
            // The container registers itself as the observer, so lifecycle events reach its own
            // handlers.
            mLifeCycle.addObserver(this);
        }
    }

    final ViewTreeObserver.OnGlobalLayoutListener mViewTreeGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Log.d(TAG, "mViewTreeGlobalLayoutListener, onGlobalLayout");
            // Fixed mode recomputes the height after every layout pass of the recycler's tree.
            changeTabFixedChildHeight();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the tab page release its own resources when the container is destroyed.
        if (null != mTabPageFramelayout) {
            mTabPageFramelayout.onDestroy();
        }
    }

    /**
     * Supplies the FragmentActivity that the tab page uses to host its fragments.
     */
    public static abstract class AbsTabFragmentProvider {
        public abstract FragmentActivity getFragmentActivity();
    }

    /**
     * Both provider setters forward straight to the tab page created in the constructor.
     */
    public void setTabFragmentProvider(AbsTabFragmentProvider fragmentProvider) {
        mTabPageFramelayout.setTabFragmentProvider(fragmentProvider);
    }

    public void setCustomFragmentProvider(FragmentProvider fragmentProvider) {
        mTabPageFramelayout.setCustomFragmentProvider(fragmentProvider);
    }
}
