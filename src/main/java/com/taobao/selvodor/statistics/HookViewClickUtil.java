/*
 * Instruments click handling across a view tree for tracking. findAndHookAllClickView walks the
 * tree depth-first and uses reflection on private framework fields. It replaces each clickable
 * view's click listener, and each AdapterView's item click listener, with a proxy that calls the
 * tracking callback and then the original listener. A view already holding a proxy is skipped, so
 * walking the same tree again does not wrap twice. checkoutView and getPath describe a clicked
 * view: the text found in it or its parent, and a trail of class names and child indexes up to the
 * content container.
 */
package com.taobao.selvodor.statistics;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.diandian.util.TaoLog;

import java.lang.reflect.Field;

public class HookViewClickUtil {

    /**
     * 开始自动添加监控，hook点击点
     * @param befoundView 要遍历的根view
     */
    public static void findAndHookAllClickView(View befoundView,OnHookClickListener mHookViewCallback,OnHookClickItemListener mHookViewItemCallback) {
        // A null root ends this branch, which also covers a null child coming back from
        // getChildAt.
        if (befoundView == null) {
            return;
        }

        // Each hook runs only when its callback is given. An AdapterView is checked for both an
        // item listener and a plain click listener, so it can receive both proxies.
        if (mHookViewItemCallback != null) {
            AdapterView.OnItemClickListener itemClickListener = needOnItemClickHookView(befoundView);
            if (itemClickListener != null) {
                hookItemViewClick((AdapterView)befoundView, itemClickListener, mHookViewItemCallback);
            }
        }
        if (mHookViewCallback != null) {
            View.OnClickListener listener = needOnClickHookView(befoundView);
            if (listener != null) {
                hookViewClick(befoundView, listener, mHookViewCallback);
            }
        }
        // Recursion goes as deep as the tree, and only views that are children at call time are
        // visited.
        if (befoundView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) befoundView;
            int len = vg.getChildCount();
            for (int pos = 0; pos < len; pos++) {
                findAndHookAllClickView(vg.getChildAt(pos),mHookViewCallback,mHookViewItemCallback);
            }
        }
    }

    /**
     * hook item接口
     */
    private static void hookItemViewClick(AdapterView befoundView, AdapterView.OnItemClickListener listener, OnHookClickItemListener callback) {
        // 使用代理的OnItemClickListener替换原系统的OnItemClickListener
        OnItemClickListenerProxy hookListener = new OnItemClickListenerProxy(listener, callback);
        // 为AdapterView设置代理的OnItemClickListener
        try {
            // The private field is written directly. If the lookup or the write throws, the trace
            // is printed and the original listener stays in place.
            Class clazz = Class.forName("android.widget.AdapterView");
            Field fieldListener = clazz.getDeclaredField("mOnItemClickListener");
            fieldListener.setAccessible(true);
            fieldListener.set(befoundView, hookListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hook view 接口
     */
    private static void hookViewClick(View befoundView, View.OnClickListener listener, OnHookClickListener callback) {
        // 使用代理的OnClickListener替换原系统的OnClickListener
        OnClickListenerProxy hookListener = new OnClickListenerProxy(listener, callback);
        // 为View设置代理的OnClickListener
        try {
            // The click listener is stored inside the view's ListenerInfo object. When that object
            // is null there is no listener to replace, so the view is left alone.
            Field mListenerInfoField = Class.forName("android.view.View").getDeclaredField("mListenerInfo");
            mListenerInfoField.setAccessible(true);
            Object mListenerInfo = mListenerInfoField.get(befoundView);
            if (mListenerInfo != null) {
                Field fieldListener = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
                fieldListener.setAccessible(true);
                if (!fieldListener.isAccessible()) {
                    fieldListener.setAccessible(true);
                }
                fieldListener.set(mListenerInfo, hookListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否包含点击事件，返回尚未被代理的点击监听
     */
    private static View.OnClickListener needOnClickHookView(View befoundView){
        if(befoundView != null){
            // Non-clickable views are skipped even if a listener is stored. Android's
            // setOnClickListener marks a view clickable, so views with a listener set normally
            // pass.
            if(!befoundView.isClickable()){
                return null;
            }

            View.OnClickListener listener = null;
            try {
                Field mListenerInfoField = Class.forName("android.view.View").getDeclaredField("mListenerInfo");
                mListenerInfoField.setAccessible(true);
                Object mListenerInfo = mListenerInfoField.get(befoundView);
                if (mListenerInfo == null) {
                    return null;
                }

                Field fieldListener = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
                fieldListener.setAccessible(true);
                if (!fieldListener.isAccessible()) {
                    fieldListener.setAccessible(true);
                }
                Object object = fieldListener.get(mListenerInfo);

                // Both null and an existing proxy return null, which tells the caller there is
                // nothing to hook.
                if (object == null) {
                    return null;
                } else if (object instanceof OnClickListenerProxy) {
                    return null;
                }
                listener = (View.OnClickListener)object;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ViewClickHook","e:" + e.getMessage());
            }
            return listener;
        }
        return null;
    }

    /**
     * 判断是否有item点击事件，返回尚未被代理的item点击监听
     */
    private static AdapterView.OnItemClickListener needOnItemClickHookView(View befoundView){
        // Only AdapterView and its subclasses declare this field.
        if(!(befoundView instanceof AdapterView)){
            return null;
        }

        AdapterView.OnItemClickListener listener = null;
        try {
            Class clazz = Class.forName("android.widget.AdapterView");
            Field fieldListener = clazz.getDeclaredField("mOnItemClickListener");
            fieldListener.setAccessible(true);
            listener = (AdapterView.OnItemClickListener) fieldListener.get(befoundView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Follows the same rule as needOnClickHookView: no listener, or one that is already a
        // proxy, means nothing to wrap.
        if (listener == null) {
            return null;
        } else if (listener instanceof OnItemClickListenerProxy) {
            return null;
        }
        return listener;
    }

    /**
     * 代理AdapterView的item点击事件， 监控用户点击events
     */
    public static class OnItemClickListenerProxy implements AdapterView.OnItemClickListener {
        private AdapterView.OnItemClickListener object;
        private OnHookClickItemListener mHookClickListener;

        /**
         * The constructor is private, so proxies come only from the hook methods, which always
         * pass a non-null original.
         */
        private OnItemClickListenerProxy(AdapterView.OnItemClickListener object,OnHookClickItemListener hookClickListener) {
            super();
            this.object = object;
            this.mHookClickListener = hookClickListener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 可以在这里进行埋点操作
            if(mHookClickListener!=null){
                // The tracking callback runs before the original listener, so it sees the click
                // before any work the original does.
                mHookClickListener.onItemClick(parent, view, position, id);
            }

            if (object != null) {
                object.onItemClick(parent, view, position, id);
            }
        }
    }

    /**
     * 代理全局点击事件， 监控用户点击events
     */
    public static class OnClickListenerProxy implements View.OnClickListener {
        private View.OnClickListener object;
        private OnHookClickListener mHookClickListener;

        private OnClickListenerProxy(View.OnClickListener object,OnHookClickListener hookClickListener) {
            this.object = object;
            this.mHookClickListener = hookClickListener;
        }
        @Override
        public void onClick(View v) {
            // 可以在这里进行埋点操作
            if(mHookClickListener!=null){
                mHookClickListener.onClick(v);
            }
            if (object != null) {
                object.onClick(v);
            }
        }
    }

    /**
     * 自定义回调类
     */
    public interface OnHookClickListener{
        void onClick(View view);
    }

    public interface OnHookClickItemListener{
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * When the view's own text, searched deeply, is empty, the parent is searched deeply.
     * Otherwise only the parent itself is read, and that gives text only if it is a TextView. A
     * Button "Buy" inside a LinearLayout yields "viewText:Buy   viewParentText:null".
     * Precondition: the parent must be a ViewGroup, or the cast throws.
     */
    public static String checkoutView(View view){
        String viewText =  checkoutDeepView(view);
        ViewGroup viewParent = (ViewGroup) view.getParent();
        String viewParentText = null;
        if (TextUtils.isEmpty(viewText)) {
            viewParentText = checkoutDeepView(viewParent);
        } else {
            viewParentText = checkoutThisView(viewParent);
        }
        return "viewText:" + viewText + "   viewParentText:" + viewParentText;
    }

    /**
     * Gives null, not "", for a null view, a non-TextView, or an IconFont.
     */
    private static String checkoutThisView(View view){
        String result = null;
        if(view != null){
            if(view instanceof TextView && !(view instanceof IconFont)){
                result = ((TextView)view).getText().toString();
            }
        }
        return result;
    }

    /**
     * Children are read from last to first, and each piece is prefixed with a space. A group
     * holding TextViews "A" then "B" yields " B A". A nested group adds a space even when it holds
     * no text, and views that are neither text nor groups add nothing.
     */
    private static String checkoutDeepView(View view){
        String result = "";
        if(view != null){
            if(view instanceof TextView && !(view instanceof IconFont)){
                result = ((TextView)view).getText().toString();
            }else if(view instanceof  ViewGroup){
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = viewGroup.getChildCount() -1; i >= 0; i--) {
                    View childView = viewGroup.getChildAt(i);
                    if (childView instanceof TextView && !(childView instanceof IconFont)) {
                        result += " " + ((TextView)childView).getText().toString();
                    } else if (childView instanceof  ViewGroup) {
                        result += " " + checkoutDeepView(childView);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 返回view的path
     * @param activity activity对象
     */
    public static String getPath(View targetView, Activity activity) {

        // With either argument null there is no path, so null is returned.
        if(targetView == null || activity == null){
            return null;
        }

        // The path is the activity's simple class name followed by one segment per step upward,
        // e.g. "MainActivity{[Button][2]},{[LinearLayout][0]}". Only the first segment has no
        // leading comma.
        StringBuffer path = new StringBuffer();
        path.append(activity.getClass().getSimpleName());
        boolean toroot = true;
        while (true) {

            // Climbing stops when the parent is missing or is not a ViewGroup; that case is
            // logged. It also stops once the view climbed to is a root container.
            if (targetView.getParent() != null && ViewGroup.class.isInstance(targetView.getParent())) {
                ViewGroup parent = (ViewGroup) targetView.getParent();
                int index = getViewPositionInParent(parent, targetView);
                String id = targetView.getClass().getSimpleName();
                if (toroot) {
                    path.append("{[").append(id).append("][")
                            .append(index).append("]}");
                } else {
                    path.append(",{[").append(id).append("][")
                            .append(index).append("]}");
                }
                toroot = false;

                targetView = (View) parent;
            }else{
                TaoLog.Loge("ViewClickHook", "error:" + (targetView.getParent() != null ? targetView.getParent().getClass().getName() : null));
                break;
            }

            // The check runs after the climb, so the starting view is never tested. The container
            // that is reached gets no segment of its own.
            if (isRootContainer(targetView)) {
                break;
            }
        }

        return path.toString();
    }

    /**
     * Only views with the activity content id or the app's action bar container id count as the
     * top of a path.
     */
    private static boolean isRootContainer(View targetView) {

        boolean endContainer = false;

        int id = targetView.getId();

        if (id == android.R.id.content) {
            endContainer = true;
        }else if(id == R.id.action_bar_container){
            //view->viewroot->xxx->ViewGroup->.ActionBarContainer
            endContainer = true;
        }

        return endContainer;
    }

    private static int getViewPositionInParent(ViewGroup parent, View targetView) {

        // Children of a ListView or a tab content view always report index 0, so every row or tab
        // gives the same segment.
        if (ListView.class.isInstance(parent)) {
            return 0;
        }

        if (parent.getId() == android.R.id.tabcontent) {
            return 0;
        }

        int result = 0;
        int len = parent.getChildCount();
        View childView = null;

        // The loop does not break, so the last match wins. A view not found among the children
        // gives 0, the same index as the first child.
        for (int pos = 0; pos < len; pos++) {
            childView = parent.getChildAt(pos);
            if (childView == targetView) {
                result = pos;
            }
        }

        return result;
    }


}
