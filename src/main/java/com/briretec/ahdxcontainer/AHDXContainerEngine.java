/*
 * Wraps one RecyclerView and a DinamicX engine so a caller can render a module's item list and
 * keep it current. refreshModule creates the list view if needed, and applyGlobalStyle picks a
 * layout manager and adapter from the container type. Each item's raw JSON then gets a "context"
 * with a 1-based position and the container id before the adapter receives it; appendModule
 * continues those positions for later pages. Engine notifications fan out through
 * templateListeners, and template downloads or engine refreshes rebind only the rows attached to
 * the RecyclerView. destroy releases the listeners and the engine tied to this instance's
 * container id.
 */
package com.briretec.ahdxcontainer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.a.RenderListener;
import com.briretec.ahdxcontainer.a.ViewFactory;
import com.briretec.ahdxcontainer.b.DinamicXRender;
import com.briretec.ahdxcontainer.b.NativeRender;
import com.briretec.ahdxcontainer.b.RenderRegistry;
import com.briretec.ahdxcontainer.b.TemplateCache;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXCGlobalBean;
import com.briretec.ahdxcontainer.bean.AHDXContainerModule;
import com.briretec.ahdxcontainer.linear.AHDXCDSimpleLinearAdapter;
import com.briretec.ahdxcontainer.linear.AHDXCNestedParentLinearAdapter;
import com.briretec.ahdxcontainer.linear.CustomLinearLoutManager;
import com.briretec.ahdxcontainer.util.ContainerConstants;
import com.briretec.ahdxcontainer.waterfall.AHDXCStaggeredGridAdapter;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.client.view.recyclerview.AHNestedParentRecyclerView;
import com.briretec.client.view.recyclerview.AHNestedParentRecyclerView2;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.briretec.client.view.recyclerview.itemdecoration.AHStaggeredGridSpaceDecoration;
import com.briretec.client.view.recyclerview.layoutmanger.AHStaggeredGridLayoutManager;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.f.c_2;
import com.taobao.android.dinamicx.f.g;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * DinamicX容器引擎
 * 负责数据管理、布局创建、模板下载通知等功能
 * 一个容器ID关联一个DX引擎和一个RecyclerView
 */
public class AHDXContainerEngine {

    private static final String TAG = "AHDXContainerEngine";

    private static boolean sInitialized;
    
    // 容器ID
    private String containerId;
    
    // 上下文
    private Context context;

    /**
     * Obtained from AlihDinamicXManager under the suffixed containerId and shared by both renders
     * registered in registerParsers.
     */
    private DinamicXEngine dxEngine;
    
    // 模板缓存
    private TemplateCache itemCache = new TemplateCache();
    
    // RecyclerView容器
    private RecyclerView recyclerView;

    /**
     * Tracks the layout manager this engine installed or adopted. The setup methods compare it
     * with recyclerView.getLayoutManager(), so a newly created RecyclerView, or one whose manager
     * was replaced, gets a fresh one.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Only set by setupStaggeredLayout, and only its type decides whether a new decoration is
     * built.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    // 解析器
    private RenderRegistry parserRegistry = new RenderRegistry();
    
    /**
     * Null until applyGlobalStyle first runs; it holds the item list that getDataList,
     * findItemById, indexOfItem and appendModule read. It is replaced by an empty adapter whenever
     * the container type needs another adapter class.
     */
    private AHBaseTypeAdapter<AHDXCDataItem> adapter;

    /**
     * Gate for triggerLoadMore; changed only through setLoadMoreEnabled2.
     */
    private boolean loadMoreEnabled = false;

    /**
     * Set through setOnLoadMoreListener; while it is null, load-more callbacks do nothing.
     */
    OnLoadMoreListener loadMoreListener;

    // 模板下载监听器集合
    private final List<g> templateListeners = new ArrayList<>();

    /**
     * Boxed so that null means never set: layout managers then keep their own scrolling default,
     * and applyScrollEnabled does nothing.
     */
    private Boolean scrollEnabled = null;

    /**
     * Handed to AHDXCNestedParentLinearAdapter only when that adapter is constructed, so it must
     * be set before a nested container type is first applied.
     */
    private ViewFactory nestedParentCallback;

    /**
     * Optional; when it is null, items get a context without a bizContext entry.
     */
    private BizContextProvider bizContextProvider;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param containerId 容器ID
     */
    public AHDXContainerEngine(Context context, String containerId) {
        // A null context fails fast because every RecyclerView and layout manager this engine
        // creates needs it.
        this.context = context;
        if (this.context == null) {
            throw new IllegalArgumentException("context is null!");
        }
        // The instance hash code is appended so that two engines opened with the same id normally
        // map to separate DX engines; for example, "home" becomes "home_12345678". A null id
        // yields "null_" plus the hash.
        this.containerId = containerId + "_" + this.hashCode();
        if (TextUtils.isEmpty(this.containerId)) {
            this.containerId = "DefauleAHDXContainerEngine";
        }

        // 获取与 containerId 关联的 dxEngine
        this.dxEngine = AlihDinamicXManager.getInstance().getDxEngine(this.containerId);
        // engineListener and downloadListener are already assigned here, because Java runs all
        // field initializers before the constructor body, wherever they appear in the class.
        this.dxEngine.a(engineListener);
        // Makes downloadListener the first entry that handleNotification calls; destroy removes it
        // again.
        addTemplateListener(downloadListener);
        
        // 初始化解析器
        registerParsers();
    }

