/*
 * Singleton that configures the DinamicX engine once and then hands out named engine instances.
 * init installs the optional hooks from EngineConfig and the image service. It builds maps of
 * built-in widget factories, event handlers and expression parsers, each extended by entries from
 * the config, and passes them to the engine's global setup. It then creates the common engine and
 * attaches a download listener to it. Engines live in engineMap by name, each bound to the common
 * event chain when created, and fetchTemplate downloads a template when the local copy is missing
 * or has another version. The class also keeps legacy registries for custom events, evaluators and
 * download listeners, and sends the newer APIs to static registries.
 */
package com.briretec.dinamicX;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.LegacyEventHandler;
import com.briretec.dinamicX.api.TemplateDownloadListener;
import com.briretec.dinamicX.api.ExposureTracker;
import com.briretec.dinamicX.api.mtop.IMtop;
import com.briretec.dinamicX.cache.DataCache;
import com.briretec.dinamicX.function.AppInfoFunction;
import com.briretec.dinamicX.function.ArrayAppendFunction;
import com.briretec.dinamicX.function.CacheGetFunction;
import com.briretec.dinamicX.function.CompareFunction;
import com.briretec.dinamicX.function.CurrentDateFunction;
import com.briretec.dinamicX.function.DeviceInfoFunction;
import com.briretec.dinamicX.function.DictInsertFunction;
import com.briretec.dinamicX.function.DivideFunction;
import com.briretec.dinamicX.function.EvaluatorFunction;
import com.briretec.dinamicX.function.FieldMapFunction;
import com.briretec.dinamicX.function.FormatDateFunction;
import com.briretec.dinamicX.function.MapValueFunction;
import com.briretec.dinamicX.function.QueryParseFunction;
import com.briretec.dinamicX.function.SafeAreaPaddingFunction;
import com.briretec.dinamicX.function.JsonToStringFunction;
import com.briretec.dinamicX.function.ServerTimeElapsedFunction;
import com.briretec.dinamicX.function.StrReplaceFunction;
import com.briretec.dinamicX.function.SubArrayFunction;
import com.briretec.dinamicX.function.TextEscapeFunction;
import com.briretec.dinamicX.function.TextNormalizeFunction;
import com.briretec.dinamicX.function.TextWidthFunction;
import com.briretec.dinamicX.function.UtParamsFunction;
import com.briretec.dinamicX.bridge.AbilityRegistry;
import com.briretec.dinamicX.event.CustomEventHandler;
import com.briretec.dinamicX.event.DataEventHandler;
import com.briretec.dinamicX.event.DebugEventHandler;
import com.briretec.dinamicX.event.EventRegistry;
import com.briretec.dinamicX.event.NavigationEventHandler;
import com.briretec.dinamicX.event.ToastEventHandler;
import com.briretec.dinamicX.event.ViewEventHandler;
import com.briretec.dinamicX.eventChain.AtomEventRegistry;
import com.briretec.dinamicX.eventChain.EventChainHandler;
import com.briretec.dinamicX.notification.LegacyNotificationCenter;
import com.briretec.dinamicX.notification.NotificationCenter;
import com.briretec.dinamicX.util.DxComponentRegistry;
import com.briretec.dinamicX.util.DxInitializer;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.MtopBridge;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.dinamicX.util.ContextUtils2;
import com.briretec.dinamicX.util.SharedPrefsUtils;
import com.briretec.dinamicX.util.ToastUtils;
import com.briretec.dinamicX.util.TrackerBridge;
import com.briretec.dinamicX.util.SpmTracker;
import com.briretec.dinamicX.util.TypefaceCache;
import com.briretec.dinamicX.horizon.CountDownDayWidget;
import com.briretec.dinamicX.horizon.FlowLayoutWidget;
import com.briretec.dinamicX.horizon.GestureWidget;
import com.briretec.dinamicX.horizon.HorizonMoreWidget;
import com.briretec.dinamicX.horizon.RefreshHeaderWidget;
import com.briretec.dinamicX.horizon.RichTextWidget;
import com.briretec.dinamicX.horizon.TagWidget;
import com.briretec.dinamicX.horizon.TypefaceWidget;
import com.briretec.dinamicX.template.IDXTemplateFetcher;
import com.briretec.dinamicX.template.IDXTemplateFetcherCallback;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.android.abilitykit.s;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.IDXEventHandler;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.f.c_2;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.i_2;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.t;
import com.taobao.android.dinamicx.widget.br;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模板框架的管理类
 */
