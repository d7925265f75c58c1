/*
 * Tracks open activities and, after a crash, escalates cleanup by how many times in a row the same
 * stack trace has been recorded. Callers add and remove activities; startRecover finishes all of
 * them, then reads the last stored exception and its count from the "crash" SharedPreferences. The
 * first occurrence uploads logs and clears image, preference and WebView caches, the second
 * deletes the app data directory except lib, and later ones do no cleanup. The throwable is then
 * stored again with the count raised by one, as Java serialization encoded in Base64.
 */
package com.taobao.selvodor.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Base64;
import android.webkit.WebView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.utils.DdtImageCache;
import com.taobao.diandian.util.SelvodorLogHelper;
import com.tmall.wireless.common.configcenter.utils.TMConfigPerferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrashRecoveryUtil {
    /**
     * When set, each method hands its signature and arguments to ipc$dispatch and skips its own
     * body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private static final String TAG = "CrashRecoveryUtil";
    /**
     * Created by the first getInstance call; later calls return it and ignore their argument.
     */
    private static CrashRecoveryUtil instance = null;
    /**
     * Kept in insertion order, so the last element counts as the top activity; an activity already
     * present is not added twice.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    private Context mContext;
    /**
     * Bound to the Looper of the thread that builds the singleton; that thread needs a Looper or
     * the constructor throws.
     */
    private Handler cleanHandler;

    public static CrashRecoveryUtil getInstance(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CrashRecoveryUtil) ipChange.ipc$dispatch("getInstance.(Landroid/app/Application;)Lcom/taobao/selvodor/crash/CrashRecoveryUtil;", new Object[]{application});
        }
        if (instance == null) {
            instance = new CrashRecoveryUtil(application);
        }
        return instance;
    }

    private CrashRecoveryUtil(Application application) {
        mContext = application;
        cleanHandler = new Handler();
    }

    public void addActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addActivity.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public Activity getTopActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Activity) ipChange.ipc$dispatch("getTopActivity.()Landroid/app/Activity;", new Object[]{this});
        }
        // Throws IndexOutOfBoundsException when no activity is tracked.
        return activities.get(activities.size() - 1);
    }

    public void removeActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeActivity.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            activities.remove(activity);
        }
    }

    public void startRecover(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startRecover.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
        } else {
            // run is called directly rather than start, so all cleanup executes on the calling
            // thread before startRecover returns.
            new CleanThread(throwable, mContext).run();
        }
    }

    /**
     * Inner class, so it works on the outer activities list and cleanHandler.
     */
    public class CleanThread extends Thread {
        public static transient /* synthetic */ IpChange $ipChange;

        private Throwable mThrowable;
        private Context mContext;

        public CleanThread(Throwable throwable, Context context) {
            mThrowable = throwable;
            mContext = context;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            try {
                // Every tracked activity is finished and the list emptied before any cleanup.
                for (Activity activity : activities) {
                    activity.finish();
                }
                activities.clear();

                boolean didClearCache = false;
                boolean didClearData = false;
                // Counts already recorded for this exact trace: a first crash gives 0, the same
                // crash again gives 1, then 2; a different trace gives 0 again.
                int count = throwableHisCount(mThrowable);
                if (count == 0) {
                    // 1.上传日志
                    SelvodorLogHelper.uploadTlog(mContext, false, SelvodorLogHelper.UPLOAD_FOR_FEEDBACK);
                    //清理图片缓存目录
                    DdtImageCache.deleteDataFile(mContext);
                    //清理sp
                    TMConfigPerferenceUtils.cleanAllPreference(mContext);
                    // 2.清理webview缓存
                    WebView wv = new WebView(mContext);
                    wv.clearCache(true);
                    wv.clearHistory();
                    didClearCache = true;
                } else if (count == 1) {
                    clearApplicationData();
                    didClearData = true;

                }
                // Stores count + 1, so identical repeated crashes record 1, 2, 3 and so on.
                saveThrowableToSp(didClearCache, didClearData, mThrowable, count + 1);
                runOnMainThread();
            } catch (Exception e) {
                // A failure skips the save, so the stored count does not advance, but the
                // main-thread post still happens.
                e.printStackTrace();
                runOnMainThread();
            }
        }

        public void clearApplicationData() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("clearApplicationData.()V", new Object[]{this});
                return;
            }
            // The data directory is taken as the parent of getCacheDir; each entry except lib goes
            // to deleteFile.
            File cache = mContext.getCacheDir();
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] files = appDir.list();
                for (String fileName : files) {
                    if (!fileName.equals("lib")) {
                        deleteFile(new File(appDir, fileName));
                    }
                }
            }
        }

        /**
         * A null file counts as success; a plain file reports its own delete result.
         */
        public boolean deleteFile(final File file) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("deleteFile.(Ljava/io/File;)Z", new Object[]{this, file})).booleanValue();
            }
            boolean result = true;
            if (file == null) {
                return result;
            }
            if (file.isDirectory()) {
                for (String child : file.list()) {
                    // The child is deleted before result is tested, so one failure does not stop
                    // the rest; once result is false it stays false.
                    if (deleteFile(new File(file, child)) && result) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            } else {
                result = file.delete();
            }
            return result;
        }

        private void runOnMainThread() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("runOnMainThread.()V", new Object[]{this});
                return;
            }
            Runnable runnable = new Runnable() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                }
            };
            // Posting hands the runnable to the Looper thread captured when the singleton was
            // built.
            cleanHandler.post(runnable);
        }
    }

    /**
     * Returns the stored count only when the saved exception's stack trace equals this one element
     * by element, otherwise 0. With no stored entry String2Object gets null and throws on
     * getBytes; the catch turns that, and any decode failure, into 0.
     */
    private int throwableHisCount(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("throwableHisCount.(Ljava/lang/Throwable;)I", new Object[]{this, throwable})).intValue();
        }
        try {
            SharedPreferences sp = mContext.getSharedPreferences("crash", Context.MODE_PRIVATE);
            Throwable lastThrow = (Throwable) String2Object(sp.getString("lastException", null));
            if (lastThrow != null && Arrays.deepEquals(lastThrow.getStackTrace(), throwable.getStackTrace())) {
                return sp.getInt("occurTimes", 0);
            }
        } catch (Exception e) {}
        return 0;
    }

    private void saveThrowableToSp(boolean didClearCache, boolean didClearData, Throwable throwable, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveThrowableToSp.(ZZLjava/lang/Throwable;I)V", new Object[]{this, new Boolean(didClearCache), new Boolean(didClearData), throwable, new Integer(count)});
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences("crash", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String throwAbleStr = Object2String(throwable);
        editor.putString("lastException", throwAbleStr);
        editor.putInt("occurTimes", count);
        // Flags are only written when true and never reset here, so an earlier true value stays.
        if (didClearCache) {
            editor.putBoolean("didClearCache", didClearCache);
        }
        if (didClearData) {
            editor.putBoolean("didClearData", didClearData);
        }
        editor.apply();
    }

    /**
     * Returns Base64 text with the DEFAULT flag, which inserts line breaks; gives null if writing
     * fails, such as for an object that is not serializable.
     */
    public static String Object2String(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("Object2String.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{obj});
        }
        String objString = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            objString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return objString;
    }

    public static Object String2Object(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("String2Object.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{str});
        }
        Object obj = null;
        // A null str or malformed Base64 throws here, outside the try, so it reaches the caller;
        // stream and class errors inside the try yield null.
        byte[] mobileBytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public interface nCleanListener {
        public void onCleanFinished();
    }
}