    // 将 DX 引擎的通知转发给已注册的模板监听器
    private final g engineListener = new EngineNotificationListener(this);

    /**
     * 模板下载成功回调处理
     *
     * @param templateList 下载成功的模板列表
     */
    void handleChangedItems(List<DXTemplateItem> templateList) {
        // Any exception from refreshing rows is logged here instead of reaching the caller that
        // delivered the template list. That includes one raised when no RecyclerView has been
        // created yet.
        try {
            DxLogger.debug(TAG, "onDXTemplateDownloadSuccess");
            dispatchTemplateDownloads(templateList);
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error(TAG, "dxDownloadListener onSuccess, error:" + e.getMessage());
        }
    }
    
    /**
     * 注册所有解析器
     */
    private void registerParsers() {
        // 注册DinamicX解析器
        parserRegistry.registerRender("dx", new DinamicXRender(dxEngine));
        
        // 注册Native解析器
        parserRegistry.registerRender(NativeRender.TAG, new NativeRender(dxEngine));

    }

    /**
     * Created with a reference to this engine, and it is the listener the constructor adds to
     * templateListeners.
     */
    private final g downloadListener = new ChangedItemsListener(this);

    /**
     * 添加模板下载监听器
     *
     * @param listener 监听器实例
     */
    public void addTemplateListener(g listener) {
        // Null is ignored. The same listener added twice is stored twice and is then called twice
        // per event.
        if (listener == null) {
            return;
        }
        // Add and remove lock the list so that registration from several threads does not corrupt
        // the ArrayList.
        synchronized (templateListeners) {
            templateListeners.add(listener);
        }
    }

    /**
     * 移除模板下载监听器
     *
     * @param listener 监听器实例
     */
    public void removeTemplateListener(g listener) {
        if (listener == null) {
            return;
        }
        // List.remove drops only the first matching entry, so a listener added twice needs two
        // removals.
        synchronized (templateListeners) {
            templateListeners.remove(listener);
        }
    }

