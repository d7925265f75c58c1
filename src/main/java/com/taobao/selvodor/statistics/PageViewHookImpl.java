/*
 * Watches an activity's view tree and, after each layout or scroll change, asks a background
 * HandlerThread to scan the decor view through HookViewClickUtil.findAndHookAllClickView with this
 * class's click listener, so that taps can be turned into tracking events. onResume starts the
 * thread and registers the layout and scroll listeners, onPause quits the thread and removes them,
 * and onDestroy also drops the activity. Each layout or scroll callback only queues a scan message
 * if none is pending, so a burst of callbacks collapses into one scan. A click reaches
 * commitPoint, which, when a remote switch is on, hashes the view's path with MD5 and looks up a
 * configured point to report; the click is then also recorded for monitoring.
 */
package com.taobao.selvodor.statistics;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.monitor.ClickMonitorInfo;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.JKFileUtil;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.util.MD5Util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class PageViewHookImpl {
    private static final String TAG = "ViewClickHook";
    /**
     * The only message what the scan handler acts on; it is used to queue a scan, to test for a
     * pending one and to drop pending ones.
     */
    private static final int HOOK_HANDLER_MSG_START = 10;
    /**
     * When set, each method hands its signature and arguments to this object and returns without
     * running its own body; getId returns whatever the dispatch gives back.
     */
    public transient static IpChange $ipChange;
    private Activity mActivity;
    /**
     * The scan thread and its handler are created in onResume and set to null in onPause and
     * onDestroy, so a non-null handler means the page is between resume and pause.
     */
    private HandlerThread hookThread;
    private ClickHookHandler hookHandler;
    /**
     * Kept as single instances so the same objects that register adds can be removed again by
     * unregister.
     */
    private ViewChangeListener mViewChangeListener = new ViewChangeListener();
    private ViewHookClickListener mHookClickListener = new ViewHookClickListener();

    /**
     * Fails at once on a null activity, because register, unregister, getId, logFile and the scan
     * all read mActivity without a check.
     */
    public PageViewHookImpl(Activity activity) {
        mActivity = activity;
        if (mActivity == null) {
            throw new NullPointerException("activity cant be null");
        }
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // A live thread is reused; otherwise, for example after onPause quit it, a new thread and
        // a handler bound to its looper are created.
        if (hookThread == null || !hookThread.isAlive()) {
            hookThread = new HandlerThread(this.getClass().getSimpleName());
            hookThread.start();

            hookHandler = new ClickHookHandler(hookThread.getLooper());
        }

        // Registered on every resume and paired with the removal in onPause.
        registerViewChangeListener();
    }

    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        unregisterViewChangeListener();
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Quitting the looper ends the scan thread; queued scans are then dropped and the activity
        // reference is released.
        if (hookThread != null) {
            hookThread.getLooper().quit();
        }
        hookThread = null;
        if (hookHandler != null) {
            hookHandler.removeMessages(HOOK_HANDLER_MSG_START);
        }
        hookHandler = null;
        mActivity = null;
    }

    private void startHookView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startHookView.()V", new Object[]{this});
            return;
        }
        // If a scan is already queued, another layout or scroll event adds nothing; with no
        // handler, as after onPause, the request is ignored.
        if (hookHandler != null && !hookHandler.hasMessages(HOOK_HANDLER_MSG_START)) {
            hookHandler.sendEmptyMessage(HOOK_HANDLER_MSG_START);
        }
    }

    private void registerViewChangeListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerViewChangeListener.()V", new Object[]{this});
            return;
        }
        // Adding to an observer that is no longer alive throws IllegalStateException, so isAlive
        // is checked first.
        ViewTreeObserver viewTreeObserver = mActivity.getWindow().getDecorView().getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnScrollChangedListener(mViewChangeListener);
            viewTreeObserver.addOnGlobalLayoutListener(mViewChangeListener);
        }
    }

    private void unregisterViewChangeListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unregisterViewChangeListener.()V", new Object[]{this});
            return;
        }
        // The scan thread is stopped first so no scan runs while the page is paused; the next
        // onResume builds a new one.
        if (hookThread != null) {
            hookThread.getLooper().quit();
            hookThread = null;
        }
        if (hookHandler != null) {
            hookHandler.removeMessages(HOOK_HANDLER_MSG_START);
            hookHandler = null;
        }
        // Removal must use the decor view's current observer and the same listener instance that
        // was added.
        ViewTreeObserver viewTreeObserver = mActivity.getWindow().getDecorView().getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(mViewChangeListener);
            viewTreeObserver.removeGlobalOnLayoutListener(mViewChangeListener);
        }
    }

    private void commitPoint(View clickedButton) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitPoint.(Landroid/view/View;)V", new Object[]{this, clickedButton});
            return;
        }
        // Auto points stay off unless the remote value is exactly the string "true"; when the key
        // is absent the default "false" applies.
        String enable = OrangeConfig.getInstance().getConfig("common_config", "autoPoint", "false");
        if (!"true".equals(enable)) {
            return;
        }

        // The view's path within the activity is the lookup key: its MD5 digest selects the
        // configured point, so two views with the same path share one point.
        String viewTree = HookViewClickUtil.getPath(clickedButton, mActivity);
        if (TextUtils.isEmpty(viewTree)) {
            TaoLog.Loge(TAG, "viewTree empty");
            return;
        }
        String md5 = MD5Util.md5(viewTree);
        IJKStaPoint staPoint = JKStaConfig.getInstance().getViewClickPoint(md5);
        // Views without a configured point report nothing here, but in debug builds they are still
        // logged below.
        if (staPoint != null) {
            UTHelper.ctrlClickedWithAutoPoint(staPoint.getUtName(), staPoint.getSpmName());
        }

        if (GlobalConfig.isDebuggable()) {
            if (staPoint != null) {
                MessageUtils.showToast(staPoint.toString(), 0);
            }

            logFile(clickedButton, md5, viewTree);
        }
    }

    private void logFile(View clickedButton, String md5, String viewTree) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("logFile.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{this, clickedButton, md5, viewTree});
            return;
        }
        // Only writes to the logs; the entry has the form md5:id, for example a digest followed by
        // ":btn_ok,".
        String act = mActivity.getClass().getSimpleName();
        String id = getId(clickedButton);
        String editText = md5 + ":" + id + ",";
        Log.d(TAG, "ID:" + id + "   Class:" + mActivity + " \n 被点击了: " + HookViewClickUtil.checkoutView(clickedButton) + "\n viewTree:" + viewTree
                + "\n md5:" + md5);
        TaoLog.Logi(TAG, "commitPoint:" + editText);
    }

    private String getId(View clickedButton) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getId.(Landroid/view/View;)Ljava/lang/String;", new Object[]{this, clickedButton});
        }
        // Resource names look like package:type/entry and the part after the slash is kept, so
        // com.example:id/btn_ok gives btn_ok; a view with no resource id makes getResourceName
        // throw, which is caught, leaving the empty string and so the result "-".
        String id = "";
        try {
            id = mActivity.getResources().getResourceName(clickedButton.getId());
            String[] idArr = id.split("/");
            if (idArr.length > 0) {
                id = idArr[1];
            }
        } catch (Exception e) {
            e.getMessage();
        }
        if (TextUtils.isEmpty(id)) {
            id = "-";
        }
        return id;
    }

    /**
     * Appends content to the file JKFileUtil.getExternalFile returns for path, creating missing
     * parent directories first; with newline set, the platform line separator follows the content.
     */
    public void writeTextFile(String path, String content, boolean newline) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeTextFile.(Ljava/lang/String;Ljava/lang/String;Z)V",
                    new Object[]{this, path, content, new Boolean(newline)});
            return;
        }
        File saveFile = JKFileUtil.getExternalFile(mActivity, 3, path);
        File parent = saveFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
            parent.createNewFile();
        }

        FileWriter fileWriter = new FileWriter(saveFile, true);
        fileWriter.write(content);
        if (newline) {
            fileWriter.write(System.getProperty("line.separator"));
        }
        fileWriter.close();
    }

    /**
     * Routes both layout changes and scroll changes to startHookView, so either can lead to a new
     * scan of the view tree.
     */
    public class ViewChangeListener implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
        public transient static IpChange $ipChange;

        private ViewChangeListener() {
        }

        @Override
        public void onGlobalLayout() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
                return;
            }
            startHookView();
        }

        @Override
        public void onScrollChanged() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onScrollChanged.()V", new Object[]{this});
                return;
            }
            startHookView();
        }
    }


    /**
     * Runs on the scan thread's looper, so the view tree walk happens off the thread that posted
     * the message.
     */
    public class ClickHookHandler extends Handler {
        public transient static IpChange $ipChange;

        private ClickHookHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }
            // Scans from the decor view down, passing the same listener for plain clicks and for
            // list item clicks.
            if (msg.what == HOOK_HANDLER_MSG_START) {
                //扫描并Hook View
                HookViewClickUtil.findAndHookAllClickView(mActivity.getWindow().getDecorView(), mHookClickListener, mHookClickListener);
            }
        }
    }

    /**
     * Receives clicks from hooked views, reports an auto point and records the click for
     * monitoring; any exception is caught and logged so it does not leave these methods.
     */
    public class ViewHookClickListener implements HookViewClickUtil.OnHookClickItemListener, HookViewClickUtil.OnHookClickListener {
        public transient static IpChange $ipChange;

        private ViewHookClickListener() {
        }

        @Override
        public void onClick(View clickedButton) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, clickedButton});
                return;
            }
            try {
                //查询云端配置信息，进行自动打点
                commitPoint(clickedButton);
                // The monitor entry is added even when the switch is off or no point is
                // configured.
                String idStr = getId(clickedButton);
                String text = HookViewClickUtil.checkoutView(clickedButton);
                //埋点检测用途
                MonitorStreamManager.getInstance().addViewClickInfo(idStr, text, ClickMonitorInfo.VIEW_CLICK);
            } catch (Exception e) {
                e.printStackTrace();
                TaoLog.Loge(TAG, "onClick Exception:" + e.getMessage());
            }
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View clickedButton, int i, long l) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",
                        new Object[]{this, adapterView, clickedButton, new Integer(i), new Long(l)});
                return;
            }
            try {
                commitPoint(clickedButton);
                String idStr = getId(clickedButton);
                // Item clicks append the list's id, for example row_title@list: goods_list, so the
                // same row view in different lists stays distinct.
                idStr += "@" + "list: " + getId(adapterView);
                String text = HookViewClickUtil.checkoutView(clickedButton);
                //埋点检测用途
                MonitorStreamManager.getInstance().addViewClickInfo(idStr, text, ClickMonitorInfo.ITEM_CLICK);
            } catch (Exception e) {
                e.printStackTrace();
                TaoLog.Loge(TAG, "onItemClick Exception:" + e.getMessage());
            }
        }
    }
}
