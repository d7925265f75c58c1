/*
 * Walks a view hierarchy and uses reflection on private framework fields to replace each existing
 * click and item-click listener with a wrapper. The wrapper calls a tracking callback first and
 * then the original listener. Listeners that are already wrapped are detected and skipped, so the
 * walk can repeat after every layout without stacking wrappers. The file also builds a text
 * description of a clicked view from its own and its parent's TextViews. It also builds a path
 * string from the view up to the content or action bar container, which ViewClickTracker hashes to
 * look up view SPM configs.
 */
package com.taobao.selvodor.lifecycle;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.selvodor.common.ResourceIds;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.diandian.util.TaoLog2;

import java.lang.reflect.Field;

public class ViewClickHook {

    /**
     * Depth-first and pre-order: the root's own listeners are wrapped before its children are
     * visited. A null callback skips that kind of listener, and views added after a walk are
     * covered only by a later walk.
     */
    public static void hookViewTree(View rootView, ViewClickCallback clickCallback,
                                    ItemClickCallback itemClickCallback){
        if (rootView == null){
            return;
        }
        if (itemClickCallback != null) {
            // Non-null only for an AdapterView whose listener is not yet wrapped, so the cast
            // below always holds.
            AdapterView.OnItemClickListener itemClickListener = getItemClickListener(rootView);
            if (itemClickListener != null) {
                wrapItemClickListener((AdapterView) rootView, itemClickListener, itemClickCallback);
            }
        }

        if (clickCallback != null){
            View.OnClickListener clickListener = getClickListener(rootView);
            if (clickListener != null){
                wrapClickListener(rootView, clickListener, clickCallback);
            }
        }

        // Recursion depth equals tree depth, and the child count is read again on every iteration.
        if (rootView instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) rootView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                hookViewTree(viewGroup.getChildAt(i), clickCallback, itemClickCallback);
            }
        }
    }

    /**
     * Takes the view's collected text; if that is empty it collects all text under the parent,
     * otherwise it adds the parent's own text only if the parent is a TextView. Example: a Button
     * labelled OK in a LinearLayout gives "viewText:OK   viewParentText:null".
     */
    public static String describeView(View v){
        String viewText = collectText(v);
        String parentText = null;

        ViewGroup viewParent = (ViewGroup)v.getParent();

        if (TextUtils.isEmpty(viewText)) {
            parentText = collectText(viewParent);
        } else{
            parentText = getDirectText(viewParent);
        }
        return "viewText:" + viewText + "   viewParentText:" + parentText;
    }

    /**
     * Returns the text only for a TextView that is not an IconFont; any other view, and null, give
     * null.
     */
    private static String getDirectText(View v){
        if (v!=null) {
            if (v instanceof TextView) {
                if (!(v instanceof IconFont)) {
                    return ((TextView) v).getText().toString();
                }
            }
        }
        return null;
    }

    /**
     * A TextView gives its text. A ViewGroup gives the text of its TextView children and,
     * recursively, of nested groups, visited from last child to first and each prefixed by a
     * space. IconFonts and other leaf views add nothing, and null gives "". Example: a group
     * holding TextViews "A" then "B" gives " B A".
     */
    private static String collectText(View v){
        String result = "";
        if (v != null) {
            if (v instanceof TextView) {
                if (!(v instanceof IconFont)) {
                    result = ((TextView) v).getText().toString();
                }
            } else if (v instanceof ViewGroup) {
                ViewGroup vParent = (ViewGroup)v;
                for (int i=vParent.getChildCount()-1; i >= 0; i--) {
                    View c = vParent.getChildAt(i);
                    if (c instanceof TextView) {
                        if (!(c instanceof IconFont)) {
                            result += " ";
                            result += ((TextView) c).getText().toString();
                        }
                    } else if (c instanceof ViewGroup) {
                        result += " ";
                        result += collectText(c);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Starts with the activity's simple class name and appends one {[ClassName][index]} section
     * per level, moving up from the clicked view. It stops once the parent is a top-level
     * container, so the last section names the container's child. Example: a Button at index 2 in
     * a LinearLayout at index 0 under content gives
     * "MainActivity{[Button][2]},{[LinearLayout][0]}". Returns null if either argument is null.
     */
    public static String buildViewPath(View endView, Activity activity){
        if (endView == null || activity == null){
            return null;
        }
        boolean firstSection = true;
        StringBuffer buffer = new StringBuffer();
        String pageName = activity.getClass().getSimpleName();
        buffer.append(pageName);
        View currentView = endView;
        // Normally ends by the early return at a container; otherwise it climbs until the parent
        // is no longer a ViewGroup and falls through to the error log.
        while (currentView.getParent() != null && ViewGroup.class.isInstance(currentView.getParent())){
            ViewGroup parent = (ViewGroup)currentView.getParent();
            int index = indexInParent(parent, currentView);
            String name = currentView.getClass().getSimpleName();
            // Only the leading comma separates later sections from the first.
            if (firstSection){
                buffer.append("{[");
                buffer.append(name);
                buffer.append("][");
                buffer.append(index);
                buffer.append("]}");
            }else{
                buffer.append(",");
                buffer.append("{[");
                buffer.append(name);
                buffer.append("][");
                buffer.append(index);
                buffer.append("]}");
            }
            firstSection = false;
            // 到顶部的handle就可以截止了，不需要再往上追踪
            if (isTopLevelContainer(parent)) {
                return buffer.toString();
            }
            currentView = parent;
        }
        TaoLog2.error("ViewClickHook", "error:" + currentView.getParent().getClass().getName());
        return buffer.toString();
    }

    /**
     * Index of currentView among the parent's children; for a ListView or the tab content frame it
     * stays 0, so all rows or tabs share one path section and therefore one hash.
     */
    private static int indexInParent(ViewGroup parent, View currentView){
        int lastClick = 0;
        if (ListView.class.isInstance(parent) || parent.getId() == android.R.id.tabcontent){
            //ListView 或者 FragmnetTabHost  获取不到列表中Item的位置
        }else{
            final int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                if (parent.getChildAt(i) == currentView){
                    lastClick = i;
                }
            }
        }
        return lastClick;
    }

    /**
     * True for the window content frame or the action bar container id, the two places where path
     * building stops.
     */
    private static boolean isTopLevelContainer(View view){
        int id = view.getId();
        if(id == android.R.id.content || id == ResourceIds.IdRes2.action_bar_container) {
            return true;
        }
        return false;
    }

    /**
     * Stores the wrapper straight into View.mListenerInfo.mOnClickListener by reflection; if the
     * view has no ListenerInfo nothing is written, and any reflection exception is printed while
     * the original listener stays in place.
     */
    private static void wrapClickListener(View v, View.OnClickListener clickListener, ViewClickCallback callback){
        View.OnClickListener wClickListener = new ClickListenerWrapper(clickListener, callback);
        try {
            Class<?> clazz = Class.forName("android.view.View");
            Field mListenerInfo = clazz.getDeclaredField("mListenerInfo");
            mListenerInfo.setAccessible(true);
            Object infoData = mListenerInfo.get(v);
            if (infoData != null) {
                Class<?> infoClazz = Class.forName("android.view.View$ListenerInfo");
                Field click = infoClazz.getDeclaredField("mOnClickListener");
                click.setAccessible(true);
                if (!click.isAccessible()) {
                    click.setAccessible(true);
                }
                click.set(infoData, wClickListener);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same reflective write for AdapterView.mOnItemClickListener; hookViewTree calls it only when
     * a listener is already set.
     */
    private static void wrapItemClickListener(AdapterView adapterView,
                                              AdapterView.OnItemClickListener itemClickListener,
                                              ItemClickCallback callback){
        AdapterView.OnItemClickListener wItemClickListener =
                new ViewClickHook.ItemClickListenerWrapper(itemClickListener, callback);
        try {
            Class<?> clazz = Class.forName("android.widget.AdapterView");
            Field click = clazz.getDeclaredField("mOnItemClickListener");
            click.setAccessible(true);
            click.set(adapterView, wItemClickListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null or non-clickable view, when no listener is set, on any reflection
     * error, or when the listener is already a ClickListenerWrapper; that last case is what keeps
     * repeated walks from wrapping twice.
     */
    private static View.OnClickListener getClickListener(View view){
        if (view==null || !view.isClickable()){
            return null;
        }
        View.OnClickListener clickListener = null;
        try {
            Class<?> clazz = Class.forName("android.view.View");
            Field mListenerInfo = clazz.getDeclaredField("mListenerInfo");
            mListenerInfo.setAccessible(true);
            Object infoData = mListenerInfo.get(view);
            if (infoData == null){
                return null;
            }
            Class<?> infoClazz = Class.forName("android.view.View$ListenerInfo");
            Field click = infoClazz.getDeclaredField("mOnClickListener");
            click.setAccessible(true);
            if (!click.isAccessible()) {
                click.setAccessible(true);
            }
            clickListener = (View.OnClickListener)click.get(infoData);
            if (clickListener == null){
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("ViewClickHook", "e:" + e.getMessage());
            return null;
        }
        if (clickListener instanceof ViewClickHook.ClickListenerWrapper){
            return null;
        }
        return clickListener;
    }
    /**
     * Item-click counterpart of getClickListener: null for views that are not AdapterViews, for
     * missing listeners, for reflection errors and for already-wrapped listeners.
     */
    private static AdapterView.OnItemClickListener getItemClickListener(View view){
        if (AdapterView.class.isInstance(view)) {
            AdapterView.OnItemClickListener itemClickListener = null;
            try {
                Class<?> clazz = Class.forName("android.widget.AdapterView");
                Field click = clazz.getDeclaredField("mOnItemClickListener");
                click.setAccessible(true);
                itemClickListener = (AdapterView.OnItemClickListener) click.get(view);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (itemClickListener == null){
                return null;
            }
            if (itemClickListener instanceof ViewClickHook.ItemClickListenerWrapper){
                return null;
            }
            return itemClickListener;
        }
        return null;
    }

    /**
     * Calls the tracking callback first and then the original item listener with the same
     * arguments; either one may be null.
     */
    private static class ItemClickListenerWrapper implements AdapterView.OnItemClickListener{
        private AdapterView.OnItemClickListener delegate;
        private ViewClickHook.ItemClickCallback callback;
        private ItemClickListenerWrapper(AdapterView.OnItemClickListener clickListener, ItemClickCallback callback){
            this.delegate = clickListener;
            this.callback = callback;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (callback != null){
                callback.onItemClick2(parent, view, position, id);
            }
            if (delegate != null){
                delegate.onItemClick(parent, view, position, id);
            }
        }
    }
    /**
     * Click counterpart of ItemClickListenerWrapper; getClickListener checks for this type to
     * avoid wrapping twice.
     */
    private static class ClickListenerWrapper implements View.OnClickListener{
        private View.OnClickListener delegate;
        private ViewClickHook.ViewClickCallback callback;
        private ClickListenerWrapper(View.OnClickListener clickListener, ViewClickCallback callback){
            this.delegate = clickListener;
            this.callback = callback;
        }
        @Override
        public void onClick(View v){
            if (callback != null){
                callback.onViewClick(v);
            }
            if (delegate != null){
                delegate.onClick(v);
            }
        }
    }

    /**
     * Receives each clicked view before its original listener runs.
     */
    public interface ViewClickCallback {
        public void onViewClick(View view);
    }
    /**
     * Receives each item click, with the AdapterView arguments, before the original item listener
     * runs.
     */
    public interface ItemClickCallback {
        public void onItemClick2(AdapterView<?> parent, View view, int position, long id);
    }
}
