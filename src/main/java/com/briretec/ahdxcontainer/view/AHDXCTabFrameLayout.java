/*
 * Shows a tab strip, drawn by a template card view, above a ViewPager2 whose pages are fragments,
 * one per tab. setTabData reads the tab list from the item's raw JSON and drops invalid or
 * duplicate tabs. It then fills or refreshes the adapter, binds the card only when the JSON
 * changed, and selects the default tab. The registered tab callback links the TabLayout to the
 * pager through TabLayoutMediator. setTabFragmentProvider and setNestedTabFrameLayout must be
 * called before the first setTabData, which uses both without null checks; onDestroy removes the
 * evaluator registered by container ID.
 */
package com.briretec.ahdxcontainer.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.a.Action;
import com.briretec.ahdxcontainer.a.FragmentProvider;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.card.AHDXBaseCardView;
import com.briretec.ahdxcontainer.R;
import com.briretec.ahdxcontainer.tabsegment.TabSegmentWidget;
import com.briretec.ahdxcontainer.util.FragmentFactoryHolder;
import com.briretec.ahdxcontainer.util.TabDataEvaluators;
import com.briretec.dinamicX.api.ValueProvider;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.taobao.android.dinamicx.f.c_2;
import com.taobao.android.dinamicx.f.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：顶部tab卡片 + ViewPager2 页面容器
 */
class AHDXCTabFrameLayout extends FrameLayout {

    /**
     * Holds the tab card view; getTabCardView only reuses a card when this group has exactly one
     * child.
     */
    FrameLayout         mTablayoutParent;
    ViewPager2          mViewPager;
    FragmentAdapter     mAdapter;
    /**
     * Replaced on every setTabData call, and the same list object is handed to the adapter, so
     * both always see the same filtered tabs.
     */
    private List<TabItemData>   mTabItemDataList;
    AHDXCNestedTabFrameLayout           mNestedTabFrameLayout;
    AHDXCNestedTabFrameLayout.AbsTabFragmentProvider            tabFragmentProvider;
    AHDXBaseCardView mTabDXCardView;

    private FragmentProvider customFragmentProvider;
    //上一次渲染的给tab的数据
    private JSONObject lastTabRenderData;

    //默认选中的tabId
    String mDefaultSelectedTabId;

    /**
     * Forces a re-render only when the notification carries entries, a card view exists and the
     * card reports that it needs notifying.
     */
    private g mTemplateDownladListener = new g() {
        @Override
        public void onNotificationListener(c_2 iNotification) {
            if (iNotification.a == null || iNotification.a.size() <= 0) {
                return;
            }
            if (mTabDXCardView == null) {
                return;
            }

            if (!mTabDXCardView.needNotify(iNotification.a)) {
                return;
            }
            mTabDXCardView.reRenderView(true);
        }
    };

