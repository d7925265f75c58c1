/*
 * Keeps click tracking attached to one activity's views. Each global layout or scroll of the decor
 * view posts a message to a private background thread, which walks the whole tree again through
 * ViewClickHook to wrap new listeners. The shared ClickCallback then handles each click: when the
 * autoPoint switch is on it hashes the view path, looks up a view SPM config and sends a UT click,
 * then records the click's id and text with MonitorStreamManager. start creates the thread and
 * registers the listeners, stop unregisters them and ends the thread, and release also drops the
 * activity reference.
 */
package com.taobao.selvodor.lifecycle;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.monitor.ClickMonitorInfo;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.orange.OrangeConfig;

public class ViewClickTracker {
    /**
     * One object serves as both listeners so that unregisterListeners can remove the same instance
     * it added.
     */
    private LayoutListener layoutListener = new LayoutListener();
    /**
     * A single object handles both plain and item clicks and is passed to every walk.
     */
    private ClickCallback clickCallback = new ClickCallback();
    private Activity activity;
    private ClickHandler handler;
    private HandlerThread thread;
    /**
     * Throws on null because every later step reads the activity's window or resources.
     */
    public ViewClickTracker(Activity act){
        this.activity = act;
        if (this.activity == null){
            throw new NullPointerException("activity cant be null");
        }
    }
    /**
     * A thread is created only when none is running; because stop quits and clears the thread, a
     * start after stop builds a fresh one.
     */
    public void start(){
        if (this.thread == null || !this.thread.isAlive()) {
            thread = new HandlerThread(getClass().getSimpleName());
            thread.start();
            handler = new ClickHandler(thread.getLooper());
        }

        this.registerListeners();
    }
    public void stop(){
        this.unregisterListeners();
    }

    /**
     * Quits the looper, drops any pending check and clears the activity reference.
     */
    public void release(){
        if (thread != null){
            thread.getLooper().quit();
        }
        thread = null;
        if (handler != null){
            handler.removeMessages(0x0A);
        }
        handler = null;
        this.activity = null;
    }

    /**
     * Merges bursts: while a check is still queued, further layout or scroll events add nothing,
     * so one walk covers many events.
     */
    private void scheduleCheck(){
        if (this.handler != null && !this.handler.hasMessages(0x0A)){
            this.handler.sendEmptyMessage(0x0A);
        }
    }

    /**
     * Listeners go on the decor view's observer, so layout or scroll anywhere in the window
     * triggers a check.
     */
    private void registerListeners(){
        Activity activity = this.activity;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        ViewTreeObserver treeObserver = decorView.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws when listeners are added or removed,
        // hence the check.
        if (treeObserver != null && treeObserver.isAlive()){
            treeObserver.addOnScrollChangedListener(this.layoutListener);
            treeObserver.addOnGlobalLayoutListener(this.layoutListener);
        }
    }