public class AlihDinamicXManager {
    /**
     * Holds every engine made by createDxEngine, the common one included under COMMON_ENGINE_TAG.
     * A ConcurrentHashMap allows lookups and removal through its iterator while other threads read
     * it.
     */
    private ConcurrentHashMap<String, DinamicXEngine> engineMap = new ConcurrentHashMap<>();
    private Application application;
    private com.briretec.dinamicX.api.EmojiTransformer dxEmojiHandler;

    /**
     * Business type given to every engine's DXEngineConfig, whatever the engine's name; it is
     * separate from appName, which comes from the config.
     */
    private static String ALI_HOSPITAL_BIZ_TYPE = "ali_hospital";

    private static final String TAG = "AlihDinamicXManager";
    private static final String COMMON_ENGINE_TAG = "ali_hospital_common_engine";
    /**
     * Cap checked in downloadFailerRetry: a template name and version pair is re-requested at most
     * this many times.
     */
    private static final int MAX_DOWNLOAD_RETRY_TIMES = 3;

    private DinamicXEngine commonDxEngine;
    /**
     * Maps "name_version" to the number of retries already requested. Entries are only added or
     * raised here, never removed, so a count lasts as long as this singleton.
     */
    private Map<String, Integer> downloadTemplateRetryCache = new HashMap<>();
    /**
     * Set through setDxTemplateFetcher; while it is null, requestTemplate does nothing.
     */
    private IDXTemplateFetcher dxTemplateFetcher;
    /**
     * 防止重复初始化
     */
    private boolean hasInit = false;

    /**
     * Copied from config.bizType in init; stays null when init received a null config.
     */
    private String appName;
    private com.briretec.dinamicX.api.AppInfo2 appInfoImpl;
    ExposureTracker userTrackImpl;

    /**
     * 模板下载监听器
     */
    private final List<TemplateDownloadListener> dxDownloadListenerList = new ArrayList<TemplateDownloadListener>();
    /**
     * 注册自定义事件
     */
    private final Map<String, List<LegacyEventHandler>> customEvents = new HashMap<String, List<LegacyEventHandler>>();
    /**
     * Evaluator name to provider, read by handleEvaluator; every access synchronizes on the map
     * itself.
     */
    private final Map<String, com.briretec.dinamicX.api.ValueProvider> customEvaluators = new HashMap<String, com.briretec.dinamicX.api.ValueProvider>();

    /**
     * 只需要调用一次即可
     * @param application application
     * @param config config
     */
    public synchronized void init(final Application application, final EngineConfig config) {
        // Together with synchronized, this flag lets only the first call do any work; every later
        // call returns at once, whatever its arguments.
        if (hasInit) {
            return;
        }
        hasInit = true;
        this.application = application;

        // With a null config only application is stored: appName, the engine configuration and
        // commonDxEngine stay unset, though getCommonDxEngine can still create the common engine
        // lazily.
        if (config == null) {
            return;
        }
        this.appName = config.bizType;

        // bizType is required, and so is a non-null application once a config is given; either
        // missing throws a RuntimeException.
        if (appName == null) {
            throw new RuntimeException("appName is empty!!");
        }
        if (application == null) {
            throw new RuntimeException("application is empty!!");
        }

        // Each optional hook is installed only when the config supplies it; otherwise the helper
        // keeps whatever it already had.
        if (config.trackListener != null) {
            TrackerBridge.setTracker(config.trackListener);
        }

        if (config.logger != null) {
            DxLogger.setLogger(config.logger);
        }

        if (config.exposureTracker != null) {
            SpmTracker.setSpmTracker(config.exposureTracker);
        }

        ToastUtils.init(application, config.reporter);
        ScreenUtils.setContext(application);
        ContextUtils2.setAppContext(application);

        // ImageServiceManager has its own once-only guard, so it keeps the config from the first
        // call that reaches it.
        ImageServiceManager.getInstance().init(application, config);

        // The builder collects the three maps built below, the debug flag, a widget factory and a
        // monitor. When the config leaves the last two null, new library instances take their
        // place.
        com.taobao.android.dinamicx.v.a_2 configBuilder = new com.taobao.android.dinamicx.v.a_2();
        configBuilder.c(getGlobalWidgetMap(config));
        configBuilder.a(getDxEventHandlerMap(config));
        configBuilder.b(getDxDataParserMap(config));

        configBuilder.a(config.debug);

        configBuilder.a(config.widgetFactory == null ?
                new com.taobao.android.dinamicx.a_2() : config.widgetFactory);
        configBuilder.a(config.monitor == null ? new i_2() : config.monitor);

        // Global setup is handed over before the first engine is created below, so the common
        // engine is built after the maps and options are in place.
        com.taobao.android.dinamicx.e_2.a(application, configBuilder, false);

        // Must run before registerNotificationListener, which returns without doing anything while
        // commonDxEngine is null.
        commonDxEngine = createDxEngine(COMMON_ENGINE_TAG);
        registerNotificationListener();

        // The font loader is optional. SharedPrefsUtils is initialized last, after the engine
        // exists.
        if (config.fontProvider != null) {
            TypefaceCache.setFontLoader(config.fontProvider);
        }
        SharedPrefsUtils.init(application);
    }


