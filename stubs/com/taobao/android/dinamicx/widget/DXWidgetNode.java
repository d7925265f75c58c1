// Stand-in for the card engine's widget node: one element of a card template. It keeps its
// attributes (set by the engine from the template, by id or by name), makes and fills its view,
// binds its events, and measures and lays itself out the way Android views do.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DXWidgetNode {
    /** View tag key under which every widget view holds its node. */
    public static final int A = com.briretec.manager.R.id.dx_widget_node_tag;

    /** Event ids of the built-in events ("onTap", "onLongTap", "onAppear" in a template). The tap
     *  id is the one the app's own widgets send for a tap. */
    public static final long EVENT_TAP = 18903999933159L;
    public static final long EVENT_LONG_TAP = 2L;
    public static final long EVENT_APPEAR = 3L;

    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    /** Visibility values of E(). */
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;
    public static final int GONE = 2;

    // layout
    protected int layoutWidth = WRAP_CONTENT;
    protected int layoutHeight = WRAP_CONTENT;
    protected int marginLeft, marginTop, marginRight, marginBottom;
    protected int paddingLeft, paddingTop, paddingRight, paddingBottom;
    protected int layoutGravity = Gravity.NO_GRAVITY;
    // style and state
    protected int visibility = VISIBLE;
    protected int enabled = 1;
    protected Integer backgroundColor;
    protected float cornerRadius;
    protected float alpha = 1f;
    protected String userId;
    /** Attribute values as the template gives them (expressions still unevaluated). */
    protected final Map<String, Object> templateAttributes = new LinkedHashMap<>();
    /** Event id -> binding (an "@handler{args}" expression or an ability chain object). */
    protected final Map<Long, Object> events = new LinkedHashMap<>();

    private DXWidgetNode parent;
    private final List<DXWidgetNode> children = new ArrayList<>();
    private WeakReference<View> viewRef;
    private DXRuntimeContext runtimeContext;

    private int measuredWidth, measuredHeight;
    private int left, top, right, bottom;

    // ---- building and copying ----

    /** Makes a new, empty node of this node's type. */
    public DXWidgetNode a(Object param) {
        return new DXWidgetNode();
    }

    /** Copies the attributes of another node into this one (children are copied by the engine). */
    public void a(DXWidgetNode source, boolean deep) {
        if (source == null) {
            return;
        }
        layoutWidth = source.layoutWidth;
        layoutHeight = source.layoutHeight;
        marginLeft = source.marginLeft;
        marginTop = source.marginTop;
        marginRight = source.marginRight;
        marginBottom = source.marginBottom;
        paddingLeft = source.paddingLeft;
        paddingTop = source.paddingTop;
        paddingRight = source.paddingRight;
        paddingBottom = source.paddingBottom;
        layoutGravity = source.layoutGravity;
        visibility = source.visibility;
        enabled = source.enabled;
        backgroundColor = source.backgroundColor;
        cornerRadius = source.cornerRadius;
        alpha = source.alpha;
        userId = source.userId;
        templateAttributes.clear();
        templateAttributes.putAll(source.templateAttributes);
        events.clear();
        events.putAll(source.events);
    }

    // ---- view ----

    /** Makes this node's view. */
    protected View a(Context context) {
        return new View(context);
    }

    /** Fills the view from the attributes. */
    protected void a(Context context, View view) {
        if (view == null) {
            return;
        }
        if (backgroundColor != null || cornerRadius > 0) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor == null ? Color.TRANSPARENT : backgroundColor);
            background.setCornerRadius(cornerRadius);
            view.setBackground(background);
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        view.setAlpha(alpha);
        view.setEnabled(enabled != 0);
        view.setVisibility(visibility == GONE ? View.GONE : visibility == INVISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    /** Binds one event of this node to its view. */
    protected void a(Context context, View view, long eventId) {
        if (view == null) {
            return;
        }
        if (eventId == EVENT_TAP) {
            view.setOnClickListener(v -> c(new DXEvent(EVENT_TAP)));
        } else if (eventId == EVENT_LONG_TAP) {
            view.setOnLongClickListener(v -> {
                c(new DXEvent(EVENT_LONG_TAP));
                return true;
            });
        }
    }

    /** Called after the view is filled and its events bound (containers bind their children here). */
    public void a(View view) {
    }

    // ---- events ----

    /** Sends an event of this node to the handler bound to it in the template. */
    public void c(DXEvent event) {
        if (event == null || runtimeContext == null || runtimeContext.getEngine() == null) {
            return;
        }
        runtimeContext.getEngine().dispatchEvent(this, event);
    }

    public Map<Long, Object> getEvents() {
        return events;
    }

    public Map<String, Object> getTemplateAttributes() {
        return templateAttributes;
    }

    // ---- attributes ----

    protected void a(long attrId, String value) {
    }

    /** An int attribute; unknown ids are offered to the long setter. */
    protected void a(long attrId, int value) {
        a(attrId, (long) value);
    }

    protected void a(long attrId, long value) {
    }

    protected void a(long attrId, double value) {
    }

    /** A list attribute; unknown ids are offered to the object setter. */
    protected void a(long attrId, JSONArray value) {
        a(attrId, (Object) value);
    }

    /** A map attribute; unknown ids are offered to the object setter. */
    protected void a(long attrId, JSONObject value) {
        a(attrId, (Object) value);
    }

    protected void a(long attrId, Object value) {
    }

    /** Default of an int attribute. */
    public int b(long attrId) {
        return 0;
    }

    /** Default of a string attribute. */
    public String a(long attrId) {
        return null;
    }

    /** Default of a long attribute. */
    public long c(long attrId) {
        return 0;
    }

    /** A colour attribute's value for the current theme (the engine has one theme). */
    protected int a(String attrName, int type, int color) {
        return color;
    }

    /**
     * Sets one attribute. Keys are ids ("123", typed "int:123", "long:123", "double:123",
     * "list:123", "map:123", "object:123", "string:123") or the names of the built-in attributes.
     */
    public final void setAttribute(String key, Object value) {
        if (key == null) {
            return;
        }
        String type = null;
        String idText = key;
        int colon = key.indexOf(':');
        if (colon > 0) {
            type = key.substring(0, colon);
            idText = key.substring(colon + 1);
        }
        long id;
        try {
            id = Long.parseLong(idText);
        } catch (NumberFormatException e) {
            b(key, value);
            return;
        }
        if (type == null) {
            if (value instanceof Boolean) {
                type = "int";
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                type = "int";
            } else if (value instanceof Long) {
                long l = (Long) value;
                type = l == (int) l ? "int" : "long";
            } else if (value instanceof Number) {
                type = "double";
            } else if (value instanceof JSONArray) {
                type = "list";
            } else if (value instanceof JSONObject) {
                type = "map";
            } else if (value instanceof String || value == null) {
                type = "string";
            } else {
                type = "object";
            }
        }
        switch (type) {
            case "int":
                a(id, value instanceof Boolean ? ((Boolean) value ? 1 : 0) : toNumber(value).intValue());
                break;
            case "long":
                a(id, toNumber(value).longValue());
                break;
            case "double":
                a(id, toNumber(value).doubleValue());
                break;
            case "list":
                a(id, value instanceof JSONArray ? (JSONArray) value : null);
                break;
            case "map":
                a(id, value instanceof JSONObject ? (JSONObject) value : null);
                break;
            case "object":
                a(id, value);
                break;
            default:
                a(id, value == null ? null : String.valueOf(value));
        }
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sets a built-in attribute by name; returns false for a name this node does not know. */
    protected boolean b(String name, Object value) {
        switch (name) {
            case "width":
                layoutWidth = size(value);
                return true;
            case "height":
                layoutHeight = size(value);
                return true;
            case "margin":
                marginLeft = marginTop = marginRight = marginBottom = px(value);
                return true;
            case "marginLeft":
                marginLeft = px(value);
                return true;
            case "marginTop":
                marginTop = px(value);
                return true;
            case "marginRight":
                marginRight = px(value);
                return true;
            case "marginBottom":
                marginBottom = px(value);
                return true;
            case "padding":
                paddingLeft = paddingTop = paddingRight = paddingBottom = px(value);
                return true;
            case "paddingLeft":
                paddingLeft = px(value);
                return true;
            case "paddingTop":
                paddingTop = px(value);
                return true;
            case "paddingRight":
                paddingRight = px(value);
                return true;
            case "paddingBottom":
                paddingBottom = px(value);
                return true;
            case "layoutGravity":
                layoutGravity = gravity(value);
                return true;
            case "visibility":
                String v = String.valueOf(value);
                visibility = "gone".equals(v) || "2".equals(v) ? GONE
                        : "invisible".equals(v) || "1".equals(v) ? INVISIBLE : VISIBLE;
                return true;
            case "enabled":
                enabled = isTrue(value) ? 1 : 0;
                return true;
            case "backgroundColor":
                backgroundColor = color(value);
                return true;
            case "cornerRadius":
                cornerRadius = px(value);
                return true;
            case "alpha":
                alpha = (float) toNumber(value).doubleValue();
                return true;
            case "userId":
                userId = value == null ? null : String.valueOf(value);
                return true;
            default:
                return false;
        }
    }

    // ---- value helpers for attributes ----

    protected static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return "true".equals(String.valueOf(value)) || "1".equals(String.valueOf(value));
    }

    protected static Integer color(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null || String.valueOf(value).isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(String.valueOf(value));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    protected static int gravity(Object value) {
        int g = Gravity.NO_GRAVITY;
        if (value == null) {
            return g;
        }
        for (String part : String.valueOf(value).split("\\|")) {
            switch (part.trim()) {
                case "center": g |= Gravity.CENTER; break;
                case "center_horizontal": g |= Gravity.CENTER_HORIZONTAL; break;
                case "center_vertical": g |= Gravity.CENTER_VERTICAL; break;
                case "left": g |= Gravity.LEFT; break;
                case "right": g |= Gravity.RIGHT; break;
                case "top": g |= Gravity.TOP; break;
                case "bottom": g |= Gravity.BOTTOM; break;
                default: break;
            }
        }
        return g;
    }

    /** "match_parent", "wrap_content"/"match_content", or a length (see px). */
    protected int size(Object value) {
        String s = String.valueOf(value);
        if ("match_parent".equals(s)) {
            return MATCH_PARENT;
        }
        if ("wrap_content".equals(s) || "match_content".equals(s)) {
            return WRAP_CONTENT;
        }
        return px(value);
    }

    /** A length: a number or "12dp"/"12ap"/"12np" in dp, "12px" in pixels. */
    protected int px(Object value) {
        if (value == null) {
            return 0;
        }
        String s = String.valueOf(value).trim();
        boolean pixels = s.endsWith("px");
        if (s.endsWith("dp") || s.endsWith("ap") || s.endsWith("np") || pixels) {
            s = s.substring(0, s.length() - 2);
        }
        float number;
        try {
            number = Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
        if (pixels) {
            return Math.round(number);
        }
        Context context = runtimeContext == null ? null : runtimeContext.getContext();
        if (context == null) {
            return Math.round(number);
        }
        return DXScreenTool.ap2px(context, number);
    }

    // ---- tree ----

    public void addChild(DXWidgetNode child) {
        if (child != null) {
            child.parent = this;
            children.add(child);
        }
    }

    public List<DXWidgetNode> getChildren() {
        return children;
    }

    /** Number of children. */
    public int F() {
        return children.size();
    }

    /** The child at index, null outside the range. */
    public DXWidgetNode f(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    /** The parent node. */
    public DXWidgetNode aZ() {
        return parent;
    }

    /** This node or the first node below it whose userId is the given one. */
    public DXWidgetNode c(String id) {
        if (id == null) {
            return null;
        }
        if (id.equals(userId)) {
            return this;
        }
        for (DXWidgetNode child : children) {
            DXWidgetNode found = child.c(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    /** The node's view. */
    public WeakReference<View> Q() {
        return viewRef;
    }

    public void setView(View view) {
        viewRef = view == null ? null : new WeakReference<>(view);
        if (view != null) {
            view.setTag(A, this);
        }
    }

    /** The runtime context of this node. */
    public DXRuntimeContext P() {
        return runtimeContext;
    }

    public void setRuntimeContext(DXRuntimeContext context) {
        runtimeContext = context;
    }

    /** Visibility: 0 visible, 1 invisible, 2 gone. */
    public int E() {
        return visibility;
    }

    /** 1 when the node takes touches. */
    public int aE() {
        return enabled;
    }

    // ---- engine entry points ----

    public final View createView(Context context) {
        return a(context);
    }

    public final void renderView(Context context, View view) {
        a(context, view);
    }

    public final void bindEvent(Context context, View view, long eventId) {
        a(context, view, eventId);
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    // ---- measure and layout ----

    /** Asks for a new measure and layout of this node's view. */
    public void aa() {
        View view = viewRef == null ? null : viewRef.get();
        if (view != null) {
            view.requestLayout();
        }
    }

    /** Measures this node for the given specs (the parent's entry point). */
    public final void measure(int widthSpec, int heightSpec) {
        View view = viewRef == null ? null : viewRef.get();
        if (view instanceof com.taobao.android.dinamicx.view.DXNativeFrameLayout
                && ((com.taobao.android.dinamicx.view.DXNativeFrameLayout) view).getWidgetNode() == this) {
            view.measure(widthSpec, heightSpec);
            return;
        }
        a(widthSpec, heightSpec);
        if (view != null && (view.getMeasuredWidth() != T() || view.getMeasuredHeight() != S())) {
            view.measure(View.MeasureSpec.makeMeasureSpec(T(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(S(), View.MeasureSpec.EXACTLY));
        }
    }

    /** Measures this node; sets the result with k(). */
    protected void a(int widthSpec, int heightSpec) {
        View view = viewRef == null ? null : viewRef.get();
        if (view != null && !(view instanceof com.taobao.android.dinamicx.view.DXNativeFrameLayout)) {
            view.measure(widthSpec, heightSpec);
            k(view.getMeasuredWidthAndState(), view.getMeasuredHeightAndState());
        } else {
            k(h(paddingLeft + paddingRight, widthSpec), h(paddingTop + paddingBottom, heightSpec));
        }
    }

    /** Lays out the children (for containers). */
    protected void a(boolean changed, int l, int t, int r, int b) {
    }

    public final void onLayoutFromView(boolean changed, int l, int t, int r, int b) {
        a(changed, l, t, r, b);
    }

    public final void onMeasureFromView(int widthSpec, int heightSpec) {
        a(widthSpec, heightSpec);
    }

    /** Sets the measured size (with state bits). */
    public final void k(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
    }

    /** A size resolved against a measure spec. */
    protected static int h(int size, int measureSpec) {
        return View.resolveSize(size, measureSpec);
    }

    /** Measures a child with its margins and the space already used. */
    protected void a(DXWidgetNode child, int parentWidthSpec, int widthUsed, int parentHeightSpec, int heightUsed) {
        int childWidthSpec = ViewGroup.getChildMeasureSpec(parentWidthSpec,
                paddingLeft + paddingRight + child.marginLeft + child.marginRight + widthUsed, child.layoutWidth);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(parentHeightSpec,
                paddingTop + paddingBottom + child.marginTop + child.marginBottom + heightUsed, child.layoutHeight);
        child.measure(childWidthSpec, childHeightSpec);
    }

    /** Places this node (parent coordinates). */
    public void c(int l, int t, int r, int b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
        View view = viewRef == null ? null : viewRef.get();
        if (view != null) {
            view.layout(l, t, r, b);
        }
    }

    /** Measured width. */
    public int T() {
        return measuredWidth & View.MEASURED_SIZE_MASK;
    }

    /** Measured height. */
    public int S() {
        return measuredHeight & View.MEASURED_SIZE_MASK;
    }

    public int getMeasuredWidthAndState() {
        return measuredWidth;
    }

    public int getMeasuredHeightAndState() {
        return measuredHeight;
    }

    /** Left margin. */
    public int u_() {
        return marginLeft;
    }

    /** Right margin. */
    public int v_() {
        return marginRight;
    }

    /** Top margin. */
    public int aI() {
        return marginTop;
    }

    /** Bottom margin. */
    public int aJ() {
        return marginBottom;
    }

    /** Left padding. */
    public int ay() {
        return paddingLeft;
    }

    /** Right padding. */
    public int az() {
        return paddingRight;
    }

    /** Bottom padding. */
    public int aA() {
        return paddingBottom;
    }

    /** Top padding. */
    public int aB() {
        return paddingTop;
    }

    public int getLayoutGravity() {
        return layoutGravity;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }
}