    /**
     * Also ends the worker thread and pending checks, not just the listeners.
     */
    private void unregisterListeners(){
        if (thread != null){
            thread.getLooper().quit();
            thread = null;
        }
        if (handler != null) {
            handler.removeMessages(0x0A);
            handler = null;
        }

        Activity activity = this.activity;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        ViewTreeObserver treeObserver = decorView.getViewTreeObserver();
        if (treeObserver != null && treeObserver.isAlive()){
            treeObserver.removeOnScrollChangedListener(this.layoutListener);
            // removeGlobalOnLayoutListener is the deprecated name of removeOnGlobalLayoutListener.
            treeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }

    private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener,ViewTreeObserver.OnScrollChangedListener{

        @Override
        public void onGlobalLayout() {
            scheduleCheck();
        }

        @Override
        public void onScrollChanged() {
            scheduleCheck();
        }
    }

    /**
     * Runs on the background looper, so the tree walk and its reflection happen off the UI thread.
     */
    private class ClickHandler extends Handler{
        private ClickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0x0A: {
                    // The same object is passed as both callbacks, and starting at the decor view
                    // covers the whole window.
                    ViewClickHook.hookViewTree(activity.getWindow().getDecorView(), clickCallback, clickCallback);
                }
                break;
            }
        }
    }


    /**
     * Each handler reports the click and then sends an id and text description to
     * MonitorStreamManager; exceptions are caught and logged, so the wrapper still goes on to the
     * original listener.
     */
    private class ClickCallback implements ViewClickHook.ViewClickCallback, ViewClickHook.ItemClickCallback{
        @Override
        public void onViewClick(View view) {
            try {
                reportViewClick(view);
                String viewID = getViewId(view);
                String viewDescStr = ViewClickHook.describeView(view);
                MonitorStreamManager.getInstance().addViewClickInfo(viewID, viewDescStr, ClickMonitorInfo.VIEW_CLICK);
            }catch (Exception e){
                e.printStackTrace();
                TaoLog2.error("ViewClickHook", "onClick Exception:" + e.getMessage());

            }
        }

        @Override
        public void onItemClick2(AdapterView<?> parent, View view, int position, long id) {
            try {
                reportViewClick(view);

                // Combines row and list ids, e.g. "row_title@list: goods_list"; either part is "-"
                // when it has no resource name.
                String viewID = getViewId(view) + "@list: " + getViewId(parent);
                String viewDescStr = ViewClickHook.describeView(view);
                MonitorStreamManager.getInstance().addViewClickInfo(viewID, viewDescStr, ClickMonitorInfo.ITEM_CLICK);
            }catch (Exception e){
                e.printStackTrace();
                TaoLog2.error("ViewClickHook", "onItemClick Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Runs only when Orange's common_config/autoPoint value is exactly "true". The path is passed
     * through MD5Util.md5, and its result is the view-config key. Debug builds also toast the matched
     * config and log the click.
     */
    private void reportViewClick(View view){
        String switchStr = OrangeConfig.getInstance().getConfig("common_config", "autoPoint", "false");
        if (!"true".equals(switchStr)){
            return;
        }
        String viewTree = ViewClickHook.buildViewPath(view, activity);
        // buildViewPath gives null only when the view or the activity is null.
        if (TextUtils.isEmpty(viewTree)){
            TaoLog2.error("ViewClickHook", "viewTree empty");
            return;
        }
        String md5 = com.taobao.orange.util.MD5Util.md5(viewTree);
        // Only hashes listed in the view config asset produce a UT click; debug builds log the
        // path and hash even when there is no match.
        final SpmInfo viewConfig = SpmConfigManager.getInstance().findViewConfig(md5);
        if (viewConfig != null) {
            UTHelper.trackSpmClick(viewConfig.getUtName(), viewConfig.getSpm());
        }
        if (GlobalConfig.isDebuggable()){
            if (viewConfig != null){
                DialogHelper.postToast(viewConfig.toString(), Toast.LENGTH_SHORT);
            }
            logViewClick(view, md5, viewTree);
        }
    }


    /**
     * commitPoint pairs the hash with the view's resource entry name, e.g. "hash:btn_ok,".
     */
    private void logViewClick(View view, String md5, String viewTree){
        activity.getClass().getSimpleName();
        //点击的view信息
        String viewID = getViewId(view);
        String commitPoint = md5+":"+ viewID+",";
        String viewIfo = "ID:" + viewID +"   Class:"+ activity+" \n 被点击了: "+ ViewClickHook.describeView(view) + "\n viewTree:" + viewTree + "\n md5:"+md5;
        Log.d("ViewClickHook", viewIfo);
        TaoLog2.info("ViewClickHook","commitPoint:" + commitPoint);
    }

    /**
     * Resolves the view id to its resource name and keeps the part after the slash, e.g.
     * "com.example:id/btn_ok" gives "btn_ok"; a view with no id or an unresolvable one gives "-".
     */
    private String getViewId(View view){
        String viewID = "";
        try {
            viewID = activity.getResources().getResourceName(view.getId());
            String[] strArr = viewID.split("/");
            if (strArr.length > 0){
                viewID = strArr[1];
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return TextUtils.isEmpty(viewID) ? "-" : viewID;
    }
}