    /**
     * 注册事件链集合
     * @param dxEngine
     */
    public void registerCommonDxEventChain(DinamicXEngine dxEngine) {
        // Called by createDxEngine for each new engine, so every engine in engineMap gets the
        // common chain at creation.
        AbilityRegistry.register(dxEngine);
    }

    public void registerDxEventChainForAllEngine(String eventName, s ctx) {
        // Covers only the engines in engineMap at the time of the call; engines created later
        // receive just the common chain from createDxEngine, not this eventName.
        AbilityRegistry.registerAll(engineMap, eventName, ctx);
    }

    public void registerDxEventChain(DinamicXEngine dxEngine, String eventName, s ctx) {
        AbilityRegistry.registerOne(dxEngine, eventName, ctx);
    }

    /**
     * 注册模版下载监听
     */
    private void registerNotificationListener() {
        // init calls this right after creating the common engine, so on the normal path it is
        // non-null here.
        if (commonDxEngine == null) {
            return;
        }
        // Only the common engine receives this download listener; engines obtained from
        // getDxEngine do not.
        commonDxEngine.a(new ManagerDownloadListener(this));
    }


    /**
     * Built-in widget factories keyed by fixed 64-bit ids. The initial capacity of 5 is only a
     * sizing hint, since eight entries are put. config.widgets, when present, is applied after the
     * built-ins.
     */
    private DXLongSparseArray<br> getGlobalWidgetMap(EngineConfig config) {
        DXLongSparseArray<br> dxWidgetNodeMap = new DXLongSparseArray<>(5);
        dxWidgetNodeMap.put(4575948098108868563L, new TypefaceWidget.TypefaceWidgetFactory());
        dxWidgetNodeMap.put(-8678454536891999904L, new TagWidget.Factory());
        dxWidgetNodeMap.put(4435702265643372287L, new GestureWidget.Factory());
        dxWidgetNodeMap.put(-1451623703060079523L, new RichTextWidget.RichTextWidgetFactory());
        dxWidgetNodeMap.put(-4418650070607193589L, new HorizonMoreWidget.HorizonMoreFactory());
        dxWidgetNodeMap.put(6705833253566468052L, new CountDownDayWidget.Factory());
        dxWidgetNodeMap.put(-6838926882568112110L, new RefreshHeaderWidget.RefreshHeaderFactory());
        dxWidgetNodeMap.put(-9115284699041937749L, new FlowLayoutWidget.Factory());
        if (config.widgets != null) {
            dxWidgetNodeMap.a(config.widgets);
        }
        return dxWidgetNodeMap;
    }