    /**
     * Run when the tab widget builds its TabLayout: the mediator has an empty configuration
     * strategy, so it only syncs selection and tab count between TabLayout and pager, not tab
     * content.
     */
    private TabSegmentWidget.TabViewCallback mTabRenderCallback = new TabSegmentWidget.TabViewCallback() {
        @Override
        public void onCreateView(@NonNull TabLayout tabLayout) {
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, mViewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                }
            });
            tabLayoutMediator.attach();

            AHDXCTabFrameLayout.this.post(new Runnable() {
                @Override
                public void run() {
                    // Reads mDefaultSelectedTabId when the posted task runs, after attach, so a
                    // newer setTabData in between decides the selected page.
                    mViewPager.setCurrentItem(getTabPositionByTabId(mDefaultSelectedTabId), false);
                }
            });
        }
    };

    public AHDXCTabFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AHDXCTabFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must contain both IDs looked up below, or the fields stay null and
        // later calls fail.
        inflate(context, R.layout.ahdxc_tabpage_layout, this);
        mTablayoutParent = findViewById(R.id.ahdxc_tabpage_tab_group);
        mViewPager = findViewById(R.id.ahdxc_tabpage_viewpager);
    }

    void setNestedTabFrameLayout(AHDXCNestedTabFrameLayout nestedTabFrameLayout) {
        this.mNestedTabFrameLayout = nestedTabFrameLayout;
    }

    /**
     * 设置自定义FragmentProvider
     * @param customFragmentProvider 自定义FragmentProvider
     */
    void setCustomFragmentProvider(FragmentProvider customFragmentProvider) {
        this.customFragmentProvider = customFragmentProvider;
        // If no adapter exists yet, setTabData passes the provider on when it creates one.
        if (mAdapter != null) {
            mAdapter.setCustomFragmentProvider(customFragmentProvider);
        }
    }

    void setTabData(AHDXCDataItem item) {
        mTabItemDataList = new ArrayList<>();
        // Cleared first so a default ID from earlier data is not reused when the new item lacks
        // itemData.
        mDefaultSelectedTabId = "";
        filterInvalidData(item, mTabItemDataList);

        if (mTabItemDataList == null || mTabItemDataList.isEmpty()) {
            // With no valid tabs the whole container is hidden and the existing adapter keeps its
            // old list.
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (mAdapter == null) {
            mAdapter = new FragmentAdapter(tabFragmentProvider.getFragmentActivity());
            mAdapter.setTabItemDataList(mTabItemDataList);
        } else {
            mAdapter.setTabItemDataList(mTabItemDataList);
            // The position is looked up in the new list, so the reserved fragment is the one for
            // the new default tab.
            mAdapter.onNonFirstRefresh(getTabPositionByTabId(mDefaultSelectedTabId));
        }

        mAdapter.setCustomFragmentProvider(customFragmentProvider);
        // The same adapter instance is reused after the first call and set again here so the pager
        // sees the replaced list.
        mViewPager.setAdapter(mAdapter);
        // An existing card is reused; otherwise one is created whose engine identifier is the
        // nested layout's container ID, then added so the next call finds it.
        mTabDXCardView = getTabCardView();
        if (mTabDXCardView == null) {
            mTabDXCardView = new AHDXBaseCardView(getContext()) {
                @Override
                public String getEngineIdentifier() {
                    return mNestedTabFrameLayout.getContainerID();
                }
            };
            mTablayoutParent.addView(mTabDXCardView);
        }

        // Remove then add on every call, so the listener is registered again each time setTabData
        // gets this far.
        mNestedTabFrameLayout.removeTemplateDownloadListener(mTemplateDownladListener);
        mNestedTabFrameLayout.addTemplateDownloadListener(mTemplateDownladListener);
        // The raw JSON has already had its tabList rewritten by filterInvalidData, so the filtered
        // data is what gets compared, cloned and bound; the first call always binds because
        // lastTabRenderData starts null.
        if (!isJsonEqual(lastTabRenderData, item.rawJsonObj)) {
            TabSegmentWidget.registerTabCallback(mNestedTabFrameLayout.getContainerID(), mTabRenderCallback);
            lastTabRenderData = JsonUtils.cloneJson(item.rawJsonObj);
            mTabDXCardView.bindData(item.getDXTemplateItem(), item.rawJsonObj);
            // The evaluator returns the item's live raw JSON, not the stored clone, so later edits
            // to that object show through it.
            TabDataEvaluators.registerTabDataEvaluator(mNestedTabFrameLayout.getContainerID(), new ValueProvider() {
                @Override
                public Object getValue(@Nullable Object... args) {
                    return item.rawJsonObj;
                }
            });
        }
        // Example: tabs [home, news] with defaultSelectedTabId "news" select page 1; an unknown or
        // empty ID selects page 0.
        mViewPager.setCurrentItem(getTabPositionByTabId(mDefaultSelectedTabId), false);
    }

    /**
     * 根据tabId获取tab的位置
     * @param tabId tabId
     * @return tab的位置
     */
    final int getTabPositionByTabId(String tabId) {
        // Returns the first matching index; an empty ID, a missing list or no match all give 0,
        // the same as the first tab, so callers cannot tell not-found apart from it.
        if (!TextUtils.isEmpty(tabId) && mTabItemDataList != null && mTabItemDataList.size() > 0) {
            for (int i = 0; i < mTabItemDataList.size(); i++) {
                if (tabId.equals(mTabItemDataList.get(i).tabId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 判断两个JsonObject是否相同
     * @param json1 JsonObject1
     * @param json2 JsonObject2
     * @return true-相同，false-不相同
     */
    private boolean isJsonEqual(JSONObject json1, JSONObject json2) {
        // Null or empty objects never count as equal, even to themselves, which makes such data
        // always rebind.
        if (json1 == null || json2 == null) {
            return false;
        }
        if (json1.size() <= 0 || json2.size() <= 0) {
            return false;
        }
        try {
            // Equality is by serialized text, not by structure, so it depends on both objects
            // serializing their entries the same way.
            String str1 = json1.toString();
            String str2 = json2.toString();
            if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
                return false;
            }
            return str1.equals(str2);
        } catch (Exception e) {
            // A serialization failure counts as a change, so the card is rebound rather than
            // skipped.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取Tab CardView
     * @return CardView
     */
    private AHDXBaseCardView getTabCardView() {
        if (mTablayoutParent.getChildCount() != 1) {
            return null;
        }
        View view = mTablayoutParent.getChildAt(0);
        if (view instanceof AHDXBaseCardView) {
            return (AHDXBaseCardView) view;
        }
        return null;
    }

    /**
     * 获取当前显示的RecyclerView
     * @return RecyclerView
     */
    RecyclerView getCurRecyclerView() {
        if (mViewPager != null && mAdapter != null) {
            return mAdapter.getRecyclerViewByPosition(mViewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * Expects item.rawJsonObj shaped as itemData with defaultSelectedTabId and tabList; any
     * missing level returns with outList left empty.
     */
    private void filterInvalidData(AHDXCDataItem item, @NonNull List<TabItemData> outList) {
        if (item == null || item.rawJsonObj == null) {
            return;
        }
        JSONObject itemData = JsonUtils.getJsonObject(item.rawJsonObj, "itemData");
        if (itemData == null) {
            return;
        }

        // Stored even when tabList is absent, though the caller then hides the container.
        mDefaultSelectedTabId = JsonUtils.getTypedValue(itemData, "defaultSelectedTabId", String.class, "");

        JSONArray tabArray = JsonUtils.getJsonArray(itemData, "tabList");
        if (tabArray == null) {
            return;
        }

        JSONArray newTabArray = new JSONArray();
        Map<String, TabItemData> tabIdMap = new HashMap<>();
        // Keeps input order and the first tab for each tabId; non-object entries and tabs missing
        // pageRoute or tabId are dropped. Example: [{a,x},{a,y},{b,no route}] keeps only {a,x}.
        for (Object element : tabArray) {
            if (element instanceof JSONObject) {
                TabItemData tabItemData = JsonUtils.toJavaObject(TabItemData.class, (JSONObject) element);
                if (tabItemData != null && tabItemData.isValid() && !tabIdMap.containsKey(tabItemData.tabId)) {
                    newTabArray.add(element);
                    tabIdMap.put(tabItemData.tabId, tabItemData);
                    outList.add(tabItemData);
                }
            }
        }

        // Written back into the item's JSON so the card renders exactly the kept tabs and its
        // positions match the pager's pages.
        itemData.put("tabList", newTabArray);
    }

    /**
     * 设置tab的页面提供者
     * @param tabFragmentProvider tab的页面提供者
     */
    void setTabFragmentProvider(AHDXCNestedTabFrameLayout.AbsTabFragmentProvider tabFragmentProvider) {
        this.tabFragmentProvider = tabFragmentProvider;
    }

    void onDestroy() {
        TabSegmentWidget.unregisterTabCallback(ValueParser.describeObject(mTabDXCardView));
        if (mNestedTabFrameLayout != null) {
            // Guarded because the nested layout may never have been set.
            TabDataEvaluators.unregisterTabDataEvaluator(mNestedTabFrameLayout.getContainerID());
        }
    }

    /**
     * Filled from each tab JSON object by JsonUtils.toJavaObject; only tabs with both a non-empty
     * pageRoute and tabId are kept.
     */
    static class TabItemData {
        public String pageRoute;
        public String tabId;

        boolean isValid() {
            return !TextUtils.isEmpty(pageRoute) && !TextUtils.isEmpty(tabId);
        }
    }

    static class FragmentAdapter extends FragmentStateAdapter {
        private List<TabItemData> tabItemDataList;
        /**
         * Caches fragments built by a provider, keyed by tabId; EmptyFragment placeholders are
         * never stored.
         */
        private Map<String, Fragment> tabId2Fragment = new HashMap<>();
        private Map<String, RecyclerView> tabId2RecyclerView = new HashMap<>();

        /**
         * Set by onNonFirstRefresh and cleared by the next createFragment call, whichever position
         * it is for.
         */
        private boolean shouldCheckReservedFragment = false;

        private FragmentActivity mFragmentActivity;
        private FragmentProvider customFragmentProvider;

        public FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            mFragmentActivity = fragmentActivity;
        }

        /**
         * 设置自定义FragmentProvider
         * @param customFragmentProvider 自定义FragmentProvider
         */
        void setCustomFragmentProvider(FragmentProvider customFragmentProvider) {
            this.customFragmentProvider = customFragmentProvider;
        }

        /**
         * Empties the cache except for the fragment of the given tab, which is kept only if it
         * implements Action; the list must already be the new one, because the position is
         * resolved in it.
         */
        void onNonFirstRefresh(int tabPositionByTabId) {
            shouldCheckReservedFragment = true;
            if (tabId2Fragment == null || tabId2Fragment.size() <= 0) {
                return;
            }
            String tabId = "";
            if (tabItemDataList != null
                    && tabPositionByTabId >= 0
                    && tabItemDataList.size() > tabPositionByTabId
                    && tabItemDataList.get(tabPositionByTabId) != null
                    && !TextUtils.isEmpty(tabItemDataList.get(tabPositionByTabId).tabId)) {
                tabId = tabItemDataList.get(tabPositionByTabId).tabId;
            }
            // An out-of-range position or empty tabId leaves the key as "", so the whole cache is
            // dropped unless something is stored under that key.
            Fragment fragment = tabId2Fragment.get(tabId);
            tabId2Fragment = new HashMap<>();
            if (fragment instanceof Action) {
                tabId2Fragment.put(tabId, fragment);
            }
        }

        public void setTabItemDataList(List<TabItemData> tabItemDataList) {
            // A null list is ignored, keeping the previous one.
            if (tabItemDataList != null) {
                this.tabItemDataList = tabItemDataList;
            }
        }

        RecyclerView getRecyclerViewByPosition(int pos) {
            // pos must lie within the list or List.get throws; a tab with no cached fragment or no
            // created view yields null.
            TabItemData itemData = tabItemDataList.get(pos);
            if (itemData == null || TextUtils.isEmpty(itemData.tabId)) {
                return null;
            }
            Fragment fragment = tabId2Fragment.get(itemData.tabId);
            if (fragment == null) {
                return null;
            }
            View view = fragment.getView();
            if (view instanceof ViewGroup) {
                return findChildRecyclerView((ViewGroup) view);
            }
            return null;
        }

        /**
         * Depth-first in child order; the first RecyclerView found is returned and its own
         * children are not searched.
         */
        private RecyclerView findChildRecyclerView(ViewGroup viewGroup) {
            if (viewGroup == null) {
                return null;
            }
            int childCount = viewGroup.getChildCount();
            if (childCount <= 0) {
                return null;
            }
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof RecyclerView) {
                    return (RecyclerView) child;
                } else if (child instanceof ViewGroup) {
                    RecyclerView result = findChildRecyclerView((ViewGroup) child);
                    if (result != null) {
                        return result;
                    }
                }
            }
            return null;
        }

        private void handleReservedFragmentRefresh(Fragment fragment) {
            if (fragment == null) {
                return;
            }
            // An already-added fragment needs nothing; otherwise perform runs once, when its view
            // is next created.
            if (fragment.isAdded()) {
                return;
            }
            // Registered non-recursively, which is enough because FragmentStateAdapter built from
            // an activity adds pages directly to its support fragment manager.
            mFragmentActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                    if (f != fragment) {
                        return;
                    }

                    // Unregistered on the first match so perform runs only once per refresh.
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    if (fragment instanceof Action) {
                        ((Action) fragment).perform();
                    }
                }
            }, false);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            TabItemData tabItemData = tabItemDataList.get(position);
            if (tabItemData == null || TextUtils.isEmpty(tabItemData.pageRoute)) {
                return new EmptyFragment();
            }

            Fragment fragment = tabId2Fragment.get(tabItemData.tabId);
            if (fragment != null) {
                // Only the first createFragment after a refresh checks for a reserved fragment;
                // the flag is cleared whether or not the cache hit.
                if (shouldCheckReservedFragment) {
                    shouldCheckReservedFragment = false;
                    handleReservedFragmentRefresh(fragment);
                }
                return fragment;
            }
            if (shouldCheckReservedFragment) {
                shouldCheckReservedFragment = false;
            }

            fragment = null;
            // The custom provider is asked first and the global factory second; if both return
            // null, the placeholder is not cached, so a later call tries again.
            if (customFragmentProvider != null) {
                fragment = customFragmentProvider.createFragment(tabItemData.pageRoute);
            }
            if (fragment == null) {
                fragment = FragmentFactoryHolder.createFragment(tabItemData.pageRoute);
            }
            if (fragment != null) {
                tabId2Fragment.put(tabItemData.tabId, fragment);
            } else {
                 fragment = new EmptyFragment();
            }

            return fragment;
        }

        @Override
        public int getItemCount() {
            return tabItemDataList.size();
        }

    }
}