    /**
     * Calls every registered listener, in registration order, with the same event. Each call has
     * its own try/catch, so one listener throwing does not stop the rest.
     */
    void handleNotification(c_2 event) {
        for (g l : templateListeners) {
            try {
                l.onNotificationListener(event);
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "notifyTemplateDownloadListeners error:" + e.toString());
            }
        }
    }

    /**
     * Has no effect on a nested adapter that already exists, because switchToNestedAdapter reads
     * this field only when it builds a new one.
     */
    public void setNestedParentCallback(ViewFactory nestedParentCallback1) {
        nestedParentCallback = nestedParentCallback1;
    }
    
    /**
     * 添加类型解析器
     *
     * @param listener 解析器的实现类
     */
    public void addParser(RenderListener listener) {
        if (listener == null) {
            return;
        }
        // Null is ignored; otherwise the listener goes straight to parserRegistry, which the
        // adapters receive when they are created.
        parserRegistry.setListener(listener);
    }

    /**
     * Consulted only while fillPositions and assignPositions assign positions. Items positioned
     * earlier keep the bizContext they got then.
     */
    public void setBizContextProvider(BizContextProvider provider) {
        bizContextProvider = provider;
    }

    /**
     * 获取RecyclerView
     */
    @Nullable
    public RecyclerView getRecyclerView() {
        // Null until setupRecyclerView or refreshModule has run. setupRecyclerView may replace the
        // instance, so a caller that attaches the view to a layout should fetch it again
        // afterwards.
        return recyclerView;
    }

    /**
     * Raw type of the same adapter; null before the first refreshModule.
     */
    public AHBaseTypeAdapter getAdapter() {
        return adapter;
    }


    /**
     * 根据容器类型创建RecyclerView
     *
     * @param module 模块数据
     */
    public void setupRecyclerView(AHDXContainerModule module) {
        // A null module or null global falls back to the linear type, which is served by
        // AHLoadMoreRecyclerView.
        String layoutType = ContainerConstants.LayoutTypes.layoutLinear;
        if ((null != module && null != module.global)) {
            layoutType = module.global.getContainerType();
        }
        // Both nested types share one view class. The existing view is kept when it already has
        // the required class, so repeated calls do not discard its attached children.
        if (ContainerConstants.LayoutTypes.layoutNestedParent.equals(layoutType) || ContainerConstants.LayoutTypes.layoutNested.equals(layoutType)) {
            if (!(recyclerView instanceof AHNestedParentRecyclerView)) {
                recyclerView = new AHNestedParentRecyclerView(context);
            }
        } else if (ContainerConstants.LayoutTypes.layoutNested2.equals(layoutType)) {
            if (!(recyclerView instanceof AHNestedParentRecyclerView2)) {
                recyclerView = new AHNestedParentRecyclerView2(context);
            }
        } else {
            // Every other type, including waterfall and linear, uses the load-more view, which is
            // the only kind the load-more methods act on.
            if (!(recyclerView instanceof AHLoadMoreRecyclerView)) {
                recyclerView = new AHLoadMoreRecyclerView(context);
            }
        }
        // These settings are reapplied even to a reused view, so they hold after every call.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        // With no item animator, notifyItemChanged redraws a row in place instead of running a
        // change animation.
        recyclerView.setItemAnimator(null);
    }
    
    /**
     * 设置模块数据
     *
     * @param module 模块数据
     */
    public void refreshModule(AHDXContainerModule module) {
        // Returns without touching the view when there is nothing to show; clearData is the way to
        // empty the list.
        if (null == module || null == module.dataList) {
            return;
        }
        // The view is built only once. A later module with another container type keeps the
        // existing view class and only swaps the layout manager and adapter.
        if (null == recyclerView) {
            setupRecyclerView(module);
        }
        // 根据容器的全局配置设置布局
        applyGlobalStyle(module.global);
        
        // 设置数据列表（通过 Adapter.setItems 统一管理）
        cacheItems(module.dataList);
        // This call and cacheItems before it run after applyGlobalStyle, because switching
        // adapters clears itemCache. Reset mode numbers the page from 1, so three items get
        // positions 1, 2 and 3.
        fillPositions(module.dataList, true);
        // Replaces the whole item list. notifyDataSetChanged below then rebinds every row, since
        // the old and new lists are not compared.
        adapter.setItems(module.dataList);
        
        // 通知数据变化
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the items already in the adapter, or 0 when there is no adapter or list;
     * fillPositions uses it to continue numbering.
     */
    private int getDataCount() {
        if (adapter == null) {return 0;}
        if (adapter.getItems() == null) {return 0;}
        return adapter.getItems().size();
    }

    /**
     * With needReset the batch is numbered from 1; otherwise numbering continues after the items
     * already in the adapter, so this must run before the batch is added. For example, 10 items
     * shown plus 3 appended gives positions 11, 12 and 13.
     */
    private void fillPositions(List<AHDXCDataItem> dataArr, boolean needReset) {
        if (dataArr == null) {return;}
        try {
            int startIndex = needReset ? 1 : getDataCount() + 1;
            for (int i = 0; i < dataArr.size(); i++) {
                AHDXCDataItem item = dataArr.get(i);
                // The first null item, or item without raw JSON, ends the whole loop, so later
                // items in the batch get no context.
                if (item == null || item.rawJsonObj == null) {return;}
                int position = startIndex + i;
                JSONObject contextJson = new JSONObject();
                contextJson.put("position", position);
                contextJson.put("containerID", containerId);
                // Any previous context is overwritten, not merged.
                item.rawJsonObj.put("context", contextJson);
                attachBizContext(contextJson, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the context is stored in the item, so the provider already sees the new
     * position. The bizContext entry goes into that same context object.
     */
    private void attachBizContext(JSONObject contextObj, AHDXCDataItem item) {
        if (contextObj == null || item == null || bizContextProvider == null) {return;}
        JSONObject biz = bizContextProvider.getBizContext(item.moduleType, item.rawJsonObj);
        if (biz != null) {
            contextObj.put("bizContext", biz);
        }
    }

    /**
     * Uses the same numbering as a fillPositions reset, 1 to n, for a list the caller owns. It
     * neither changes nor notifies the adapter, so the caller must refresh afterwards.
     */
    public void assignPositions(List<AHDXCDataItem> dataArr) {
        if (dataArr == null) {return;}
        try {
            for (int i = 0; i < dataArr.size(); i++) {
                AHDXCDataItem item = dataArr.get(i);
                if (item == null || item.rawJsonObj == null) {return;}
                int position = i + 1;
                JSONObject contextJson = new JSONObject();
                contextJson.put("position", position);
                contextJson.put("containerID", containerId);
                item.rawJsonObj.put("context", contextJson);
                attachBizContext(contextJson, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清空数据
     */
    public void clearData() {
        if (adapter == null) {
            return;
        }
        // Does nothing when the list is already empty, which avoids a needless full rebind.
        if (adapter.getItems() == null || adapter.getItems().size() <= 0) {
            return;
        }
        try {
            // A fresh empty list is installed rather than the current one being cleared; itemCache
            // is left as it is.
            List<AHDXCDataItem> list = new ArrayList<>();
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前的数据列表
     * @return 当前数据列表
     */
    public List<AHDXCDataItem> getDataList() {
        // Returns whatever the adapter holds, or null before the first refreshModule.
        if (adapter == null) {return null;}
        return adapter.getItems();
    }

    /**
     * 根据数据ID查找对应的AHDXCDataItem对象
     *
     * @param sourceId 数据ID，用于查找对应的数据项
     * @return 找到的AHDXCDataItem对象，如果未找到返回null
     */
    @Nullable
    public AHDXCDataItem findItemById(String sourceId) {
        // Empty or null ids match nothing. Otherwise a linear scan returns the first item whose
        // dataId equals sourceId.
        if (TextUtils.isEmpty(sourceId)) {
            return null;
        }
        if (adapter == null) {return null;}
        List<AHDXCDataItem> dataList = adapter.getItems();
        if (dataList == null) {return null;}

        for (AHDXCDataItem item : dataList) {
            if (sourceId.equals(item.dataId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The value is kept, so it also applies to linear layout managers created later.
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        applyScrollEnabled();
    }

    private void applyScrollEnabled() {
        if (scrollEnabled == null) {
            return;
        }
        // Only CustomLinearLoutManager takes this setting; staggered and nested2 layouts ignore
        // it.
        if (layoutManager instanceof CustomLinearLoutManager) {
            ((CustomLinearLoutManager) layoutManager).setVerticalScrollEnabled(scrollEnabled);
        }
    }

    /**
     * 根据模块名和类型查找对应的AHDXCDataItem对象
     * 通过比较数据的moduleName和moduleType字段来查找
     *
     * @param moduleName 模块名称
     * @param moduleType 模块类型
     * @return 匹配的AHDXCDataItem对象，如果未找到返回null
     */
    @Nullable
    private AHDXCDataItem findItemByModule(String moduleName, String moduleType) {
        // moduleType is required. A missing moduleName becomes "", which matches items whose raw
        // JSON has no moduleName, since the lookup default is also "".
        if (TextUtils.isEmpty(moduleType)) {
            return null;
        }
        String nameToFind = TextUtils.isEmpty(moduleName) ? "" : moduleName;
        if (adapter == null) {return null;}
        List<AHDXCDataItem> dataList = adapter.getItems();
        if (dataList == null) {return null;}

        for (AHDXCDataItem item : dataList) {
            if (item == null) {
                continue;
            }
            String currentModuleName = JsonUtils.getTypedValue(item.rawJsonObj, "moduleName", String.class,"");
            // A missing moduleType key gives null rather than "", so such items never match a
            // non-empty type.
            String currentModuleType = JsonUtils.containsKey(item.rawJsonObj, "moduleType") ?
                JsonUtils.getTypedValue(item.rawJsonObj, "moduleType", String.class,"") : null;
            // Both values must match, and the first such item wins. For example, name "banner"
            // with type "card" matches only an item with exactly those two values.
            if (TextUtils.equals(nameToFind, currentModuleName) &&
                TextUtils.equals(moduleType, currentModuleType)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获取指定数据ID在列表中的索引位置
     *
     * @param dataId 数据ID，用于查找对应的数据项
     * @return 匹配的索引值，如果没有匹配项则返回-1
     */
    public int indexOfItem(String dataId) {
        // Returns the index in the adapter's item list, which notifyItemChange then uses as the
        // adapter position. Returns -1 for an empty id, no adapter or no match.
        if (TextUtils.isEmpty(dataId)) {
            return -1;
        }
        if (adapter == null) {
            return -1;
        }
        List<AHDXCDataItem> list = adapter.getItems();
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            AHDXCDataItem item = list.get(i);
            if (dataId.equals(item.dataId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Full rebind, without marking any item for forced rendering.
     */
    public void notifyDataChanged() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A template matches when its name is non-empty and equal and its version is the same. For
     * example, target ("card", 3) matches ("card", 3) but not ("card", 4). Null entries are
     * skipped, and an empty or null list gives false.
     */
    boolean containsTemplate(List<DXTemplateItem> list, DXTemplateItem templateTarget) {
        if (list == null || list.size() <= 0 || templateTarget == null) {
            return false;
        }
        for (DXTemplateItem templateItem : list) {
            if (templateItem == null) {
                continue;
            }
            if (TextUtils.isEmpty(templateItem.name) || !templateItem.name.equals(templateTarget.name) || templateItem.version != templateTarget.version) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * 下载结束后刷新使用了这些模板的可见项
     * @param list 下载成功的模板列表
     */
    private void dispatchTemplateDownloads(List<DXTemplateItem> list) {
        // Passes the downloaded list to TemplateChangedFilter, which decides for each attached
        // view whether that row is rebound.
        notifyVisibleItemsChanged(new TemplateChangedFilter(this, list));
    }
    
    /**
     * 刷新当前可见的数据项
     */
    public void onEngineRefresh() {
        // Same path as a template download, but with AcceptAllFilter as the filter.
        notifyVisibleItemsChanged(new AcceptAllFilter(this));
    }
    
    /**
     * An unknown id gives -1, which the range check in notifyItemChange ignores.
     */
    public void notifyItemChangedById(String itemId) {
        notifyItemChange(indexOfItem(itemId));
    }

    /**
     * The passed object replaces the matching item's raw JSON whole rather than being merged. It
     * is itself changed, receiving the old dataId and context. Returns false for empty input, when
     * both name and type are missing, or when no item matches.
     */
    public boolean updateItemData(JSONObject jsonObj) {
        if (jsonObj == null || jsonObj.size() <= 0) {
            return false;
        }
        String moduleName = JsonUtils.getTypedValue(jsonObj, "moduleName", String.class, "");
        String moduleType = JsonUtils.getTypedValue(jsonObj, "moduleType", String.class,"");
        // Passing this check is not enough: findItemByModule needs a non-empty moduleType, so an
        // update carrying only moduleName returns false there.
        if (TextUtils.isEmpty(moduleName) && TextUtils.isEmpty(moduleType)) {
            return false;
        }
        AHDXCDataItem index = findItemByModule(moduleName, moduleType);
        if (index == null) {
            return false;
        }
        // 构建新的数据项
        jsonObj.put("dataId", index.dataId);
        // Carries over the context assigned earlier, with its position, containerID and
        // bizContext, overwriting any context in the incoming JSON.
        copyContext(index.rawJsonObj, jsonObj);
        // The item object stays in the list and only its raw JSON reference changes, so dataId
        // lookups still find it.
        index.rawJsonObj = jsonObj;

        // 刷新对应数据项
        notifyItemChangedById(index.dataId);
        return true;
    }

    private void copyContext(JSONObject source, JSONObject target) {
        if (source == null || target == null) {
            return;
        }
        try {
            // A source without "context" leaves the target's own context as it was.
            JSONObject contextObj = source.getJSONObject("context");
            if (contextObj == null) {
                return;
            }
            target.put("context", contextObj);
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error(TAG, "copyContext error:" + e.toString());
        }
    }

    /**
     * 通知指定位置的数据项发生变化
     *
     * @param position 数据项在列表中的索引位置
     */
    public void notifyItemChange(int position) {
        DxLogger.error(TAG, "notifyItemChange, position:" + position);
        if (adapter == null) {
            return;
        }
        if (adapter.getItems() == null) {
            return;
        }
        // getItemCount is the bound, so -1 from indexOfItem, or an index past the end, does
        // nothing.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        if (adapter.getItems().get(position) == null) {
            return;
        }

        // 标记需要强制渲染
        adapter.getItems().get(position).markForceRender = true;
        adapter.notifyItemChanged(position);
    }
    
    /**
     * Decides, for one attached child view, whether notifyVisibleItemsChanged rebinds its row.
     */
    interface ViewFilter {
        boolean accept(View view);
    }
    
    /**
     * 通知可见项发生变化
     */
    private void notifyVisibleItemsChanged(ViewFilter filter) {
        // Reads the manager from the view, not the field, and recyclerView must already exist. A
        // manager of any type other than the two handled below, or no manager, means nothing is
        // refreshed.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int childCount = recyclerView.getChildCount();
            // With no attached children there is nothing to filter, so every row is rebound.
            if (childCount <= 0) {
                // 如果没有可见的子项，则简单粗暴刷新
                adapter.notifyDataSetChanged();
                return;
            }

            // Only attached children are visited; rows off screen are bound afresh when they
            // scroll in.
            for (int i = 0; i < childCount; i++) {
                View view = recyclerView.getChildAt(i);
                // A null filter skips every view, so nothing is rebound in that case.
                if (filter == null || !filter.accept(view)) {
                    continue;
                }
                // getPosition maps the child view back to its adapter position.
                int position = staggeredLayoutManager.getPosition(view);
                adapter.notifyItemChanged(position);
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Same steps as the staggered branch, using LinearLayoutManager.getPosition.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int childCount = recyclerView.getChildCount();
            if (childCount <= 0) {
                // 如果没有可见的子项，则简单粗暴刷新
                adapter.notifyDataSetChanged();
                return;
            }

            for (int i = 0; i < childCount; i++) {
                View view = recyclerView.getChildAt(i);
                if (filter == null || !filter.accept(view)) {
                    continue;
                }
                int position = linearLayoutManager.getPosition(view);
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 批量缓存多个模板项
     *
     * @param items 模板项列表
     */
    private void cacheItems(List<AHDXCDataItem> items) {
        // An empty or null batch registers nothing.
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int position = 0; position < items.size(); position++) {
            AHDXCDataItem item = items.get(position);
            // Keys are indexes within this batch, not list positions. An appended page of three
            // registers 0, 1 and 2 again even when ten items precede it.
            itemCache.register(position, item);
        }
    }
    
    /**
     * 设置布局器
     *
     * @param global 全局配置
     */
    private void applyGlobalStyle(AHDXCGlobalBean global) {
        // A null global skips straight to the fallback below.
        if (null != global) {
            AHDXCGlobalBean.ExtStyleData extStyle = global.getExtStyleData();
            if(null != extStyle) {
                // Padding is applied only when extended style data is present; without it the view
                // keeps its current padding.
                applyPadding(extStyle);
            }
            String containerType = global.getContainerType();
            // Each known type pairs a layout manager with an adapter class. An unknown type
            // changes neither and leaves whatever the previous module set up.
            if (ContainerConstants.LayoutTypes.layoutWaterfall.equals(containerType)) {
                setupStaggeredLayout(global);
                switchToStaggeredAdapter();
            } else if (ContainerConstants.LayoutTypes.layoutLinear.equals(containerType)) {
                setupLinearLayout(global);
                switchToSimpleAdapter();
            } else if (ContainerConstants.LayoutTypes.layoutNestedParent.equals(containerType) || ContainerConstants.LayoutTypes.layoutNested.equals(containerType)) {
                setupLinearLayout(global);
                switchToNestedAdapter();
            } else if (ContainerConstants.LayoutTypes.layoutNested2.equals(containerType)) {
                // nested2 adopts whatever layout manager the nested2 view already has instead of
                // creating one.
                syncLayoutManager(global);
                switchToNestedAdapter();
            }
        }
        // Fallback for a first call with no global, with an unknown type, or with a nested2 view
        // that has no layout manager. It installs a linear layout and the simple adapter, so
        // refreshModule always has an adapter to fill.
        if (layoutManager != null) {
            return;
        }

        layoutManager = new CustomLinearLoutManager(context);
        applyScrollEnabled();
        recyclerView.setLayoutManager(layoutManager);

        // Cleared because the new adapter is built around itemCache and starts with no items;
        // refreshModule caches the items again afterwards.
        itemCache.clear();
        adapter = new AHDXCDSimpleLinearAdapter(null, itemCache, parserRegistry);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Defaults come from ContainerConstants.ListDefaults and are converted from dp to pixels. Each
     * side is parsed on its own, with its own default passed to ValueParser.toFloat.
     */
    private void applyPadding(AHDXCGlobalBean.ExtStyleData extStyleData) {
        int paddingLeft = ScreenUtils.dpToPx(ContainerConstants.ListDefaults.spanMode);
        int paddingRight = ScreenUtils.dpToPx(ContainerConstants.ListDefaults.offset);
        int paddingTop = ScreenUtils.dpToPx(ContainerConstants.ListDefaults.position);
        int paddingBottom = ScreenUtils.dpToPx(ContainerConstants.ListDefaults.flag);
        if (extStyleData != null) {
            paddingLeft = ScreenUtils.dpToPx(ValueParser.toFloat(extStyleData.paddingLeft, ContainerConstants.ListDefaults.spanMode));
            paddingRight = ScreenUtils.dpToPx(ValueParser.toFloat(extStyleData.paddingRight, ContainerConstants.ListDefaults.offset));
            paddingTop = ScreenUtils.dpToPx(ValueParser.toFloat(extStyleData.paddingTop, ContainerConstants.ListDefaults.position));
            paddingBottom = ScreenUtils.dpToPx(ValueParser.toFloat(extStyleData.paddingBottom, ContainerConstants.ListDefaults.flag));
        }
        // setPadding is called only when some side differs, which avoids a needless layout request
        // on every refresh.
        boolean isPaddingChanged = false;
        isPaddingChanged = recyclerView.getPaddingLeft() != paddingLeft ? true : isPaddingChanged;
        isPaddingChanged = recyclerView.getPaddingRight() != paddingRight ? true : isPaddingChanged;
        isPaddingChanged = recyclerView.getPaddingTop() != paddingTop ? true : isPaddingChanged;
        isPaddingChanged = recyclerView.getPaddingBottom() != paddingBottom ? true : isPaddingChanged;
        if (isPaddingChanged) {
            recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Resets the load-more state on every call, even when the layout manager is kept.
     */
    private void setupLinearLayout(@NonNull AHDXCGlobalBean global) {
        if (recyclerView instanceof AHLoadMoreRecyclerView) {
            ((AHLoadMoreRecyclerView) recyclerView).resetLoadMoreState();
        }
        // A new CustomLinearLoutManager is made when none exists, when the current one has another
        // type, or when it is not the one attached to recyclerView, for example after
        // setupRecyclerView created a new view.
        boolean linearPropsChanged = false;
        linearPropsChanged = null == layoutManager ? true : linearPropsChanged;
        linearPropsChanged = !(layoutManager instanceof CustomLinearLoutManager) ? true : linearPropsChanged;
        linearPropsChanged = recyclerView.getLayoutManager() != layoutManager ? true : linearPropsChanged;
        if (!linearPropsChanged) {
            return;
        }
        layoutManager = new CustomLinearLoutManager(context);
        applyScrollEnabled();
        recyclerView.setLayoutManager(layoutManager);
    }

    private void syncLayoutManager(@NonNull AHDXCGlobalBean global) {
        // With the field null, the view's manager is adopted. That manager may itself be null,
        // which then triggers the linear fallback in applyGlobalStyle.
        boolean layoutChanged = null == layoutManager ? true : recyclerView.getLayoutManager() != layoutManager;
        if (!layoutChanged) {
            return;
        }
        // No applyScrollEnabled call follows, so the stored scroll setting is not pushed to this
        // manager.
        this.layoutManager = recyclerView.getLayoutManager();
    }

    private void setupStaggeredLayout(@NonNull AHDXCGlobalBean global) {
        AHDXCGlobalBean.ExtStyleData extStyleData = global.getExtStyleData();
        int spanCount = ContainerConstants.ListDefaults.defaultSpan;
        int paddingRow = ScreenUtils.dpToPx(ContainerConstants.ListDefaults.minSpan);
        int paddingCol = ScreenUtils.dpToPx(ContainerConstants.ListDefaults.maxSpan);
        if (extStyleData != null) {
            // columnCount, vGap and hGap override the ListDefaults values. vGap feeds the
            // decoration's row spacing and hGap its column spacing.
            spanCount = ValueParser.toInt(extStyleData.columnCount, ContainerConstants.ListDefaults.defaultSpan);
            paddingRow = ScreenUtils.dpToPx(ValueParser.toFloat(extStyleData.vGap, ContainerConstants.ListDefaults.minSpan));
            paddingCol = ScreenUtils.dpToPx(ValueParser.toFloat(extStyleData.hGap, ContainerConstants.ListDefaults.maxSpan));
        }

        // A new manager is needed when the current one is missing, is not staggered, or is not
        // attached to recyclerView.
        boolean layoutChanged = null != layoutManager && layoutManager instanceof AHStaggeredGridLayoutManager &&
                recyclerView.getLayoutManager() == layoutManager ? false : true;
        // A changed column count also forces a new manager. For example, going from 2 to 3 columns
        // builds one with spanCount 3 instead of reusing the old one.
        layoutChanged = (layoutManager instanceof AHStaggeredGridLayoutManager &&
                ((AHStaggeredGridLayoutManager)layoutManager).getSpanCount() != spanCount) ?
                true : layoutChanged;
        if (layoutChanged) {
            layoutManager =
                    new AHStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        // Only the decoration's type is checked. Once a spacing decoration exists, gap values from
        // later modules are computed but not applied.
        boolean decorChanged = (null == itemDecoration ||
                !(itemDecoration instanceof AHStaggeredGridSpaceDecoration)) ? true : false;
        if (decorChanged) {
            itemDecoration =
                    new AHStaggeredGridSpaceDecoration(StaggeredGridLayoutManager.VERTICAL,
                            paddingCol, paddingRow);
            replaceItemDecoration(recyclerView, itemDecoration);
        }
    }

    /**
     * Rebuilt when the adapter is missing, is of another class, or is not attached to
     * recyclerView. The new adapter starts with null items, so the caller must set items
     * afterwards.
     */
    private void switchToSimpleAdapter() {
        boolean adapterChanged = null == adapter || !(adapter instanceof AHDXCDSimpleLinearAdapter)
                || recyclerView.getAdapter() != adapter;
        if (!adapterChanged) {
            return;
        }
        // Cleared before the new adapter receives the cache, as in the other two switch methods.
        itemCache.clear();
        adapter = new AHDXCDSimpleLinearAdapter(null, itemCache, parserRegistry);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same rebuild rule as switchToSimpleAdapter. The new adapter also receives
     * nestedParentCallback as it is at this moment.
     */
    private void switchToNestedAdapter() {
        boolean adapterChanged = null == adapter || !(adapter instanceof AHDXCNestedParentLinearAdapter)
                || recyclerView.getAdapter() != adapter;
        if (!adapterChanged) {
            return;
        }
        itemCache.clear();
        adapter = new AHDXCNestedParentLinearAdapter(null, itemCache, parserRegistry, nestedParentCallback);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same rebuild rule as switchToSimpleAdapter, for the waterfall layout.
     */
    private void switchToStaggeredAdapter() {
        boolean adapterChanged = null == adapter || !(adapter instanceof AHDXCStaggeredGridAdapter)
                || recyclerView.getAdapter() != adapter;
        if (!adapterChanged) {
            return;
        }
        itemCache.clear();
        adapter = new AHDXCStaggeredGridAdapter(null, itemCache, parserRegistry);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 触发加载事件
     */
    public void triggerLoadMore() {
        // Requires setLoadMoreEnabled2(true) first, and works only when the view is an
        // AHLoadMoreRecyclerView.
        if (!loadMoreEnabled) {
            return;
        }
        if (recyclerView instanceof AHLoadMoreRecyclerView) {
            ((AHLoadMoreRecyclerView) recyclerView).doLoadMore();
        }
    }

    public void setLoadMoreEnabled2(boolean enabled) {
        // Equal values return early. Enabling before refreshModule creates the view stores the
        // flag without reaching the view, and a later call with true then changes nothing.
        if (loadMoreEnabled == enabled) {
            return;
        }
        loadMoreEnabled = enabled;
        if (recyclerView instanceof AHLoadMoreRecyclerView) {
            ((AHLoadMoreRecyclerView) recyclerView).setLoadMoreEnabled(loadMoreEnabled);
        }
    }

    /**
     * Nothing is stored, so the call is ignored before the load-more view exists or when the view
     * is a nested one.
     */
    public void setAutoLoadMore2(boolean enable, int threshold) {
        if (recyclerView instanceof AHLoadMoreRecyclerView) {
            ((AHLoadMoreRecyclerView) recyclerView).setAutoLoadMore(enable, threshold);
        }
    }

    /**
     * 设置加载更多监听器
     *
     * @param listener 加载更多回调
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Registered on the current view only; a view that setupRecyclerView creates later does
        // not get it.
        if (recyclerView instanceof AHLoadMoreRecyclerView) {
            ((AHLoadMoreRecyclerView) recyclerView).setOnLoadListener(new AHLoadMoreRecyclerView.OnLoadListener() {
                @Override
                public void onLoadMore() {
                    // Reads the field at call time, so a null or replaced listener is respected
                    // without registering again.
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    /**
     * 处理加载状态
     *
     * @param action 加载状态标识字符串，可选值：
     *               loadMoreCompleteAction - 加载完成状态
     *               noMoreAction - 无更多数据状态
     *               loadMoreErrorAction - 加载失败状态
     *               doLoadMoreAction - 继续加载状态
     */
    public void handleLoadState(String action) {
        // Actions other than the four constants, including null, are ignored, as is any call when
        // the view is not a load-more view.
        if (recyclerView instanceof AHLoadMoreRecyclerView) {
            if (ContainerConstants.LoadMoreEvents.loadMoreCompleteAction.equals(action)) {
                ((AHLoadMoreRecyclerView) recyclerView).loadMoreComplete();
            } else if (ContainerConstants.LoadMoreEvents.noMoreAction.equals(action)) {
                ((AHLoadMoreRecyclerView) recyclerView).setNoMore(true);
            } else if (ContainerConstants.LoadMoreEvents.loadMoreErrorAction.equals(action)) {
                ((AHLoadMoreRecyclerView) recyclerView).loadMoreError();
            } else if (ContainerConstants.LoadMoreEvents.doLoadMoreAction.equals(action)) {
                ((AHLoadMoreRecyclerView) recyclerView).doLoadMore();
            }
        }
    }

    /**
     * Supplies per-item data that attachBizContext stores under "bizContext" in the item's
     * context; returning null adds nothing.
     */
    public interface BizContextProvider {
        JSONObject getBizContext(String moduleType, JSONObject rawData);
    }

    /**
     * Invoked through the wrapper that setOnLoadMoreListener registers on the load-more view.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 追加模块数据（分页加载）
     *
     * @param module 要追加的模块数据
     */
    public void appendModule(AHDXContainerModule module) {
        // An empty or missing page is treated as the end of data and marks the load-more view as
        // having no more.
        if (module == null || module.dataList == null || module.dataList.size() <= 0) {
            if (recyclerView instanceof AHLoadMoreRecyclerView) {
                ((AHLoadMoreRecyclerView) recyclerView).setNoMore(true);
            }
            return;
        }
        // 缓存当前所有类型的模板
        cacheItems(module.dataList);
        // Runs before the items join the list, so positions continue after the current count.
        fillPositions(module.dataList, false);


        // adapter is used without a null check, so refreshModule must have run first.
        List<AHDXCDataItem> list = adapter.getItems();
        if (list == null) {
            list = new ArrayList<>();
        }
        int oldCount = list.size();
        // The new items are appended to the list the adapter returned, and that list is then set
        // back.
        list.addAll(module.dataList);
        adapter.setItems(list);
        // Only the new range is announced, so existing rows are not rebound. For example, 10
        // existing items plus 5 appended inserts positions 10 to 14.
        adapter.notifyItemRangeInserted(oldCount, module.dataList.size());
    }
    
    /**
     * 替换现有的ItemDecoration
     *
     * @param decor 新的ItemDecoration实例
     */
    private void replaceItemDecoration(RecyclerView rv, RecyclerView.ItemDecoration decor) {
        if (rv == null) {
            return;
        }
        // A null decoration leaves the existing ones in place.
        if (decor != null) {
            try {
                // 移除所有现有的ItemDecoration
                for (int i = rv.getItemDecorationCount() - 1; i >= 0; i--) {
                    // Removal goes from the last index down, so removing an entry does not shift
                    // the indexes still to be visited. Every decoration is dropped, not only ones
                    // this engine added.
                    rv.removeItemDecorationAt(i);
                }

                // 添加新的ItemDecoration
                rv.addItemDecoration(decor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 销毁资源
     */
    public void destroy() {
        // 清理当前 engine 的监听器
        removeTemplateListener(downloadListener);

        // Because containerId carries this instance's hash suffix, the manager drops only this
        // instance's engine. The RecyclerView and adapter are not released here.
        if (dxEngine != null) {
            // 反注册引擎通知监听器
            dxEngine.b(engineListener);

            // 通知管理器销毁该 containerId 对应的 DX 引擎
            AlihDinamicXManager.getInstance().destroyDxEngine(containerId);
        }
    }
    
    /**
     * 获取容器ID
     */
    @NonNull
    public String getContainerId() {
        // Returns the suffixed id built in the constructor, not the id that was passed in.
        return containerId;
    }

}