    /**
     * Built-in event handlers keyed by fixed ids; config.templateNodes, when non-null, is applied
     * after them in the same way as the widget map.
     */
    private DXLongSparseArray<IDXEventHandler> getDxEventHandlerMap(EngineConfig config) {
        DXLongSparseArray<IDXEventHandler> dxEventMap = new DXLongSparseArray<>(5);
        dxEventMap.put(6543892535091917106L, new ViewEventHandler());
        dxEventMap.put(-544878509888323979L, new DebugEventHandler());
        dxEventMap.put(-1883207941322014310L, new NavigationEventHandler());
        dxEventMap.put(-1132136736341296557L, new CustomEventHandler());
        dxEventMap.put(3067163373520459450L, new EventChainHandler());
        dxEventMap.put(-6099230236154897602L, new DataEventHandler());
        dxEventMap.put(4655236275558302043L, new ToastEventHandler());
        if (config.templateNodes != null) {
            dxEventMap.a(config.templateNodes);
        }
        return dxEventMap;
    }

    /**
     * Built-in expression functions keyed by fixed ids; config.expressions, when non-null, is
     * applied after all of them.
     */
    private DXLongSparseArray<DXAbsDinamicDataParser> getDxDataParserMap(EngineConfig config) {
        DXLongSparseArray<DXAbsDinamicDataParser> dataParserMap = new DXLongSparseArray<>(5);
        dataParserMap.put(-3775690534852376748L, new DeviceInfoFunction());
        dataParserMap.put(-2914573087998773834L, new TextWidthFunction());
        dataParserMap.put(-558743696987901060L, new SubArrayFunction());
        dataParserMap.put(-2406648096524353749L, new JsonToStringFunction());
        dataParserMap.put(-2759241678927478571L, new TextEscapeFunction());
        dataParserMap.put(-2759315243946313781L, new TextNormalizeFunction());
        dataParserMap.put(-8599078844042346678L, new StrReplaceFunction());
        dataParserMap.put(4736146847136102791L, new EvaluatorFunction());
        dataParserMap.put(5903298506949916964L, new CacheGetFunction());
        dataParserMap.put(-7916057543378638153L, new CurrentDateFunction());
        dataParserMap.put(1201929989066479932L, new FormatDateFunction());
        dataParserMap.put(8401319763018455886L, new DictInsertFunction());
        dataParserMap.put(705814568282706349L, new ArrayAppendFunction());
        dataParserMap.put(3716359291440606754L, new AppInfoFunction());
        dataParserMap.put(4655227853638158000L, new DivideFunction());
        dataParserMap.put(6926822447312623087L, new MapValueFunction());
        dataParserMap.put(2353795884949230185L, new CompareFunction());
        dataParserMap.put(1619348469064036600L, new UtParamsFunction());
        dataParserMap.put(1734861900334635533L, new SafeAreaPaddingFunction());
        dataParserMap.put(6871933186758375291L, new QueryParseFunction());
        dataParserMap.put(8528290481657905350L, new ServerTimeElapsedFunction());
        dataParserMap.put(7244533628196918961L, new FieldMapFunction());
        if (config.expressions != null) {
            dataParserMap.a(config.expressions);
        }
        return dataParserMap;
    }

    /**
     * 创建dx引擎
     *
     * @param name name
     */
    private DinamicXEngine createDxEngine(final String name) {
        // The name plays no part in the engine's options; it only picks the engineMap slot. Every
        // engine shares the same business type and downgrade setting.
        DXEngineConfig options = new DXEngineConfig.Builder(ALI_HOSPITAL_BIZ_TYPE).withDowngradeType(2).build();

        DinamicXEngine dxEngine = new DinamicXEngine(options);

        // put replaces any engine already stored under name without calling onDestroy() on it. Each new
        // engine is bound to the common event chain before it is returned.
        engineMap.put(name, dxEngine);
        registerCommonDxEventChain(dxEngine);
        return dxEngine;
    }

    /**
     * 获取一个公共的引擎
     *
     * @return 引擎
     */
    public DinamicXEngine getCommonDxEngine() {
        // Lazily creates the common engine when init never did, for example after init got a null
        // config.
        if (commonDxEngine == null) {
            commonDxEngine = createDxEngine(COMMON_ENGINE_TAG);
        }
        return commonDxEngine;
    }

    /**
     * 获取或创建其他引擎
     *
     * @param name name
     * @return 引擎
     */
    public DinamicXEngine getDxEngine(final String name) {
        // Returns the engine stored under name, or creates and stores one. A null name makes
        // ConcurrentHashMap throw a NullPointerException.
        DinamicXEngine dxEngine = getEngineMap().get(name);
        if (dxEngine == null) {
            dxEngine = createDxEngine(name);
        }
        return dxEngine;
    }

