/*
 * Links a tab bar to a RecyclerView of DinamicX items and drives sticky headers through an
 * AHRecyclerStickyHeaderHandler. beforeInitContainerEngine reads the tab-linkage switch and the
 * first data item marked as stick. If that item is a tab layout with a tabList, it registers tab
 * click, tab view and tab data callbacks under the container id. configContainerRecyclerView must
 * follow so that the shared scroll listener is attached. Tapping a tab smooth-scrolls to the item
 * with the same tabId, and scrolling reports the item under the sticky line through the listener
 * list, which selects the matching tab; onDestroy undoes the registrations.
 */
package com.briretec.ahdxcontainer.view.sticky;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXContainerModule;
import com.briretec.ahdxcontainer.tabsegment.TabSegmentWidget;
import com.briretec.ahdxcontainer.util.TabDataEvaluators;
import com.briretec.client.view.recyclerview.LayoutManagerUtils;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.briretec.dinamicX.api.ValueProvider;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.taobao.android.dinamicx.e.a_2;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AHStickLinkableHelper {

    private static final String TAG = "AHStickLinkableHelper";

    /**
     * Shared with the handler built in the constructor; its bottom is the line used both for
     * sticking and for tab linkage.
     */
    AHStickyHeaderLayout mAhStickyHeaderLayout;

    AHRecyclerStickyHeaderHandler mAHRecyclerStickyHeaderHandler;

    RecyclerView mRecyclerView;

    TabLayout mTabLayout;

    private String mContextContainerId;
    private IRecyclerItemLinkableChecker mItemLinkableChecker;

    /**
     * Tab entries from the stick item's itemData.tabList, indexed the same way as TabLayout tabs
     * by both onStickTabChange and onTabClick.
     */
    JSONArray tabListJsonArray;
    AHDXCDataItem mTabDataItem;
    /**
     * The first scroller that asks for its speed gets the slower custom value; the flag then stays
     * false for the helper's lifetime.
     */
    boolean isFirstCreateCustomScroller = true;
    /**
     * Both flags are set in beforeInitContainerEngine and decide in configContainerRecyclerView
     * whether the scroll listener is attached at all.
     */
    boolean isTabLinkage = false;
    boolean isStickItem = false;

    /**
     * The helper's own listener is removed while a tab-click scroll still has distance to cover
     * and is re-added when scrolling goes idle, so positions passed during that scroll don't
     * select other tabs.
     */
    private List<IStickyTabChangeListener> stickyTabChangeListeners=new ArrayList<>();
    /**
     * Maps a tabId to its index in tabListJsonArray and selects that tab only when it differs from
     * the current selection; an id missing from tabList leaves the selection unchanged.
     */
    IStickyTabChangeListener iStickyTabChangeListener = new IStickyTabChangeListener() {
        @Override
        public void onStickTabChange(String tabId) {
            try {
                DxLogger.debug(TAG, "onStickTabChange:tabId " + tabId);
                if(tabListJsonArray==null){
                    return;
                }
                int position=-1;
                for(int i=0;i<tabListJsonArray.size();i++){
                    JSONObject jsonObject=tabListJsonArray.getJSONObject(i);
                    String tabId2 = JsonUtils.getTypedValue(jsonObject,"tabId",String.class,"");
                    if(tabId2.equals(tabId)){
                        position=i;
                        break;
                    }
                }
                if(position!=-1){
                    if(position!=mTabLayout.getSelectedTabPosition()){
                        TabLayout.Tab tabAt = mTabLayout.getTabAt(position);
                        if(tabAt!=null && !tabAt.isSelected()){
                            tabAt.select();
                        }
                    }
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };


    /**
     * The handler is created here and bound to the same header layout, so sticky handling and tab
     * linkage measure against one line.
     */
    public AHStickLinkableHelper(AHStickyHeaderLayout ahStickyHeaderLayout) {
        //这个强依赖于原有的sticky layout
        mAhStickyHeaderLayout = ahStickyHeaderLayout;
        mAHRecyclerStickyHeaderHandler = new AHRecyclerStickyHeaderHandler();
        mAHRecyclerStickyHeaderHandler.setStickyLayout(mAhStickyHeaderLayout);
    }

    /**
     * 初始化引擎之前调用，给tab 注册回调事件
     */
    public void beforeInitContainerEngine(String containerId, @NonNull AHDXContainerModule containerModule) {
        this.mContextContainerId = containerId;
        isTabLinkage = parseTabLinkageSwitch(containerModule);
        //只有有dataList,才解析Tab和stickItem信息
        if (containerModule.dataList != null) {
            for (AHDXCDataItem dataItem : containerModule.dataList) {
                // isStickItem ends true only if some item is marked stick, because the loop stops
                // at the first one; tab registration happens only when that item is also a tab
                // layout with a tabList.
                isStickItem = ValueParser.parseBoolean(dataItem.getIsStick(), false);
                if (isStickItem) {
                    boolean result = parseTabDataItem(dataItem);
                    if (result) {
                        initTabViewItemListener(containerId);
                    }
                    break;
                }
            }
        }
    }


    /**
     * 传递进来外部的recyclerView
     */
    public void configContainerRecyclerView(RecyclerView recyclerView) {
        //添加滚动监听事件
        this.mRecyclerView = recyclerView;
        // Removing before adding means repeated calls leave a single registration of this
        // listener.
        if (isTabLinkage || isStickItem) {
            mRecyclerView.removeOnScrollListener(onScrollListener);
            mRecyclerView.addOnScrollListener(onScrollListener);
        }
    }

    /**
     * Each call builds a new scroller whose target is placed with its top at the sticky area's
     * bottom.
     */
    final RecyclerView.SmoothScroller getCustomSmoothScroller() {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                if (isFirstCreateCustomScroller) {
                    isFirstCreateCustomScroller = false;
                    // At 480 dpi this is 50/480, about 0.104 ms per pixel.
                    return 50f/displayMetrics.densityDpi;
                }
                return  super.calculateSpeedPerPixel(displayMetrics);
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // The box and snap arguments are ignored: the delta is the sticky bottom minus the
                // view's start, so bottom 200 and target top 900 give -700, and the scroller moves
                // the content up by 700 pixels.
                int offset = calculateStickLayoutBottom(mAhStickyHeaderLayout, mRecyclerView) - viewStart ;
                if (offset != 0) {
                    DxLogger.debug(TAG , "offset:  " + offset);
                    // A non-zero offset means the list is still moving, so linkage stays detached
                    // until the idle state re-adds it.
                    removeStickyTabChangeListener(iStickyTabChangeListener);
                }
                return offset;
            }

            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // 交给对应的LayoutManager计算滚动方向
                if(mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){
                    return ((StaggeredGridLayoutManager)mRecyclerView.getLayoutManager()).computeScrollVectorForPosition (targetPosition);
                }else if( mRecyclerView.getLayoutManager() instanceof LinearLayoutManager){
                    return ((LinearLayoutManager)mRecyclerView.getLayoutManager()).computeScrollVectorForPosition (targetPosition);
                }
                return super.computeScrollVectorForPosition(targetPosition);
            }
        };
        return smoothScroller;
    }

    /**
     * One listener serves both features: linkage runs on every scroll when enabled, and sticky
     * handling runs only when a stick item exists.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle re-adds the listener removed by calculateDtToFit; addStickyTabChangeListener
            // removes duplicates, so running this on every idle is harmless.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                DxLogger.debug(TAG, "onScrollStateChanged: SCROLL_STATE_IDLE ");
                if(isTabLinkage){
                    addStickyTabChangeListener(iStickyTabChangeListener);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isTabLinkage) {
                handleItemScrollStickLinkage(recyclerView, dx, dy);
            }
            if (isStickItem && mAHRecyclerStickyHeaderHandler != null) {
                mAHRecyclerStickyHeaderHandler.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    /**
     * 解析整体的 {@link AHDXContainerModule} 对象获取tab 联动开关
     */
    private boolean parseTabLinkageSwitch(AHDXContainerModule dxContainerModule) {
        // Only the exact string "true" turns linkage on; a missing global or any other value means
        // off.
        if (dxContainerModule != null && dxContainerModule.global != null) {
            return TextUtils.equals("true", dxContainerModule.global.getTabLinkage());
        }
        return false;
    }

    /**
     * 解析 {@link AHDXCDataItem} 对象，获取conten信息和是否是tab所在的item信息
     */
    private boolean parseTabDataItem(AHDXCDataItem dataItem) {
        // Succeeds only when the item has a template, isTabLayout is "true" and
        // rawJsonObj.itemData holds a tabList array; only then are tabListJsonArray and
        // mTabDataItem set.
        if (dataItem != null && dataItem.getDXTemplateItem() != null) {
            if (!TextUtils.equals("true", dataItem.getIsTabLayout())) {
                return false;
            }
            JSONObject contentJSON = JsonUtils.getJsonObject(dataItem.rawJsonObj, "itemData");
            if (contentJSON == null) {
                return false;
            }
            tabListJsonArray = JsonUtils.getJsonArray(contentJSON,"tabList");
            if(tabListJsonArray==null){
                return false;
            }
            mTabDataItem = dataItem;
            return true;
        }
        return false;
    }

    /**
     * 设置默认的tab监听事件
     */
    private void initTabViewItemListener(String containerId) {
        // The tab index picks a tabList entry, its tabId is matched against the adapter items, and
        // a fresh scroller brings that item under the sticky area; clicks do nothing when linkage
        // is off or the id is not found.
        TabSegmentWidget.registerTabClickListener(containerId, new TabSegmentWidget.TabClickListener() {
            @Override
            public void onTabClick(int position) {
                try {
                    if (!isTabLinkage) {
                        return;
                    }
                    JSONObject jsonObject=tabListJsonArray.getJSONObject(position);
                    String tabId=jsonObject.getString("tabId");
                    int positionInRecyclerView = getDataPositionByTabId(tabId);
                    a_2.a(TAG, "onTabClick:position " + position);
                    if (positionInRecyclerView == -1) {
                        return;
                    }
                    RecyclerView.SmoothScroller linearSmoothScroller = AHStickLinkableHelper.this.getCustomSmoothScroller();
                    if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null && linearSmoothScroller != null) {
                        linearSmoothScroller.setTargetPosition(positionInRecyclerView);
                        mRecyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        TabSegmentWidget.registerTabCallback(containerId, new TabSegmentWidget.TabViewCallback() {
            @Override
            public void onCreateView(@NonNull TabLayout tabLayout) {
                super.onCreateView(tabLayout);
                a_2.a(TAG, "onCreateView:position ");
                // The TabLayout is only known once the tab widget builds its view;
                // onStickTabChange selects tabs through this field.
                mTabLayout=tabLayout;
            }
        });
        registerTabDataEvaluator();
        if(isTabLinkage){
            addStickyTabChangeListener(iStickyTabChangeListener);
        }
    }

    /**
     *  根据tabId获取在model中的position，找不到返回-1
     */
    final int getDataPositionByTabId(String tabId) {
        // Linear scan of the adapter items that returns the first index whose itemData.tabId
        // equals the id: items [a, b(tabId x), c(tabId x)] give 1 for x. Only an AHBaseTypeAdapter
        // is searched; any other adapter yields -1.
        if (TextUtils.isEmpty(tabId)) {
            return -1;
        }
        if (mRecyclerView != null
                && mRecyclerView.getAdapter() != null
                && mRecyclerView.getAdapter() instanceof AHBaseTypeAdapter) {
            List dxcDataItems = ((AHBaseTypeAdapter) mRecyclerView.getAdapter()).getItems();
            if (dxcDataItems == null) {
                return -1;
            }
            for (int i = 0; i < dxcDataItems.size(); i++) {
                AHDXCDataItem neatItem = (AHDXCDataItem) dxcDataItems.get(i);
                JSONObject dataContentJSON = JsonUtils.getJsonObject(neatItem.rawJsonObj, "itemData");
                if (dataContentJSON == null) {
                    continue;
                }
                String valueId = JsonUtils.getTypedValue(dataContentJSON, "tabId", String.class, "");
                if (tabId.equals(valueId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 计算sticky layout 的bottom值
     */
    final int calculateStickLayoutBottom(AHStickyHeaderLayout stickyLayout, RecyclerView recyclerView) {
        if (stickyLayout == null || recyclerView == null) {
            return 0;
        }
        final int stickyLayoutBottom =  stickyLayout.getBottom();
        // With nothing stuck yet, the measured height of the first sticky item that has a view is
        // added to reserve its space under the header: bottom 200 plus a 120-pixel tab item gives
        // 320.
        if (stickyLayout.isHavesStickChild()) {
            //已有粘贴元素，直接返回sticky layout的底部值
            return stickyLayoutBottom;
        } else {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (!(adapter instanceof IRecyclerItemStickyChecker)) {
                return stickyLayoutBottom;
            }
            IRecyclerItemStickyChecker stickyChecker = (IRecyclerItemStickyChecker) adapter;
            RecyclerView.LayoutManager recyclerLayoutManager = recyclerView.getLayoutManager();
            if(recyclerLayoutManager==null){
                return stickyLayoutBottom;
            }
            // Sticky positions without a laid-out view are skipped; if none has one, the plain
            // bottom is returned.
            for (int position = 0; position < recyclerLayoutManager.getItemCount(); position++) {
                if (stickyChecker.shouldSticky(position)) {
                    View itemView = recyclerLayoutManager.findViewByPosition(position);
                    if(itemView!=null){
                        int itemHeight = itemView.getMeasuredHeight();
                        return stickyLayoutBottom + itemHeight;
                    }
                }
            }
        }
        return stickyLayoutBottom;
    }

    /**
     * tablayout 和Item滚动联动效果处理
     */
    void handleItemScrollStickLinkage(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (mAhStickyHeaderLayout == null) {
            a_2.b( "mStickyLayout is null");
            return;
        }

        //如果没有检查处理，那么找当前适配器, 一般在自己recyclerView滑动处理中为自己
        if (mItemLinkableChecker == null) {
            RecyclerView.Adapter mAdapter = recyclerView.getAdapter();
            if (!(mAdapter instanceof IRecyclerItemLinkableChecker)) {
                return;
            }
            mItemLinkableChecker = (IRecyclerItemLinkableChecker) mAdapter;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only visible positions are scanned, from first to last; a negative first position means
        // nothing is laid out.
        int curPosition = LayoutManagerUtils.getFirstVisiblePosition(layoutManager);
        int endPosition = LayoutManagerUtils.getLastVisiblePosition(layoutManager);
        if(curPosition<0){
            return;
        }
        while (curPosition <= endPosition) {
            View itemView=layoutManager.findViewByPosition(curPosition);
            if(itemView!=null){
                int stickY=mAhStickyHeaderLayout.getBottom();
                // An item is current when it crosses the sticky line by at least 10 pixels on each
                // side: with the line at 200, top 150 and bottom 400 qualify, while top 195 does
                // not. Only the first such item is reported, and a null tabId ends the scan
                // without notifying.
                if (itemView.getTop()-stickY <= -10 && itemView.getBottom()-stickY >= 10) {
                    String tabId = mItemLinkableChecker.getTabId(curPosition);
                    if (tabId != null) {
                        notifyStickyTabChange(tabId);
                    }
                    break;
                }
            }
            curPosition ++;
        }
    }

    final void addStickyTabChangeListener(IStickyTabChangeListener stickyTabChangeListener) {
        if (stickyTabChangeListener != null) {
            // Removing before adding keeps each listener in the list at most once, so repeated
            // idle events cause no duplicate callbacks.
            stickyTabChangeListeners.remove(stickyTabChangeListener);
            stickyTabChangeListeners.add(stickyTabChangeListener);
        }
    }

    public void removeStickyTabChangeListener(IStickyTabChangeListener stickyTabChangeListener){
        if (stickyTabChangeListener != null) {
            stickyTabChangeListeners.remove(stickyTabChangeListener);
        }
    }

    /**
     * Every registered listener receives the tabId; for the helper's own listener this selects the
     * matching tab.
     */
    public void notifyStickyTabChange(String tabId){
        for(IStickyTabChangeListener stickyTabChangeListener:stickyTabChangeListeners){
            stickyTabChangeListener.onStickTabChange(tabId);
        }
    }

    private void registerTabDataEvaluator() {
        if (TextUtils.isEmpty(mContextContainerId)) {
            return;
        }
        // The provider returns the stick item's raw JSON for this container id, or null when no
        // tab item was parsed.
        TabDataEvaluators.registerTabDataEvaluator(mContextContainerId, new ValueProvider() {
            @Override
            public Object getValue(@Nullable Object[] objects) {
                if (mTabDataItem != null) {
                    return mTabDataItem.rawJsonObj;
                }
                return null;
            }
        });
    }

    private void unRegisterTabDataEvaluator() {
        if (TextUtils.isEmpty(mContextContainerId)) {
            return;
        }
        TabDataEvaluators.unregisterTabDataEvaluator(mContextContainerId);
    }

    /**
     * Undoes the registrations keyed by the container id and detaches the scroll listener; an
     * exception at any step is caught and skips the steps after it.
     */
    public void onDestroy(){
        try{
            unRegisterTabDataEvaluator();
            TabSegmentWidget.unregisterTabClickListener(mContextContainerId);
            TabSegmentWidget.unregisterTabCallback(mContextContainerId);
            if (mRecyclerView != null) {
                mRecyclerView.removeOnScrollListener(onScrollListener);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            a_2.d(TAG, "onDestroy" + ex.getMessage());
        }
    }
}
