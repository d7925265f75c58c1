// Stand-in for the card engine. A template (name, version, URL) is downloaded once into local
// storage; rendering builds its widget tree - built-in widgets ("View", "FrameLayout",
// "LinearLayout", "TextView", "ImageView", "ScrollerLayout") and widgets registered by id - fills
// their attributes from the render data (see DXExpression), makes the views and binds their
// events to the registered event handlers or ability chains.
//
// Template file (JSON): {"type": "<built-in name or widget id>", "attrs": {"<name or id>": value},
//   "events": {"onTap" | "onLongTap" | "onAppear" | "<event id>": "@<handler id>{args}" or
//   {"type": "<ability id>", "params": {...}, "callbacks": {"onSuccess": {...}}}},
//   "children": [ ... ]}
package com.taobao.android.dinamicx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.AbilityEngine;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.f.c_2;
import com.taobao.android.dinamicx.f.g;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXLinearLayoutWidgetNode;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.bh;
import com.taobao.android.dinamicx.widget.br;
import com.taobao.android.dinamicx.widget.bt;
import com.taobao.android.dinamicx.widget.m;
import com.taobao.android.dinamicx.widget.p;
import com.taobao.android.dinamicx.widget.r;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DinamicXEngine {
    private static final ExecutorService DOWNLOADER = Executors.newSingleThreadExecutor();
    private static OkHttpClient httpClient;

    private final DXEngineConfig config;
    private final List<g> listeners = new ArrayList<>();
    private final DXLongSparseArray<IDXEventHandler> eventHandlers = new DXLongSparseArray<>();
    private final DXLongSparseArray<DXAbsDinamicDataParser> dataParsers = new DXLongSparseArray<>();
    private final DXLongSparseArray<br> widgets = new DXLongSparseArray<>();
    private final AbilityEngine abilityEngine = new AbilityEngine();
    private final Map<DXTemplateItem, DXWidgetNode> prototypes = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TemplateStore store;

    public DinamicXEngine(DXEngineConfig config) {
        this.config = config == null ? new DXEngineConfig("default_bizType") : config;
    }

    public DXEngineConfig getConfig() {
        return config;
    }

    /** The application the engine was initialised with. */
    public static Context getApplicationContext() {
        Context app = e_2.application;
        if (app == null) {
            try {
                app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Throwable ignored) {
                // no application running
            }
        }
        return app;
    }

    /** The image provider of the process-wide settings. */
    public static bt getImageProvider() {
        bt provider = e_2.globalConfig.imageProvider;
        return provider != null ? provider : new a_2();
    }

    private synchronized TemplateStore store() {
        if (store == null) {
            Context app = getApplicationContext();
            if (app == null) {
                throw new IllegalStateException("no application for the template store");
            }
            store = new TemplateStore(app, config.bizType);
        }
        return store;
    }

    // ---- registration ----

    public void a(long eventId, IDXEventHandler handler) {
        if (handler != null) {
            synchronized (eventHandlers) {
                eventHandlers.put(eventId, handler);
            }
        }
    }

    public void a(long parserId, DXAbsDinamicDataParser parser) {
        if (parser != null) {
            synchronized (dataParsers) {
                dataParsers.put(parserId, parser);
            }
        }
    }

    public void a(long widgetId, br factory) {
        if (factory != null) {
            synchronized (widgets) {
                widgets.put(widgetId, factory);
            }
        }
    }

    /** The ability engine the card's ability chains run in. */
    public AbilityEngine h() {
        return abilityEngine;
    }

    public void a(g listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    public void b(g listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    // ---- templates ----

    /** The local template for the item (see TemplateStore.find), null when none is stored. */
    public DXTemplateItem fetchTemplate(DXTemplateItem item) {
        if (item == null) {
            return null;
        }
        try {
            return store().find(item);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /** Downloads the templates not stored yet; listeners then hear which are ready and which failed. */
    public void downLoadTemplates(List<DXTemplateItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        final List<DXTemplateItem> todo = new ArrayList<>(items);
        DOWNLOADER.execute(() -> {
            List<DXTemplateItem> finished = new ArrayList<>();
            List<DXTemplateItem> failed = new ArrayList<>();
            for (DXTemplateItem item : todo) {
                if (item == null || !item.b()) {
                    continue;
                }
                try {
                    if (!store().has(item)) {
                        String content = download(item.templateUrl);
                        if (JSON.parseObject(content) == null) {
                            throw new IOException("not a template: " + item.templateUrl);
                        }
                        store().write(item, content);
                    }
                    finished.add(item);
                } catch (Exception e) {
                    report("download " + item + " failed: " + e);
                    failed.add(item);
                }
            }
            c_2 result = new c_2(finished, failed);
            mainHandler.post(() -> notifyListeners(result));
        });
    }

    private void notifyListeners(c_2 result) {
        List<g> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (g listener : copy) {
            listener.onNotificationListener(result);
        }
    }

    private static String download(String url) throws IOException {
        if (url == null) {
            throw new IOException("no url");
        }
        if (url.startsWith("file:")) {
            return new String(Files.readAllBytes(new File(java.net.URI.create(url)).toPath()), StandardCharsets.UTF_8);
        }
        synchronized (DinamicXEngine.class) {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
        }
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }

    // ---- rendering ----

    /** Makes an empty card view for a template that is already stored; a = null when it is not. */
    public DXResult<DXRootView> a(Context context, DXTemplateItem item) {
        DXResult<DXRootView> result = b(context, item);
        return result.error == null ? result : new DXResult<>(null, result.error);
    }

    /** Makes an empty card view for a template. */
    public DXResult<DXRootView> b(Context context, DXTemplateItem item) {
        DXRootView root = new DXRootView(context);
        root.dxTemplateItem = item;
        String error = item == null ? "no template" : fetchTemplate(item) == null ? "template not stored: " + item : null;
        return new DXResult<>(root, error);
    }

    /** Renders the card's template with the data; a = the card, null when it could not be rendered. */
    public DXResult<DXRootView> a(DXRootView root, JSONObject data) {
        if (root == null) {
            return new DXResult<>(null, "no root view");
        }
        DXTemplateItem item = root.dxTemplateItem;
        try {
            DXWidgetNode prototype = prototype(item);
            if (prototype == null) {
                return new DXResult<>(null, "template not stored: " + item);
            }
            Context context = root.getContext();
            DXRuntimeContext runtimeContext = new DXRuntimeContext(context, data, root, this, item);
            DXWidgetNode node = copy(prototype);
            View view = render(node, runtimeContext, context);
            root.removeAllViews();
            root.addView(view, new FrameLayout.LayoutParams(node.getLayoutWidth(), node.getLayoutHeight()));
            // the app adds a card's view with wrap_content: a card whose template asks for match_parent
            // gets the screen's width
            if (node.getLayoutWidth() == DXWidgetNode.MATCH_PARENT) {
                ViewGroup.LayoutParams params = root.getLayoutParams() != null ? root.getLayoutParams()
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = context.getResources().getDisplayMetrics().widthPixels;
                root.setLayoutParams(params);
            }
            root.rootNode = node;
            // the card view carries its widget tree: the container finds a card's widgets by userId from it
            root.setTag(DXWidgetNode.A, node);
            root.data = data;
            root.runtimeContext = runtimeContext;
            return new DXResult<>(root, null);
        } catch (Exception e) {
            report("render " + item + " failed: " + e);
            return new DXResult<>(null, String.valueOf(e));
        }
    }

    /** The card became visible: its "onAppear" events are sent. */
    public void b(DXRootView root) {
        if (root != null && root.rootNode != null) {
            appear(root.rootNode);
        }
    }

    private void appear(DXWidgetNode node) {
        if (node.getEvents().containsKey(DXWidgetNode.EVENT_APPEAR)) {
            node.c(new DXEvent(DXWidgetNode.EVENT_APPEAR));
        }
        for (DXWidgetNode child : node.getChildren()) {
            appear(child);
        }
    }

    private DXWidgetNode prototype(DXTemplateItem item) throws IOException {
        if (item == null || !item.b()) {
            return null;
        }
        synchronized (prototypes) {
            DXWidgetNode cached = prototypes.get(item);
            if (cached != null) {
                return cached;
            }
        }
        if (!store().has(item)) {
            return null;
        }
        DXWidgetNode built = build(JSON.parseObject(store().read(item)));
        if (built != null) {
            synchronized (prototypes) {
                prototypes.put(item, built);
            }
        }
        return built;
    }

    private DXWidgetNode build(JSONObject json) {
        if (json == null) {
            return null;
        }
        DXWidgetNode node = newNode(json.getString("type"));
        if (node == null) {
            report("unknown widget " + json.getString("type"));
            return null;
        }
        JSONObject attrs = json.getJSONObject("attrs");
        if (attrs != null) {
            node.getTemplateAttributes().putAll(attrs);
        }
        JSONObject events = json.getJSONObject("events");
        if (events != null) {
            for (Map.Entry<String, Object> e : events.entrySet()) {
                node.getEvents().put(eventId(e.getKey()), e.getValue());
            }
        }
        JSONArray children = json.getJSONArray("children");
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                DXWidgetNode child = build(children.getJSONObject(i));
                if (child != null) {
                    node.addChild(child);
                }
            }
        }
        return node;
    }

    static long eventId(String name) {
        switch (name) {
            case "onTap":
                return DXWidgetNode.EVENT_TAP;
            case "onLongTap":
                return DXWidgetNode.EVENT_LONG_TAP;
            case "onAppear":
                return DXWidgetNode.EVENT_APPEAR;
            default:
                return Long.parseLong(name);
        }
    }

    private DXWidgetNode newNode(String type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case "View":
                return new DXWidgetNode();
            case "FrameLayout":
                return new m();
            case "LinearLayout":
                return new DXLinearLayoutWidgetNode();
            case "TextView":
                return new bh();
            case "ImageView":
                return new p();
            case "ScrollerLayout":
                return new DXScrollerLayout();
            default:
                break;
        }
        long id;
        try {
            id = Long.parseLong(type);
        } catch (NumberFormatException e) {
            return null;
        }
        br factory;
        synchronized (widgets) {
            factory = widgets.get(id);
        }
        if (factory == null) {
            factory = e_2.globalConfig.widgets.get(id);
        }
        if (factory == null) {
            factory = t.a().get(id);
        }
        return factory == null ? null : factory.a(null);
    }

    /** A render copy of a template node: built by the node's own type, then given its attributes. */
    private static DXWidgetNode copy(DXWidgetNode prototype) {
        DXWidgetNode node = prototype.a((Object) null);
        node.a(prototype, true);
        for (DXWidgetNode child : prototype.getChildren()) {
            node.addChild(copy(child));
        }
        return node;
    }

    private View render(DXWidgetNode node, DXRuntimeContext rootContext, Context context) {
        DXRuntimeContext runtimeContext = rootContext.forWidget(node);
        node.setRuntimeContext(runtimeContext);
        for (Map.Entry<String, Object> attr : node.getTemplateAttributes().entrySet()) {
            node.setAttribute(attr.getKey(), DXExpression.evaluate(attr.getValue(), runtimeContext, this));
        }
        View view = node.createView(context);
        node.setView(view);
        node.renderView(context, view);
        for (Map.Entry<Long, Object> event : node.getEvents().entrySet()) {
            Object binding = event.getValue();
            if (DXExpression.isExpression(binding)) {
                DXExpression.Call call = DXExpression.parse((String) binding);
                IDXEventHandler handler = findEventHandler(call.name);
                if (handler != null) {
                    handler.prepareBindEventWithArgs(DXExpression.evaluateArgs(call, runtimeContext, this), runtimeContext);
                }
            }
            node.bindEvent(context, view, event.getKey());
        }
        boolean nested = node instanceof r && !(node instanceof DXScrollerLayout) && view instanceof ViewGroup;
        for (DXWidgetNode child : node.getChildren()) {
            View childView = render(child, rootContext, context);
            if (nested) {
                ((ViewGroup) view).addView(childView);
            }
        }
        node.a(view);
        return view;
    }

    // ---- events, functions ----

    /** Sends a widget's event to what its template binds to that event. */
    public void dispatchEvent(DXWidgetNode node, DXEvent event) {
        Object binding = node.getEvents().get(event.getEventId());
        DXRuntimeContext runtimeContext = node.P();
        if (binding instanceof JSONObject) {
            abilityEngine.execute((JSONObject) binding, new com.taobao.android.dinamicx.d.p(runtimeContext), null);
            return;
        }
        if (!DXExpression.isExpression(binding)) {
            return;
        }
        DXExpression.Call call = DXExpression.parse((String) binding);
        IDXEventHandler handler = findEventHandler(call.name);
        if (handler == null) {
            report("no event handler " + call.name);
            return;
        }
        handler.handleEvent(event, DXExpression.evaluateArgs(call, runtimeContext, this), runtimeContext);
    }

    IDXEventHandler findEventHandler(String name) {
        long id;
        try {
            id = Long.parseLong(name);
        } catch (NumberFormatException e) {
            return null;
        }
        IDXEventHandler handler;
        synchronized (eventHandlers) {
            handler = eventHandlers.get(id);
        }
        return handler != null ? handler : e_2.globalConfig.eventHandlers.get(id);
    }

    DXAbsDinamicDataParser findDataParser(String name) {
        long id;
        try {
            id = Long.parseLong(name);
        } catch (NumberFormatException e) {
            return null;
        }
        DXAbsDinamicDataParser parser;
        synchronized (dataParsers) {
            parser = dataParsers.get(id);
        }
        return parser != null ? parser : e_2.globalConfig.dataParsers.get(id);
    }

    void report(String message) {
        com.taobao.android.dinamicx.monitor.l monitor = e_2.globalConfig.monitor;
        if (monitor != null) {
            monitor.a(config.bizType, message);
        } else {
            android.util.Log.w("DinamicX", message);
        }
    }

    // ---- lifecycle ----

    public void onResume() {
    }

    public void onStop() {
    }

    /** Drops the download listeners and parsed templates; the engine stays usable (pages share it by name). */
    public void onDestroy() {
        synchronized (listeners) {
            listeners.clear();
        }
        synchronized (prototypes) {
            prototypes.clear();
        }
    }
}