    /**
     * 下载模板
     *
     * @param list list
     */
    public void downLoadTemplates(final List<DXTemplateItem> list) {
        // Always targets the common engine; before init has created it, the private overload logs
        // a warning and returns.
        downLoadTemplates(getInstance().commonDxEngine, list);
    }

    /**
     * 下载模板
     *
     * @param dxEngine engine
     * @param list     list
     */
    private void downLoadTemplates(DinamicXEngine dxEngine, final List<DXTemplateItem> list) {
        // Shared by the public overload and downloadFailerRetry; a null engine only logs.
        if (dxEngine == null) {
            DxLogger.warn(TAG, "dinamicXEngine is null, not downLoadTemplates");
            return;
        }
        dxEngine.downLoadTemplates(list);
    }

    /**
     * 获取模板
     *
     * @param template 模板
     */
    public DXTemplateItem fetchTemplate(DXTemplateItem template) {
        return fetchTemplate(getCommonDxEngine(), template);
    }

    /**
     * 获取本地模板, 本地没有或版本不一致时触发下载
     *
     * @param dxEngine engine
     * @param template 模板
     */
    public DXTemplateItem fetchTemplate(DinamicXEngine dxEngine, final DXTemplateItem template) {
        // Returns the local copy even when a download is triggered. For example, with local
        // version 3 and requested version 5, the version-3 item comes back and version 5 is queued
        // for download. When nothing is local, null is returned and a download is queued.
        if (dxEngine == null || template == null) {
            return null;
        }

        DXTemplateItem localTemplate = dxEngine.fetchTemplate(template);
        if (localTemplate == null || localTemplate.version != template.version) {
            List<DXTemplateItem> fetchList = new ArrayList<DXTemplateItem>();
            fetchList.add(template);
            dxEngine.downLoadTemplates(fetchList);
        }
        return localTemplate;
    }

    public void setDxTemplateFetcher(IDXTemplateFetcher dxTemplateFetcher) {
        this.dxTemplateFetcher = dxTemplateFetcher;
    }

    public void requestTemplate(List<String> templateNameList) {
        requestTemplate(templateNameList, null);
    }

    public void requestTemplate(List<String> templateNameList, IDXTemplateFetcherCallback callback) {
        // A null or empty list is ignored, and so is every request while no fetcher is set.
        if (templateNameList == null || templateNameList.size() == 0) return;
        if (dxTemplateFetcher != null) {
            // The wrapper receives this manager and the caller's callback, which is null for the
            // one-argument overload.
            dxTemplateFetcher.request(templateNameList, new TemplateFetchCallbackWrapper(this, callback));
        }
    }

