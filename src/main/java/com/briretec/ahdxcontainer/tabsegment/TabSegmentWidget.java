/*
 * Tab strip widget node: it builds an AHDxTabLayout, renders one card per entry of the tabData
 * JSON array from a child template, and keeps each card's isSelected flag in step with the
 * TabLayout selection. The a(long, ...) overrides store keyed values in fields, and
 * a(DXWidgetNode, boolean) copies them from another instance. a(Context, View) then attaches a
 * reused selection listener, reads the child template and container ID, marks the selected tab,
 * styles the indicator and renders the cards. Static maps keyed by container ID let outside code
 * receive the created TabLayout and tab clicks.
 */
package com.briretec.ahdxcontainer.tabsegment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.util.StringUtils2;
import com.briretec.ahdxcontainer.card.AHDXBaseCardView;
import com.briretec.ahdxcontainer.view.AHDxTabLayout;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.ImageServiceManager;
import com.briretec.dinamicX.util.ToastUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.horizon.GestureWidget;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import com.taobao.android.dinamic.j;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.f.g;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.p;
import com.taobao.android.h;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabSegmentWidget extends DXWidgetNode {

    /**
     * Registered on the tab engine in renderTabs; it holds the TabLayout through a WeakReference,
     * so the listener itself does not keep the layout reachable.
     */
    public static class RerenderListener implements g {

        private final WeakReference<TabLayout> layoutRef;

        public RerenderListener(TabLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onNotificationListener(com.taobao.android.dinamicx.f.c_2 args) {
            if (args == null) {
                return;
            }
            // A null notification is ignored, and any exception while re-rendering is printed
            // rather than thrown.
            try {
                reRenderTabs(args.a);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Work happens only for a non-empty template list and a live layout with tabs. Each tab
         * whose custom view holds a card has that card re-rendered with reRenderView(true), while
         * tabs without one are skipped. The layout is then asked to lay out again.
         */
        private void reRenderTabs(List<DXTemplateItem> templateList) {
            if (templateList != null && templateList.size() > 0) {
                TabLayout mTabLayout = layoutRef.get();
                if (mTabLayout != null && mTabLayout.getTabCount() != 0) {
                    for (int index = 0; index < mTabLayout.getTabCount(); index++) {
                        Tab tab = mTabLayout.getTabAt(index);
                        AHDXBaseCardView cardView = findTabCard(tab);
                        if (cardView != null) {
                            cardView.reRenderView(true);
                        }
                    }
                    mTabLayout.requestLayout();
                }
            }
        }
    }

    /**
     * Builds the view with a transparent ripple, content-width indicator and clipping off.
     * bindContainerId runs before dispatchCreateView because the callback lookup is keyed by
     * containerId, and an empty ID dispatches nothing.
     */
    @Override
    protected View a(Context context) {
        AHDxTabLayout tabLayout = new AHDxTabLayout(context);
        TabLayout nativeTabLayout = tabLayout.getTabLayout();
        nativeTabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        nativeTabLayout.setTabIndicatorFullWidth(false);
        nativeTabLayout.setClipChildren(false);
        nativeTabLayout.setClipToPadding(false);
        bindContainerId();
        dispatchCreateView(tabLayout.getTabLayout());
        return tabLayout;
    }

    /**
     * Base for outside code that wants the newly created TabLayout; the default onCreateView does
     * nothing, so subclasses override only what they need.
     */
    public static abstract class TabViewCallback {
        public void onCreateView(@NonNull TabLayout layout) {
        }
    }

    /**
     * Static and shared by all instances; entries stay until unregistered, one callback per
     * container ID, and a later registration for the same ID replaces the earlier one.
     */
    private static Map<String, TabViewCallback> tabCallbacks = new HashMap<>();

    /**
     * A null callback or empty ID is ignored rather than stored.
     */
    public static void registerTabCallback(String containerId, TabViewCallback callback) {
        if (callback == null || TextUtils.isEmpty(containerId)) {
            return;
        }
        tabCallbacks.put(containerId, callback);
    }

    public static void unregisterTabCallback(String containerId) {
        if (TextUtils.isEmpty(containerId)) {
            return;
        }
        tabCallbacks.remove(containerId);
    }

    /**
     * Calls the callback registered for this node's containerId, if any. A null layout, an empty
     * registry or an empty containerId makes this a no-op.
     */
    public void dispatchCreateView(TabLayout layout) {
        if (layout == null) {
            return;
        }
        if (tabCallbacks == null || tabCallbacks.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(containerId)) {
            return;
        }
        TabViewCallback callback = tabCallbacks.get(containerId);
        if (callback != null) {
            callback.onCreateView(layout);
        }
    }

    /**
     * Receives the position of a clicked tab; listeners are looked up by container ID, the same
     * way as TabViewCallback.
     */
    public interface TabClickListener {
        void onTabClick(int index);
    }

    /**
     * Same keying rules as tabCallbacks: one listener per container ID, replaced when the same ID
     * registers again.
     */
    private static Map<String, TabClickListener> tabClickListeners = new HashMap<>();

    public static void registerTabClickListener(String containerId, TabClickListener listener) {
        if (listener == null || TextUtils.isEmpty(containerId)) {
            return;
        }
        tabClickListeners.put(containerId, listener);
    }

    public static void unregisterTabClickListener(String containerId) {
        if (TextUtils.isEmpty(containerId)) {
            return;
        }
        tabClickListeners.remove(containerId);
    }

    /**
     * Called from TabCardClickListener with the position the tab had when renderTabs created it;
     * nothing happens if no listener is registered for containerId.
     */
    public void dispatchTabClick(int index) {
        if (tabClickListeners == null || tabClickListeners.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(containerId)) {
            return;
        }
        TabClickListener listener = tabClickListeners.get(containerId);
        if (listener != null) {
            listener.onTabClick(index);
        }
    }

    /**
     * One instance is kept per TabLayout in its view tag, and attachTabListener only retargets
     * owner on later binds. This means each selection change fires one listener.
     */
    private static class TabSelectionListener implements OnTabSelectedListener {

        TabSegmentWidget owner;

        /**
         * Selecting and reselecting both go through selectTab, so a tap on the current tab rebinds
         * its card as selected again.
         */
        @Override
        public void onTabSelected(Tab tab) {
            com.taobao.android.dinamicx.e.a_2.a("DXAHTabSegmentViewWidge", new String[]{"onTabSelected"});
            selectTab(tab);
        }

        /**
         * Rebinds the card of the tab losing selection with isSelected "0". A null owner, a tab
         * without a card, or a position past the end of tabData skips the rebind.
         */
        @Override
        public void onTabUnselected(Tab tab) {
            com.taobao.android.dinamicx.e.a_2.a("DXAHTabSegmentViewWidge", new String[]{"onTabUnselected"});
            if (owner == null) {
                return;
            }

            AHDXBaseCardView cardView = findTabCard(tab);
            if (cardView != null) {
                int currentIndex = tab.getPosition();
                if (currentIndex >= owner.tabData.size()) {
                    return;
                }
                // The entry is copied by serialising and reparsing it, so setting isSelected here
                // does not alter the entry stored in tabData.
                JSONObject tabData = JSONObject.parseObject(
                    owner.tabData.getJSONObject(currentIndex).toString());
                tabData.put("isSelected", "0");
                cardView.bindData(owner.getChildTemplate(), tabData);
            }
        }

        @Override
        public void onTabReselected(Tab tab) {
            com.taobao.android.dinamicx.e.a_2.a("DXAHTabSegmentViewWidge", new String[]{"onTabReselected"});
            selectTab(tab);

        }

        /**
         * Stores the tab's tabId as selectedTabId, defaulting to "0" when absent, then rebinds its
         * card with a copied entry flagged isSelected "1".
         */
        private void selectTab(Tab tab) {
            if (owner == null) {
                return;
            }
            AHDXBaseCardView cardView = findTabCard(tab);
            if (cardView != null) {
                int currentIndex = tab.getPosition();
                if (currentIndex >= owner.tabData.size()) {
                    return;
                }
                JSONObject tabData = JSONObject.parseObject(
                    owner.tabData.getJSONObject(currentIndex).toString());
                owner.selectedTabId = JsonUtils
                    .getTypedValue(tabData, "tabId", String.class, "0");
                tabData.put("isSelected", "1");
                cardView.bindData(owner.getChildTemplate(), tabData);
                owner.dispatchUnselectEvent(cardView);
            }

        }
    }

    /**
     * The listener lives in the TabLayout's general tag. If the tag already holds one, its owner
     * becomes host instead of adding a second listener. Any other tag value is overwritten by the
     * new listener.
     */
    protected void attachTabListener(@NonNull TabSegmentWidget host, @NonNull TabLayout tabLayout) {
        try {
            Object tag = tabLayout.getTag();
            if (tag instanceof TabSelectionListener) {
                ((TabSelectionListener) tag).owner = host;
            } else {
                TabSelectionListener listener = new TabSelectionListener();
                listener.owner = host;
                tabLayout.addOnTabSelectedListener(listener);
                tabLayout.setTag(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads containerID from the "context" object in P().d(); a missing value becomes "", which
     * turns off the callback and click lookups.
     */
    private void bindContainerId() {
        JSONObject pageContext = JsonUtils.getJsonObject(P().d(), "context");
        containerId = JsonUtils
            .getTypedValue(pageContext, "containerID", String.class, "");
    }

    /**
     * Expects the card's first child to be a DXRootView whose first child carries a GestureWidget
     * under tag DXWidgetNode.A. Any other shape returns null.
     */
    private GestureWidget findTemplateNode(AHDXBaseCardView cardView) {
        if (cardView != null && cardView.getChildCount() > 0) {
            View child = cardView.getChildAt(0);
            if (child instanceof DXRootView && ((DXRootView) child).getChildCount() > 0) {
                DXRootView rootView = (DXRootView) child;
                child = rootView.getChildAt(0);
                Object tag = child.getTag(DXWidgetNode.A);
                if (tag instanceof GestureWidget) {
                    //noinspection UnnecessaryLocalVariable
                    GestureWidget widget = (GestureWidget) tag;
                    return widget;
                }
            }
        }
        return null;
    }

    /**
     * Sends a new DXEvent with this fixed ID to the card's GestureWidget through c(event); a card
     * without that view shape receives nothing.
     */
    void dispatchSelectEvent(AHDXBaseCardView cardView) {
        DXWidgetNode templateNode = findTemplateNode(cardView);
        if (templateNode != null) {
            DXEvent event =
                new DXEvent(5327268914103406564L);
            templateNode.c(event);
        }
    }

    /**
     * Same path as dispatchSelectEvent, with a different event ID.
     */
    private void dispatchUnselectEvent(AHDXBaseCardView cardView) {
        DXWidgetNode templateNode = findTemplateNode(cardView);
        if (templateNode != null) {
            DXEvent event =
                new DXEvent(1579139892965335135L);
            templateNode.c(event);
        }
    }

    /**
     * The card is the first child of the tab's FrameLayout custom view, the shape renderTabs
     * builds; any other custom view, or none, yields null.
     */
    private static AHDXBaseCardView findTabCard(@NonNull Tab tab) {
        View customView = tab.getCustomView();
        if (customView instanceof FrameLayout && ((FrameLayout) customView).getChildCount() > 0) {
            FrameLayout layout = (FrameLayout) customView;
            View v = layout.getChildAt(0);
            if (v instanceof AHDXBaseCardView) {
                return (AHDXBaseCardView) v;
            }
        }
        return null;
    }

    /**
     * A new copy starts empty. State is carried over by a(DXWidgetNode, boolean).
     */
    @Override
    public DXWidgetNode a(Object prototype) {
        return new TabSegmentWidget();
    }

    /**
     * Runs the base copy and then copies every field listed here, but only when the other node is
     * a TabSegmentWidget; null or another type skips both.
     */
    @Override
    public void a(DXWidgetNode oldWidget, boolean isClipMode) {
        if (oldWidget == null || !(oldWidget instanceof TabSegmentWidget)) {
            return;
        }
        super.a(oldWidget, isClipMode);
        TabSegmentWidget target = (TabSegmentWidget) oldWidget;
        this.selectedTabId = target.selectedTabId;
        this.indicatorColor = target.indicatorColor;
        this.indicatorHeight = target.indicatorHeight;
        this.indicatorUrl = target.indicatorUrl;
        this.indicatorImageUrl = target.indicatorImageUrl;
        this.indicatorMargin = target.indicatorMargin;
        this.indicatorWidth = target.indicatorWidth;
        this.indicatorGravity = target.indicatorGravity;
        this.tabGap = target.tabGap;
        // tabData is shared by reference, so markSelectedTab's in-place edits on this node also
        // show in the other node's array.
        this.tabData = target.tabData;
        this.selectedIndex = target.selectedIndex;
        this.childTemplate = target.childTemplate;
        this.sceneType = target.sceneType;
        this.containerId = target.containerId;
    }

    /**
     * 初始化完成
     *
     * @param context widget的上下问
     * @param view    该widget需要作用的View比如DxTextView
     */
    @Override
    protected void a(Context context, View view) {
        // The order matters: the listener is attached first, and the template and container ID are
        // read before markSelectedTab and renderTabs. The saved tab is selected last, so the
        // listener rebinds its card as selected. Views other than AHDxTabLayout get only the base
        // handling.
        super.a(context, view);
        if (!(view instanceof AHDxTabLayout)) {
            return;
        }
        TabLayout tabLayout = ((AHDxTabLayout) view).getTabLayout();
        attachTabListener(this, tabLayout);
        parseChildTemplate();
        bindContainerId();
        markSelectedTab(tabData);
        applyIndicatorStyle(tabLayout);
        renderTabs(context, tabLayout, tabData);
        // getTabAt returns null for an index with no tab, for example when no tabs were rendered,
        // and then nothing is selected.
        Tab tab = tabLayout.getTabAt(selectedIndex);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Per-tab JSON objects; markSelectedTab adds tabIndex, containerID and isSelected to each
     * entry in place before the cards are bound.
     */
    private JSONArray tabData;
    /**
     * Template bound to every tab card; while it is null, renderTabs draws no tabs.
     */
    private DXTemplateItem childTemplate;
    /**
     * Combined with "_TabView" to form the tab engine identifier.
     */
    private String sceneType = "";
    /**
     * Key into the static callback and click listener maps, and copied into every tab entry as
     * containerID.
     */
    private String containerId = "";

    /**
     * Reads sceneType and templateInfo.extension.childTemplateInfo from P().d(). A DXTemplateItem
     * is built only when name, url and version are all non-empty, with version converted by
     * ValueParser.toLong with a default of 1. A missing templateInfo or extension throws inside
     * the try; the exception is printed and, when ImageServiceManager is enabled, shown as a
     * toast. When no new item is built, childTemplate keeps its earlier value.
     */
    private void parseChildTemplate() {
        try {
            JSONObject obj = P().d();
            JSONObject templateInfo = obj.getJSONObject("templateInfo");
            // sceneType is set before the nested lookups, so it is kept even when a later lookup
            // fails. A missing key makes it null, and the identifier then becomes "null_TabView".
            this.sceneType = obj.getString("sceneType");
            JSONObject templateExt = templateInfo.getJSONObject("extension");
            JSONObject childTemplateInfo = templateExt.getJSONObject("childTemplateInfo");
            if (childTemplateInfo != null) {
                String name = childTemplateInfo.getString("name");
                String url = childTemplateInfo.getString("url");
                String version = childTemplateInfo.getString("version");
                if (StringUtils2.isNotEmpty(name) && StringUtils2.isNotEmpty(url) && StringUtils2
                    .isNotEmpty(version)) {
                    childTemplate = new DXTemplateItem();
                    childTemplate.name = name;
                    childTemplate.templateUrl = url;
                    childTemplate.version = ValueParser.toLong((Object) version, 1L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (ImageServiceManager.getInstance().isEnabled()) {
                ToastUtils.showToastWithDuration("DXAHTabSegmentViewWidgetNode childTemplateInfo 解析失败", 1);
            }
        }
    }

    private DXTemplateItem getChildTemplate() {
        return childTemplate;
    }

    @Override
    protected void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);

    }

    /**
     * Name passed to IndicatorIconLoader; when non-empty it takes priority over indicatorImageUrl.
     */
    private String indicatorUrl;
    /**
     * Passed to the request chain in applyIndicatorImage; used only when indicatorUrl is empty.
     */
    private String indicatorImageUrl;
    /**
     * Indicator thickness; renderTabs also adds it to indicatorMargin as each card's bottom
     * margin.
     */
    private int indicatorHeight;
    /**
     * Total space between neighbouring tabs; each inner edge gets tabGap / 2, so an odd gap loses
     * one unit to integer division.
     */
    private int tabGap;
    private int indicatorMargin;
    /**
     * 1 centres the tab layout in its FrameLayout parent; any other value aligns it left.
     */
    private int indicatorGravity = 0b0;
    /**
     * 0 leaves the TabLayout's current indicator colour in place.
     */
    private int indicatorColor;

    @Override
    protected void a(int width, int handler) {
        super.a(width, handler);
    }

    @Override
    protected void a(boolean changed, int left, int top, int right, int bottom) {
        super.a(changed, left, top, right, bottom);
    }

    /**
     * Only the tabData key is stored here; every other key goes to the base class.
     */
    @Override
    protected void a(long propertyKey, JSONArray value) {
        if (propertyKey == -7825834101821941416L) {
            tabData = value;
            return;
        }
        super.a(propertyKey, value);
    }

    /**
     * tabId of the tab to select; "0" is also what a(long) returns as the default for this key.
     */
    private String selectedTabId = "0";

    /**
     * Three keys are stored locally: selected tab ID, indicator name and indicator image URL.
     * Unmatched keys fall through to the base class.
     */
    @Override
    protected void a(long propertyKey, String value) {
        if (propertyKey == 8980001304965329126L) {
            selectedTabId = value;
            return;
        } else if (propertyKey == -1587864805641167309L) {
            indicatorUrl = value;
            return;
        } else if (propertyKey == 5400402516109499876L) {
            indicatorImageUrl = value;
            return;
        }
        super.a(propertyKey, value);
    }

    /**
     * Indicator and gap settings are stored as raw ints; unlisted keys go to the base class.
     */
    @Override
    protected void a(long propertyKey, int value) {
        if (propertyKey == -5151416374116397110L) {
            indicatorColor = value;
        } else if (propertyKey == -3761529437537503451L) {
            indicatorHeight = value;
        } else if (propertyKey == 3965375259793494728L) {
            indicatorMargin = value;
        } else if (propertyKey == -5149988469975039285L) {
            indicatorWidth = value;
        } else if (propertyKey == 2441585460004002605L) {
            indicatorGravity = value;
        } else if (propertyKey == -5838156086672686534L) {
            tabGap = value;
        } else {
            super.a(propertyKey, value);
        }
    }

    /**
     * The default for the selected-tab-ID key is "0", the same as the field's initial value.
     */
    @Override
    public String a(long propertyKey) {
        if (propertyKey == 8980001304965329126L) {
            return "0";
        }
        return super.a(propertyKey);
    }

    /**
     * The default for the gravity key is 0, which applyIndicatorStyle treats as left alignment.
     */
    @Override
    public int b(long propertyKey) {
        if (propertyKey == 2441585460004002605L) {
            return 0b0;
        }
        return super.b(propertyKey);
    }

    //标记选中TAB的index
    private int selectedIndex = 0b0;

    /**
     * Annotates each entry in place with its position as a string tabIndex, this node's
     * containerID, and isSelected "1" or "0". Example: selectedTabId "b" with tabIds a, b, c gives
     * isSelected 0, 1, 0 and selectedIndex 1. If several entries share that tabId, all are flagged
     * and the last one sets selectedIndex.
     */
    private void markSelectedTab(JSONArray tabDataArrays) {
        if (tabDataArrays != null && !tabDataArrays.isEmpty()) {
            // An empty or null selectedTabId marks -1 so the check after the loop falls back to
            // the first tab. A non-empty ID that matches nothing leaves the previous selectedIndex
            // untouched.
            if (TextUtils.isEmpty(selectedTabId)) {
                selectedIndex = -1;
            }
            for (int index = 0; index < tabDataArrays.size(); ++index) {
                JSONObject itemData = tabDataArrays.getJSONObject(index);
                itemData.put("tabIndex", String.valueOf(index));
                itemData.put("containerID", containerId);
                String tabId = itemData.getString("tabId");
                if ((tabId != null) && tabId.equals(selectedTabId)) {
                    itemData.put("isSelected", "1");
                    selectedIndex = index;
                } else {
                    itemData.put("isSelected", "0");
                }
            }
            if (selectedIndex == -1) {
                selectedIndex = 0; // 默认设置
            }
        }
    }

    /**
     * Nothing is rendered without entries or a child template. Existing tabs are reused by
     * position and missing ones are added unselected. Each tab then gets a fresh FrameLayout
     * holding a TabCardView bound to its entry. Tabs past items.size() are left as they are.
     */
    private void renderTabs(Context context, TabLayout tabLayout, JSONArray items) {
        if ((items == null) || items.isEmpty()) {
            return;
        }
        DXTemplateItem childTemplate = getChildTemplate();
        if (childTemplate == null) {
            return;
        }
        // A RerenderListener is registered on the tab engine each time tabs render, so
        // notifications from that engine re-render the current cards.
        AlihDinamicXManager.getInstance().getDxEngine(getTabViewIdentifier())
            .a(new RerenderListener(tabLayout));
        for (int index = 0; index < items.size(); ++index) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab == null) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab, false);
            }
            tab.view.setClipChildren(false);
            tab.view.setClipToPadding(false);
            // Z falls from left to right: with three tabs, tab 0 gets 3, tab 1 gets 2 and tab 2
            // gets 1. A left tab's overhanging content therefore draws over its right neighbour.
            // setZ needs API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tab.view.setZ(items.size() - index);
            }
            FrameLayout container = new FrameLayout(context);
            container.setClipChildren(false);
            container.setClipToPadding(false);
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the container wraps its width and fills
            // the tab's height.
            container.setLayoutParams(
                new ViewGroup.MarginLayoutParams(-2, -1));
            AHDXBaseCardView cardView = new TabCardView(this, context);
            cardView.setRenderClipChildren(false);
            FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(
                -2, -2);
            // The card is bottom-centred and lifted by indicatorHeight + indicatorMargin; for
            // example, 4 + 6 puts its bottom 10 pixels above the container's bottom.
            cardLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            cardLayoutParams.bottomMargin = indicatorHeight + indicatorMargin;
            container.addView(cardView, cardLayoutParams);
            cardView.bindData(childTemplate, items.getJSONObject(index));
            View customView = tab.getCustomView();
            if (customView != null) {
                tab.view.removeView(customView);
            }
            tab.view.setOnClickListener(new TabCardClickListener(this, index, cardView));
            tab.setCustomView(container);
            // A margin pass is posted once per tab, and each pass recomputes margins for all
            // current tabs from tabGap / 2.
            scheduleMarginAdjust(tabLayout, tabGap / 2);
        }
    }

    /**
     * Positions the strip and then uses the first indicator source that is set: resource name,
     * image URL, then a solid indicatorColor bar of indicatorWidth. With none of these, the
     * indicator is set to null. The gravity lines cast the layout params to
     * FrameLayout.LayoutParams.
     */
    private void applyIndicatorStyle(@NonNull TabLayout tabLayout) {
        if (indicatorGravity == 1) {
            if (tabLayout.getLayoutParams() != null) {
                ((FrameLayout.LayoutParams) tabLayout.getLayoutParams()).gravity = Gravity.CENTER;
            }
        } else if (tabLayout.getLayoutParams() != null) {
            ((FrameLayout.LayoutParams) tabLayout.getLayoutParams()).gravity = Gravity.LEFT;
        }
        // Negative heights are skipped and keep the current indicator height.
        if (indicatorHeight >= 0) {
            tabLayout.setSelectedTabIndicatorHeight(indicatorHeight);
        }
        if (indicatorColor != 0) {
            tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        }
        if (!TextUtils.isEmpty(indicatorUrl)) {
            applyIndicatorDrawableAsync(tabLayout, indicatorUrl);
        } else if (!TextUtils.isEmpty(indicatorImageUrl)) {
            applyIndicatorImage(tabLayout, indicatorImageUrl);
        } else if (indicatorWidth > 0) {
            ColorDrawable colorDrawable = new ColorDrawable(indicatorColor);
            tabLayout.setSelectedTabIndicator(new IndicatorDrawable(colorDrawable, indicatorWidth));
        } else {
            tabLayout.setSelectedTabIndicator(null);
        }
    }

    /**
     * Draws the wrapped drawable at a fixed width, centred horizontally in the bounds it is given,
     * at full height.
     */
    public static class IndicatorDrawable extends Drawable {

        private Drawable drawable;
        private int width;

        public IndicatorDrawable(Drawable drawable, int width) {
            this.drawable = drawable;
            this.width = width;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                Rect bounds = getBounds();
                int boundWidth = bounds.right - bounds.left;
                // A width of zero or less, or one wider than the bounds, is replaced by the bound
                // width. Because the field itself is overwritten, later draws use the clamped
                // value.
                if (width > boundWidth || width <= 0) {
                    width = boundWidth;
                }
                // Example: bounds 100 wide and width 40 give indent 30, so the drawable spans
                // left+30 to right-30. Bounds 101 wide give indent 30 and a drawn width of 41.
                int indent = (boundWidth - width) / 2;
                drawable.setBounds(bounds.left + indent, bounds.top, bounds.right - indent,
                    bounds.bottom);
                drawable.draw(canvas);
            }
        }

        /**
         * Alpha and colour filters are ignored here; the wrapped drawable keeps its own.
         */
        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

    /**
     * Loads an indicator drawable from indicatorUrl and installs it only while the layout still
     * exists and its j.r tag equals that URL. A result from an older request therefore cannot
     * replace a newer choice.
     */
    public static class IndicatorIconLoader extends AsyncTask<Void, Void, Drawable> {

        private WeakReference<TabLayout> layoutRef;
        private String indicatorUrl;
        @SuppressLint("StaticFieldLeak") // In fact this is application context
        private Context context;

        public IndicatorIconLoader(TabLayout layout, String url) {
            this.layoutRef = new WeakReference<>(layout);
            this.indicatorUrl = url;
            context = layout.getContext().getApplicationContext();
        }

        @Override
        protected Drawable doInBackground(@NonNull Void... unused) {
            Drawable drawable = loadInBackground(unused);
            return drawable;
        }

        protected Drawable loadInBackground(Void... voids) {
            return loadIndicatorDrawable();
        }

        @Nullable
        public Drawable loadIndicatorDrawable() {
            // The value from p.a is used as a resource ID; 0 returns null before any drawable
            // lookup.
            int resId = p.a(context, indicatorUrl);
            if (resId == 0) {
                return null;
            }
            Drawable drawable = null;
            try {
                // Context.getDrawable(int) needs API 21; older versions use the Resources
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = context.getDrawable(resId);
                } else {
                    drawable = context.getResources().getDrawable(resId);
                }
            } catch (Exception e) {
                // A failed lookup is logged and leaves the result null.
                com.taobao.android.dinamicx.e.a_2.a("DXAHTabSegmentViewWidge", "Get Drawable parser exception", e);
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(@Nullable Drawable drawable) {
            applyDrawable(drawable);
        }

        /**
         * The result is dropped if the layout is gone or its j.r tag no longer equals this
         * loader's URL.
         */
        protected void applyDrawable(Drawable drawable) {
            TabLayout layout = layoutRef.get();
            if (layout == null) {
                return;
            }
            String urls = (String) layout.getTag(j.r);
            if (!indicatorUrl.equals(urls)) {
                return;
            }
            layout.setSelectedTabIndicator(drawable);
            layout.setTag(j.r, indicatorUrl);
        }
    }

    /**
     * Example: sceneType "home" gives "home_TabView". The same value picks the engine for
     * RerenderListener and is returned by every TabCardView.
     */
    final String getTabViewIdentifier() {
        return this.sceneType + "_TabView";
    }

    /**
     * A null URL sets a null indicator and clears the j.r tag. The tag records the last requested
     * URL, so a repeated URL starts no new request. The tag is written before the request chain
     * starts, and it is the same tag applyIndicatorDrawableAsync compares against.
     */
    private void applyIndicatorImage(@NonNull TabLayout tabLayout, String url) {
        if (url == null) {
            tabLayout.setSelectedTabIndicator(null);
            tabLayout.setTag(j.r, null);
            return;
        }
        String tag = (String) tabLayout.getTag(j.r);
        if (url.equals(tag)) {
            return;
        }
        tabLayout.setTag(j.r, url);
        h.a().a(this.P().getContext())
            .a(url)
            .b(new TabIconEventListener(this, tabLayout))
            .a(new TabEventListener(this))
            .a();

    }

    /**
     * Uses the same null and repeat checks on the j.r tag as applyIndicatorImage.
     */
    private void applyIndicatorDrawableAsync(TabLayout tabLayout, String url) {
        if (url == null) {
            tabLayout.setSelectedTabIndicator(null);
            tabLayout.setTag(j.r, null);
            return;
        }
        String tag = (String) tabLayout.getTag(j.r);
        if (url.equals(tag)) {
            return;
        }

        IndicatorIconLoader loader = new IndicatorIconLoader(tabLayout, url);
        // In async mode the tag is set before the loader is passed to c_2.a, so applyDrawable's
        // tag check accepts the result. Otherwise the drawable is loaded and set right here.
        if (asyncIndicatorLoad) {
            tabLayout.setTag(j.r, url);
            com.taobao.android.dinamicx.j.c_2.a(loader, new Void[0]);
        } else {
            tabLayout.setSelectedTabIndicator(loader.loadIndicatorDrawable());
            tabLayout.setTag(j.r, url);
        }
    }

    /**
     * Package-visible so TabIconEventListener can size bitmap indicators; zero or less makes
     * IndicatorDrawable use the full bound width.
     */
    int indicatorWidth;

    /**
     * Chooses in applyIndicatorDrawableAsync between passing the loader to c_2.a and loading
     * inline.
     */
    private boolean asyncIndicatorLoad = true;

    /**
     * Posting runs the margin pass after the current call returns, once the tabs added in this
     * pass are attached with their layout params.
     */
    private void scheduleMarginAdjust(@NonNull TabLayout tabLayout, final int margin) {
        tabLayout.post(new TabMarginRunnable(this, tabLayout, margin));
    }
}