    /**
     * Any parse failure (null, blank, non-numeric or outside the long range) yields defValue
     * widened to long. For example, "12" gives 12, and "abc" with defValue 0 gives 0.
     */
    final long safeParseLong(String value, int defValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            //ignoring ...
        }
        return defValue;
    }

    private Map<String, DinamicXEngine> getEngineMap() {
        return engineMap;
    }


    /**
     * 根据key销毁指定的引擎实例
     * @param key 引擎的key
     */
    public void destroyDxEngine(String key) {
        // Null or empty keys are ignored. Keys are unique, so at most one entry matches; onDestroy() runs
        // on it before removal, and ConcurrentHashMap supports removal through its iterator.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (engineMap == null || engineMap.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, DinamicXEngine>> entryIterator = engineMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, DinamicXEngine> entry = entryIterator.next();
            if (key.equals(entry.getKey())) {
                entry.getValue().onDestroy();
                entryIterator.remove();
            }
        }
    }

    /**
     * 销毁指定的引擎实例
     *
     * @param dxEngine dxEngine
     */
    public void destroyDxEngine(DinamicXEngine dxEngine) {
        // A null engine or an empty map means nothing to do.
        if (dxEngine == null) {
            return;
        }
        if (engineMap == null || engineMap.size() == 0) {
            return;
        }
        // Matches by equals on the stored value. If one instance is stored under several names,
        // every entry is removed and onDestroy() runs once per entry.
        Iterator<Map.Entry<String, DinamicXEngine>> entryIterator = engineMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, DinamicXEngine> entry = entryIterator.next();
            if (dxEngine.equals(entry.getValue())) {
                dxEngine.onDestroy();
                entryIterator.remove();
            }
        }
    }
    private AlihDinamicXManager() {
    }
    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once even under concurrent calls.
     */
    private static class ManagerHolder {
        static final AlihDinamicXManager INSTANCE = new AlihDinamicXManager();
    }

    public static AlihDinamicXManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Duplicates are not filtered: a listener registered twice is notified twice, and each
     * unregister call removes one occurrence.
     */
    public void registerDXDownloadListener(TemplateDownloadListener dxDownloadListener) {
        if (dxDownloadListener == null) {
            return;
        }
        synchronized (dxDownloadListenerList) {
            dxDownloadListenerList.add(dxDownloadListener);
        }
    }

    public void unRegisterDXDownloadListener(TemplateDownloadListener dxDownloadListener) {
        if (dxDownloadListener == null) {
            return;
        }
        synchronized (dxDownloadListenerList) {
            dxDownloadListenerList.remove(dxDownloadListener);
        }
    }

    /**
     * Listeners run in registration order on the caller's thread while the list lock is held. An
     * exception from one is printed and does not stop the rest.
     */
    final void notifyDXDownloadSuccess(List<DXTemplateItem> templateList) {
        if (templateList == null || templateList.size() <= 0) {
            return;
        }
        synchronized (dxDownloadListenerList) {
            for (TemplateDownloadListener dxDownloadListener : dxDownloadListenerList) {
                try {
                    dxDownloadListener.onTemplatesDownloaded(templateList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same delivery rules as notifyDXDownloadSuccess, but calls onTemplatesFailed.
     */
    final void notifyDXDownloadFailer(List<DXTemplateItem> templateList) {
        if (templateList == null || templateList.size() <= 0) {
            return;
        }
        synchronized (dxDownloadListenerList) {
            for (TemplateDownloadListener dxDownloadListener : dxDownloadListenerList) {
                try {
                    dxDownloadListener.onTemplatesFailed(templateList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Re-requests each non-null item in b until it has been retried MAX_DOWNLOAD_RETRY_TIMES
     * times. For a template "card" version 3, the first failure stores 1 and retries, the second
     * raises the count to 2, the third to 3, and the fourth finds 3 >= 3 and skips it. The retries
     * always go to the common engine, whichever engine reported the failure.
     */
    final void downloadFailerRetry(c_2 templateNotificationArgs) {
        if (templateNotificationArgs == null || templateNotificationArgs.b == null || templateNotificationArgs.b.size() <= 0) {
            DxLogger.debug(TAG, "failedTemplateItems is empty, do nothing");
            return;
        }

        DxLogger.warn(TAG, "failedTemplateItems size: " + templateNotificationArgs.b.size());
        List<DXTemplateItem> retryList = new ArrayList<DXTemplateItem>();
        for (DXTemplateItem failedTemplateItem : templateNotificationArgs.b) {
            if (failedTemplateItem == null) {
                continue;
            }

            DxLogger.warn(TAG, "failedTemplateItem: " + failedTemplateItem.toString());
            // The key includes the version, so a new version of the same template starts its own
            // count at zero.
            String tag = failedTemplateItem.name + "_" + failedTemplateItem.version;
            int retryTimes = -1;
            if (downloadTemplateRetryCache.containsKey(tag)) {
                retryTimes = downloadTemplateRetryCache.get(tag);
                if (retryTimes >= MAX_DOWNLOAD_RETRY_TIMES) {
                    DxLogger.warn(TAG, "exceed the maximum retrytimes(" + MAX_DOWNLOAD_RETRY_TIMES + ") . failedTemplateItem: " + failedTemplateItem.toString());
                    continue;
                } else {
                    retryTimes++;
                    DxLogger.warn(TAG, "retry times " + retryTimes + ". failedTemplateItem: " + failedTemplateItem.toString());
                    downloadTemplateRetryCache.put(tag, retryTimes);
                }
            } else {
                DxLogger.warn(TAG, "retry times 1. failedTemplateItem: " + failedTemplateItem.toString());
                downloadTemplateRetryCache.put(tag, 1);
            }
            retryList.add(failedTemplateItem);
        }
        // Items at the cap are left out, so when every failed item has used up its retries no
        // download is started.
        if (retryList.size() > 0) {
            downLoadTemplates(retryList);
        }
    }

    /**
     * 注册自定义事件
     * @param eventName
     * @param handler
     */
    @Deprecated
    public void registerCustomEvent(String eventName, LegacyEventHandler handler) {
        // Handlers are appended per name in registration order, and the same handler can be added
        // more than once; handleCustomEvent runs all of them.
        if (TextUtils.isEmpty(eventName) || handler == null) {
            return;
        }
        synchronized (customEvents) {
            List<LegacyEventHandler> list = customEvents.get(eventName);
            if (list == null) {
                list = new ArrayList<LegacyEventHandler>();
            }
            list.add(handler);
            customEvents.put(eventName, list);
        }
    }

    /**
     * Register custom event using the EventHandler interface.
     *
     * @param owner     Owner of this event. Use this value to unregister the event
     * @param eventName Event name to register
     * @param handler   Callback function
     */
    public void registerCustomEventV2(Object owner, String eventName, com.briretec.dinamicX.api.EventHandler handler) {
        EventRegistry.register(owner, eventName, handler);
    }

    /**
     * 取消注册自定义事件
     * @param eventName
     */
    @Deprecated
    public void unregisterCustomEvent(String eventName) {
        // Drops every handler registered under this name at once.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        synchronized (customEvents) {
            customEvents.remove(eventName);
        }
    }

    /**
     * Unregister custom event.
     *
     * @param owner Owner of this event
     */
    public void unregisterCustomEventV2(Object owner) {
        EventRegistry.unregister(owner);
    }

    /**
     * 处理点击事件的回调
     * @param eventName
     * @param args
     * @param widgetNode
     */
    @Deprecated
    public void handleCustomEvent(final String eventName, Object[] args, View widgetNode) {
        // Scans for an exact name match, runs that entry's handlers in order on the caller's
        // thread while holding the lock, then stops. An exception from a handler propagates and
        // skips the handlers after it.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        synchronized (customEvents) {
            for (Map.Entry<String, List<LegacyEventHandler>> entry : customEvents.entrySet()) {
                if (!TextUtils.equals(entry.getKey(), eventName)) {
                    continue;
                }
                List<LegacyEventHandler> handlers = entry.getValue();
                if (handlers != null) {
                    for (LegacyEventHandler i : handlers) {
                        i.handleEvent(eventName, args, widgetNode);
                    }
                }
                break;
            }
        }
    }

    /**
     * Handle event.
     *
     * @param eventName Name of event
     * @param event     Data for current event
     * @param eventArgs Arguments for current event. This parameter is nullable.
     * @param context   Context to access data from this event
     */
    public void handleCustomEventV2(String eventName, @NonNull DXEvent event, @Nullable Object[] eventArgs, @NonNull DXRuntimeContext context) {
        EventRegistry.dispatch(eventName, event, eventArgs, context);
    }

    public void registerEvaluator(String name, com.briretec.dinamicX.api.ValueProvider provider) {
        // A later registration under the same name replaces the earlier provider.
        if (TextUtils.isEmpty(name) || provider == null) {
            return;
        }
        synchronized (customEvaluators) {
            customEvaluators.put(name, provider);
        }
    }

    /**
     * Returns the matching provider's value for args. An empty or unknown name gives null;
     * registerEvaluator rejects null providers, so a match normally has a provider.
     */
    public Object handleEvaluator(String name, Object[] args) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        synchronized (customEvaluators) {
            for (Map.Entry<String, com.briretec.dinamicX.api.ValueProvider> entry : customEvaluators.entrySet()) {
                if (TextUtils.equals(entry.getKey(), name)) {
                    com.briretec.dinamicX.api.ValueProvider value = entry.getValue();
                    if (value != null) {
                        return value.getValue(args);
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public void unregisterEvaluator(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        synchronized (customEvaluators) {
            customEvaluators.remove(name);
        }
    }

    public void registerAtomEvent(String name, com.briretec.dinamicX.eventChain.action.AtomEventActionFactory registerClass) {
        AtomEventRegistry.register(name, registerClass);
    }

    //---------------dinamicx 开放组件部分 代理实现-------------------

    public void addCacheGroup(String groupId) {
    }

    /**
     * 清理缓存
     * @param groupId
     */
    public void removeCacheGroup(String groupId) {
        // Both cache calls go straight to DataCache; addCacheGroup above has an empty body.
        DataCache.clear(groupId);
    }

    /**
     * 更新数据缓存
     *
     * @param grouId 缓存分组
     * @param key key
     * @param value value
     */
    public void updateCache(String grouId, String key, Object value) {
        DataCache.put(grouId, key, value);
    }

    @Deprecated
    public void addNotifacationListener(String eventType, com.briretec.dinamicX.notification.LegacyNotificationListener listener) {
        LegacyNotificationCenter.addListener(eventType, listener);
    }

    @Deprecated
    public void removeNotificationListener(String eventType, com.briretec.dinamicX.notification.LegacyNotificationListener listener) {
        LegacyNotificationCenter.removeListener(eventType, listener);
    }

    public void addNotificationListenerV2(String name, com.briretec.dinamicX.notification.NotificationListener listener) {
        NotificationCenter.addListener(name, listener);
    }

    public void removeNotificationListenerV2(String name, com.briretec.dinamicX.notification.NotificationListener listener) {
        NotificationCenter.removeListener(name, listener);
    }

    public void registerEmojiTransformHandler(com.briretec.dinamicX.api.EmojiTransformer dxEmojiHandler) {
        this.dxEmojiHandler = dxEmojiHandler;
    }

    public com.briretec.dinamicX.api.EmojiTransformer getDxEmojiHandler() {
        return dxEmojiHandler;
    }

    public void setAppInfoImpl(com.briretec.dinamicX.api.AppInfo2 appInfoImpl) {
        this.appInfoImpl = appInfoImpl;
    }

    @Nullable
    public com.briretec.dinamicX.api.AppInfo2 getAppInfo() {
        return this.appInfoImpl;
    }

    /**
     * 设置Mtop实现
     * @param mtopProtocol
     */
    public void setMtopImpl(IMtop mtopProtocol) {
        MtopBridge.setMtop(mtopProtocol);
    }

    public void setAhDxLoadingDialog(com.briretec.dinamicX.api.Initializable dxLoadingDialogProtocol) {
        DxInitializer.setInitializer(dxLoadingDialogProtocol);
    }

    public void setAHDxLogin(com.briretec.dinamicX.api.marker.ServiceMarker dinamicXLogin) {
        DxComponentRegistry.setComponentApi(dinamicXLogin);
    }

    public void registerGlobalWidgetNode(long widgetNodeId, br widgetNode) {
        // Puts the widget into the object returned by t.a() at call time, not into the map built
        // by getGlobalWidgetMap during init.
        t.a().put(widgetNodeId, widgetNode);
    }

    public boolean openDxDebugPage(Context context, String url) {
        // Works only in debuggable builds and for URLs that begin with one of the two fixed
        // preview prefixes, http or https. Anything else returns false before devtools is touched.
        if (!GlobalConfig.isDebuggable() || url == null || (!url.startsWith("http://m.taobao.com/homepage/preview.htm?dx_debugger")
                && !url.startsWith("https://m.taobao.com/homepage/preview.htm?dx_debugger"))) {
            return false;
        }
        try {
            // The devtools classes are reached through reflection, so this class needs them only
            // at call time. A missing class or method, or any throwable from invoke, is logged and
            // reported as false.
            Class<?> initializerClz = Class.forName("com.taobao.android.dinamicx.devtools.DevtoolsInitializer");

            Method initFactories = initializerClz.getMethod("init",
                    Class.forName("com.taobao.android.dinamicx.devtools.DevtoolsInitializer$ModulesFactory"),
                    Class.forName("com.taobao.android.dinamicx.devtools.DevtoolsInitializer$WebSocketFactory"));
            // Both factory arguments are passed as null. The receiver is also null because init
            // and launch are called as static methods.
            initFactories.invoke(null, null, null);

            Method launch = initializerClz.getMethod("launch", Context.class, String.class);
            launch.invoke(null, context, url);

            return true;
        } catch (Throwable e) {
            DxLogger.error(TAG, "openDxDebugPage error: " + e.getMessage());
            return false;
        }
    }

}
